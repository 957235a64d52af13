/*
 * Builds the battle HUD and message-box sprites, and detects pointer movement through the input
 * system. loadHud cuts two sprite sheets into public static sprites that other classes read once
 * it has run. An instance registers with InputDispatcher through setActive. checkMoved then
 * dispatches a private sentinel event and reports whether onEvent received that same instance
 * back. While the instance is inactive, checkMoved returns false without dispatching anything.
 */
package com.norlatra.vg.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.sprite.Sprite;

public class InputState implements InputHandler {
	public static Sprite hudBarLower;
	public static Sprite hudBarUpper;
	public static Sprite hudPanelWide;
	public static Sprite hudPanelNarrow;
	public static Sprite[] hudTicks;
	public static Sprite hudTickEnd;
	public static Sprite hudTickAnim;
	public static Sprite hudThinBar;
	public static Sprite hudFrame;
	public static Sprite[] hudDigits;
	public static Sprite messageLeftAnim;
	public static Sprite messageCenterAnim;
	public static Sprite messageRightAnim;
	
	/**
	 * The sentinel that checkMoved dispatches. onEvent compares events by reference, so only this
	 * exact instance sets the moved flag.
	 */
	private EmptyTouchEvent emptyEvent = new EmptyTouchEvent(-256, TriggerType.MOVED);
	private boolean moved;
	private boolean enabled;
	
	/**
	 * Loads one texture per sheet; later regions and animations keep their textures referenced.
	 * This must run before any of the static sprites are read, or they are null.
	 */
	public static void loadHud() {
		Texture hudSpriteSheet = new Texture("images/battle/hud/general.png");
		
		hudBarUpper = new Sprite(new TextureRegion(hudSpriteSheet, 0, 107, 320, 14));
		hudBarLower = new Sprite(new TextureRegion(hudSpriteSheet, 0, 122, 320, 14));
		
		hudPanelWide = new Sprite(new TextureRegion(hudSpriteSheet, 201, 16, 119, 14));
		hudPanelNarrow = new Sprite(new TextureRegion(hudSpriteSheet, 201, 31, 119, 14));
		
		hudTicks = new Sprite[5];
		
		for (int i=0; i<hudTicks.length; i++) {
			// Five one-pixel-wide ticks spaced two pixels apart: x = 273, 275, 277, 279, 281.
			hudTicks[i] = new Sprite(new TextureRegion(hudSpriteSheet, 273 + 2*i, 4, 1, 8));
		}
		
		hudTickEnd = new Sprite(new TextureRegion(hudSpriteSheet, 283, 4, 3, 8));
		
		TextureRegion[] tickAnim = new TextureRegion[4];
		
		for (int i=0; i<tickAnim.length; i++) {
			// i << 2 is 4*i, so the four 3-pixel frames start at x = 287, 291, 295, 299.
			tickAnim[i] = new TextureRegion(hudSpriteSheet, 287 + (i << 2), 4, 3, 8);
		}
		
		// Four frames at 0.2s each loop every 0.8s.
		Animation tickAnimation = new Animation(0.2f, tickAnim);
		tickAnimation.setPlayMode(PlayMode.LOOP);
		
		hudTickAnim = new Sprite(tickAnimation);
		
		hudThinBar = new Sprite(new TextureRegion(hudSpriteSheet, 201, 0, 119, 3));
		
		hudFrame = new Sprite(new TextureRegion(hudSpriteSheet, 0, 0, 200, 106));
		
		hudDigits = new Sprite[9];
		
		for (int i=0; i<hudDigits.length; i++) {
			// Nine 7-pixel glyphs on an 8-pixel pitch, at x = 201, 209, … 265.
			hudDigits[i] = new Sprite(new TextureRegion(hudSpriteSheet, 201 + i * 8, 4, 7, 11));
		}
		
		// The variable is reused for the second sheet. The regions already built keep the first
		// texture referenced.
		hudSpriteSheet = new Texture("images/battle/hud/battle_message.png");
		
		TextureRegion[] left = new TextureRegion[12];
		TextureRegion[] center = new TextureRegion[12];
		TextureRegion[] right = new TextureRegion[12];
		
		int offset = 0;
		
		// Frame i is 3 + 2*i pixels tall, so heights run 3, 5, … 25. The three columns share each
		// row's y and height.
		for (int i=0; i<left.length; i++) {
			left[i] = new TextureRegion(hudSpriteSheet, 0, offset, 9, 3 + (i << 1));
			center[i] = new TextureRegion(hudSpriteSheet, 10, offset, 24, 3 + (i << 1));
			right[i] = new TextureRegion(hudSpriteSheet, 35, offset, 9, 3 + (i << 1));
			
			// Frames are stacked with no gap, so each frame starts at the sum of the earlier
			// heights. Frame 2 starts at y = 3 + 5 = 8, and all twelve frames span 168 pixels.
			offset += 3 + (i << 1);
		}
		
		// Twelve frames at 0.01s each play in 0.12s. No play mode is set, so libGDX's default
		// NORMAL plays the frames once and holds the last.
		Animation animLeft = new Animation(0.01f, left);
		messageLeftAnim = new Sprite(animLeft);
		
		Animation animCenter = new Animation(0.01f, center);
		messageCenterAnim = new Sprite(animCenter);
		
		Animation animRight = new Animation(0.01f, right);
		messageRightAnim = new Sprite(animRight);
	}
	
	public boolean checkMoved() {
		if (!this.enabled) return false;
		// Cleared before dispatching so that a result left over from an earlier call cannot leak
		// into this one.
		this.moved = false;
		InputDispatcher.dispatch(this.emptyEvent, false);
		return this.moved;
	}
	
	/**
	 * The enabled flag follows registration with InputDispatcher, and checkMoved refuses to run
	 * unless it is set.
	 */
	public void setActive (boolean active) {
		if (active) {
			InputDispatcher.activate(this);
			this.enabled = true;
		} else {
			InputDispatcher.remove(this);
			this.enabled = false;
		}
	}

	public boolean isActive() {
		return this.enabled;
	}

	@Override
	public boolean handle(TouchInputEvent e) {
		return false;
	}

	@Override
	public boolean onEvent(EmptyTouchEvent e) {
		if (e == this.emptyEvent) {
			this.moved = true;
		}
		
		return false;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

}
