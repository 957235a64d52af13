package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.world.map.action.ActionType;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.world.WorldSounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.sprite3.Anchor;

/**
 * WarpEvent moves to a position on another map of the overworld
 * 
 */
public final class WarpEvent extends Action {

	// Name of the map to warp to
	private String map;
	// Location in which warp occurs
	private float mapX, mapY;
	// Facing direction when the warp occurs
	private Anchor direction;

	public WarpEvent() {
		super(ActionType.WARP, false);

		// Defaults to CENTER because write calls direction.name().
		direction = Anchor.CENTER;
	}

	public final void setMap(String map) {
		this.map = map;
	}

	public final void setMapX(float mapX) {
		this.mapX = mapX;
	}

	public final void setMapY(float mapY) {
		this.mapY = mapY;
	}

	public final void setDirection(Anchor direction) {
		// Must not be null, since write calls direction.name().
		this.direction = direction;
	}

	@Override
	public final boolean isReady() {
		// Only warp when a target map is set
		if (map != null) {
			// Warps first, then plays the sound.
			World.instance.queueTeleport(map, mapX, mapY, direction, TransitionType.FADE_TO_BLACK);
			SoundManager.playEvent(WorldSounds.warp);
			
			return true;
		}

		// Nothing happens until setMap or read supplies a map.
		return false;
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
			AnimatedSprite.animationSlot15.draw(spriteBatch, coreGridlised.getX() * scaleX + drawX,
					coreGridlised.getY() * scaleY + drawY,
					coreGridlised.getWidth() / AnimatedSprite.animationSlot15.getPixelWidth() * scaleX,
					coreGridlised.getHeight() / AnimatedSprite.animationSlot15.getPixelHeight() * scaleY);
		}
	}

	@Override
	public final void write(Json json) {
		super.write(json);

		json.writeValue("map", map);
		json.writeValue("map_x", mapX);
		json.writeValue("map_y", mapY);
		// Stored by enum name, so renaming Anchor constants breaks saved data.
		json.writeValue("dir", direction.name());
	}

	@Override
	public final void read(Json json, JsonValue val) {
		super.read(json, val);

		map = val.getString("map");
		mapX = val.getFloat("map_x");
		mapY = val.getFloat("map_y");

		// valueOf throws on a name that is not an Anchor constant.
		direction = Anchor.valueOf(val.getString("dir"));
	}
}
