/*
 * Passes when the inventory holds the item whose id is the parsed input; non-integer text throws
 * NumberFormatException.
 */
package com.norlatra.vg.skill.condition;

import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.ab.condition.StringCheck;

public class IntCondition implements StringCheck {
    @Override
    public boolean checkValue(String input) {
        return ItemInventory.instance.hasItemId(Integer.parseInt(input));
    }
}
