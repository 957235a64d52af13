package com.norlatra.vg.skill.impl;

import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.util.FloatRange;

/**
 * Dashes the user across the screen, firing at each column it reaches, then
 * returns it to its starting tile.
 *
 */
public final class LaunchSkill extends Attack {

    private FloatRange cooldown2;

    private int column;
    private int row;

    /**
     * This is the column last fired at. A shot fires only when the user's tile column differs from
     * it.
     */
    private int lastColumn;

    public LaunchSkill() {
        super(305, "Launch!", 1, .2f, TargetMode.SAME_ROW_ENEMY,
                new ProgramPreset(Element.NORMAL, new EntitySlot(StatusType.POISON, 3)));
        cooldown2 = new FloatRange(.3f);
    }

    @Override
    public final void startAttack() {
        super.startAttack();
        cooldown2.jumpToMin();
        // Store our current row and column for returning
        column = getUser().getTileX();
        row = getUser().getTileY();
        getUser().clearBounds(0, 0);
        // Holds the starting tile on the map for the user. launch() removes this entry on return.
        BattleMap.current.placeEntity(column, row, getUser());
    }

    private boolean isOffScreen() {
        return getUser().getX() + 20 + getUser().getContentWidth() < 0 ||
                getUser().getX() + 20 > 416;
    }

    /**
     * Puts the user back on its starting tile, once.
     */
    private void launch() {
        // -1 marks that the user has returned. This makes repeat calls, such as from finish(), do
        // nothing.
        if (column != -1 && row != -1) {
            // Set our row and column
            BattleMap.current.removeEntity(column, row, getUser());
            getUser().setTile(column, row);
            column = -1;
            row = -1;
        }
    }

    @Override
    public final void updateCooldown(float delta) {
        // The base cooldown runs only once the user is off screen or has returned.
        if (isOffScreen() || column == -1 || row == -1) {
            super.updateCooldown(delta);
        } else {
            // Until the timer runs out, fire once for each new column
            if (!cooldown2.stepUp(delta)) {
                if (getUser().getTileX() != lastColumn) {
                    fireAt(lastColumn = getUser().getTileX(), getUser().getTileY(), 0f,
                            BattleMap.current.getCellSize() / 500f, 0f);
                }
            }
            // Drift back slowly, then dash forward once the timer runs out
            getUser().setX(getUser().getX() - (cooldown2.isAtMax() ? 500 : -8)
                    * (getUser().isFacingLeft() ? 1 : -1) * delta);
            // Once off screen, return to the starting tile
            if (isOffScreen()) {
                launch();
                return;
            }
        }
    }

    @Override
    public final void finish() {
        // Returns the user home even if the skill ends before it leaves the screen.
        launch();
        super.finish();
    }

    @Override
    public final Attack copy() {
        return new LaunchSkill();
    }

}
