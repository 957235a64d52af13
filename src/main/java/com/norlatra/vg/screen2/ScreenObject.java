package com.norlatra.vg.screen2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.util.Named;

/**
 * Represents an object to be drawn on the current game screen by the engine.
 */
public interface ScreenObject extends Named {
	/**
	 * Layer must be in 0..17; higher layers draw over lower ones.
	 */
	public int getLayer ();
	
	public boolean isHidden ();
	public void act (float delta);
	public void draw (SpriteBatch batch, float x, float y);
	/**
	 * Once this is true after act, the object is removed from its list.
	 */
	public boolean isFinished ();
}
