/*
 * Preset patchwork with index 101, labelled "Battle - NA Grunt", built from NeoAnimaAnimations.
 * The empty-named idle state is put first and so becomes current.
 */
package com.norlatra.vg.patchwork.preset;

import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.skill.condition.NeoAnimaAnimations;
import com.norlatra.vg.sprite.PlacedDrawable;

public final class BattleGruntPatchwork extends Patchwork {
    public BattleGruntPatchwork() {
        super(101, "Battle - NA Grunt");
        
        final float rowSpace = -3f;
        // An empty name is a valid key, so selectState("") picks the idle animation.
        putState("", new PlacedDrawable(NeoAnimaAnimations.idleAnim, null));
        putState("moving_f", new PlacedDrawable(NeoAnimaAnimations.attackAnim, null));
        putState("moving_b", new PlacedDrawable(NeoAnimaAnimations.retreatAnim, null));
        // Only this part receives rowSpace (-3), passed after 0f to the three-argument
        // constructor.
        putState("drill", new PlacedDrawable(NeoAnimaAnimations.loopAnim, 0f, rowSpace));
    }
}
