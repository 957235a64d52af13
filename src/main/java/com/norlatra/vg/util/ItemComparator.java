/*
 * Orders Voc objects by name and breaks ties with compareId. A null left argument always sorts
 * first and a null right one after, so two nulls give -1.
 */
package com.norlatra.vg.util;

import com.norlatra.vg.voc.Voc;

import java.util.Comparator;

final class ItemComparator implements Comparator {

	@Override
	public int compare(Object left, Object right) {
		Voc item1 = (Voc) left;
		Voc item2 = (Voc) right;
		if (item1 == null) return -1;
		if (item2 == null) return 1;
		String name1 = item1.name();
		String name2 = item2.name();
		if (!name1.equals(name2)) return name1.compareTo(name2);
		return item1.compareId(item2);
	}
}
