/*
 * Draws a pulsing dark-red full-screen tint that fades in while the health fraction is at or below
 * 0.3 and fades out above it, changing by 3 per second, so a full fade takes about a third of a
 * second. Health comes from the front unit while the battle screen is current, and from UnitStats
 * otherwise. isFinished waits for the tint to reach zero, so it fades out after the script ends.
 */
package com.norlatra.vg.skills;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.n.d.battle.BattleUtils;

public final class FadeVignetteSkill extends Script {

    /**
     * Kept between 0 and 1; scales the overlay alpha.
     */
    private float fade;

    public FadeVignetteSkill() {
        super(30004, 2);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        fade = 0.0f;
    }

    @Override
    public final void act(float f) {
        super.act(f);
        float fromHP;
        if (BaseScreen.getCurrent() == Battle.instance) {
            BattleEntity unit;
            if ((unit = Battle.instance.getFrontUnit()) == null) {
                // With no front unit the health counts as full, so the tint fades out.
                fromHP = 1.0f;
            } else {
                fromHP = unit.getHealthFraction();
            }
        } else {
            fromHP = UnitStats.instance.getFraction();
        }

        // The red overlay fades in while health is at or below 30%
        if (super.isFinished() || fromHP > 0.3f) {
            if (fade > 0.0f) {
                if ((fade -= (3.0f * f)) < 0.0f) {
                    fade = 0.0f;
                }
            }
        } else {
            if (fade < 1.0f) {
                if ((fade += (3.0f * f)) > 1.0f) {
                    fade = 1.0f;
                }
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float f, float f1) {
        if (fade > 0.0f) {
            // The pulsing alpha is multiplied by fade, so a half-faded tint pulses at half
            // strength.
            float oscillate = BattleUtils.oscillate(0.0f, 0.15f);
            BaseScreen.clearWithColor(0.15f, 0.0f, 0.0f, oscillate * fade);
        }
    }

    @Override
    public final boolean isFinished() {
        return (super.isFinished() && fade == 0.0f);
    }
}
