/*
 * Sorts battle units by comparing their getElement values, used by AnalyzerScreen.setBattleUnits.
 */
package com.norlatra.vg.analyzer;

import com.norlatra.vg.battle.entity.BattleEntity;

import java.util.Comparator;

/** Orders battle entities by their faction. */
final class NameComparator implements Comparator {
	@Override public final int compare(Object a, Object b) {
		return ((BattleEntity)a).getElement().compareTo(((BattleEntity)b).getElement());
	}
}
