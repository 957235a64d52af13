/*
 * Groups the HUD elements from createElements into one screen object. It shows or hides them
 * together, animates them each frame and draws them in array order. It also routes a screen touch
 * to the first shown element that claims it.
 */
package com.norlatra.vg.hud2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.screen2.ScreenObject;

/**
 * Represents the general HUD UI.
 */
public abstract class HudPanel implements ScreenObject {
	private boolean shown;

	/**
	 * This runs during HudPanel's construction, before any subclass field is assigned, so
	 * createElements must not depend on those fields.
	 */
	private HudElement[] elements = createElements();

	public HudPanel() {
		// shown starts false, so this call always changes it and sends every element sliding in.
		setShown(true);
	}

	@Override
	public String name() {
		return "hud";
	}

	public abstract HudElement[] createElements();

	public final void setShown(boolean shown) {
		// Repeated calls with the same value are ignored and leave running slides alone.
		if (this.shown != shown) {
			this.shown = shown;
			for (int i = 0; i < elements.length; i++) {
				elements[i].setShown(shown);
			}
		}
	}

	@Override
	public final void act(float delta) {
		for (int i = 0; i < elements.length; i++) {
			elements[i].animate(delta);
		}
	}

	@Override
	public final int getLayer() {
		return 13;
	}

	@Override
	public final boolean isHidden() {
		return false;
	}

	@Override
	public final void draw(SpriteBatch batch, float scrollX, float scrollY) {
		for (int i = 0; i < elements.length; i++) {
			elements[i].draw(batch);
		}
	}

	@Override
	public final boolean isFinished() {
		return false;
	}

	public final boolean hitTest(int x, int y) {
		for (HudElement element : elements) {
			if (element.isShown()) {
				// coordinates relative to the element
				int localX = (int) (x - element.getX());
				int localY = (int) (y - element.getY());

				// The test includes both edges: at x 100 with width 40, a touch at 145 gives
				// localX 45, so the element is skipped.
				if (localX < 0 || localY < 0 || localX > element.getWidth() || localY > element.getHeight())
					continue;

				if (element.hitTest(localX, localY))
					return true;
			}
		}

		return false;
	}

}
