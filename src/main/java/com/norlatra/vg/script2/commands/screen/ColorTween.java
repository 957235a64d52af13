/*
 * Tints the screen with a colour whose level, passed to clearWithColor, rises from 0 to a limit
 * while the script runs and falls back to 0 after it stops. An optional call fires when the limit
 * is reached.
 */
package com.norlatra.vg.script2.commands.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class ColorTween extends Script {

    private float value, limit, speed, red, green, blue;
    private ScriptCall onComplete;

    public ColorTween() {
        super(26, 2);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            limit = toFloat(args[0]);
            // Speed defaults to 1 and each colour channel to 0. args[5] gives the completion call
            // id, and the call gets the array from index 6.
            speed = (args.length > 1) ? toFloat(args[1]) : 1;
            // a speed of -1 means the colour is shown at once and cleared at once
            value = (speed == -1) ? limit : 0;
            red = (args.length > 2) ? toFloat(args[2]) : 0;
            green = (args.length > 3) ? toFloat(args[3]) : 0;
            blue = (args.length > 4) ? toFloat(args[4]) : 0;
            onComplete = (args.length > 5) ? new ScriptCall(toInt(args[5]), args, 6) : null;
            // When speed is -1 the call fires here, because value starts at limit and the rising
            // branch in act never runs.
            if (speed == -1 && onComplete != null) {
                onComplete.fire();
            }
        }
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (this.isRunning()) {
            if (value < limit) {
                // Example: limit 0.5, speed 2 and frames of 0.1 give 0.2, 0.4, then 0.6 clamped to
                // 0.5, which fires the call once. After that value < limit is false, so the call
                // does not fire again.
                value += deltaTime * speed;
                if (value >= limit) {
                    value = limit;
                    if (onComplete != null) {
                        onComplete.fire();
                    }
                }
            }
        } else {
            if (value > 0) {
                if (speed == -1) {
                    value = 0;
                } else {
                    value -= deltaTime * speed;
                    if (value < 0) {
                        value = 0;
                    }
                }
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float offsetX, float offsetY) {
        BaseScreen.clearWithColor(red, green, blue, value);
    }

    @Override
    public boolean isFinished() {
        // Finishes only once the level has fallen back to 0.
        return super.isFinished() && value <= 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        if (speed == -1) {
            value = 0;
        }
    }
}
