/*
 * Cyber Cannon is a plain Attack targeting the closest enemy with a NORMAL preset and first
 * argument 68; copy hands back a fresh instance.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class CyberCannon extends Attack {
    public CyberCannon() {
        super(68, "Cyber Cannon", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new CyberCannon();
    }
}
