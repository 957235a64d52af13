/*
 * Finds an object on the current screen by the name in args[0]. If that object is a Group, the
 * text of args[1] is passed to its handleInput.
 */
package com.norlatra.vg.script2.commands.objects;

import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Group;

public final class PropertySetter extends Script {

    public PropertySetter() {
        super(70);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        if (args.length > 1) {
            ScreenObject obj = BaseScreen.getCurrent().findObject(toText(args[0]));
            // A name with no object, or an object that is not a Group, is ignored.
            if (obj != null) {
                if (obj instanceof Group) {
                    Group n = (Group) obj;
                    n.handleInput(toText(args[1]));
                }
            }
        }
    }
}
