package com.norlatra.vg.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.util.Named;

/**
 * A page of a menu, drawn at a position and ticked while shown.
 */
public interface MenuPage extends Named {
	public int getId();

	public boolean isModal();

	public boolean isTransparent();

	public void draw(SpriteBatch batch, float x, float y);

	public void tick(float delta);
}
