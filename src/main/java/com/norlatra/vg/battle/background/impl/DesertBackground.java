/*
 * Desert backdrop with id 3. The base image scrolls left at 32 per elapsed unit, and a 60-by-11
 * grid of decals is drawn over it with its own scroll.
 */
package com.norlatra.vg.battle.background.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;

public final class DesertBackground extends BaseBackground {
    public DesertBackground(){
        super(3, -32, 0);
    }

    @Override public final void reset(){}

    @Override public final String name(){
        return "Desert BG";
    }

    @Override public final Sprite getSprite(){
        return ImageManager.getDrawable("bbg_desert_bg");
    }

    @Override public final void update(float elapsed){
        super.update(elapsed);

        // scrollX falls by 32 per elapsed unit, and % 60 keeps it in (-60, 0]. The decal start x,
        // -60 - scrollX, therefore stays in [-60, 0), so the decal grid drifts right while the
        // base image drifts left.
        scrollX += elapsed * -32;
        scrollX %= 60;
    }


    @Override
    public final void draw(SpriteBatch batch) {
        super.draw(batch);

        float x, y;
        Sprite decal = ImageManager.getDrawable("bbg_desert_decal");

        for (x = -60 - scrollX; x < 476; x += 60) {
            for (y = -11; y < 245; y += 11){
                // The value from BattleUtils.lerpOscillating(0, 1, 1.5f) is the last draw argument
                // and is the same for every decal in a frame.
                decal.draw(batch, x, y, 1, 1, 1, 1,BattleUtils.lerpOscillating(0, 1, 1.5f));
            }
        }
    }

    private float scrollX;
}
