/*
 * Eases a shake level toward a target at 2.5 per second while running, and back to 0 after it
 * stops. The level is applied to the current screen every frame.
 */
package com.norlatra.vg.script2.commands.screen;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;

public final class ZoomEffect extends Script {

    private float level, target;

    public ZoomEffect() {
        super(25, 1);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 0) {
            target = toFloat(args[0]);
            level = 0;
            // A second argument is passed with the target to startShake; without one, the delay is
            // set to NaN.
            if (args.length > 1) {
                BaseScreen.getCurrent().startShake(target, target, toFloat(args[1]));
            } else {
                setDelay(Float.NaN);
            }
        }
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (!isRunning()) {
            if (level > 0) {
                level -= deltaTime * 2.5f;
                level = Math.max(level, 0);
            }
        } else {
            if (level < target) {
                // Example: target 1 and frames of 0.1 give 0.25, 0.5, 0.75, then 1, so the level
                // peaks after 0.4 s.
                level += deltaTime * 2.5f;
                level = Math.min(level, target);
            }
        }
        BaseScreen.getCurrent().shake(level, level);
    }

    @Override
    public boolean isFinished() {
        return super.isFinished() && level <= 0;
    }
}
