/*
 * A modal option list that fades in, waits for a choice and fades out. Its state runs OPENING,
 * OPEN, CLOSING, CLOSED. open registers it with InputDispatcher. act steps alpha, and draw uses
 * alpha to slide the box up to the centre. When the fade-out ends, close unregisters it and
 * isFinished becomes true. Subclasses draw their own content inside the box.
 */
package com.norlatra.vg.message;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;

public abstract class DialogBox implements Dialog, InputHandler {
	/**
	 * Alpha changes by this much per second, so each fade takes 0.125 s.
	 */
	protected static final float SPEED = 8;

	protected static final int OPENING = 0;
	protected static final int OPEN = 1;
	protected static final int CLOSING = 2;
	protected static final int CLOSED = 3;

	/**
	 * Defaults to 0, which is OPENING, even before open is called.
	 */
	private int state;
	private int width, height;
	private String[] labels;
	private float alpha, elapsed;

	private Choice[] choices;
	private int selected;

	public final void setChoices(Choice... choices) {
		this.choices = choices;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final void setLabels(String... labels) {
		this.labels = labels;
	}

	public final void setSelected(int selected) {
		this.selected = selected;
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
	public void open() {
		state = OPENING;
		InputDispatcher.activate(this);
		alpha = 0;
		elapsed = 0;
	}

	@Override
	public void act(float delta) {
		if (state == OPENING) {
			if (alpha < 1f) {
				alpha += SPEED * delta;
				if (alpha >= 1f) {
					alpha = 1f;
					state = OPEN;
				}
			}
		} else if (state == OPEN) {
			// With no labels, elapsed becomes non-negative after the first OPEN frame, so the
			// dialog goes straight to CLOSING.
			if (labels == null || labels.length == 0) {
				elapsed += delta;
				if (elapsed >= 0) {
					state = CLOSING;
				}
			}
		} else if (state == CLOSING) {
			alpha -= SPEED * delta;
			// close runs on the first frame where alpha drops below zero, which removes the input
			// handler.
			if (alpha < 0) {
				close();
			}

		}
	}

	public final boolean isOpen() {
		return state == OPEN;
	}

	public void close() {
		elapsed = 0;
		state = CLOSED;
		InputDispatcher.remove(this);
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void confirmSelected() {
		chooseOption(selected);
	}

	public final int getSelected() {
		return selected;
	}

	public void chooseOption(int which) {
		// A missing choices array or a null entry means the pick closes the dialog. When choices
		// is set, which must be a valid index into it.
		if (choices != null && choices[which] != null && !choices[which].closesDialog()) {
			return;
		}

		state = CLOSING;
	}

	public void moveSelection(int direction) {
		if (getLabelCount() > 1) {
			// The selection wraps around: with 3 labels, moving +1 from index 2 gives 3, which
			// becomes 0.
			selected += direction;
			if (selected < 0)
				selected += getLabelCount();
			else if (selected >= getLabelCount())
				selected -= getLabelCount();

			SoundManager.playEvent(OtherSounds.compinNavigate);
		}
	}

	public int getLabelCount() {
		return labels == null ? 0 : labels.length;
	}

	@Override
	public void draw(SpriteBatch batch, float scrollX, float scrollY) {
		final float hH = 234 * .5f;
		final float x = (416 - width) * .5f;
		// With height 60, alpha 0 gives y 234 and alpha 1 gives 87, the centred position.
		final float y = hH - height * .5f + (1 - alpha) * (hH + height * .5f);

		ChanceSelector.drawOptionList(batch, x, y, width, height, selected, labels);

		drawContent(batch, x, y, width, height);
	}

	public abstract void drawContent(SpriteBatch batch, float x, float y, float width, float height);

	@Override
	public boolean onEvent(EmptyTouchEvent touchEvent) {
		// Input is acted on only while the dialog is OPEN, yet every event returns true.
		if (state == OPEN && touchEvent.isPressed()) {
			if (touchEvent.isTriggered())
				moveSelection(-1);

			if (touchEvent.isHeld())
				moveSelection(1);

			if (touchEvent.isUp())
				confirmSelected();

			// special case for cancelling
			if (touchEvent.isDown()) {
				// Only the first label reading No or Cancel, in any case, is chosen.
				for (int i = 0; i < labels.length; i++) {
					if (labels[i] != null && (labels[i].equalsIgnoreCase("No") || labels[i].equalsIgnoreCase("Cancel"))) {
						chooseOption(i);
						break;
					}
				}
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
	public final boolean isFinished() {
		return state == CLOSED;
	}

	@Override
	public String name() {
		return "content_message";
	}

}
