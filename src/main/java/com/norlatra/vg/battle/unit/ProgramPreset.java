/*
 * Holds an element, a cost, a power and a list of EntitySlot actions for one program, along with a
 * static catalogue of decks. copy builds a separate preset, which BattleUnit keeps as its owner.
 * getPresetList rebuilds a shared list that holds the player's decks followed by five built-in
 * decks, created on the first call.
 */
package com.norlatra.vg.battle.unit;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Element;

public class ProgramPreset {

	private Element element;
	private int cost, power;
	/**
	 * An unordered array typed to EntitySlot, so toArray() yields a real EntitySlot[] and the cast in
	 * getActions holds.
	 */
	private Array actions = new Array(false, 5, EntitySlot.class);
	public static Array PRESETS, presetList;
	
	public ProgramPreset() {
		// Defaults to NORMAL with no actions, and cost and power stay 0.
		this(Element.NORMAL);
	}
	
	public ProgramPreset(Element element, EntitySlot...attacks) {
		this.element = element;
		setActions(attacks);
	}
	
	private ProgramPreset(Element e, int c, int p, EntitySlot...attacks) {
		this(e, attacks);
		this.cost = c;
		this.power = p;
	}
	
	public final ProgramPreset copy() {
		// getActions returns a new array, so the copy's actions list is separate from this one,
		// though both refer to the same EntitySlot objects.
		return new ProgramPreset(this.element, this.cost, this.power, getActions());
	}
	
	public final Element getElement() {
		return element;
	}
	
	//accessor/mutator
	public final void setElement(Element element) {
		this.element = element;
	}
	
	public final int getCost() {
		return cost;
	}
	
	public final void setCost(int cost) {
		this.cost = cost;
	}
	
	public final void setPower(int power) {
		this.power = power;
	}

	public final int getPower() {
		return power;
	}
	
	public final void setActions(EntitySlot...attacks) {
		// Clearing first makes setActions replace the list, whereas addActions appends to it.
		actions.clear();
		addActions(attacks);
	}
	
	public final void addActions(EntitySlot...attacks) {
		actions.addAll(attacks);
	}
	
	public final EntitySlot[] getActions() {
		return (EntitySlot[])actions.toArray();
	}
	
	//global presets
	private static void addPreset(String label, CardDeck...decks) {
		// Needs PRESETS to be non-null, and getPresetList calls it only after creating that array.
		PRESETS.add(new Deck(label, decks));
	}
	
	/**
	 * Each call returns the same presetList instance, refilled, so a caller holding an earlier
	 * result sees the new contents. Player decks come first, then the five presets in the order
	 * they were added.
	 */
	public static Array getPresetList() {
		//lazy loading of presets
		if (presetList == null) 
			presetList = new Array();
		//clear existing preset list
		presetList.clear();
		//add player deck
		presetList.addAll(ProgramManager.instance.getDecks());
		//create presets
		if (PRESETS == null) {
			PRESETS = new Array();
			//add presets
			addPreset(
					"Balanced",
					new CardDeck(10010, 10016, 10006),
					new CardDeck(10100, 10104, 10110),
					new CardDeck(10210, 10216, 10310, 10316)
			);
			addPreset(
					"Support",
					new CardDeck(10003, 10110, 10400),
					new CardDeck(10201, 10203, 10205, 10207),
					new CardDeck(10301, 10303, 10305, 10307)
			);
			addPreset(
					"Field Control",
					new CardDeck(10001, 10016, 10322, 10328),
					new CardDeck(10103, 10104, 10116),
					new CardDeck(10402, 10423, 10408, 10400)
			);
			addPreset(
					"Attacker",
					new CardDeck(10001, 10016, 10003, 10009),
					new CardDeck(10010, 10016, 10110),
					new CardDeck(10200, 10302, 10346)
			);
			addPreset(
					"Healer",
					new CardDeck(10103, 10104, 10108, 10109),
					new CardDeck(10208, 10203, 10400),
					new CardDeck(10010, 10008, 10110)
			);
		}
		//add presets
		presetList.addAll(PRESETS);
		return presetList;
	}
}
