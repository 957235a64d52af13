/*
 * Passes only when a current room exists and its name equals the given string.
 */
package com.norlatra.vg.node.check;

import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.ab.condition.StringCheck;
import com.norlatra.vg.world.map.Room;

public class StateCondition implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        // With no current room the result is false; a null name with a current room throws
        // NullPointerException from name.equals.
        if (Room.getCurrent() != null && name.equals(Room.getCurrent().name())) {
            return true;
        }
        return false;
    }

    public static Sprite speakerMarker;

    public static Sprite optionLeft;

    public static Sprite optionMiddle;

    public static Sprite optionRight;

    public static Sprite advanceArrow;
}
