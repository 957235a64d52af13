/*
 * Pairs one mission with a live objective for each goal it has, and saves their progress.
 * setMission builds the objectives from the goals, so read() first rebuilds them from the mission
 * named by the JSON key. It then restores each objective's state by position. write() emits an
 * object named by the mission key, holding one unnamed object per objective in the same order.
 */
package com.norlatra.vg.p.stage;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.mission2.Goal;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.p.condition.ItemRequirement;
import com.norlatra.vg.p.condition.TileRequirement;
import com.norlatra.vg.p.condition.TradeRequirement;
import com.norlatra.vg.p.stage.objective.BattleCountObjective;
import com.norlatra.vg.p.stage.objective.ConsumeItemObjective;
import com.norlatra.vg.p.stage.objective.TileObjective;

public final class MissionEntry implements Serializable {
	Mission mission;
	
	Array objectives;
	
	public MissionEntry() {
		objectives = new Array();
	}
	
	public MissionEntry(Mission mission) {
		this();
		setMission(mission);
	}
	
	public MissionEntry(JsonValue jv) {
		this();
		read(null, jv);
	}
	
	// Sets new mission
	private void setMission(Mission mission) {
		this.mission = mission;
		if (mission == null) return;
		objectives.clear();
		final Array goals = mission.getGoals();
		for (int i = 0; i < goals.size; i++) {
			final Goal goal;
			
			// Goal Objectives
			if ((goal = (Goal)goals.get(i)) instanceof ItemRequirement) {
				objectives.add(new BattleCountObjective((ItemRequirement)goal));
			} else if (goal instanceof TradeRequirement) {
				objectives.add(new ConsumeItemObjective((TradeRequirement)goal));
			} else if (goal instanceof TileRequirement) {
				objectives.add(new TileObjective((TileRequirement)goal));
			}
		}
	}
	
	// Returns true if a mission is set
	public final boolean hasMission() {
		return mission != null;
	}
	
	// Returns the objectives array
	public final Array getObjectives() { return objectives; }
	
	@Override 
	public final void write(Json json) {
		json.writeObjectStart(Missions.keyOf(mission));
		for (int i = 0; i < objectives.size; i++) {
			json.writeObjectStart("");
			((Objective)objectives.get(i)).write(json);
			json.writeObjectEnd();
		}
		json.writeObjectEnd();
	}
	
	@Override
	public final void read(Json json, JsonValue jv) {
		// jv.name is the mission key that write() used as the object name; when no mission
		// matches, the entry stays empty and hasMission() reports false.
		setMission(Missions.findMission(jv.name));
		if (!hasMission()) return;
		for (int i = 0; i < jv.size; i++) {
			final JsonValue current = jv.get(i);
			((Objective)objectives.get(i)).read(json, current);
		}
	}
	
}
