/*
 * A sprite for one font character, built from its JSON entry as either a single texture region or
 * an animation. offsetX is the advance Font and FontRegistry add after the glyph, and offsetY
 * shifts it vertically when drawn. Both variants are created with CLONE, so Sprite holds an
 * overlay copy for colors above 1.
 */
package com.norlatra.vg.font;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.sprite.Sprite;

public final class Glyph extends Sprite {

	int offsetX;

	private int offsetY;

	public Glyph(JsonValue config, Texture texture) {
		// A null config leaves the glyph without a frame, so it draws nothing and measures 0 wide.
		if (config != null) {
			if (config.has("ANIMATION")) {
				JsonValue animation = config.get("ANIMATION");
				TextureRegion[] frames = new TextureRegion[animation.size];
				for (int i = 0; i < frames.length; i++) {
					JsonValue frame = animation.get(i);
					// Each MAP_* value comes from the frame, else from the glyph entry, else 0.
					frames[i] = new TextureRegion(texture, frame.getInt("MAP_OFFSET_X", config.getInt("MAP_OFFSET_X", 0)), frame.getInt("MAP_OFFSET_Y", config.getInt("MAP_OFFSET_Y", 0)), frame.getInt("MAP_WIDTH", config.getInt("MAP_WIDTH", 0)), frame.getInt("MAP_HEIGHT", config.getInt("MAP_HEIGHT", 0)));
				}
				Animation anim = new Animation(config.getFloat("SPEED"), frames);
				// PLAYMODE must name a PlayMode constant, or valueOf throws
				// IllegalArgumentException; NORMAL is the default.
				anim.setPlayMode(PlayMode.valueOf(config.getString("PLAYMODE", PlayMode.NORMAL.name())));
				setAnimation(anim, Sprite.CLONE);
			} else {
				setRegion(new TextureRegion(texture, config.getInt("MAP_OFFSET_X"), config.getInt("MAP_OFFSET_Y"), config.getInt("MAP_WIDTH"), config.getInt("MAP_HEIGHT")), Sprite.CLONE);
			}
			offsetX = config.getInt("OFFSET_X", 0);
			offsetY = config.getInt("OFFSET_Y", 0);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float elapsedTime, float r, float g, float b, float a) {
		// Only y is shifted; offsetX is an advance, not a draw offset.
		super.draw(batch, x, y + offsetY, scaleX, scaleY, elapsedTime, r, g, b, a);
	}
}
