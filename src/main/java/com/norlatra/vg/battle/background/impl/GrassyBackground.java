/*
 * Grassy backdrop with id 2. Base grass tiles scroll only vertically, and a checkerboard of two
 * flower sprites drifts sideways and cross-fades by the pulse range, whose stepping update
 * interleaves with the bob range.
 */
package com.norlatra.vg.battle.background.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.FloatRange;

public final class GrassyBackground extends BaseBackground {
    public GrassyBackground(){
        super(2, 16, -16);
    }

    @Override public final String name(){
        return "Grassy BG";
    }

    /**
     * Returning 0 keeps BaseBackground.draw from shifting the grass sideways. The stored
     * horizontal offset still advances and is read through super.getOffsetX() for the flowers.
     */
    @Override public final float getOffsetX(){
        return 0;
    }


    @Override public final Sprite getSprite(){
        return ImageManager.getDrawable("bbg_grass_1");
    }


    public final void draw(SpriteBatch batch) {
        super.draw(batch);

        final int DENSITY = 30;
        float x, y;
        Sprite dw1, dw2;
        dw1 = ImageManager.getDrawable("bbg_grass_flower_1");
        dw2 = ImageManager.getDrawable("bbg_grass_flower_2");

        boolean showFlower = false;
        for (x = -64 + super.getOffsetX(); x < 446; x += DENSITY) {
            for (y = 16; y < 234; y += DENSITY) {
                showFlower = !showFlower;

                // dw1 gets pulse's value and dw2 its complement, so as one flower fades in the
                // other fades out.
                if (showFlower) dw1.draw(batch, x, y,0, 0,0, 1,1, 1, pulse.getValue());
                else dw2.draw(batch, x, y, 0, 0,0, 1,1, 1, 1 - pulse.getValue());
            }
            // Each column has eight rows (y = 16, 46, ..., 226), an even count. This extra toggle
            // makes the next column start with the other flower, which forms the checkerboard.
            showFlower = !showFlower;
        }
    }

    @Override
    public final void update(float elapsed){
        // While bob is at an end, pulse steps toward bob's max state, and bob steps only when that
        // call returns false. Otherwise only bob steps.
        if (bob.isAtEnd()) {
            if (!pulse.stepToward(bob.isAtMax(), elapsed))
                bob.stepToward(!pulse.isAtMax(), elapsed);
        }
        else bob.stepToward(!pulse.isAtMax(), elapsed);

        super.update(elapsed);
    }

    private FloatRange bob = new FloatRange(3);
    private FloatRange pulse = new FloatRange(0, 1, 2);
}
