/*
 * Orders status effects by ascending remaining duration; StatusManager sorts its effect icons with
 * it.
 */
package com.norlatra.vg.statuseffect;

import java.util.Comparator;

final class StatusComparator implements Comparator
{
	@Override
	public final int compare(Object o1, Object o2)
	{
		return Float.valueOf(((StatusEffect) o1).getDuration()).compareTo(((StatusEffect) o2).getDuration());
	}
}
