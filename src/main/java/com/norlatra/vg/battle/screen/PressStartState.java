package com.norlatra.vg.battle.screen;

import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.skills.ControllerInputSkill;

/**
 * Prompt for a unit without a controller; the first controller that presses Start is given to it.
 */
public final class PressStartState extends ShortMessage {

	private ControllerInputSkill skill;

	public PressStartState(ControllerInputSkill skill, int player) {
		super("Player " + player + " press start");
		this.skill = skill;
		open();
	}

	@Override
	public boolean onEvent(EmptyTouchEvent e) {
		if (e.controller != null && e.isPressed() && e.isLeft()) {
			skill.setController(e.controller);
			close();
			return true;
		}
		return super.onEvent(e);
	}
}
