/*
 * Holds the missions in progress as a singleton, keeping two parallel arrays where missions[i] and
 * progress[i] belong together; every add and remove touches both at the same index.
 * completeMission checks each objective, then finishes them, claims rewards and logs the mission
 * in ClearedMissionLog. removeMission abandons a mission and calls start() on its objectives
 * instead. Only the entries are saved, and read() rebuilds the mission array from them.
 */
package com.norlatra.vg.p.stage;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.mission2.Chapter;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.util.SerializableArray;

public final class MissionManager implements Serializable {
	public static MissionManager instance;
	private SerializableArray missions;
	private SerializableArray progress;
	
	public MissionManager() {
		instance = this;
		missions = new SerializableArray();
		progress = new SerializableArray();
	}
	
	// Clears all the missions
	public final void clear() {
		// Each pass removes the first mission through removeMission, so every abandoned objective
		// gets its start() call before the arrays empty.
		while (missions.size > 0) {
			removeMission((Mission)missions.first());
		}
	}
	
	// Returns a mission associated with this chapter
	public final Mission findMission(Chapter chapter) {
		for (int i = 0; i < missions.size; i++) {
			final Mission mission = (Mission)missions.get(i);
			if (chapter.containsMission(mission)) {
				return mission;
			}
		}
		return null;
	}
	
	// Returns a MissionEntry associated with this chapter
	public final MissionEntry findProgress(Chapter chapter) {
		for (int i = 0; i < missions.size; i++) {
			final Mission mission = (Mission)missions.get(i);
			// Matches through Missions.chapterOf rather than containsMission, and relies on
			// progress sharing the mission's index.
			if (Missions.chapterOf(mission) == chapter) {
				return (MissionEntry)progress.get(i);
			}
		}
		return null;
	}
	
	// Adds a mission to the list
	public final void addMission(Mission mission) {
		if (hasMission(mission)) {
			return;
		}
		missions.add(mission);
		progress.add(new MissionEntry(mission));
	}
	
	// Checks if a mission exists
	public final boolean hasMission(Mission mission) {
		return missions.contains(mission, true);
	}
	
	// Removes a mission if all objectives are complete
	public final boolean completeMission(Mission mission) {
		final int index = missions.indexOf(mission, true);
		if (index != -1) {
			final MissionEntry entry = (MissionEntry)progress.get(index);
			boolean complete = true;
			// Stops at the first incomplete objective; a mission with no objectives counts as
			// complete.
			for (int i = 0; i < entry.objectives.size; i++) {
				if (!((Objective)entry.objectives.get(i)).isComplete()) {
					complete = false;
					break;
				}
			}
			if (complete) {
				final int removedIndex = missions.indexOf(mission, true);
				missions.removeIndex(removedIndex);
				final MissionEntry removed = (MissionEntry)progress.removeIndex(removedIndex);
				for (int i = 0; i < removed.objectives.size; i++) {
					((Objective)removed.objectives.get(i)).finish();
				}
				// Objectives finish before claimRewards runs, so ConsumeItemObjective has already
				// removed traded items by then.
				mission.claimRewards();
				ClearedMissionLog.instance.markCleared(mission);
				return true;
			}
			return false;
		}
		return false;
	}
	
	// Removes a mission from the list
	public final void removeMission(Mission mission) {
		if (!hasMission(mission)) {
			return;
		}
		final int removedIndex = missions.indexOf(mission, true);
		missions.removeIndex(removedIndex);
		final MissionEntry removed = (MissionEntry)progress.removeIndex(removedIndex);
		for (int i = 0; i < removed.objectives.size; i++) {
			((Objective)removed.objectives.get(i)).start();
		}
	}
	
	@Override
	public final void read(Json json, JsonValue jv) {
		clear(); // overwrite current missions
		if (jv == null) return;
		for (jv = jv.child; jv != null; jv = jv.next) {
			final MissionEntry entry;
			// Entries whose key matches no mission are dropped, which keeps both arrays the same
			// length.
			if ((entry = new MissionEntry(jv)).hasMission()) {
				progress.add(entry);
				missions.add(entry.mission);
			}
		}
	}
	
	@Override
	public final void write(Json json) {
		progress.write(json);
	}
}
