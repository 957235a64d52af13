/*
 * Contract for one image source that Sprite draws and measures; elapsedTime selects the animation
 * frame, getPixel reads one pixel, and dispose releases its resources.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;

public interface Frame extends Disposable {
	
	public void setFrameIndex(int i);
	
	public void draw(SpriteBatch batch, float x, float y, float scaleX, float scaleY, float elapsedTime);
	
	public float getWidth();
	
	public float getHeight();
	
	public int getPixelWidth(float elapsedTime);
	
	public int getPixelHeight(float elapsedTime);
	
	public Object getSource();
	
	public int getPixel(int x, int y);
}
