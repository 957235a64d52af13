/*
 * Timer task that, when the two-second delay set by SaveManager.loadSave ends, passes its flag to
 * SaveManager.transitionTo to start the screen change.
 */
package com.norlatra.vg.save;

import com.badlogic.gdx.utils.Timer;

final class TransitionTask extends Timer.Task {
    private SaveManager manager;
    private final boolean clearProgress;

    TransitionTask(SaveManager manager, boolean clearProgress) {
        this.manager = manager;
        this.clearProgress = clearProgress;
    }

    @Override
    public void run() {
        manager.transitionTo(clearProgress);
    }
}
