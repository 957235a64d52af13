/*
 * A single-method test on a string, supplied to every Condition constant.
 */
package com.norlatra.vg.ab.condition;

public interface StringCheck {

	boolean checkValue(String s);

}
