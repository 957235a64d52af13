/*
 * Draws a list of button hints, each a LABEL: text followed by an icon for the input that triggers
 * it. The constructor registers the object with InputDispatcher, publishes it as instance and adds
 * it as a global screen object. Callers call setButtons, then setLabels with matching order and
 * length. onEvent remembers the last controller to send an event and looks up its mapping.
 * getButtonIcon uses that mapping to turn a logical button number into a key and then a sprite.
 * Hints are hidden when there are no labels or the tips setting is -1.
 */
package com.norlatra.vg.tips;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.node.check.NodeActivatedCondition;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.input.keymap.ControlScheme;
import com.norlatra.vg.input.keymap.KeyboardScheme;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.screen2.ScreenObjects;
import com.norlatra.vg.sprite.Sprite;

import java.util.HashMap;

public final class ButtonTips implements InputHandler, ScreenObject {
	public static ButtonTips instance;

	/**
	 * Maps each button number, boxed as an Integer, to its label.
	 */
	private HashMap labels;
	private int[] buttons;

	private Controller controller;
	private ControlScheme mapping;

	public ButtonTips() {
		InputDispatcher.register(this);

		instance = this;

		labels = new HashMap(12);

		ScreenObjects.addGlobal(this);
	}

	/**
	 * Set buttons to draw. Must match format and order of setLabels()
	 * 
	 * @param buttons
	 * @return this
	 */
	public final ButtonTips setButtons(int... buttons) {
		this.buttons = buttons;
		// Clearing labels here keeps pairs from an earlier list from showing.
		labels.clear();
		return this;
	}

	/**
	 * Set labels to draw. Must match format and order of setButtons()
	 * 
	 * @param labels
	 */
	public final void setLabels(String... labels) {
		// buttons must be set first, and labels needs at least as many entries, or this throws. A
		// duplicate button keeps the last label given.
		for (int i = 0; i < buttons.length; i++) {
			this.labels.put(buttons[i], labels[i]);
		}
	}

	/**
	 * Clears out all buttons and labels.
	 */
	public final void reset() {
		labels.clear();
		buttons = null;
	}

	@Override
	public final boolean isHidden() {
		return labels.size() == 0 || Settings.instance.getTips() == -1;
	}

	@Override
	public final int getLayer() {
		return 0;
	}

	@Override
	public final void act(float delta) {

	}

	@Override
	public final void draw(SpriteBatch batch, float scrollX, float scrollY) {
		if (Settings.instance.getTips() != -1 && buttons != null) {
			for (int i = 0; i < buttons.length; i++) {
				float initY = 10;
				float x = 416 - 10 - 5;
				// Rows are 12 units apart from y 10, so the third hint, at i = 2, sits at y 34.
				// Text is anchored at x 401, and the icon goes 5 units to its right.
				float y = initY + i * 12;
				FontRegistry.draw(batch, (((String) labels.get(buttons[i])) + ":").toUpperCase(), x, y, 1, 0,
						"font_tiny_whited");
				Sprite icon;
				if ((icon = getButtonIcon(buttons[i])) != null) {
					icon.draw(batch, x + 5, y, 0, 0, 0);
				}
			}
		}
	}

	public final Sprite getButtonIcon(int button) {
		int type;
		// Returns null until onEvent has seen a controller and stored its mapping, or while the
		// tips setting is -1. draw then skips the icon.
		if ((type = Settings.instance.getTips()) != -1 && mapping != null) {
			// translate for received button, if needed
			int key = button;

			// translate to correct key binding
			if (button == 0) {
				// Logical numbers 0 to 7 and 10 to 13 become the key bound in the mapping. Any
				// other value is used as a key unchanged.
				key = mapping.getAction();
			} else if (key == 1) {
				key = mapping.getBack();
			} else if (key == 2) {
				key = mapping.getSpecial();
			} else if (key == 3) {
				key = mapping.getSpecialTwo();
			} else if (key == 4) {
				key = mapping.getSelect();
			} else if (key == 5) {
				key = mapping.getStart();
			} else if (key == 6) {
				key = mapping.getStickLeft();
			} else if (key == 7) {
				key = mapping.getStickRight();
			} else if (key == 10) {
				key = mapping.getLeft();
			} else if (key == 11) {
				key = mapping.getUp();
			} else if (key == 12) {
				key = mapping.getRight();
			} else if (key == 13) {
				key = mapping.getDown();
			}

			if (mapping instanceof KeyboardScheme) {
				// For keyboard mappings a few keys have their own icons, and the rest are drawn as
				// font glyphs.
				if (key == 66) {
					return NodeActivatedCondition.keyIcon66;
				} else if (key == 111) {
					return NodeActivatedCondition.keyIcon131;
				} else if (key == 67) {
					return NodeActivatedCondition.keyIcon67;
				} else if (key == 62) {
					return NodeActivatedCondition.keyIcon62;
				} else if (key >= 29 && key <= 54) {
					// letter key codes map onto the font's capital letters
					return FontRegistry.getFont("font_tiny_whited").getGlyph((char) (key + 7 + 29));
				} else {
					return FontRegistry.getFont("font_tiny_whited").getGlyph((char) (key + 13 + 28));
				}
			} else {
				// The checks run in order and the first match wins. The tips setting picks which
				// icon set to use. A key matching none returns null.
				if (key == mapping.getAction()) {
					return NodeActivatedCondition.actionIcons[type];
				} else if (key == mapping.getBack()) {
					return NodeActivatedCondition.backIcons[type];
				} else if (key == mapping.getSpecial()) {
					return NodeActivatedCondition.specialIcons[type];
				} else if (key == mapping.getSpecialTwo()) {
					return NodeActivatedCondition.specialTwoIcons[type];
				} else if (key == mapping.getStickLeft()) {
					return NodeActivatedCondition.stickLeftIcons[type];
				} else if (key == mapping.getStickRight()) {
					return NodeActivatedCondition.stickRightIcons[type];
				} else if (key == mapping.getStart()) {
					return NodeActivatedCondition.startIcons[type];
				} else if (key == mapping.getSelect()) {
					return NodeActivatedCondition.selectIcons[type];
				} else if (key == mapping.getXAxis() || key == mapping.getYAxis()) {
					return NodeActivatedCondition.axisIcons[type];
				} else if (key == mapping.getUp() || key == mapping.getLeft() || key == mapping.getRight()
						|| key == mapping.getDown()) {
					return NodeActivatedCondition.dpadIcons[type];
				}
			}
		}

		return null;
	}

	@Override
	public final boolean isFinished() {
		return false;
	}

	@Override
	public final String name() {
		return "button_tips";
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent etv) {
		// remember the last used controller and its key mapping
		final Controller compare;
		// A null controller leaves the stored mapping as it is. The mapping is looked up only when
		// the controller changes.
		if ((compare = etv.controller) != null && compare != controller) {
			controller = compare;
			mapping = Settings.instance.binderFor(controller);
		}

		// The event is never claimed here, so this only watches input and does not consume it.
		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent event) {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return false;
	}

}
