/*
 * Shows a full-screen rectangle and the studio logo, plays the "main_a" track, and after about 2.1
 * seconds hands off to PrologueScreen with a white fade. Any press skips ahead by forcing the
 * timer to the cutoff; input is registered in show and removed in hide.
 */
package com.norlatra.vg.screen;

import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.sprite.batch.BatchImage;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.stage.BattleController;

public final class IntroScreen extends BaseScreen {
    private float timer;

    @Override
    public final void dispose() {
        clearObjects();
    }

    @Override
    public final void hide() {
        super.hide();
        InputDispatcher.remove(this);
    }

    @Override
    public final void initialize() {
        timer = 0;
        InputDispatcher.refresh();

        // The rectangle spans 416 × 234 from the origin, and the logo below is placed at its
        // centre, (208, 117).
        BatchRect rect = new BatchRect(0, 0, 0, 416, 234, 1, 1, 1, 1);
        addObject(rect);

        BatchImage logo = new BatchImage(BattleController.studioLogo, 13, 208, 117, 0, 0);
        addObject(logo);
    }

    @Override
    public final void show() {
        super.show();
        InputDispatcher.activate(this);
        MusicPlayer.instance.play(BeatTimer.findTrack("main_a"));
    }

    @Override
    public final void update(float delta) {
        // The <= guard stops counting once the timer passes 2.1, so transitionTo fires only on the
        // frame that crosses it.
        if (timer <= 2.1f) {
            timer += delta;
            if (timer > 2.1f) {
                transitionTo(new PrologueScreen(), TransitionType.FADE_TO_WHITE);
            }
        }
    }

    @Override
    public final boolean handle(TouchInputEvent touchInputEvent) {
        // Touch input is consumed and ignored; only the EmptyTouchEvent path can skip.
        return true;
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent emptyTouchEvent) {
        // Setting exactly 2.1 keeps the update guard true, so the next update adds delta, crosses
        // 2.1 and triggers the transition there.
        if (timer < 2.1f && emptyTouchEvent.isPressed()) {
            timer = 2.1f;
        }
        return true;
    }
}
