/*
 * Three tier values, S, M and A, held by a Voc.
 */
package com.norlatra.vg.voc;

public enum Tier {
	
	S,
	M,
	A;
	
}
