package com.norlatra.vg.tileeffect;

/**
 * Provides references to all types of tile effects
 * 
 */
public enum TileEffectType
{
	/**
	 * Plain constants with no fields, so declaration order fixes each ordinal.
	 */
	ANIMATED_TILE,

	INSTANT,

	INSTANT_TILE,

	MOVING_TILE;
}
