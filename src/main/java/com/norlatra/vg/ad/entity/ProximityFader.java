/*
 * Npc that, on each act, sets an alpha from its distance to the center of the npc returned by
 * World.instance.getCurrentMap. Its draw calls BaseScreen.clearWithColor on its stored render
 * position and size with that alpha scaled by maxAlpha, ignoring the passed offsets and scales.
 */
package com.norlatra.vg.ad.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;

/** Draws an overlay that gets stronger as the player comes near. */
public final class ProximityFader extends Npc {
    /** Alpha when the player is right on it. */
    private float maxAlpha;
    /** Calculated on {@link #act(float)}. */
    private float alpha;
    private float renderX;
    private float renderY;
    private float renderSize;

    public ProximityFader(float x, float y, float renderX, float renderY,
            float renderSize, float maxAlpha) {
        super("proxer", x, y);
        releaseBounds();
        this.renderX = renderX;
        this.renderY = renderY;
        this.renderSize = renderSize;
        this.maxAlpha = maxAlpha;
    }

    @Override
    public final void act(float delta) {
        Npc player;
        if ((player = World.instance.getCurrentMap()) != null) {
            // Distance 0 gives 1, 208 gives 0.5, and 416 or more gives 0; a null result keeps the
            // last alpha.
            alpha = 1f
                    - Math.min(
                            416,
                            Vector2.dst(getX(), getY(), player.getCenterX(),
                                    player.getCenterY())) / 416;
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float rx, float ry, float fx,
            float fy) {
        BaseScreen.clearWithColor(renderX, renderY, renderSize, alpha * maxAlpha);
    }

    @Override
    public final int getLayer() {
        // Always draws on layer 1.
        return 1;
    }

}
