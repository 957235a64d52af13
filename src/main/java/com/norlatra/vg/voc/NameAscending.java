/*
 * Orders Vocs by their name() text from A to Z, ignoring letter case.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;
import java.util.Objects;

final class NameAscending implements Comparator{

	@Override
	public int compare(Object arg0, Object arg1) {
		Voc s0 = (Voc)arg0;
		Voc s1 = (Voc)arg1;

		return Objects.compare(s0.name(), s1.name(), String.CASE_INSENSITIVE_ORDER);
	}

}
