/*
 * Map action of type TALK that plays one dialogue, named by its key, through the shared
 * DialogueManager. Only read sets the key, so a newly built event has none. Until data is loaded,
 * both canTrigger and isReady refuse and the event stays inert. Serialization writes and reads the
 * base Action fields before the single "dialogue" key.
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
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.script.DialogueManager;

/**
 * TalkEvent plays a single dialogue when triggered
 * 
 * 
 */
public final class TalkEvent extends Action {

	// Key of the dialogue to play
	private String dialogue;

	public TalkEvent() {
		super(ActionType.TALK, true);
	}
	
	@Override
	public final boolean canTrigger(Npc npc) {
		// A missing key blocks triggering before the base rule is consulted, whatever the npc.
		return dialogue != null && super.canTrigger(npc);
	}

	@Override
	public final boolean isReady() {
		// A null key returns false without touching DialogueManager.
		if (dialogue == null) {
			return false;
		}

		// Play the dialogue
		 DialogueManager.instance.play(dialogue);

		return true;
	}

	// Debug
	@Override
	public final void draw(SpriteBatch spriteBatch, float drawX, float drawY, float scaleX, float scaleY) {
		// Drawing outline only when game is paused
		if (MainGame.paused) {
			// Rectangle with pixel measurement
			Rectangle pixelised = getHitbox();
			Rectangle coreGridlised = pixelised;
			// Draw the debug sprite over the hitbox
			AnimatedSprite.animationSlot14.draw(spriteBatch, coreGridlised.getX() * scaleX + drawX,
					coreGridlised.getY() * scaleY + drawY,
					coreGridlised.getWidth() / AnimatedSprite.animationSlot14.getPixelWidth() * scaleX,
					coreGridlised.getHeight() / AnimatedSprite.animationSlot14.getPixelHeight() * scaleY);
		}
	}

	@Override
	public final void write(Json json) {
		super.write(json);

		json.writeValue("dialogue", dialogue);
	}

	@Override
	public final void read(Json json, JsonValue val) {
		super.read(json, val);

		// libGDX getString without a default throws when the key is absent, so saved data must
		// carry it.
		dialogue = val.getString("dialogue");
	}
}
