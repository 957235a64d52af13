/*
 * Intro backdrop with id 1: a single tiled image that scrolls only vertically, at 32 per elapsed
 * unit, using BaseBackground's default update and draw.
 */
package com.norlatra.vg.battle.background.impl;

import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;

public final class IntroBackground extends BaseBackground {
    public IntroBackground(){
        super(1, 0, 32);
    }

    @Override public final String name(){
        return "Intro BG";
    }

    @Override public final Sprite getSprite(){
        return ImageManager.getDrawable("intro_battle_bg");
    }
}
