/*
 * Switches to a screen created from the name in args[0]. The script finishes once that screen is
 * current, and then an optional call fires a single time.
 */
package com.norlatra.vg.script2.commands.screen;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.script2.ScriptCall;

public final class ScreenSwitch extends Script {

    private ScriptCall onFinish;
    private BaseScreen screen;

    public ScreenSwitch() {
        super(24, 3);
    }

    @Override
    public void start(Object... args) {
        super.start(args);

        if (args.length > 0) {
            screen = Script.createByName(toText(args[0]));
            if (screen != null) {
                if (args.length > 1) {
                    // A Boolean second argument goes to switchTo. Any other value is an index into
                    // TransitionType.values(), and an index out of range throws
                    // ArrayIndexOutOfBoundsException.
                    if (args[1] instanceof Boolean) {
                        boolean s = (Boolean) args[1];
                        BaseScreen.getCurrent().switchTo(screen, s);
                    } else {
                        BaseScreen.getCurrent().transitionTo(screen, TransitionType.values()[toInt(args[1])]);
                    }
                    if (args.length > 2) {
                        onFinish = new ScriptCall(toInt(args[2]), args, 3);
                    } else {
                        onFinish = null;
                    }
                } else {
                    // With only a name, the screen is entered through goTo and no new callback is
                    // built.
                    BaseScreen.getCurrent().goTo(screen);
                }
            }
        }

        this.finishIfDone();
    }

    @Override
    public void act(float deltaTime) {
        this.finishIfDone();
    }

    /**
     * Checked in start and in every act, so an immediate switch fires the call at once. Clearing
     * onFinish keeps it from firing again on later frames.
     */
    private void finishIfDone() {
        if (this.isFinished() && onFinish != null) {
            onFinish.fire();
            onFinish = null;
        }
    }

    @Override
    public boolean isFinished() {
        return BaseScreen.getCurrent() == screen;
    }
}
