/*
 * Preset patchwork with index 0, labelled "Battle - Fin", whose five states each hold one part
 * built from PlayerAnimations. Idle is put first and so becomes current.
 */
package com.norlatra.vg.patchwork.preset;

import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.skill.condition.PlayerAnimations;
import com.norlatra.vg.sprite.PlacedDrawable;

public final class BattleFinPatchwork extends Patchwork {
    public BattleFinPatchwork() {
        super(0, "Battle - Fin");
        
        putState("idle", new PlacedDrawable(PlayerAnimations.idleAnim));
        putState("attack", new PlacedDrawable(PlayerAnimations.attackAnim));
        // Flinch is drawn with the guard animation.
        putState("flinch", new PlacedDrawable(PlayerAnimations.guardAnim));
        
        putState("moving_f", new PlacedDrawable(PlayerAnimations.dashAnim));
        putState("moving_b", new PlacedDrawable(PlayerAnimations.retreatAnim));
    }
}
