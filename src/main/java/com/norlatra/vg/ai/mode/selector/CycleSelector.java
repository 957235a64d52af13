/*
 * Steps through attack ids in order and wraps to a set index after the last one, so ids before
 * that index come up only until the first wrap.
 */
package com.norlatra.vg.ai.mode.selector;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.Selector;
import com.norlatra.vg.sprite.Sprite;

public class CycleSelector implements Selector {

	@SuppressWarnings("rawtypes")
	private Array attackIds;
	/**
	 * cursor is the position in attackIds, startIndex is where advance wraps to, and endIndex is
	 * where a copy's cursor begins.
	 */
	private int cursor;
	private int startIndex;
	private int endIndex;

	public CycleSelector() {
		this.attackIds = new Array<>(Integer.class);
	}

	@SuppressWarnings("rawtypes")
	private CycleSelector(Integer[] attackIds, int startIndex, int endIndex) {
		this();
		this.endIndex = endIndex;
		reset(attackIds, startIndex, endIndex);
	}

	// indexes: the index to wrap back to, then optionally the starting cursor
	@Override
	@SuppressWarnings("unchecked")
	public final void reset(Integer[] attackIds, Object... indexes) {
		this.attackIds.clear();
		this.attackIds.addAll(attackIds);

		if (indexes.length > 0) {
			this.startIndex = (Integer) indexes[0];
			if (indexes.length > 1) {
				this.cursor = this.endIndex = (Integer) indexes[1];
			}
		}
	}

	@Override
	public final int getCurrent() {
		if (attackIds.size > 0 && this.cursor >= 0 && this.cursor < attackIds.size) {
			return (Integer) this.attackIds.get(this.cursor);
		}
		return -1;
	}

	@Override
	public final void advance() {
		// With ids [10, 20, 30] and params [1, 0], getCurrent gives 10, 20, 30, then 20, 30, 20,
		// and so on.
		this.cursor++;
		if (this.cursor >= this.attackIds.size) {
			this.cursor = this.startIndex;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Selector copy() {
		// The copy restarts at endIndex, not at the current cursor.
		return new CycleSelector((Integer[]) this.attackIds.shrink(), this.startIndex, this.endIndex);
	}

	@Override
	public final void removeAttack(int attackId) {
		int index = this.attackIds.indexOf(attackId, false);
		if (index != -1) {
			// Keeps the wrap target on the same id when an earlier id is removed.
			if (index < this.startIndex) this.startIndex--;
			this.attackIds.removeIndex(index);
		}
	}

	public static Sprite panelCycle1;
	public static Sprite panelCycle2;
	public static Sprite panelCycle3;
	public static Sprite panelCycle4;
	public static Sprite panelCycle5;
	
}
