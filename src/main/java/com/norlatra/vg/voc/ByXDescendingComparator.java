/*
 * Orders Voc objects by descending level by swapping the operands of Integer.compare, while equal
 * levels still fall back to ascending id.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class ByXDescendingComparator implements Comparator {
  public final int compare(Object object, Object object2) {
    Voc first;
    return Integer.compare(((Voc)object2).level, (first = (Voc)object).level) == 0 ? Integer.compare(first.id, ((Voc)object2).id) : Integer.compare(((Voc)object2).level, first.level);
  }
}
