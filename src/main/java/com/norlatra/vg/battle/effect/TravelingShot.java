/*
 * Moves a sprite across its starting row and keeps the target unit placed at the shot's cell. A
 * negative target move time sends it left. The constructor highlights the row cells ahead. While
 * lifeTimer's stepUp returns false, act places the target, collects targets, advances x and
 * highlights each newly entered column. draw fades the sprite by lifeTimer and mirrors it for
 * leftward shots.
 */
package com.norlatra.vg.battle.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite3.Widget;
import com.norlatra.vg.util.FloatRange;

public final class TravelingShot extends Widget {

    private FloatRange lifeTimer;
    private BattleUnit target;
    private boolean keepAlive;

    public TravelingShot(Sprite sprite, boolean keepAlive, float x, float y, BattleUnit target) {
        super("TravellingShot", x, y);
        this.target = target;
        this.keepAlive = keepAlive;
        lifeTimer = new FloatRange(0.2f);
        add(sprite);

        int cX = BattleMap.current.columnAt(x),
            cY = BattleMap.current.rowAt(y);
        // Leftward shots highlight the cells left of the start column; rightward ones highlight
        // the start column and everything to its right.
        boolean sign = target.getMoveTime() < 0f;
        for (int i = 0; i < BattleMap.current.getWidth(); ++i) {
            if ((sign) ? i < cX : i >= cX) {
                BattleMap.current.highlight(i, cY, true, 0.1f, 0f);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!lifeTimer.stepUp(delta)) {
            float x = recomputeBounds();
            int oldX = BattleMap.current.columnAt(x),
                rY = BattleMap.current.rowAt(applyTint());
            // The target is placed at the cell the shot covers before it moves, then gathers
            // targets there.
            target.setPosition(oldX, rY);
            target.collectTargets();
            // Speed is one cell per moveTime seconds: a cell size of 32 with moveTime 0.5 gives 64
            // units per second, and a negative moveTime moves left.
            x += (BattleMap.current.getCellSize() / target.getMoveTime()) * delta;
            setX(x);
            int newX = BattleMap.current.columnAt(x);
            // Highlights only when the shot crosses into a new column, passing the move time as
            // the highlight value.
            if (oldX != newX) {
                BattleMap.current.highlight(newX, rY, false, target.getMoveTime(), 0f);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y, float t, float a) {
        final boolean sign = target.getMoveTime() < 0f;
        // Alpha is lifeTimer's value as a fraction of its 0.2 max.
        setAlpha(lifeTimer.getValue() / lifeTimer.getMaxValue());
        // Leftward shots are drawn 10 units right with t negated; rightward ones are drawn 10
        // units left.
        super.draw(batch, x + ((sign) ? 10f : -10f), y + 20f, (sign) ? -t : t, a);
    }

    @Override
    public boolean isFinished() {
        // Ends when the target has hits, unless keepAlive is set, or when the shot passes x 416 or
        // its right edge goes below 0.
        if ((!keepAlive && target.hasHits()) || recomputeBounds() > 416f ||
            (recomputeBounds() + getContentWidth()) < 0) {
            return true;
        } else {
            return false;
        }
    }
}
