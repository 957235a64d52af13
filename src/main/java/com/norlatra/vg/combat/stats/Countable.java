/*
 * Exposes a current value and its upper bound for bars to read.
 */
package com.norlatra.vg.combat.stats;

public interface Countable
{
    
    public int getValue();
    public int getMax();
    
}
