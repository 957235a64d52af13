/*
 * Shows a timed backdrop of gauge-frame sprites on a full 16*zoom grid with a faint blue tint,
 * using the same on/off cycle and 0.8 alpha fade as the sparkle field. Vertical scroll is steady.
 * Horizontal scroll is scaled by phaseSpeed, which phase pulls down during its short negative
 * stretch and back up afterwards, so the sideways drift periodically slows. isFinished waits for
 * the fade to reach zero.
 */
package com.norlatra.vg.backdrop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.world.World;
import com.norlatra.vg.battle.entity.CrushGauge;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;

public final class WaveGrid extends Script {

    private float alpha;
    private float phase;
    private float offsetX, offsetY;
    private float phaseSpeed;
    private float cycleLength, spawnTimer;

    public WaveGrid() {
        super(0, Float.NaN);

        resetCycle();
    }

    private void resetCycle() {
        cycleLength = 300 + (float) Math.random() * 300;
    }

    @Override
    public final void act(float dt) {
        super.act(dt);

        offsetX += 9 * dt * phaseSpeed;
        offsetY -= 9 * dt;

        // phase loops from -0.5 to 3. From phaseSpeed 1, the 0.5-long negative stretch lowers it
        // by about 0.75, to roughly 0.25. The positive stretch then restores it to 1 within about
        // 0.5.
        if (phaseSpeed > -1 && phase < 0) {
            phaseSpeed -= dt * 1.5f;
        } else if (phaseSpeed < 1 && phase > 0) {
            phaseSpeed += dt * 1.5f;
        }

        phase += dt;
        if (phase > 3) {
            phase = -0.5f;
        }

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

        // Fading in also requires the hidden phase to be over. The alpha > 0 guard lets a
        // finished, invisible grid skip straight past both branches.
        if ((super.isFinished() || spawnTimer > 0) && alpha > 0) {
            alpha -= dt;
            if (alpha < 0) {
                alpha = 0;
            }
        } else if (!super.isFinished() && spawnTimer <= 0) {
            if (alpha < .8f) {
                alpha += dt;
                if (alpha > .8f) {
                    alpha = .8f;
                }
            }
        }
    }

    @Override
    public final boolean isFinished() {
        return super.isFinished() && alpha == 0;
    }

    @Override
    public final void draw(SpriteBatch batch, float cx, float cy) {
        if (alpha <= 0) {
            return;
        }

        CrushGauge.gaugeFrame.setColor(1, 1, 1, alpha);
        float range = World.instance.getCameraZoom();
        float gsize = range;
        float gyoff = (offsetX - cx) * gsize;
        // Unlike the sparkle grid, rows and columns step a single cell.
        for (float x = -16 * range + gyoff % (16 * range); x < 432; x += 16 * range) {
            for (float y = -16 * range + (((offsetY - cy) * range) % (16 * range)); y < Gdx.graphics.getHeight() + 16; y += 16 * range) {
                CrushGauge.gaugeFrame.draw(batch, x, y, gsize, gsize);
            }
        }

        BaseScreen.clearWithColor(0.4f, 0.4f, 0.9f, (alpha / 0.8f) * .1f);
    }
}
