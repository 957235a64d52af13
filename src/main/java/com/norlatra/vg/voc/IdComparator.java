/*
 * Orders Vocs by ascending id, but treats any pair that includes a null Voc as equal.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class IdComparator implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Voc s0 = (Voc)arg0;
		Voc s1 = (Voc)arg1;
		if(s0 == null || s1 == null){
			return 0;
		}
		
		return Integer.valueOf(s0.id).compareTo(s1.id);
	}

}
