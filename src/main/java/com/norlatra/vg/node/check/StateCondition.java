package com.norlatra.vg.node.check;

import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.ab.condition.StringCheck;
import com.norlatra.vg.world.map.Room;

public class StateCondition implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        // False when no room is current. A null name throws when a room exists.
        if (Room.getCurrent() != null && name.equals(Room.getCurrent().name())) {
            return true;
        }
        return false;
    }

    public static Sprite sprite1;

    public static Sprite sprite2;

    public static Sprite sprite3;

    public static Sprite sprite4;

    public static Sprite sprite5;
}
