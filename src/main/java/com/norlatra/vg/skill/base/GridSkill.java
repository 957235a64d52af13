package com.norlatra.vg.skill.base;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.input.event.EmptyTouchEvent;

/**
 * Lets the user pick a map tile with the controller before the skill takes
 * effect.
 */
public abstract class GridSkill extends Attack {

	private float timeLeft;
	private boolean finished;

	private int column;
	private int row;

	public GridSkill(int sound, String string, int targeting, float cr,
			TargetMode target, ProgramPreset effect) {
		// The targeting argument is ignored, and the attack always uses 1.
		super(sound, string, 1, cr, target, effect);
	}

	@Override
	public void startAttack() {
		super.startAttack();
		finished = false;
		BattleEntity target = null;
		if (!getUser().isAutoMode()) {
			// Short time limit before the tile is picked automatically
			timeLeft = 0.175f;
		}
		// Without a target, start on the tile in front of the user
		if ((target = getTarget()) == null) {
			// The start tile is not clamped, so it can lie off the map beside an edge user. move()
			// clamps it from the first step on.
			column = getUser().getTileX() + (getUser().isFacingLeft() ? -1 : 1);
			row = getUser().getTileY();
		} else {
			column = target.getTileX();
			row = target.getTileY();
		}
	}

	public final int getColumn() {
		return column;
	}

	public final int getRow() {
		return row;
	}

	@Override
	public void updateCooldown(float delta) {
		// Until a tile is picked, the base cooldown does not advance and the reticle is redrawn
		// every frame.
		if (!finished) {
			// Draw reticle
			BattleMap.current.highlight(column, row, false, 2f / 62.5f, 0);
			if (timeLeft > 0) {
				timeLeft -= delta;
				if (timeLeft < 0) {
					markFinished();
				}
			}
		} else {
			super.updateCooldown(delta);
		}
	}

	/**
	 * Rows are clamped to 0..height-1. Columns depend on facing: with width 6, a right-facing user
	 * gets 1..5 and a left-facing user gets 0..4.
	 */
	private void move(int dx, int dy) {
		column += dx;
		row += dy;
		int width = BattleMap.current.getWidth();
		int height = BattleMap.current.getHeight();
		// Keep within the map
		if (row < 0) {
			row = 0;
		}
		if (row >= height) {
			row = height - 1;
		}
		// Users facing right can't pick the first column, users facing left
		// can't pick the last one
		if (!getUser().isFacingLeft() && column <= 0) {
			column = 1;
		} else if (column < 0) {
			column = 0;
		}
		if (getUser().isFacingLeft() && column >= width - 1) {
			column = width - 2;
		} else if (column >= width) {
			column = width - 1;
		}
	}

	/**
	 * finished is set before onFinish, so the subclass already sees isFinished() true. The next
	 * update goes to the base cooldown.
	 */
	private void markFinished() {
		finished = true;
		onFinish();
	}

	public final boolean isFinished() {
		return finished;
	}

	public abstract void onFinish();

	@Override
	public final boolean onEvent(EmptyTouchEvent extendedEvent) {
		if (matchesController(extendedEvent)) {
			if (!finished) {
				if (extendedEvent.isUp() || extendedEvent.isDown()
						|| extendedEvent.isStart() || extendedEvent.isSelect()) {
					if (extendedEvent.isReleased()) {
						markFinished();
					}
				}
				// Only the first matching flag moves the cursor. Triggered goes one column back,
				// held one column forward, mapped one row back and fired one row forward.
				if (extendedEvent.isPressed()) {
					if (extendedEvent.isTriggered()) {
						move(-1, 0);
					} else if (extendedEvent.isHeld()) {
						move(1, 0);
					} else if (extendedEvent.isMapped()) {
						move(0, -1);
					} else if (extendedEvent.isFired()) {
						move(0, 1);
					}
				}
			}
		}
		// Returns false for every event, handled or not.
		return false;
	}
}
