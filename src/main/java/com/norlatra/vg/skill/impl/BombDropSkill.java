package com.norlatra.vg.skill.impl;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.TargetMode;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.effect.EffectBase;
import com.norlatra.vg.statuseffect.StatusType;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.FloatRange;

/**
 * Drops a grid of bombs onto the map.
 *
 */
public class BombDropSkill extends Attack {
    private FloatRange wobble;

    private EffectBase bombTile;

    /**
     * These fields are package-visible because BombTile and MiniBombSkill read or set them.
     */
    BattleMap grid;
    int centerColumn;

    int depth;

    public BombDropSkill(int id, String nameKey) {
        super(id, nameKey, 1, 0.6f, TargetMode.FARTHEST_ENEMY,
                new ProgramPreset(Element.FIRE, new EntitySlot(StatusType.BURN, 0.25f)));
        this.wobble = new FloatRange(0, 240, 399.99997f, false);
        activate(true);
    }

    public BombDropSkill() {
        this(301, "BombDrop");
    }

    @Override
    public final void startAttack() {
        super.startAttack();
        // The map is captured at start and used for the reticle for the rest of the skill.
        grid = BattleMap.current;
        computeOrigin();
        // depth holds a column and centerColumn holds a row, and they are passed in that order.
        dropBombs(depth, centerColumn, VisualAssets.explosionSprite);
        // Display the bomb target tile graphic
        bombTile = new BombTile(this, ImageManager.getDrawable("b_bomb"));
    }

    public void computeOrigin() {
        // Drop bombs around the middle row
        centerColumn = (grid.getHeight() - 1) / 2;
        // Friendly users bomb from the last column, enemies from the third
        depth = getUser().getElement() == Faction.FRIENDLY ? grid.getWidth() - 1 : 2;
    }

    @Override
    public final void updateCooldown(float delta) {
        super.updateCooldown(delta);
        // Keep the bomb targeting reticle over the bombed column
        if (bombTile != null) {
            bombTile.setX(grid.columnX(depth) - (getUser().getElement() == Faction.FRIENDLY ? 20 : 0));
            // BombTile.getY() always returns the row's base y, so the wobble offset is applied
            // fresh each frame rather than accumulating.
            bombTile.setY(bombTile.getY() + wobble.getValue());
        }
        wobble.stepDown(delta);
    }

    public void dropBombs(int centerColumn, int centerRow, Sprite bombSprite) {
        // Bomb the given column and the two columns before it
        // Three rows: the given row and one row above and below
        for (int column = -2; column <= 0; column++) {
            for (int row = -1; row < 2; row++) {
                fireAtWithAction(centerColumn + column, centerRow + row, 0.6f,
                        0.25f, bombSprite);
            }
        }
    }

    @Override
    public Attack copy() {
        return new BombDropSkill();
    }
}
