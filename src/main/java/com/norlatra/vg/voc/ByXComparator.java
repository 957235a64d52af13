/*
 * Orders Voc objects by ascending level, breaking ties by ascending id: level 3 with id 5 comes
 * after level 3 with id 2.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class ByXComparator implements Comparator {
  public final int compare(Object object, Object object2) {
    Voc first;
    return Integer.compare((first = (Voc) object).level, ((Voc) object2).level) == 0
        ? Integer.compare(first.id, ((Voc) object2).id)
        : Integer.compare(first.level, ((Voc) object2).level);
  }
}
