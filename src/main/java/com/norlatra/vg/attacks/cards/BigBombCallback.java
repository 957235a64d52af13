/*
 * Turns one cell hit into nine explosion units covering the 3x3 block centred on that cell, all
 * built for the BigBomb that fired, and plays one explosion sound.
 */
package com.norlatra.vg.attacks.cards;

import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.effect.CellListener;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

final class BigBombCallback implements CellListener {
    /**
     * The attack passed as the first argument of every BattleUnit made on a hit; the constructor
     * sets it and nothing here reassigns it.
     */
    private BigBomb bigBomb;

    BigBombCallback(BigBomb b) {
        bigBomb = b;
    }

    // Hits the impact cell first, then its four direct and four diagonal neighbours with growing delay.
    @Override
    public final void onCellHit(int c, int r) {
        // One sprite is shared by all nine units.
        Sprite sp = VisualAssets.explosionSprite;
        // Only the first float varies: 0.0 for the centre, 0.1 for edges and 0.2 for corners. For
        // an impact at (3,2), the edges are (2,2), (4,2), (3,1) and (3,3), and the corners are
        // (2,3), (4,1), (2,1) and (4,3).
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.0f, 0.1f, sp), c, r);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.1f, 0.1f, sp), c - 1, r);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.1f, 0.1f, sp), c + 1, r);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.1f, 0.1f, sp), c, r - 1);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.1f, 0.1f, sp), c, r + 1);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.2f, 0.1f, sp), c - 1, r + 1);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.2f, 0.1f, sp), c + 1, r - 1);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.2f, 0.1f, sp), c - 1, r - 1);
        BigBomb.spawnProjectile(new BattleUnit(bigBomb, 0.2f, 0.1f, sp), c + 1, r + 1);
        // The sound plays once per hit, not once for each of the nine units.
        SoundManager.playEvent(OtherSounds.explosion);
    }
}
