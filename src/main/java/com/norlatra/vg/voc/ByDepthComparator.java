/*
 * Orders Voc objects by role through its compareTo, and by ascending id when the roles compare
 * equal.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class ByDepthComparator implements Comparator {
  public final int compare(Object object, Object object2) {
    Voc first;
    return (first = (Voc)object).role.compareTo(((Voc)object2).role) == 0 ? Integer.compare(first.id, ((Voc)object2).id) : first.role.compareTo(((Voc)object2).role);
  }
}
