/*
 * Objective that puts the tile action from a TileRequirement into its owner's update list on
 * construction and takes it out again on start or finish. Its saved "active" value is
 * tile.isDone(), and on load a false value calls start(), which detaches the tile.
 */
package com.norlatra.vg.p.stage.objective;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.p.condition.TileRequirement;
import com.norlatra.vg.p.stage.Objective;

public final class TileObjective extends Objective {
	
	private NoiseAction tile;
	
	public TileObjective(TileRequirement requirement) {
		super(requirement);
		this.tile = requirement.createTile();
		this.tile.getOwner().getUpdatables().add(this.tile);
		this.tile.resetTimer();
		this.tile.expire();
	}
	
	// Returns the event affected
	public final NoiseAction getTile() { return tile; }
	
	@Override
	public final void start() {
		this.tile.getOwner().getUpdatables().removeValue(tile, true); 
		this.tile.stop();
	}
	
	@Override
	public final void finish() {
		// Finishing and abandoning both detach and stop the tile in the same way.
		start();
	}
	
	@Override
	public final boolean isComplete() {
		return !this.tile.isDone();
	}
	
	@Override
	public final void write(Json json) {
		json.writeValue("active", tile.isDone());
	}
	
	@Override
	public final void read(Json json, JsonValue jv) {
		boolean active = jv.getBoolean("active", true);
		if (!active) {
			start();
		}
	}
	
}
