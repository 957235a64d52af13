package com.norlatra.vg.p.stage;

import com.badlogic.gdx.utils.Json.Serializable;
import com.norlatra.vg.mission2.Goal;

/**
 * One objective per mission goal. Subclasses save their own progress, and MissionEntry matches
 * saved values to objectives by position.
 */
public abstract class Objective implements Serializable {
	private Goal requirement;
	
	public Objective(Goal requirement) {
		this.requirement = requirement;
	}
	
	// Triggered when the mission is removed without being completed
	public abstract void start();
	
	// Triggered when the objective is cleared
	public abstract void finish();
	
	// Returns true if the objective has been completed
	public abstract boolean isComplete();
	
	// Returns the goal associated with this objective
	public final Goal getRequirement() { return requirement; }
}
