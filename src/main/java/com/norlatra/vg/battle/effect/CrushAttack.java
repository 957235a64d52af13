/*
 * Shows the "battle_crush" drawable as a red-tinted effect that shakes and flashes. shakeTimer's
 * value sets the sprite scale, and flashTimer's value sets the tint alpha. fadeTimer decides which
 * way flashTimer steps. The effect ends when shakeTimer reaches its max.
 */
package com.norlatra.vg.battle.effect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.util.FloatRange;

public final class CrushAttack extends EffectBase {

    private FloatRange shakeTimer = new FloatRange(0.5f, 1.5f, 0.5f),
                       flashTimer = new FloatRange(0f, 1f, 1.5f),
                       fadeTimer = new FloatRange(0f, 0.6666666f, 1f);

    public CrushAttack() {
        this(0f, 0f);
    }

    private CrushAttack(float x, float y) {
        // Position and alignment are not passed on, so the effect is always built at 0,0 with
        // alignment 0.
        this(0f, 0f, 0, 0);
    }

    private CrushAttack(float x, float y, int vAlign, int hAlign) {
        super(ImageManager.getDrawable("battle_crush"), x, y, 0, 0);
        // Runs after EffectBase has already registered the effect, applying the timers' starting
        // values.
        startFlash();
        startShake();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-applies the scale from the timer's value whenever stepUp returns true.
        if (shakeTimer.stepUp(delta)) {
            startShake();
        }
        // The flag passed is true until fadeTimer reaches max; a true result re-applies the tint,
        // otherwise fadeTimer advances.
        if (flashTimer.stepToward(!fadeTimer.isAtMax(), delta)) {
            // Reset flash
            startFlash();
        } else {
            // Fade
            fadeTimer.stepUp(delta);
        }
    }

    private void startShake() {
        sprite.setScale(shakeTimer.getValue());
    }

    private void startFlash() {
        setTint(1f, 0.2f, 0.1f, flashTimer.getValue());
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y, float t, float a) {
        super.draw(batch, x, y, t, a);
    }

    @Override
    public boolean isFinished() {
        // Ends on the shake timer alone, not on the sprite completion that EffectBase checks.
        return shakeTimer.isAtMax();
    }
}
