/*
 * Declares Binary Arrow as a plain Attack with the closest-enemy target mode and a NORMAL element
 * preset; copy always builds a fresh instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class BinaryArrow extends Attack {
    public BinaryArrow() {
        super(69, "Binary Arrow", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new BinaryArrow();
    }
}
