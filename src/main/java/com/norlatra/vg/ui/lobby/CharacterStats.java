/*
 * A lobby character that cannot be changed once built: a voc index and five stats, set by a
 * constructor only this package can call. The getters give some fields the battle's names, so
 * strength is returned as attack and resistance as elemental resistance.
 */
package com.norlatra.vg.ui.lobby;

import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

/**
 * A lobby character: the voc it shows and the stats its battle unit gets.
 */
public final class CharacterStats {

	final int voc, hp, strength, defense, speed, resistance;

	CharacterStats(int voc, int hp, int strength, int defense, int speed, int resistance) {
		this.voc = voc;
		this.hp = hp;
		this.strength = strength;
		this.defense = defense;
		this.speed = speed;
		this.resistance = resistance;
	}

	public final String getName() {
		// Looks the voc up in the shared catalog by its stored index, casts it and returns that
		// voc's name.
		return ((Voc) VocCatalog.getCatalog().get(voc)).name();
	}

	public final int getHealth() {
		return hp;
	}

	public final int getAttack() {
		return strength;
	}

	public final int getSpeed() {
		return speed;
	}

	public final int getDefense() {
		return defense;
	}

	public final int getElementalRes() {
		return resistance;
	}
}
