/*
 * Crystal Crawler differs from the other plain cards here only in its first argument, 46, and its
 * name; copy returns a newly constructed card.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;

public final class CrystalCrawler extends Attack {
    public CrystalCrawler() {
        super(46, "Crystal Crawler", 1, 0.0f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new CrystalCrawler();
    }
}
