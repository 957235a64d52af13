/*
 * Map action of type SCRIPT that runs a ScriptGroup whenever isReady is polled. The group starts
 * empty under the name "scripts" and is filled by read from the JSON child found under its name.
 * It is written back after the base Action fields. While the game is paused, draw stretches a
 * debug sprite over the hitbox.
 */
package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.world.map.action.ActionType;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.script2.ScriptGroup;

/**
 * ScriptEvent runs its script group when triggered
 * 
 */
public final class ScriptEvent extends Action {

	private ScriptGroup script;

	public ScriptEvent() {
		super(ActionType.SCRIPT, true);
		script = new ScriptGroup("scripts");
	}

	@Override
	public final boolean isReady() {
		// Executes the group on every poll and returns true whatever the group does, so this
		// action never waits.
		script.execute();

		return true;
	}

	// Debug
	@Override
	public final void draw(SpriteBatch spriteBatch, float drawX, float drawY, float scaleX, float scaleY) {
		// Drawing outline only when game is paused
		if (MainGame.paused) {
			// Rectangle with pixel measurement
			Rectangle pixelised = this.getHitbox();
			Rectangle coreGridlised = pixelised;
			// Draw the debug sprite over the hitbox
			AnimatedSprite.animationSlot15.draw(spriteBatch, coreGridlised.getX() * scaleX + drawX,
					coreGridlised.getY() * scaleY + drawY,
					coreGridlised.getWidth() / AnimatedSprite.animationSlot15.getPixelWidth() * scaleX,
					coreGridlised.getHeight() / AnimatedSprite.animationSlot15.getPixelHeight() * scaleY);
		}
	}

	@Override
	public final void read(Json json, JsonValue val) {
		super.read(json, val);
		// The child is looked up by the group's own name, so the saved key has to match it; base
		// fields come first, in the order write emits them.
		script.read(json, val.get(script.name()));
	}

	@Override
	public final void write(Json json) {
		super.write(json);
		script.write(json);
	}
}
