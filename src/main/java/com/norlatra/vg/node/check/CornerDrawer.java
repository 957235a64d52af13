/*
 * Answers node-completion checks by handing the name to NodeLoader.isNodeComplete, and doubles as
 * a holder of public static sprites shared by drawing code. drawCorners draws one corner sprite
 * four times around a rectangle, mirroring it for each corner.
 */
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

    public static Sprite highHealth;

    public static Sprite midHealth;

    public static Sprite lowHealth;

    public static Sprite criticalHealth;

    public static Sprite levelBadge;

    public static Sprite burnSprite;

    public static Sprite healingSprite;

    public static Sprite poisonSprite;

    public static Sprite shieldSprite;

    public static Sprite renderer;

    public static Sprite statBarFrame;

    public static Sprite statBarBack;

    public static Sprite cornerOne;

    public static Sprite[] arrowUp;

    public static Sprite[] arrowDown;

    public static Sprite[] sprites;

    public static Sprite cornerSprite;

    public static Sprite cornerTwo;

    public static Sprite markerTail;

    public static Sprite snowFlakes;

    public static void drawCorners(SpriteBatch batch, float dx, float dy,
                                   float width, float height) {
        // Forwards MainGame.elapsedTime as the last argument of the six-argument overload.
        drawCorners(batch, dx, dy, width, height, MainGame.elapsedTime);
    }

    public static void drawCorners(SpriteBatch batch, float dx, float dy,
                                   float width, float height, float alpha) {
        // The ±1 pairs negate the x and/or y scale so one sprite serves all four corners; right
        // corners sit at dx + width and bottom ones at dy + pixel height. Example: dy 0, height 50
        // and pixel height 8 put the top corners at y 43 and the bottom corners at y 8.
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
