package com.norlatra.vg.voc;

import com.badlogic.gdx.utils.Array;

/**
 * A set of comparators for sorting {@link Voc}s in various ways.
 */
public final class SortOrders {

	/**
	 * Comparators in a fixed order, so an index picks one: 0 is id ascending, 1 is id descending.
	 */
	public static final Array orders;

	static{
		orders = new Array();
		orders.add(new IdAscending());
		orders.add(new IdDescending());
		orders.add(new NameAscending());
		orders.add(new NameDescending());
		orders.add(new ByDepthComparator());
		orders.add(new ByXComparator());
		orders.add(new ByXDescendingComparator());
		orders.add(new ByYComparator());
	}
	
	
}
