/*
 * Orders Vocs by id from lowest to highest; both arguments must be Vocs.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class IdAscending implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Voc s0 = (Voc)arg0;
		Voc s1 = (Voc)arg1;
		return Integer.compare(s0.id, s1.id);
	}

}
