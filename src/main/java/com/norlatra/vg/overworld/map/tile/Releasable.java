/*
 * Single-method callback that Tile.releaseChain invokes while walking a background chain.
 */
package com.norlatra.vg.overworld.map.tile;

public interface Releasable {
	public void release();
}
