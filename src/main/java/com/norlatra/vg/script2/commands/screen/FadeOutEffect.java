/*
 * A FadeEffect with its own type that disposes itself once the fade reaches 1 while running.
 */
package com.norlatra.vg.script2.commands.screen;

public final class FadeOutEffect extends FadeEffect {

    public FadeOutEffect() {
        super(23);
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        if (isRunning() && this.progress == 1) {
            this.dispose();
        }
    }
}
