/*
 * Marker interface with no methods, implemented by the background effect classes.
 */
package com.norlatra.vg.effect;

public interface Effect {}
