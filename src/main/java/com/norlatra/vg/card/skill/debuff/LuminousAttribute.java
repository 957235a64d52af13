/*
 * Declares Luminous Attribute, id 90, as a closest-enemy Attack using a NORMAL-element preset, and
 * copy constructs a fresh instance rather than cloning this one.
 */
package com.norlatra.vg.card.skill.debuff;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class LuminousAttribute extends Attack {

    public LuminousAttribute()
    {
        super(90, "Luminous Attribute", 1, 0, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public Attack copy() {
        return new LuminousAttribute();
    }
}
