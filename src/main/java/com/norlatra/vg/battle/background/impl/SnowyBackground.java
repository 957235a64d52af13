/*
 * Snowy backdrop with id 0. It tiles the idle action sprite as its base, then stamps a grid of
 * 64-by-56 cells, each holding eleven land, fall, jump and walk sprites at fixed offsets. update
 * drifts the grid, and on each music beat it sets a small vertical bob and reverses the horizontal
 * drift when the beat is 3.
 */
package com.norlatra.vg.battle.background.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.skill.remove.ActionSprites;
import com.norlatra.vg.sprite.Sprite;

public final class SnowyBackground extends BaseBackground {
    public SnowyBackground(){
        super(0, 18, 0);
    }

    /**
     * Clears only this class's grid state. The base tile offsets are kept, because
     * BaseBackground.reset does nothing.
     */
    @Override public final void reset(){
        scrollX = 0;
        scrollY = 0;
        flip = false;
        frame = 0;
    }

    @Override public final String name(){
        return "Snowy BG";
    }

    @Override public final Sprite getSprite(){
        return ActionSprites.idleSprite;
    }

    @Override
    public final void update(float elapsed){
        super.update(elapsed);

        // The grid moves horizontally at 24 per elapsed unit, with the direction set by flip.
        // scrollY falls by 6 per elapsed unit. Neither value is wrapped here.
        scrollX += elapsed * (flip? 24: -24);
        scrollY += elapsed * -6;

        if (MusicPlayer.instance.isOnBeat()) {
            frame = MusicPlayer.instance.getBeat();

            if (frame == 3) flip = !flip;
            // Folds the beat into a bob height: beats 0, 1, 2, 3 give frame 0, 1, 2, 1. draw adds
            // this to every cell's y.
            if (frame > 1) frame = 4 - frame;
        }
    }

    @Override
    public final void draw(SpriteBatch batch){
        super.draw(batch);

        float x, y;
        for (x = -64 + scrollX; x < 416; x += 64){
            // Each cell's eleven sprites sit at fixed offsets from its corner, and frame lifts the
            // whole grid by 0 to 2.
            for (y = -56 + scrollY + frame; y < 234; y += 56){
                ActionSprites.landSprite.draw(batch, x + 12, y + 26, MainGame.elapsedTime);
                ActionSprites.fallSprite.draw(batch, x + 43, y + 18, MainGame.elapsedTime);
                ActionSprites.fallSprite.draw(batch, x + 56, y + 53, MainGame.elapsedTime);
                ActionSprites.jumpSprite.draw(batch, x + 39, y + 51, MainGame.elapsedTime);
                ActionSprites.jumpSprite.draw(batch, x + 50, y + 30, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 14, y + 54, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 17, y + 9, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 1, y + 18, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 39, y + 31, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 60, y + 26, MainGame.elapsedTime);
                ActionSprites.walkSprite.draw(batch, x + 50, y + 44, MainGame.elapsedTime);
            }
        }
    }

    private float scrollX, scrollY;
    private boolean flip;
    private int frame;
}
