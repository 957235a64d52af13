/*
 * Orders Voc objects by element through its compareTo, with ascending id deciding between elements
 * that compare equal.
 */
package com.norlatra.vg.voc;

import java.util.Comparator;

final class ByYComparator implements Comparator {
  public final int compare(Object object, Object object2) {
    Voc first;
    return (first = (Voc)object).element.compareTo(((Voc)object2).element) == 0 ? Integer.compare(first.id, ((Voc)object2).id) : first.element.compareTo(((Voc)object2).element);
  }
}
