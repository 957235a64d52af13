/*
 * Five rarity grades in declaration order, from COMMON to SECRET.
 */
package com.norlatra.vg.voc;

public enum Rarity{
	COMMON,
	UNCOMMON,
	RARE,
	SUPER,
	SECRET;
}
