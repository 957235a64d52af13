package com.norlatra.vg.util;

/**
 * A float that cannot be outside of a set range.
 */
public final class FloatRange {

	/**
	 * Create a new range
	 * @param minValue The lowest it can be.<br>
	 * If the maxValue is lower, they will be automatically reassigned.<br>
	 * @param maxValue The socond value to be assigned,
	 * the maximum value.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 * @param speed How fast the value should change when being increased or decreased
	 * @param initialValue The value to start at
	 */
	public FloatRange(float minValue, float maxValue, float speed, float initialValue) {
		set(minValue, maxValue, speed, initialValue);
	}
	/**
	 * Create a new range that starts at its maximum value
	 * @param minValue The lowest it can be.<br>
	 * If the maxValue is lower, they will be automatically reassigned.<br>
	 * @param maxValue The socond value to be assigned,
	 * the maximum value.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 * @param speed How fast the value should change when being increased or decreased
	 * @param startAtMax Not used; the value always starts at the higher of minValue or maxValue
	 */
	public FloatRange(float minValue, float maxValue, float speed, boolean startAtMax) {
		// Starts at the larger bound even when the arguments are swapped, e.g. (5, 2, s, x) starts
		// at 5.
		this(minValue, maxValue, speed, Math.max(minValue,  maxValue));
	}
	/**
	 * Create a new range that starts at its minimum value
	 * @param minValue The lowest it can be.<br>
	 * If the maxValue is lower, they will be automatically reassigned.<br>
	 * @param maxValue The socond value to be assigned,
	 * the maximum value.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 * @param speed How fast the value should change when being increased or decreased
	 */
	public FloatRange(float minValue, float maxValue, float speed) {
		// Starts at the smaller bound, e.g. (5, 2, s) starts at 2.
		this(minValue, maxValue, speed, Math.min(minValue, maxValue));
	}
	/**
	 * Create a new range<br>
	 * Default speed is 1
	 * @param minValue The lowest it can be.<br>
	 * If the maxValue is lower, they will be automatically reassigned.<br>
	 * @param maxValue The socond value to be assigned,
	 * the maximum value.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 */
	public FloatRange(float minValue, float maxValue) {
		this(minValue, maxValue, 1f);
	}
	/**
	 * Create a new range<br>
	 * Default minimum is 0<br>
	 * Default speed is 1
	 * @param maxValue The socond value to be assigned,
	 * the maximum value.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 */
	public FloatRange(float maxValue) {
		// A negative maxValue becomes the minimum: FloatRange(-3) spans -3 to 0 and starts at -3.
		this(0f, maxValue);
	}
	//////////////////////////////////fields////////////////////////////////////
	/** The lowest it can be.*/
	private float minValue;
	/** The max*/
	private float maxValue;
	/** How fast the value should change when being increased or decreased*/
	private float speed;
	/** The current value*/
	private float value;
	/////////////////////////////Edit state/////////////////////////////////////
	/**
	 * Edits the range settings
	 * @param minValue The first value to be assigned,
	 * the minimum value to the next.<br>
	 * If the maxValue is lower, they will be automatically reassigned.<br>
	 * @param maxValue The second value to be assigned,
	 * the maximum value to the next.<br>
	 * If the minValue is higher, they will be automatically reassigned.<br>
	 * @param speed How fast the value should change when being increased or decreased
	 * @param value The current value, kept inside the range
	 */
	public final void set(float minValue, float maxValue, float speed, float value) {
		// Bounds are ordered before the value is clamped, so setValue sees the final range; e.g.
		// set(10, 0, 1, 15) gives 0 to 10 with value 10.
		this.minValue = Math.min(minValue, maxValue);
		this.maxValue = Math.max(minValue, maxValue);
		this.speed = speed;
		this.setValue(value);
	}
	public float getMaxValue() {
		return maxValue;
	}
	///////////////////////////////Values////////////////////////////////////////
	/**
	 * Set the maximum number this value can contain.<br>
	 * If upper is below the current minimum, it becomes the new minimum instead.
	 */
	public final void setRange(float upper) {
		// Both lines use the old minValue, e.g. min 2 and setRange(-1) give the range -1 to 2. The
		// current value is not re-clamped here, so range 0 to 10 with value 8 and setRange(5)
		// keeps value 8 until the next set or step.
		this.maxValue = Math.max(minValue, upper);
		this.minValue = Math.min(minValue, upper);
	}
	/**
	 * Set how quickly it counts down or up to each value.
	 */
	public final void setSpeed(float speed) {
		this.speed = speed;
	}
	public final void setValue(float nextValue) {
		// A NaN fails both comparisons and is stored unchanged.
		if (nextValue < minValue) nextValue = minValue;
		if (nextValue > maxValue) nextValue = maxValue;
		value = nextValue;
	}
	public final float getValue() {
		return value;
	}
	//////////////////////////////////Counting////////////////////////////////////
	/**
	 * Make the value keep getting higher.
	 * The longer its called, the higher it gets.
	 * The speed value used to step will be dertermined by deltaTime<br>
	 * This method has no effect if the value reached upper.
	 * @return When it returns false, it will no longer step up due to having reached upper<br>
	 * If the step passes upper, the value will be locked to upper to prevent it from overflowing.
	 */
	public final boolean stepUp(float deltaTime) {
		// Returns false without moving once at or above max; an overshooting step is clamped and
		// still returns true. E.g. 0 to 1, speed 2, delta 0.4: 0.8 true, then 1.0 true, then
		// false.
		if (value >= maxValue) return false;
		value += speed * deltaTime;
		if (value > maxValue) jumpToMax();
		return true;
	}
	public final void jumpToMax() {
		setValue(maxValue);
	}
	public final boolean isAtMax() {
		return value >= maxValue;
	}

	/**
	 * Make the value keep getting lower.
	 * The longer its called, the lower it gets.
	 * The speed value used to step will be dertermined by deltaTime<br>
	 * This method has no effect if the value reached lower.
	 * @return When it returns false, it will no longer step down due to having reached lower<br>
	 * If the step passes lower, the value will be locked to lower to prevent it from underflowing.
	 */
	public final boolean stepDown(float deltaTime) {
		// Mirror of stepUp: the step that reaches or passes min returns true and is clamped; the
		// next call returns false.
		if (value <= minValue) return false;
		value -= speed * deltaTime;
		if (value < minValue) jumpToMin();
		return true;
	}
	public final boolean isAtMin() {
		return value <= minValue;
	}
	public final void jumpToMin() {
		setValue(minValue);
	}
	/**
	 * A zero-width range is always at its end.
	 */
	public final boolean isAtEnd() {
		return isAtMax() || isAtMin();
	}
	public final void setTowardMax(boolean toward) {
		if (toward) jumpToMax();
		else jumpToMin();
	}
	/**
	 * Make the value keep getting higher or lower
	 * depending on {@code toward}.
	 * The longer its called, the lower or higher it gets.
	 * The speed value used to step will be dertermined by deltaTime<br>
	 * This method has no effect if the value reached the end target.
	 * @return When it returns false, it will no longer move due to having reached upper/lower<br>
	 * If the step passes the target, the value will be locked to upper/lower to prevent it from overflowing.
	 */
	public final boolean stepToward(boolean toward, float deltaTime) {
		if (toward) return stepUp(deltaTime);
		else return stepDown(deltaTime);
	}
}
