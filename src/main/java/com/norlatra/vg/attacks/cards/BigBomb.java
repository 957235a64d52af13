/*
 * Lobs a grenade sprite in an arc from the user toward this skill's grid cell, and leaves the
 * blast pattern to a BigBombCallback bound to this attack.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.skill.base.GridSkill;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.battle.effect.ArcProjectile;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.voc.Element;

public final class BigBomb extends GridSkill {
    public BigBomb() {
        super(29, "Big Bomb", 1, 0.5f, TargetMode.CLOSEST_ENEMY, new ProgramPreset(Element.NORMAL));
    }

    @Override
    public final Attack copy() {
        return new BigBomb();
    }

    @Override
    public final void onFinish() {
        // The launch point is the user's horizontal centre and 70% of its content height past its
        // Y, so x 100 with width 40 starts the arc at x 120.
        new ArcProjectile(ImageManager.getDrawable("b_grenade"), getUser().getX() + getUser().getContentWidth() * 0.5f, getUser().getY() + getUser().getContentHeight() * 0.7f, getColumn(), getRow(), new BigBombCallback(this));
    }
}
