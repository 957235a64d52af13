/*
 * Chooses attack ids: reset loads ids and parameters, getCurrent reads, advance moves, copy
 * duplicates.
 */
package com.norlatra.vg.ai.mode;

public abstract interface Selector {

	public abstract void reset(Integer[] attacks, Object... params);

	public abstract int getCurrent();

	public abstract void advance();

	public abstract void removeAttack(int attackId);

	public abstract Selector copy();

}
