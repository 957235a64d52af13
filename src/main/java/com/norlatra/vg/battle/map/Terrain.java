/*
 * Panel types, each carrying one CellEffect instance. Cell.setTerrain calls next() on that
 * instance to get the effect it binds to a cell. Only CRACKED and BROKEN use their own effect
 * types; every other constant uses OutlineSpriteEffect.
 */
package com.norlatra.vg.battle.map;

import com.norlatra.vg.battle.field.effect.OutlineSpriteEffect;
import com.norlatra.vg.battle.field.effect.PlainSpriteEffect;
import com.norlatra.vg.battle.field.effect.PulseEffect;

public enum Terrain {
	NORMAL(new OutlineSpriteEffect()),

	CRACKED(new PlainSpriteEffect()),
	BROKEN(new PulseEffect()),

	HEAL(new OutlineSpriteEffect()),

	IRON(new OutlineSpriteEffect()),
	WATER(new OutlineSpriteEffect()),
	SNOW(new OutlineSpriteEffect()),
	GRASS(new OutlineSpriteEffect()),
	BURNING(new OutlineSpriteEffect()),
	SAND(new OutlineSpriteEffect()),
	CRYSTAL(new OutlineSpriteEffect()),
	VOID(new OutlineSpriteEffect()),
	LUMINOUS(new OutlineSpriteEffect());

	CellEffect behavior;

	Terrain(CellEffect behavior) {
		this.behavior = behavior;
	}
}
