/*
 * Npc that only draws a sprite, passing it the seconds since start on each draw call. It reports
 * itself finished once that age exceeds the sprite's getHeight value or super.isFinished holds.
 */
package com.norlatra.vg.ad.entity;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.overworld.npc.Npc;

/**
 * An object that is exclusively meant to render and make impact.
 */
public final class ParticleEntity extends Npc {
    /** Time since the particle started. */
    private float age;
    private Sprite animation;

    public ParticleEntity(String id, float realX, float realY) {
        this(ImageManager.getDrawable(id), realX, realY);
    }

    public ParticleEntity(Sprite animation) {
        // Places the particle at 0, 0.
        this(animation, 0, 0);
    }

    private ParticleEntity(Sprite animation, float realX, float realY) {
        super("Particle", realX, realY);
        releaseBounds();
        this.animation = animation;
    }

    @Override
    public final void act(float delta) {
        age += delta;
    }

    @Override
    public final void resetChildren() {
        // Resetting age restarts the sprite from time zero and delays isFinished.
        age = 0;
    }

    @Override
    public final void draw(SpriteBatch batch, float rx, float ry, float fx,
            float fy) {
        // With a null sprite nothing is drawn, and only super.isFinished can end the particle.
        if (animation != null) {
            animation.draw(batch, getX() * fx + rx, getY() * fy + ry, fx, fy,
                    age, 1, 1, 1, .6f);
        }
    }

    @Override
    public final boolean isFinished() {
        return super.isFinished()
                || (animation != null && age > animation.getHeight());
    }
}
