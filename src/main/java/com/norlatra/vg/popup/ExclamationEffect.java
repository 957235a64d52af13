/*
 * Draws a notice icon above a target widget that jumps, stays for a while, then plays back out.
 * jumpTween advances every frame and is added to the icon's height. lifeTween advances only once
 * jumpTween reaches its end, and when lifeTween is at max the flag passed to bobTween flips, so
 * bobTween steps the other way. The effect reports finished once lifeTween is at max and bobTween
 * is back at its min.
 */
package com.norlatra.vg.popup;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.World;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite3.Widget;

public final class ExclamationEffect implements ScreenObject {

	private Sprite icon;
	private FloatRange bobTween, jumpTween, lifeTween;
	private Widget target;
	
	public ExclamationEffect(Widget w) {
		icon = ImageManager.getDrawable("dialogue_notice");
		bobTween = new FloatRange(0f, 1f, 15f);
		jumpTween = new FloatRange(-3f, 1f, 90f);
		lifeTween = new FloatRange(0f, 1f);
		target = w;
	}
	
	@Override
	public final String name() { return "exclamations"; }
	/**
	 * Uses the target's layer so the icon sorts with it.
	 */
	@Override
	public final int getLayer() { return target.getLayer(); }

	@Override
	public final boolean isHidden() { return false; }

	@Override
	public final void act(float delta) {
		bobTween.stepToward(!lifeTween.isAtMax(), delta);
		jumpTween.stepUp(delta);
		if (jumpTween.isAtEnd()) lifeTween.stepUp(delta);
	}

	@Override
	public final void draw(SpriteBatch batch, float offsetX, float offsetY) {
		// scale with the camera zoom while the world screen is showing
		float camz = BaseScreen.getCurrent() == World.instance ? World.instance.getCameraZoom() : 1f;
		// x is centred on the target (recomputeBounds plus half the content width). y sits at
		// applyTint plus the content height plus the jump offset, all scaled by the zoom.
		// bobTween's value is the last argument.
		icon.draw(batch, offsetX+(camz*(target.recomputeBounds() + (target.getContentWidth()*0.5f))), 
							offsetY+(camz*(target.applyTint() + target.getContentHeight() + jumpTween.getValue())), camz, camz, 
							MainGame.elapsedTime, 0, -1, 1f, 1f, 1f, bobTween.getValue());
	}
	
	@Override
	public final boolean isFinished() {
		return lifeTween.isAtMax() && bobTween.isAtMin(); 
	}
	
}
