/*
 * Shows a one-line banner that grows, holds and shrinks, driven by elapsed. State 0 counts up to
 * fadeInDuration, state 1 holds for up to 5.5 s, state 2 counts back down to zero, and state 3 is
 * closed. Draw passes elapsed as the width argument to the three banner sprites. The text appears
 * once that width passes textThreshold.
 */
package com.norlatra.vg.message;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.graphics.InputState;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;

public class ShortMessage implements Dialog, InputHandler {

	private int state;
	private float elapsed, textThreshold, fadeInDuration;
	private String text;

	public ShortMessage(String text) {
		this.text = text;
	}

	@Override
	public void open() {
		// Both timing values come from the size of the messageLeftAnim sprite, so they are only
		// valid after open.
		fadeInDuration = InputState.messageLeftAnim.getHeight();
		textThreshold = InputState.messageLeftAnim.getWidth() * 9f;
		elapsed = 0;
		setState(0);
		InputDispatcher.activate(this);
	}

	public final void setState(int state) {
		this.state = state;
		if (state == 2) {
			// Starting the shrink from fadeInDuration makes state 2 mirror the growth of state 0.
			elapsed = fadeInDuration;
		} else if (state == 0 || state == 1) {
			elapsed = 0;
		}
	}

	@Override
	public final int getLayer() {
		return 15;
	}

	@Override
	public final boolean isHidden() {
		return false;
	}

	@Override
	public void act(float delta) {
		if (state == 0) {
			elapsed += delta;
			if (elapsed >= fadeInDuration) {
				setState(1);
			}
		} else if (state == 1) {
			elapsed += delta;
			// With no input, the banner holds for 5.5 s before shrinking.
			if (elapsed >= 5.5f) {
				setState(2);
			}
		} else if (state == 2) {
			elapsed -= delta;
			if (elapsed <= 0) {
				close();
			}
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float scrollX, float scrollY) {
		if (!batch.isDrawing()) {
			return;
		}

		if (state == 3) {
			return;
		}

		final int INT_SCREEN_WIDTH = 416;
		final int HALF_WIDTH = INT_SCREEN_WIDTH / 2;
		final int top = 234 / 2;

		float width = elapsed;
		float failWidth = 5.5f;
		if (state == 1) {
			width = failWidth;
		}

		// one body segment per few characters of text
		float section = (int) (text.length() / 4.5f) + 1;
		// Text of length 10 gives (int)(2.22) + 1 = 3 segments, and lineWidth is three segment
		// widths.
		final float lineWidth = InputState.messageCenterAnim.getPixelWidth() * section;

		InputState.messageLeftAnim.draw(batch, HALF_WIDTH - lineWidth / 2, top, width, 1, 0);
		for (int i = 0; i < section; i++) {
			InputState.messageCenterAnim.draw(batch, HALF_WIDTH - lineWidth / 2 + (lineWidth / section * i), top, width, -1, 0);
		}
		InputState.messageRightAnim.draw(batch, HALF_WIDTH + lineWidth / 2, top, width, -1, 0);

		if (width > textThreshold) {
			float textAlpha = 1;
			if (state == 1) {
				textAlpha = 3f;
			} else {
				// During growth, the text alpha rises from 0 as elapsed passes textThreshold.
				textAlpha = (elapsed - textThreshold) / fadeInDuration;
			}
			
			FontRegistry.draw(batch, text.toUpperCase(), HALF_WIDTH, top, 1f, 1f, textAlpha, 0, 0, "font_message", 1f, 1f,
					1f, 1f, 0f, 0f);
		}
	}

	public void close() {
		InputDispatcher.remove(this);
		state = 3;
		elapsed = 0;
	}

	@Override
	public final boolean isFinished() {
		return state == 3;
	}

	@Override
	public boolean onEvent(EmptyTouchEvent touchEvent) {
		// An up, down or left press starts the shrink, but only after the banner has held for over
		// 1 s.
		if (state == 1 && elapsed > 1f) {
			if (touchEvent.isPressed() && (touchEvent.isUp() || touchEvent.isDown() || touchEvent.isLeft())) {
				setState(2);
			}
		}

		return true;
	}

	@Override
	public final boolean handle(TouchInputEvent event) {
		return true;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public String name() {
		return "short_message";
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	public final int getState() {
		return state;
	}
}
