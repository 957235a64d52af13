/*
 * Tracks an entity's crush gauge, from 0 to 1, which fills with damage taken as a share of max
 * health. Crossing 1 activates crush: the cast ends, skills lock, opposing entities' turn gauges
 * are finished and set to frame 3, and a CrushAttack floating text is placed. While active, the
 * gauge drains on each update. Below 0, reset unlocks skills, refreshes the anchor and, unless a
 * same-faction ally still has crush active, returns opposing turn gauges to frame 0. The bar's
 * width and colour follow each setLevel call.
 */
package com.norlatra.vg.battle.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.battle.effect.CrushAttack;

public class CrushGauge{
    public CrushGauge(BattleEntity entity){
        this.entity = entity;
        // A null entity is rejected, since every later step calls into it.
        if (entity == null) throw new RuntimeException("Cannot initialize crush gauge without entity!");
        pulse = new FloatRange(0, 6);
        bar = new BatchRect(0, 0, 0, 0.0f, 3.0f);
    }

    public final void reset(){
        setLevel(0);

        if (isActive()){
            entity.unlockSkills();
            entity.refreshAnchor();

            applyCrush(false);
            active = false;
        }
    }

    public final boolean isActive(){
        return active;
    }

    public final void update(float elapsed){
        if (active){
            // Drains a fixed 0.002 per call, not scaled by elapsed. From 1.0 it takes about 500
            // updates to reach 0, and one more to go below and end crush.
            setLevel(level - 0.002f);
        }
    }

    public final void setLevel(float level){
        // Any call above 1 repeats the activation steps, even while crush is already active.
        if (level > 1.0f){
            level = 1.0f;
            active = true;
            entity.endCast();
            entity.lockSkills();
            applyCrush(true);
            entity.placeFloatingText(new CrushAttack()); //Do the standard crush attack.
        }
        else if (level < 0){
            level = 0;
            this.reset();
        }

        this.level = level;

        // A full gauge is 24.5 wide, so level 0.5 gives 12.25.
        bar.setWidth(level * 24.5f);

        if (active){
            float r, g, b;
            // Each channel is a triangle wave of elapsed time, |(t + phase) % 2 - 1|, and the
            // final % 1 folds a peak of 1 to 0. At t = 0 this gives r 0.334, g 0.222, b 0. The
            // colour changes only when setLevel runs, which update does on every call while
            // active.
            r = Math.abs(((MainGame.elapsedTime + 0.666f) % 2) - 1) % 1;
            g = Math.abs(((MainGame.elapsedTime + 1.222f) % 2) - 1)% 1;
            b = Math.abs(((MainGame.elapsedTime + 0.000f) % 2) - 1)  % 1;
            bar.setColor(r, g, b, 1.0f);
        }
        else{
            bar.setColor(0.7f, 0.4f, 0.1f, 1);
        }
    }

    /**
     * Damage fills the gauge as a share of the entity's max health.
     */
    public final void rise(float amount){
        // With a max of 200, 50 damage raises the level by 0.25.
        setLevel(level + amount / entity.getMax());
    }

    public final void draw(SpriteBatch batch, float x, float y){
        bar.draw(batch, x, y);
    }

    private void applyCrush(boolean activate){
        // Neutral entities have no opposing faction, so their crush changes no turn gauges.
        if (entity.element != Faction.NEUTRAL) {
            EntityList allies = Battle.instance.getObjects().filterFaction(entity.element);
            // filterFaction returns a new list, so removing this entity by identity leaves the
            // battle's own list intact.
            allies.removeValue(entity, true);

            // Whether another entity of the same faction already has its crush active.
            boolean allyActive = false;
            for (int j = 0; j < allies.size; ++j) {
                if (allies.get(j).stance.active) {
                    allyActive = true;
                    break;
                }
            }

            EntityList enemies = Battle.instance.getObjects().filterFaction(entity.element.opposite());
            for (int j = 0; j < enemies.size; ++j) {
                AnimatedSprite turn = enemies.get(j).turnGauge;

                // Activation finishes each opposing turn gauge before forcing its frame.
                if (activate) turn.finish();

                // On deactivation, frame 0 is restored only if no ally still has crush active, so
                // another ally's crush keeps opponents at frame 3.
                if (!allyActive || activate){
                    turn.frameIndex = activate ? 3 : 0;
                }
            }
        }
    }

    public static Sprite gaugeFrame, gaugeFill, gaugeGlow;

    BatchRect bar;
    BattleEntity entity;
    boolean active;
    /**
     * Current fill, kept in [0, 1] by setLevel.
     */
    float level;
    float unusedLevel;
    FloatRange pulse;
}
