/*
 * Holds the static menu and field-tile sprites that VisualAssets.loadAll fills. As a screen object
 * it sits on layer 5, never finishes or hides, and only draws a text label.
 */
package com.norlatra.vg.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite.Sprite;

public class TitleMenu implements ScreenObject {
	public static Sprite fieldTile5;
	public static Sprite fieldTile7;
	public static Sprite fieldTile6;
	public static Sprite fieldTile1;
	public static Sprite fieldTile2;
	public static Sprite fieldTile4;
	public static Sprite fieldTile3;
	public static Sprite selectFrame;
	public static Sprite selectBackdrop;
	public static Sprite[] cursorFrames;
	
	@Override
	public String name() {
		return "title";
	}
	
	@Override
	public int getLayer() {
		return 5;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public boolean isHidden() {
		return false;
	}
	
	@Override
	public void act(float dt) {
		
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y) {
		// Draws at fixed coordinates 208, 214 and ignores the x and y passed in.
		FontRegistry.draw(batch, "MULTIPLAYER", 208, 214, 0, 1, "font_large");
	}
}
