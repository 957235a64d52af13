package com.norlatra.vg.input.keymap;

import com.norlatra.vg.util.Named;

/**
 * A control scheme maps integer input codes to logical buttons and directions. Each isX(k) method
 * compares k by equality against the bound code, and several bindings may share a code, in which
 * case one k satisfies several checks. Setters change only the in-memory binding; save() persists
 * it and resetDefaults() restores the implementation's defaults without persisting. The axis
 * methods describe a signed value whose negation means the opposite direction in ControlProfile. A
 * scheme may ignore the axis setters and report 0 from the getters, as KeyboardScheme does. Select
 * has a getter and an isSelect check but no setter in this interface, so its binding changes only
 * through the implementation's defaults or its stored file. name() comes from Named.
 */
public interface ControlScheme extends Named {
    /**
     * Reset control profile to default settings.
     */
    void resetDefaults();

    /**
     * Saves the controller profile to file.
     */
    void save();

    /**
     * Set the X Axis for a controller profile.
     *
     * @param nextKey The key to set for the X Axis.
     */
    void setXAxis(int nextKey);

    /**
     * Set the Y Axis for a controller profile.
     *
     * @param nextKey The key to set for the Y Axis.
     */
    void setYAxis(int nextKey);

    /**
     * Set the Left key for a controller profile.
     *
     * @param nextKey The key to set for the Left key.
     */
    void setLeft(int nextKey);

    /**
     * Set the Right key for a controller profile.
     *
     * @param nextKey The key to set for the Right key.
     */
    void setRight(int nextKey);

    /**
     * Set the Up key for a controller profile.
     *
     * @param nextKey The key to set for the Up key.
     */
    void setUp(int nextKey);

    /**
     * Set the Down key for a controller profile.
     *
     * @param nextKey The key to set for the Down key.
     */
    void setDown(int nextKey);

    /**
     * Set the Action key for a controller profile.
     *
     * @param nextKey The key to set for the Action key.
     */
    void setAction(int nextKey);

    /**
     * Set the Back key for a controller profile.
     *
     * @param nextKey The key to set for the Back key.
     */
    void setBack(int nextKey);

    /**
     * Set the Special key for a controller profile.
     *
     * @param nextKey The key to set for the Special key.
     */
    void setSpecial(int nextKey);

    /**
     * Set the Special Two key for a controller profile.
     *
     * @param nextKey The key to set for the Special Two key.
     */
    void setSpecialTwo(int nextKey);

    /**
     * Set the Right Stick key for a controller profile.
     *
     * @param nextKey The key to set for the Right Stick key.
     */
    void setStickRight(int nextKey);

    /**
     * Set the Left Stick key for a controller profile.
     *
     * @param nextKey The key to set for the Left Stick key.
     */
    void setStickLeft(int nextKey);

    /**
     * Set the Start key for a controller profile.
     *
     * @param nextKey The key to set for the Start key.
     */
    void setStart(int nextKey);

    /**
     * Get the Action key for a controller profile.
     *
     * @return The set Action Key.
     */
    int getAction();

    /**
     * Get the Back key for a controller profile.
     *
     * @return The set Back key.
     */
    int getBack();

    /**
     * Get the Special key for a controller profile.
     *
     * @return The set Special key.
     */
    int getSpecial();

    /**
     * Get the Special Two key for a controller profile.
     *
     * @return The set Special Two key.
     */
    int getSpecialTwo();

    /**
     * Get the Right Stick key for a controller profile.
     *
     * @return The set Right Stick key.
     */
    int getStickRight();

    /**
     * Get the Left Stick key for a controller profile.
     *
     * @return The set Left Stick key.
     */
    int getStickLeft();

    /**
     * Get the Start key for a controller profile.
     *
     * @return The set Start key.
     */
    int getStart();

    /**
     * Get the Select key for a controller profile.
     *
     * @return The set Select key.
     */
    int getSelect();

    /**
     * Get the Left key for a controller profile.
     *
     * @return The set Left key.
     */
    int getLeft();

    /**
     * Get the Right key for a controller profile.
     *
     * @return The set Right key.
     */
    int getRight();

    /**
     * Get the Up key for a controller profile.
     *
     * @return The set Up key.
     */
    int getUp();

    /**
     * Get the Down key for a controller profile.
     *
     * @return The set Down key.
     */
    int getDown();

    /**
     * Get the X Axis for a controller profile.
     *
     * @return The set X Axis key.
     */
    int getXAxis();

    /**
     * Get the Y Axis for a controller profile.
     *
     * @return The set Y Axis key.
     */
    int getYAxis();

    /**
     * Check if key matches Left directional input.
     *
     * @param k Key to check.
     *
     * @return If left input matches given key.
     */
    boolean isLeft(int k);

    /**
     * Check if key matches Right directional input.
     *
     * @param k Key to check.
     *
     * @return If right input matches given key.
     */
    boolean isRight(int k);

    /**
     * Check if key matches Up directional input.
     *
     * @param k Key to check.
     *
     * @return If up input matches given key.
     */
    boolean isUp(int k);

    /**
     * Check if key matches Down directional input.
     *
     * @param k Key to check.
     *
     * @return If down input matches given key.
     */
    boolean isDown(int k);

    /**
     * Check if key matches Action input.
     *
     * @param k Key to check.
     *
     * @return If action input matches given key.
     */
    boolean isAction(int k);

    /**
     * Check if key matches Back input.
     *
     * @param k Key to check.
     *
     * @return If back input matches given key.
     */
    boolean isBack(int k);

    /**
     * Check if key matches Special input.
     *
     * @param k Key to check.
     *
     * @return If special input matches given key.
     */
    boolean isSpecial(int k);

    /**
     * Check if key matches Special Two input.
     *
     * @param k Key to check.
     *
     * @return If special two input matches given key.
     */
    boolean isSpecialTwo(int k);

    /**
     * Check if key matches Right Stick input.
     *
     * @param k Key to check.
     *
     * @return If right stick input matches given key.
     */
    boolean isStickRight(int k);

    /**
     * Check if key matches Left Stick input.
     *
     * @param k Key to check.
     *
     * @return If left stick input matches given key.
     */
    boolean isStickLeft(int k);

    /**
     * Check if key matches Start input.
     *
     * @param k Key to check.
     *
     * @return If start input matches given key.
     */
    boolean isStart(int k);

    /**
     * Check if key matches Select input.
     *
     * @param k Key to check.
     *
     * @return If select input matches given key.
     */
    boolean isSelect(int k);
}
