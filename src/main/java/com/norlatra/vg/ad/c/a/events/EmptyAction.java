/*
 * A placeholder action that is interacted with but never fires, and is drawn as a scaled marker
 * over its hitbox only while the game is paused.
 */
package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.world.map.action.ActionType;

public final class EmptyAction extends Action
{
    public EmptyAction() {
        // Registered as an interaction action, so checkTrigger only considers it on interaction
        // checks.
        super(ActionType.EMPTY, true);
    }
    
    @Override
    public final void draw(final SpriteBatch sb, final float cameraX, final float cameraY, final float width, final float height) {
        if (MainGame.paused) {
            final Rectangle loc = this.getHitbox();
            // The sprite is stretched to the hitbox: hitbox size divided by the sprite's pixel
            // size gives the scale, which is then multiplied by the view scale.
            AnimatedSprite.animationSlot14.draw(sb, loc.getX() * width + cameraX, loc.getY() * height + cameraY, loc.getWidth() / AnimatedSprite.animationSlot14.getPixelWidth() * width, loc.getHeight() / AnimatedSprite.animationSlot14.getPixelHeight() * height);
        }
    }
    
    @Override
    public final boolean isReady() {
        // Always false, so checkTrigger never reports this action as fired.
        return false;
    }
}
