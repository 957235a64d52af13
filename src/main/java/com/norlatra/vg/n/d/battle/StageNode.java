/*
 * Pairs a stage index with its map from BattleMaps.findMap; the panel skips drawing any slot whose
 * map is null.
 */
package com.norlatra.vg.n.d.battle;

import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.BattleMaps;

public final class StageNode {
	public StageNode(int stageId){
		this.stageId = stageId;
		this.stage = BattleMaps.findMap(stageId);
	}
  int stageId;
  BattleMap stage;
}
