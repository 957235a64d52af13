/*
 * Contract for items that can be counted, named, described and consumed.
 */
package com.norlatra.vg.items;

import com.norlatra.vg.util.Countable;
import com.norlatra.vg.util.Named;

public interface Item extends Countable, Named {
   public String getDescription();

   public void consume();
}
