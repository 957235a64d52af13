/*
 * A one-line text entry dialog that edits a deck's name. It starts from the current name and
 * builds a new one from keyboard keys. The new name is written back to the deck only when the
 * trimmed result is 1 to 14 characters long. Other controllers submit with up or left and leave
 * with down.
 */
package com.norlatra.vg.ui.dialog;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.message.DialogBox;

public final class RenamePopup extends DialogBox {

	private Deck pack;
	private String name;
	private boolean shiftHeld;
	private float cursorTimer;
	
	public RenamePopup(Deck pack) {
		this.pack = pack;
		this.name = pack.getName();
		
		setWidth(200);
		setHeight(50);
	}
	
	@Override
	public void act(float dt) {
		if(!isOpen()) super.act(dt);
		
		cursorTimer += dt;
		// Wraps from just over 0.5 to about -0.5, so the cursor, drawn only while the timer is
		// positive, blinks half a second on and half a second off.
		if(cursorTimer > 0.5f) cursorTimer -= 1;
	}
	
	private boolean submitName() {
		String trimmed = name.trim();
		// An empty or all-space name, or one over 14 characters, returns false, and the callers
		// only call act(0) on true.
		if(trimmed.length() > 0 && trimmed.length() <= 14) {
			pack.setName(trimmed.trim());
			return true;
		}
		return false;
	}
	
	@Override
	public void drawContent(SpriteBatch sb, float x, float y, float w, float h) {
		FontRegistry.draw(sb, "New name: " + name + (name.length() < 14 && cursorTimer > 0 ? "_" : ""),
				x + 10, y + h * 0.5f, -1, 0, "font_whited");
	}
	
	private void appendChar(char c) {
		if(name.length() < 14) {
			name += c;
			cursorTimer = 0;
		}
	}
	
	@Override
	public boolean onEvent(EmptyTouchEvent event) {
		if(event.controller == InputDispatcher.keyboard) {
			if(event.isPressed()) {
				int keyCode = event.id;
				
				if(keyCode == Keys.ENTER) {
					if(submitName()) super.act(0);
				} else if(keyCode == 111) { // escape
					super.act(0);
				} else if(keyCode == 67) { // backspace
					if(name.length() > 0) name = name.substring(0, name.length() - 1);
				} else if(keyCode == Keys.SPACE) {
					appendChar(' ');
				} else if(keyCode > 28 && keyCode < 55) {
					// libGDX letter codes run from A=29 to Z=54, so 29 + 68 gives 'a' (97) and 29
					// + 36 gives 'A' (65).
					appendChar((char)(keyCode + (shiftHeld ? 36 : 68)));
				} else if(keyCode >= 7 && keyCode <= 16)  {
					appendChar((char)(keyCode + 41));
				}
			}
			if(event.id == Keys.SHIFT_LEFT) shiftHeld = event.isPressed();
			return true;
		} else {
			if(event.controller != null && event.isPressed()) {
				if(event.isUp() || event.isLeft()) {
					if(submitName()) super.act(0);
				} else if(event.isDown()) super.act(0);
			}
		}
		return super.onEvent(event);
	}

}
