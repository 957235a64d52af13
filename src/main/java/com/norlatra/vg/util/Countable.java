package com.norlatra.vg.util;

/**
 * Can tell how large of its contents
 * are.
 */
public interface Countable {
	/**
	 * How many objects it holds.
	 */
	public int count();
}
