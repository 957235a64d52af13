package com.norlatra.vg.voc;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.SerializableArray;
import com.norlatra.vg.n.d.battle.BattleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Catalog of all Vocs in the game.
 */
public final class VocCatalog {

	/**
	 * Sorted by id after load(). Lookups scan it linearly.
	 */
	private static SerializableArray catalog;

	/**
	 * Load all Vocs from the file.
	 */
	public static void load(){
		
		catalog = new SerializableArray(200);
		
		JsonReader reader = new JsonReader();
		JsonValue root = reader.parse(BattleUtils.getInternalFile("data/items/vocs.json"));
		
		// Each child of the root becomes one Voc, and its JSON name is kept as jsonName.
		for(int i = 0; i < root.size; i++){
			catalog.add(new Voc(root.get(i)));
		}

		catalog.sort(new IdComparator());
		
		logCounts();
	}
	
	/**
	 * Print out the amount of Vocs for each element type.
	 */
	private static void logCounts(){
		Map<Element, Integer> countMap = new HashMap<Element, Integer>();
		
		// Every key, null included, starts at 0, so the increment below always finds a count.
		countMap.put(null,	 					0);
		for(Element p: Element.values()){
			countMap.put(p,							0);
		}
		
		for(Voc s: (Iterable<Voc>) catalog){
			countMap.put(s.element, countMap.get(s.element) + 1);
		}
		
		for(Element e: countMap.keySet()){
			Gdx.app.debug("Program Catalog", "Amount of " + e + " programs: " + ((countMap.get(e) == null)? 0 : countMap.get(e)));
		}
	}
	
	public static Array getCatalog() {
		return catalog;
	}
	
	/**
	 * Find a Voc by ID.
	 * <br><br>
	 * This method searches for a Voc with the given ID, and returns a copy of it. 
	 * If multiple Vocs have the same ID, the first encountered one is returned.
	 * @param id An ID to search for.
	 * @return The matching Voc, or null if none is found.
	 */
	public static Voc findById(int id) {
		return findById(id, true);
	}
	
	/**
	 * With copy false, the catalog's own instance is returned, and changes to it show in every
	 * later lookup.
	 */
	public static Voc findById(int id, boolean copy){
		for(Voc s: (Iterable<Voc>) catalog){
			if(s.id == id){
				if(copy) {
					return s.copy();
				}else {
					return s;
				}
			}
		}
		return null;
	}

}
