/*
 * Keeps the finished missions in a shared singleton; each constructor call replaces the static
 * instance, and MissionManager.completeMission adds to it through markCleared. Missions are
 * compared by identity, so a duplicate is skipped only when it is the same object. Only mission
 * keys are saved, under "cleared_mission", and read() turns them back into missions through
 * Missions.findMission.
 */
package com.norlatra.vg.p.stage;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.util.SerializableArray;

public final class ClearedMissionLog implements Serializable {
	public static ClearedMissionLog instance;
	private SerializableArray clearedMissions;
	
	public ClearedMissionLog() {
		instance = this;
		clearedMissions = new SerializableArray();
	}
	
	// Clears all missions
	public final void clear() {
		clearedMissions.clear();
	}
	
	// Marks a mission as cleared if no duplicates are found
	public final void markCleared(Mission mission) {
		if (mission == null || clearedMissions.contains(mission, true)) {
			return;
		}
		clearedMissions.add(mission);
	}
	
	// Returns true if this mission has been marked as complete
	public final boolean isCleared(Mission mission) {
		return clearedMissions.contains(mission, true);
	}
	
	@Override
	public final void write(Json json) {
		json.writeArrayStart("cleared_mission");
		for (int i = 0; i < clearedMissions.size; i++) {
			json.writeValue(Missions.keyOf((Mission)clearedMissions.get(i)));
		}
		json.writeArrayEnd();
	}
	
	@Override
	public final void read(Json json, JsonValue jv) {
		clearedMissions.clear();
		if (jv.has("cleared_mission")) {
			final String[] read = jv.get("cleared_mission").asStringArray();
			for (int i = 0; i < read.length; i++) {
				// Keys that resolve to null are dropped by markCleared's null check, and repeated
				// keys add just one entry.
				markCleared(Missions.findMission(read[i]));
			}
		}
	}
}
