/*
 * Fades the screen to white or black while running and back to clear after it stops, with an
 * optional call fired when the fade is full. Subclasses pass their own type through the protected
 * constructor and can override only act.
 */
package com.norlatra.vg.script2.commands.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public class FadeEffect extends Script {

    /**
     * Package-private so FadeOutEffect can read it; act keeps it between 0 and 1.
     */
    float progress;
    private ScriptCall onComplete;
    private boolean reversed;

    public FadeEffect() {
        this(22);
    }

    protected FadeEffect(int type) {
        super(type, 3);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        this.progress = 0;
        if (args.length > 0) {
            // A true first argument selects white, with an optional call built from the rest of
            // the array. Any other value selects black and uses args[0] itself as the call id.
            if (toBoolean(args[0])) {
                reversed = false;
                if (args.length > 1) {
                    onComplete = new ScriptCall(args, 1);
                } else {
                    onComplete = null;
                }
            } else {
                reversed = true;
                onComplete = new ScriptCall(toInt(args[0]), args, 1);
            }
        } else {
            onComplete = null;
        }
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (this.isRunning()) {
            if (progress < 1) {
                // At 1.5 per second a full fade takes about 0.67 s. With frames of 0.25, progress
                // goes 0.375, 0.75, then 1.125 clamped to 1, and the call fires at that point.
                progress += deltaTime * 1.5f;
                if (progress >= 1) {
                    progress = 1;
                    if (onComplete != null) {
                        onComplete.fire();
                    }
                }
            }
        } else {
            if (progress > 0) {
                progress -= deltaTime * 1.5f;
                if (progress < 0) {
                    progress = 0;
                }
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float offsetX, float offsetY) {
        super.draw(batch, offsetX, offsetY);
        BaseScreen.clearWithColor(reversed ? 0 : 1, reversed ? 0 : 1, reversed ? 0 : 1, progress);
    }

    @Override
    public final boolean isFinished() {
        return super.isFinished() && progress == 0;
    }
}
