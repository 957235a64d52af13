package com.norlatra.vg.voc;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.profile.CardDeck;

/**
 * A named deck of {@link CardDeck} slots holding {@link Voc}s.
 */
public final class Deck implements Json.Serializable {

	/**
	 * May be null. read() then takes Vocs from the catalog instead of from the pool.
	 */
	private CountingList		pool;
	private CardDeck[]			slots;
	private String				name;
	private int					selected = 0;
	
	
	public Deck(CountingList pool){
		// Always three slots here. The varargs constructor takes any count, stores that array
		// itself, and leaves pool null.
		slots = new CardDeck[3];
		for(int i = 0; i < slots.length; i++){
			slots[i] = new CardDeck();
		}
		this.pool = pool;
	}
	
	public Deck(CountingList pool, JsonValue jData){
		this(pool);
		read(null, jData);
	}
	
	
	public Deck(String name, CardDeck... decks) {
		setName(name);
		selected = 0;
		this.slots = decks;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Add a VoC to a given slot.
	 * @param s A VoC to add.
	 * @param slot The slot.
	 * @return 1 for success, 0 for fail
	 */
	public int addVoc(Voc s, int slot) {
		if(s == null) {
			return 0;
		}
		// slot must be within the slot range, since getSlot returns null otherwise.
		return getSlot(slot).addCard(s)? 1: 0;
	}
	
	/**
	 * The slots in this deck.
	 * @return An array of the deck's slots.
	 */
	public CardDeck[] getSlots() {
		return slots;
	}

	/**
	 * Set the selected slot.
	 * @param selected A slot number; values outside the slot range are ignored.
	 */
	public void setSelected(int selected) {
		if(selected < 0 || selected >= slots.length) {
			return;
		}
		this.selected = selected;
	}
	
	/**
	 * Get the ID of the selected slot in this deck.
	 * @return A number ID.
	 */
	public int getSelected() {
		return selected;
	}

	/**
	 * Get the average color in a given slot.
	 * @param slot A slot ID.
	 * @return The average color.
	 */
	public Color getSlotColor(int slot){
		return slots[slot].getAverageColor();
	}
	
	/**
	 * Get a CardDeck by ID.
	 * @param id A slot ID.
	 * @return The CardDeck, or null if none matched.
	 */
	public CardDeck getSlot(int id) {
		if(id < 0 || id >= slots.length) {
			return null;
		}
		return slots[id];
	}
	
	
	/**
	 * Set the name of this Deck.
	 * @param name A new name.
	 * @return 1 if the name was set, 0 if it was blank.
	 */
	public int setName(String name) {
		if(name == null || name.trim().length() == 0) {
			return 0;
		}
		this.name = name.trim();
		return 1;
	}
	
	/**
	 * Does this Deck contain the given VoC?
	 * @param s A VoC.
	 * @return true if contained.
	 */
	public boolean containsVoc(Voc s) {
		for(int i = 0; i < slots.length; i++) {
			if(slotContains(s, i)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Does a given slot of this Deck contain the given VoC?
	 * @param s A VoC.
	 * @param slot A slot ID.
	 * @return true if contained.
	 */
	public boolean slotContains(Voc s, int slot) {
		if(slot < 0 || slot >= slots.length) {
			return false;
		}	
		return slots[slot].containsItem(s, false);
	}
	
	/**
	 * Remove a VoC from this deck.
	 * @param s A VoC.
	 * @return true if removed.
	 */
	public boolean removeVoc(Voc s) {
		for(int i = 0; i < slots.length; i++) {
			// Removes only from the first slot that holds the Voc.
			if(slots[i].remove(s)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Clear all slots of this Deck.
	 */
	public void clearSlots(){
		for(int i = 0; i < slots.length; i++){
			slots[i].clear();
		}
	}
	
	public Deck copy(){
		Deck d = new Deck(pool);
		d.slots = new CardDeck[slots.length];
		d.setName(name);
		for(int i = 0; i < slots.length; i++){
			d.slots[i] = new CardDeck();
			// Entries are added one by one into the new deck's own slots. The selected slot is not
			// copied.
			CountingList tSlot = d.slots[i];
			CountingList fSlot = slots[i];
			if(fSlot == null || fSlot.size() == 0){
				continue;
			}
			for(int j = 0; j < fSlot.size(); j++){
				tSlot.add(fSlot.get(j));
			}
		}
		return d;
	}
	
	@Override
	public void write (Json json) {
		json.writeValue("name", name);
		// The selected slot number is written under "role". read() accepts either a role name or
		// this number.
		json.writeValue("role", selected);
		json.writeArrayStart("vocs");
		for(int i = 0; i < slots.length; i++){
			for(int j = 0; j < slots[i].size(); j++){
				Voc s = (Voc) slots[i].get(j);
				// Each entry is "id:slot", for example "42:1" for id 42 in slot 1.
				json.writeValue(s.id + ":" + i);
			}
		}
		json.writeArrayEnd();
	}

	@Override
	public void read (Json json, JsonValue jData) {
		// Clears first so reading replaces the contents rather than appending.
		clearSlots();
		setName(jData.getString("name"));
		String[] vocs = jData.get("vocs").asStringArray();
		for(int i = 0; i < vocs.length; i++) {
			String[] data = vocs[i].split(":");
			int id = Integer.parseInt(data[0]);
			int slot = Integer.parseInt(data[1]);
			
			Voc s = null;
			if(pool != null){
				for(int j = 0; j < pool.size(); j++) {
					Voc testS = (Voc)pool.get(j);
					// Takes the first pool Voc with this id that containsVoc does not report as
					// already in the deck.
					if(testS.id == id && !containsVoc(testS)) {
						s = testS;
						break;
					}
				}
				// A Voc with no remaining count in the pool is dropped, and addVoc ignores null.
				if(s == null || pool.countOf(s) <= 0){
					s = null;
				}
			}else{
				// Without a pool, each entry gets a fresh catalog copy, or null for an unknown id.
				s = VocCatalog.findById(id);
			}
			addVoc(s, slot);
		}
		// Role.valueOf throws on a number string, so the catch reads the value as a slot number
		// instead.
		try {
			Role r = Role.valueOf(jData.getString("role", Role.ATTACK.name()));
			if(r != null){
				// A role name selects the slot equal to its ordinal. setSelected ignores ordinals
				// past the last slot.
				setSelected(r.ordinal());
			}
		} catch (Exception e) {
			setSelected(jData.getInt("role", 0));
		}
	}
}
