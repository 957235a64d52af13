/*
 * Cloud Staff is a plain Attack with first argument 96, closest-enemy targeting and a NORMAL
 * element preset; copy never reuses this instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class CloudStaff extends Attack {
    public CloudStaff() {
        super(96, "Cloud Staff", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new CloudStaff();
    }
}
