/*
 * Orders screen objects by ascending layer, so lower layers are drawn first, beneath higher ones;
 * equal layers compare as 0.
 */
package com.norlatra.vg.screen2;

import java.util.Comparator;

/**
 * Sorts screen objects by layer for drawing.
 */
final class DepthComparator implements Comparator {

	@Override
	public final int compare(Object object1, Object object2) {
		ScreenObject render1 = (ScreenObject)object1;
		ScreenObject render2 = (ScreenObject)object2;
		return Integer.valueOf(render1.getLayer()).compareTo (render2.getLayer());
	}
	
}
