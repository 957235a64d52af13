/*
 * Flies a sprite in an arc to a map cell and reports the landing to a CellListener. The
 * constructor stores the start point and the offset to the cell, highlights the cell and registers
 * the projectile as a battle effect. act raises progress by 0.75 per second, so a flight takes
 * about 1.33 seconds. The overridden position methods give the straight-line point, and act adds a
 * height offset on top of it. Once progress reaches 1, the listener is told and isFinished returns
 * true.
 */
package com.norlatra.vg.battle.effect;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite3.Widget;

public final class ArcProjectile extends Widget {

    private float baseX, baseY, deltaX, deltaY, progress;
    private int cellX, cellY;
    private CellListener listener;

    public ArcProjectile(Sprite sprite, float x, float y, int cellX, int cellY,
                         CellListener listener) {
        super(null, x, y);
        add(sprite);
        // Uses the superclass values, not this class's overrides, to get the start point; x is
        // shifted left by half the content width.
        baseX = super.recomputeBounds() - 0.5f * getContentWidth();
        baseY = super.applyTint();
        // Landing point is the cell's column x plus 20 and the row above cellY plus 14.
        deltaX = BattleMap.current.columnX(cellX) + 20f - baseX;
        deltaY = BattleMap.current.rowY(cellY - 1) + 14f - baseY;
        this.cellX = cellX;
        this.cellY = cellY;
        this.listener = listener;
        BattleMap.current.highlight(cellX, cellY, true, 4f / 3f, 0f);
        Battle.instance.addEffect(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (progress < 1f) {
            // With delta 0.5, progress rises by 0.375 in that frame.
            progress += 0.75f * delta;
            setX(recomputeBounds());
            // Cubic height offset along the flight
            float mY = (float) Math.sin(60.0);
            float curve = (float) ((mY - (mY * 0.6f - 1f) / Math.pow(0.6f, 3)) / 0.6666666f);
            setY(applyTint() + (float) ((mY - curve) * Math.pow(progress, 3) +
                                        curve * Math.pow(progress, 2) +
                                        mY * progress) * 50f);
            if (progress >= 1f) {
                // Reached only on the frame progress first hits 1; later frames skip this block,
                // so the listener is called once.
                listener.onCellHit(cellX, cellY);
            }
        }
    }

    @Override
    public boolean isFinished() {
        if (progress >= 1f) { return true; }
        return false;
    }

    @Override
    public float recomputeBounds() {
        // Linear between the start x and the target x as progress runs from 0 to 1.
        return baseX + progress * deltaX;
    }

    @Override
    public float applyTint() {
        return baseY + progress * deltaY;
    }
}
