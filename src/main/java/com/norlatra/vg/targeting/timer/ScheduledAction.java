/*
 * Blocks a battle entity for a delay using the battle timer, keeping at most one pending task per
 * entity in a static map. schedule marks the entity as blocking and starts or restarts its task.
 * When the task runs, or when cancel is called, the map entry is removed and blocking is cleared.
 */
package com.norlatra.vg.targeting.timer;

import com.badlogic.gdx.utils.Timer.Task;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;

import java.util.HashMap;

public final class ScheduledAction extends Task {

	private BattleEntity target;
	
	private static HashMap pending = new HashMap();

	// Keeps the target blocked until the delay has passed; rescheduling restarts the delay.
	public static boolean schedule(BattleEntity target, float delay) {
		if (target != null) {
			Task task = (Task) pending.get(target);
			if (task == null) task = new ScheduledAction(target);
			else {
				// Cancelling before rescheduling lets the same task restart with the new delay
				// instead of firing twice.
				task.cancel();
			}
			
			Battle.timer.scheduleTask(task, delay);
			pending.put(target, task);
			target.setBlocking(true);
			return true;
		}
		// A null target schedules nothing.
		return false;
	}

	public static void cancel(BattleEntity target) {
		Task task = (Task) pending.get(target);
		// Does nothing for an entity without a pending task.
		if (task != null) {
			task.cancel();
			pending.remove(target);
			target.setBlocking(false);
		}
	}

	private ScheduledAction(BattleEntity target) {
		this.target = target;
	}

	@Override
	public final void run() {
		ScheduledAction.cancel(target);
	}
}
