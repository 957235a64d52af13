/*
 * Lets createBattle run Party.arrange on every party against the same map, through a forEach over
 * the team map's values.
 */
package com.norlatra.vg.n.d.battle;

import com.norlatra.vg.battle.map.BattleMap;

import java.util.function.Consumer;

final class FormationApplier implements Consumer {
	private final BattleMap battlefield;
	FormationApplier(BattleMap battlefield) {
		this.battlefield = battlefield;
	}
	
	@Override
	public final void accept(Object party) {
		((Party)party).arrange(this.battlefield);
	}
}
