/*
 * Slides a HUD element between its origin, where it is shown, and a hidden spot off one screen
 * edge. setShown picks the target, animate moves the position toward it each frame, and the
 * getters report where it is. The constructor starts the element at the hidden spot, so the first
 * setShown(true) slides it in.
 */
package com.norlatra.vg.hud2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A single element of the HUD.
 */
public abstract class HudElement {
	boolean shown;
	private boolean horizontal;

	/**
	 * target is where animate is heading; pos is where the element is now.
	 */
	private float targetX, posX, originX, targetY, originY;
	float posY, width, height;

	public HudElement(int originX, int originY, int width, int height, boolean horizontal) {
		this.originX = originX;
		this.originY = originY;
		this.width = width;
		this.height = height;
		this.horizontal = horizontal;

		setShown(false);
		snapToTarget();
	}

	public void setShown(boolean shown) {
		this.shown = shown;
		if (shown) {
			targetX = originX;
			targetY = originY;
		} else {
			// Horizontal elements hide along X toward the nearer side: originX 300 exceeds 208 and
			// gives 404, while originX 20 with width 50 gives -70.
			if (horizontal) {
				if (originX > 416 * .5f) {
					targetX = 104f + originX;
				} else {
					targetX = -originX - width;
				}
				targetY = originY;
			} else {
				if (originY > 234 * .5f) {
					targetY = 58.5f + originY;
				} else {
					targetY = -originY - height;
				}
				targetX = originX;
			}
		}
	}

	public final float getProgress() {
		if (horizontal) {
			// For a left-side element, originX 20 and width 50 give (-70+70)/90 = 0 when hidden
			// and (20+70)/90 = 1 when shown.
			return (posX - (-originX - width)) / (originX * 2 + width);
		} else {
			return (posY - (-originY - height)) / (originY * 2 + height);
		}
	}

	private void snapToTarget() {
		posY = targetY;
		posX = targetX;
	}

	public final boolean isAtTarget() {
		if (posX == targetX && posY == targetY) {
			return true;
		}
		return false;
	}

	public void animate(float delta) {
		final float slideSpeed = 450f;

		// At 450 units per second, a 0.016 s frame moves 7.2 units. Overshooting on either axis
		// snaps both axes to the target and ends the frame.
		if (posX != targetX) {
			if (posX < targetX) {
				posX += delta * slideSpeed;
				if (posX > targetX) {
					snapToTarget();
					return;
				}
			} else {
				posX -= delta * slideSpeed;
				if (posX < targetX) {
					snapToTarget();
					return;
				}
			}
		}

		if (posY != targetY) {
			if (posY < targetY) {
				posY += delta * slideSpeed;
				if (posY > targetY) {
					snapToTarget();
					return;
				}
			} else {
				posY -= delta * slideSpeed;
				if (posY < targetY) {
					snapToTarget();
				}
			}
		}

	}

	public final boolean isShown() {
		return shown;
	}

	public float getX() {
		return posX;
	}
	
	public final float getY() {
		return posY;
	}

	public final float getWidth() {
		return width;
	}

	public final float getHeight() {
		return height;
	}

	public abstract boolean hitTest(int x, int y);

	public abstract void draw(SpriteBatch batch);

	public final float getOriginY() {
		return originY;
	}

}
