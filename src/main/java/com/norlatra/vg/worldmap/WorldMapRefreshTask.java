package com.norlatra.vg.worldmap;

import com.badlogic.gdx.utils.Timer.Task;

/**
 *  A timed task that periodically updates the icons displayed on the
 * world map.
 */
final class WorldMapRefreshTask extends Task {
	/**
	 * The argument is ignored; run rebuilds whichever map was constructed last.
	 */
	WorldMapRefreshTask(final WorldMap map) {
	}
	@Override
	public final void run() {
		WorldMap.instance.buildIcons();
	}
}
