/*
 * Orders Vocs by id from highest to lowest by swapping the compared arguments.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class IdDescending implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Voc s0 = (Voc)arg0;
		Voc s1 = (Voc)arg1;
		return Integer.compare(s1.id, s0.id);
	}
	
}
