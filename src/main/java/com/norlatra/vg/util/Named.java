package com.norlatra.vg.util;

/** Can return its name. */
public interface Named {
    /**
     * A single abstract method, so a lambda or method reference can implement it.
     */
    String name();
}
