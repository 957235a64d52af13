/*
 * Shows the credit logo on white for about 1.6 seconds, then transitions to the existing
 * MainMenuScreen.instance with a white fade; a press skips to the cutoff. Input is registered in
 * show and removed in hide.
 */
package com.norlatra.vg.screen;

import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.stage.BattleController;

public final class PrologueScreen extends BaseScreen {
    private float timer;

    @Override
    public final void initialize() {
        timer = 0;
    }

    @Override
    public final void hide() {
        super.hide();
        InputDispatcher.remove(this);
    }

    @Override
    public final void show() {
        super.show();
        InputDispatcher.activate(this);
    }

    @Override
    public final void update(float delta) {
        if (timer <= 1.6f) {
            timer += delta;
            if (timer > 1.6f) {
                // MainMenuScreen.instance is read rather than created here, so a MainMenuScreen
                // must already have been constructed by this point.
                transitionTo(MainMenuScreen.instance, TransitionType.FADE_TO_WHITE);
            }
        }
    }

    @Override
    public final boolean handle(TouchInputEvent touchInputEvent) {
        return true;
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent emptyTouchEvent) {
        // Setting exactly 1.6 keeps the update guard open, so the next update crosses the cutoff
        // and starts the transition once.
        if (timer < 1.6f && emptyTouchEvent.isPressed()) {
            timer = 1.6f;
        }
        return true;
    }

    @Override
    public final void drawObjects(float delta, float alpha) {
        // The frame is cleared to opaque white every draw, with the logo at (208, 117).
        clearWithColor(1, 1, 1, 1);
        BattleController.creditLogo.draw(batch, 208, 117, 0, 0, 0);
    }

    @Override
    public final void dispose() {

    }
}
