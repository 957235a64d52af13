package com.norlatra.vg.node.check;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.ab.condition.StringCheck;

public class CornerDrawer implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        return NodeLoader.isNodeComplete(name);
    }

    public static Sprite sprite1;

    public static Sprite sprite2;

    public static Sprite sprite3;

    public static Sprite sprite4;

    public static Sprite sprite5;

    public static Sprite sprite6;

    public static Sprite sprite7;

    public static Sprite sprite8;

    public static Sprite sprite9;

    public static Sprite sprite10;

    public static Sprite sprite11;

    public static Sprite sprite12;

    public static Sprite sprite13;

    public static Sprite[] spriteArray1;

    public static Sprite[] spriteArray2;

    public static Sprite cornerSprite;

    public static Sprite sprite14;

    public static Sprite sprite15;

    public static Sprite sprite16;

    /**
     * Passes MainGame.elapsedTime as the last argument of the full overload.
     */
    public static void drawCorners(SpriteBatch batch, float dx, float dy,
                                   float width, float height) {
        drawCorners(batch, dx, dy, width, height, MainGame.elapsedTime);
    }

    /**
     * Requires cornerSprite to be set. One image serves all four corners: a -1 x-scale mirrors the
     * right pair about dx + width, and a -1 y-scale flips the bottom pair. The top pair sits 1px
     * higher than height alone would place it.
     */
    public static void drawCorners(SpriteBatch batch, float dx, float dy,
                                   float width, float height, float alpha) {
        cornerSprite.draw(batch, dx, dy + height - cornerSprite.getPixelHeight() + 1,
                1, 1, alpha);
        cornerSprite.draw(batch, dx + width, dy + height - cornerSprite.getPixelHeight() + 1,
                -1, 1, alpha);
        cornerSprite.draw(batch, dx, dy + cornerSprite.getPixelHeight(),
                1, -1, alpha);
        cornerSprite.draw(batch, dx + width, dy + cornerSprite.getPixelHeight(),
                -1, -1, alpha);
    }
}
