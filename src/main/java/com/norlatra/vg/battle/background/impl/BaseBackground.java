/*
 * Scrolls and tiles one sprite across the battle area. update advances horizontal and vertical
 * offsets by speed times elapsed and wraps them by the sprite size. draw repeats the sprite in a
 * grid shifted by those offsets. Subclasses supply the sprite and may layer their own drawing or
 * scrolling on top by calling these methods first.
 */
package com.norlatra.vg.battle.background.impl;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.battle.background.Background;
import com.norlatra.vg.sprite.Sprite;

public abstract class BaseBackground implements Background {
    public BaseBackground(int id, float speedX, float speedY){
        this.id = id;
        this.scrollSpeedX = speedX;
        this.scrollSpeedY = speedY;
    }

    @Override
    public void reset(){}

    @Override
    public void update(float elapsed) {
        // Java's float % keeps the sign of the dividend, so the offset stays within one sprite
        // width of zero. With speed 16 and width 64, it climbs to just under 64 and wraps to 0. A
        // negative speed gives values in (-64, 0].
        offsetX += elapsed * scrollSpeedX;
        offsetX %= getSprite().getPixelWidth();

        offsetY += elapsed * scrollSpeedY;
        offsetY %= getSprite().getPixelHeight();
    }

    /**
     * Overridable so a subclass can pin horizontal tiling while offsetX still advances in update.
     */
    public float getOffsetX(){
        return offsetX;
    }

    public void draw(SpriteBatch batch){
        Sprite drawable = getSprite();
        // With no sprite, nothing is drawn.
        if (null == drawable) return;

        float x, y;
        // Starting one tile before the offset covers the left and bottom edges whatever the
        // offset's sign. Tiles continue until x reaches 416 and y reaches 234.
        for (x = -drawable.getPixelWidth() + getOffsetX(); x < 416; x += drawable.getPixelWidth()){
            for (y = -drawable.getPixelHeight() + offsetY; y < 234; y += drawable.getPixelHeight()){
                drawable.draw(batch, x, y, MainGame.elapsedTime);
            }
        }
    }

    public abstract Sprite getSprite();

    @Override
    public final int getId(){
        return id;
    }

    private int id;
    private float scrollSpeedX, scrollSpeedY;
    private float offsetX, offsetY;
}
