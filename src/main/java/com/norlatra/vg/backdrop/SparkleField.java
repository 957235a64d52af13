/*
 * Shows a timed backdrop: a sparse grid of gauge-fill sprites scrolls over a darkened screen, and
 * while it is visible, glow particles are dropped near the camera into the current room. act
 * scrolls the offsets, runs an on/off cycle, eases alpha toward 0.8 or 0 and spawns particles.
 * draw uses alpha and the offsets to tile the grid. start fills the 30-particle ring pool, so it
 * must run before act reaches the spawn code.
 */
package com.norlatra.vg.backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.world.World;
import com.norlatra.vg.ad.entity.ParticleEntity;
import com.norlatra.vg.battle.entity.CrushGauge;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

public final class SparkleField extends Script {

    private float alpha;
    private float offsetX, offsetY;
    private float cycleLength, spawnTimer;

    private Array particles = new Array(30);
    private int particleIndex;

    public SparkleField() {
        super(0, Float.NaN);

        resetCycle();
    }

    private void resetCycle() {
        cycleLength = 300 + (float) Math.random() * 300;
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // Built on the first start, since the registry creates this script before
        // CrushGauge.gaugeGlow is loaded.
        if (particles.size == 0) for (int i = 0; i < 30; i++)
            particles.add(new ParticleEntity(CrushGauge.gaugeGlow));
    }

    @Override
    public final void act(float dt) {
        super.act(dt);

        offsetX += -110 * dt;
        offsetY += -220 * dt;

        // The field stays up while cycleLength counts down. With cycleLength 450 it shows for 450
        // dt units, then spawnTimer is set to 30–90 and counts down while it is hidden, and
        // resetCycle then draws a fresh 300–600.
        if (spawnTimer > 0) {
            spawnTimer -= dt;
            if (spawnTimer < 0) {
                resetCycle();
            }
        } else if (cycleLength > 0) {
            cycleLength -= dt;
            if (cycleLength < 0) {
                spawnTimer = 30 + (float) Math.random() * 60;
            }
        }

        // Spawning happens only in the other branch, so no particles are added while the field
        // fades out or is hidden.
        if (super.isFinished() || spawnTimer > 0) {
            alpha -= dt;
            if (alpha < 0) {
                alpha = 0;
            }
        } else if (!super.isFinished()) {
            if (alpha < .8f) {
                alpha += dt;
                if (alpha > .8f) {
                    alpha = .8f;
                }
            }

            if (nextSpawn >= 0) {
                nextSpawn -= dt;

                while (nextSpawn <= 0) {
                    // Each spawn adds a 0.01–0.05 interval scaled by zoom, and the while loop
                    // catches up on long frames: with dt 0.1 and intervals near 0.03, about three
                    // particles spawn in one call.
                    nextSpawn += (.01f + (float) Math.random() * .04f) * World.instance.getCameraZoom();
                    // The ring index wraps, so the 31st spawn reuses slot 0.
                    particleIndex = (particleIndex + 1) % particles.size;
                    ParticleEntity particle = (ParticleEntity) particles.get(particleIndex);

                    particle.resetChildren();

                    // get a random position
                    float range = World.instance.getCameraZoom();
                    float px, py;
                    // Samples up to 16 positions until both coordinates are within 16; if none
                    // fits, the last sample is kept.
                    int tries = 15;
                    do {
                        px = 416 * (float) Math.random() / range;
                        py = 234 * (float) Math.random() / range;
                        tries--;
                    } while ((Math.abs(px) > 16 || Math.abs(py) > 16) && tries >= 0);

                    particle.setX(World.instance.getCameraOffsetX() + px);
                    particle.setY(World.instance.getCameraOffsetY() + py);

                    // The particle joins the room only if some tile, scanned from the last index
                    // down, returns a raycast hit at its position.
                    Room room = Room.getCurrent();
                    if (room != null) {
                        int index = room.getTileCount() - 1;
                        for (int i = index; i >= 0; --i) {
                            if (room.raycastTile(i, particle.getX(), particle.getY(), true) != null) {
                                Room.getCurrent().addEntity(particle);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean isFinished() {
        return super.isFinished() && alpha == 0;
    }

    /**
     * Starts at 0, so the first visible act spawns at once.
     */
    private float nextSpawn;

    @Override
    public final void draw(SpriteBatch batch, float cx, float cy) {
        if (alpha <= 0) {
            return;
        }

        CrushGauge.gaugeFrame.setColor(1, 1, 1, alpha);
        float range = World.instance.getCameraZoom();
        float gsize = range;
        float gyoff = (offsetX - cx) * gsize;
        // Rows and columns step 1.5 cells of 16*zoom, starting one cell back plus the offset
        // modulo a cell so scrolling has no jumps; zoom 2 gives cell 32, step 48.
        for (float x = -16 * range + gyoff % (16 * range); x < 432; x += 1.5f * (16 * range)) {
            for (float y = -16 * range + (((offsetY - cy) * range) % (16 * range)); y < Gdx.graphics.getHeight() + 16; y += 1.5f * (16 * range)) {
                CrushGauge.gaugeFill.draw(batch, x, y, gsize, gsize, 0, 0.8f, 0.8f, 1, alpha * 0.6f);
            }
        }
        BaseScreen.clearWithColor(0.1f, 0.1f, 0.1f, (alpha / 0.8f) * .4f);
    }
}
