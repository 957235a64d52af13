/*
 * Orders Vocs by their name() text from Z to A, ignoring case, by swapping the arguments.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;
import java.util.Objects;

final class NameDescending implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Voc s0 = (Voc)arg0;
		Voc s1 = (Voc)arg1;

		return Objects.compare(s1.name(), s0.name(), String.CASE_INSENSITIVE_ORDER);
	}

}
