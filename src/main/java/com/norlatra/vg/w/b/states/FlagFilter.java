/*
 * Registers itself as an input handler while the script runs and answers each event from flags
 * read out of its argument text. start also resets the current map's velocity and the directions
 * of the script registered under 30002, then sets the flags. onEvent and handle decide from those
 * flags and from whether the dialogue manager is enabled, and dispose unregisters the handler.
 */
package com.norlatra.vg.w.b.states;

import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptRegistry;
import com.norlatra.vg.skills.ControllerInputSkill;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;

public final class FlagFilter extends Script implements InputHandler {
	/**
	 * One flag per letter of the argument: d sets strict, and a, b, x, y, l, r, s and e each set
	 * the require flag of the same letter.
	 */
	private boolean strict, requireA, requireB, requireX, requireY, requireL, requireR, requireS, requireE;	
	
	public FlagFilter() {
		super(10, 3);
	}
	
	@Override
	public final void start(Object ...args) {
		super.start(args);		
		InputDispatcher.activate(this);
		
		Npc player = World.instance.getCurrentMap();
		if (player != null)
			player.resetVelocity();
		
		ControllerInputSkill inputSkill = (ControllerInputSkill)ScriptRegistry.findById(30002);
		if (inputSkill != null)
			inputSkill.resetDirections();
		
		if (args.length > 0) {			
			String text;
			// Null text, like a missing argument, leaves every flag false.
			if ((text = toText(args[0])) == null)
				text = "";
			text = text.toLowerCase();
			// Letters are found anywhere in the text and in either case, so "AbD" sets strict,
			// requireA and requireB.
			this.setFlags(
				text.contains("d"), text.contains("a"), 
				text.contains("b"),	text.contains("x"),
				text.contains("y"), text.contains("l"), 
				text.contains("r"), text.contains("s"),
				text.contains("e"));
		}
		else
			this.setFlags(false, false, false, false, false, false, false, false, false);
		
	}
	
	private void setFlags(boolean strict, boolean requireA, boolean requireB, boolean requireX, boolean requireY, boolean requireL, boolean requireR, boolean requireS, boolean requireE) {
		this.strict = strict;
		this.requireA = requireA;
		this.requireB = requireB;
		this.requireX = requireX;
		this.requireY = requireY;
		this.requireL = requireL;
		this.requireR = requireR;
		this.requireS = requireS;
		this.requireE = requireE;		
	}
	
	@Override
	public final void dispose() {
		super.dispose();
		InputDispatcher.remove(this);
	}
	
	@Override
	public final boolean onEvent(EmptyTouchEvent event) {
		FlagFilter filter = this;
		EmptyTouchEvent ev = event;
		
		// Returns true only while dialogue is enabled and the event passes every set flag. Strict
		// rejects any triggered, mapped, fired or held event. Each require flag rejects its paired
		// input: A the up input, B down, X start, Y select, L menu, R back, S left and E right.
		if (DialogueManager.instance.isEnabled() &&
			(!filter.strict || (
			!ev.isTriggered() && 
			!ev.isMapped() &&
			!ev.isFired() &&
			!ev.isHeld()
			)) &&
			((!ev.isUp() || !filter.requireA) &&
			(!ev.isDown() || !filter.requireB) &&
			(!ev.isStart() || !filter.requireX) &&
			(!ev.isSelect() || !filter.requireY) &&
			(!ev.isMenu() || !filter.requireL) &&
			(!ev.isBack() || !filter.requireR) &&
			(!ev.isLeft() || !filter.requireS) &&
			(!ev.isRight() || !filter.requireE)))
			return true;
		
		return false;		
	}
	
	@Override
	public final boolean handle(TouchInputEvent event) {
		// Touch events get true only when no flag is set and dialogue is enabled, so any flag
		// makes every touch return false.
		return (!strict && !requireA && !requireX && !requireB && !requireY && !requireL && !requireR && !requireS && !requireE) && DialogueManager.instance.isEnabled();
	}
	
	@Override
	public final boolean isEnabled() {
		return true;
	}
}
