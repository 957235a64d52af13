/*
 * Shows a named drawable as an overlay that fades in, holds, then fades out and disposes itself,
 * and it can fire a follow-up script call when the hold ends. start loads the drawable, registers
 * the overlay for input and resets progress. act raises progress to 1 and then either lets the
 * base delay count down or, when duration is -1, waits for onEvent to stop it on a tap. Once the
 * script stops running, act lowers progress back to 0 and disposes, and isFinished stays false
 * until then.
 */
package com.norlatra.vg.w.b.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;

public final class FadeOverlay extends Script implements InputHandler {
	private Sprite animation;
	/**
	 * progress is the fade alpha from 0 to 1; duration is the hold time handed to setDelay, or -1
	 * for a tap-held overlay.
	 */
	private float progress, duration;
	private ScriptCall followUp;
	
	public FadeOverlay() {
		// A local script, so Script.act counts down the hold delay set once the fade-in ends.
		super(31, 0);
	}
	
	@Override
	public final void start(Object ...args) {
		super.start(args);
		if (args.length > 0) {
			animation = ImageManager.getDrawable(toText(args[0]));
			InputDispatcher.activate(this);
			
			// A duration of -1 keeps the overlay until it is tapped
			this.duration = args.length > 1 ? toFloat(args[1]) : -1f;			
			if (args.length > 2)
				followUp = new ScriptCall(toInt(args[2]), args, 3);
			else followUp = null;
			
			this.progress = 0f;	
		}
	}
	
	@Override
	public final void act(float delta) {
		if (isRunning()) {
			if (progress < 1f) {
				// At 5 per unit of delta, the fade takes a fifth of that unit; with a delta of
				// 0.05 it adds 0.25 each frame, so four frames reach 1.
				progress += 5f * delta;
				if (progress >= 1f) {
					// Clamping keeps the alpha at most 1 and starts the hold delay only once the
					// overlay is fully visible.
					progress = 1f;					
					setDelay(duration);
				}
			} else if (duration != -1f) {
				// Only timed overlays let the base class count the delay down, so tap-held ones
				// stay until onEvent stops them.
				super.act(delta);
				// Fires once, on the frame the delay runs out and the script stops running.
				if (!isRunning() && followUp != null)
					followUp.fire();
			}
		} else if (progress > 0f) {
			// Fades out at the same rate once stopped, whether by timeout or by tap.
			progress -= 5f * delta;
			if (progress <= 0f)
				dispose();
		}
	}

	@Override
	public final void draw(SpriteBatch g, float originX, float originY) {
		if (animation != null)		
			animation.draw(g, 208, 117, MainGame.elapsedTime, 0, 0, 1f, 1f, 1f, progress);
	}
	
	@Override
	public final void dispose() {
		super.dispose();
		progress = 0;
		InputDispatcher.remove(this);
	}
	
	@Override
	public final boolean isFinished() {
		// Stays unfinished until the fade-out ends, so the overlay is not dropped while it is
		// still visible.
		return super.isFinished() && progress <= 0;
	}
	
	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent event) {
		if (event.isPressed() && event.isUp()) {
			FadeOverlay overlay = this;			
			// Only a fully faded-in, tap-held overlay reacts, and earlier taps are ignored.
			if (overlay.isRunning() && overlay.duration == -1f && overlay.progress == 1f) {
				overlay.stop();
				if (overlay.followUp != null)
					overlay.followUp.fire();				
			}
		}
		// Returns true for every event, including ignored ones.
		return true;
	}

	@Override
	public final boolean handle(TouchInputEvent event) {
		return false;
	}
}
