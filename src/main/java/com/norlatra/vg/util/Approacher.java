package com.norlatra.vg.util;

/**
 * Gradually approaches a decimal target.
 */
public final class Approacher {

	public Approacher(float speedIn) {
 		this.speed = speedIn;
 	}

	private float current;

 	//how far current moves per unit of delta
 	private float speed;
 	//the value current moves toward
 	private float target;

 	/**
	 * Gets the current value.
	 */
	public final float getCurrent() {
		return current;
	}
	/**
	 * Sets the value that current moves toward.
	 */
	public final void setTarget(float targetPoints) {
 		this.target = targetPoints;
 	}
 	
 	/**
 	 * Current is set to the same as target.<br>
 	 * Gradually approaching it is deactivated in this way.
 	 */
 	public final void snapToTarget() {
 		current = target;
 	}

 	/**
	 * Call this to make the value move.<br>
	 * If the current < target, current will increase<br>
	 * If the current > target, current will decrease<br>
	 * Moving will stop once current == target.
	 *
	 * @return True if it approaches the target.<br>
	 * False once it has reached approach, where
	 * current == target.
	 */
	public final boolean approach(float delta) {
		// Moves by speed * delta and clamps on overshoot, so the reaching call returns true and
		// the next false. E.g. 0 to 100, speed 5000, delta 0.016: one step of 80, then clamped to
		// 100.
		if (current < target) {
			current += speed * delta;
            if (current > target) {
            	current = target;
            }
            return true;
		} else if (current > target){
			current -= speed * delta;
            if (current < target) {
            	current = target;
            }
            return true;
		}
		// Equal values, or a NaN on either side, return false.
		return false;
	}
	
	/**
	 * Pads a number with leading zeros up to the given number of digits,
	 * e.g. 25 and 4 gives "0025".<br>
	 * Numbers that already have enough digits are returned unchanged.
	 * @param numberI The number to pad
	 * @param length How many digits the result should have
	 */
	public static String padNumber(int numberI, int length) {

		//first determine how many digits the int currently contains
		int size = (int) Math.log10(numberI*10);
		String text = "";

		//Add the prefix 0s
		if (size < length) {
		    // Zero is counted as one digit, e.g. padNumber(0, 3) gives "000".
		    if (numberI > 0) size = (int) Math.log10(numberI*10);
			else size = 1;

		    // Adds length minus digit-count zeros, e.g. 25 with length 4: log10(250) is 2.39, so 2
		    // digits, two zeros, "0025".
		    for (int index = size; index < length; index++) {
		    	text = text + "0";
			}
		    text = text + numberI;
		} else {
	        text = numberI + "";
	    }
		return text;
	}
}
