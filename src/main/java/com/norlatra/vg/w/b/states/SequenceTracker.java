/*
 * Watches presses for a fixed eleven-step input sequence and fires a completion call once it is
 * done. The handler registers for input in its constructor. start sets the base delay from the
 * first argument, builds the call from the rest and resets the step counter.
 */
package com.norlatra.vg.w.b.states;

import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class SequenceTracker extends Script implements InputHandler {
	/**
	 * Number of correct presses so far, which is also the index of the step now expected.
	 */
	private int count;	
	private ScriptCall complete;
	
	public SequenceTracker() {
		super(11, 0);
		InputDispatcher.register(this);
	}
	
	@Override
	public final void start(Object ...args) {
		// With fewer than two arguments the base start is skipped and the previous completion call
		// is kept; only the counter resets.
		if (args.length > 1) {
			super.start(args);
			setDelay(toFloat(args[0]));
			complete = new ScriptCall(args, 1);		
		}
	
		count = 0;
	}

	private void tickCounter(boolean press) {
		if (press) {
			count ++;
			// Reached on the eleventh correct press; dispose runs before the call fires.
			if (count > 10) {
				dispose();				
				complete.fire();
			}
		}
		else
			count = 0;
	}

	// Each step of the fixed input sequence expects one specific input; any other input restarts it
	@Override
	public final boolean onEvent(EmptyTouchEvent event) {
		EmptyTouchEvent ev = event;
		
		if (ev.isPressed()) {
			 // Steps 0-1 expect mapped, steps 2-3 fired, steps 4 and 6 triggered and steps 5 and 7
			 // held, then down, up and left; events that are not presses leave the count alone.
			 if (count < 2) {				
				tickCounter(ev.isMapped());
			} else if (count < 4)  {				
				tickCounter(ev.isFired());
			} else if (count == 4 || count == 6) {					
				tickCounter(ev.isTriggered());
			} else if (count == 5 || count == 7) {
				tickCounter(ev.isHeld());
			} else if (count == 8) {					
				tickCounter(ev.isDown());
			} else if (count == 9) {					
				tickCounter(ev.isUp());
			} else if (count == 10) {
				tickCounter(ev.isLeft());
			}		 			
		}
		// Returns false for every event, including matching ones.
		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent event) {
		return false;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}
}
