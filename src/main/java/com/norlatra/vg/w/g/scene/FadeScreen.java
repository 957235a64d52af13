package com.norlatra.vg.w.g.scene;

import com.norlatra.vg.world.World;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.sprite3.Anchor;

//@formatter:off
/**
 * Fades the screen in/out.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>filename</b> name of the Map.</li>
 *  <li><code>x</code> x position.</li>
 *  <li><code>y</code> y position.</li>
 *  <li><code>facing</code> facing.</li>
 *  <li><code>style</code> optional style, see {@link TransitionType}</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class FadeScreen extends Script {

    public FadeScreen() {
        super(10001);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // Map name, x, y and facing are required. Fewer than four args does nothing.
        if (args.length > 3) {
            final String filename = toText(args[0]);
            final float x = toFloat(args[1]);
            final float y = toFloat(args[2]);
            // Facing is upper-cased before lookup, so "down" and "DOWN" both resolve.
            final Anchor facing = Anchor.valueOf(toText(args[3]).toUpperCase());

            if (args.length > 4) {
                String str;
                // a style given as the text "null" means no style
                if ((str = toText(args[4])) != null && !str.equals("null")) {
                    // FADE_TO_BLACK is only an initial value; the try and the catch both overwrite
                    // it.
                    TransitionType type = TransitionType.FADE_TO_BLACK;
                    // The style is tried first as a TransitionType name, then as an index into
                    // values(). For example, "1" picks the second declared type.
                    try {
                        type = TransitionType.valueOf(str);
                    } catch (IllegalArgumentException e) {
                        // Try to resolve as an integer if the System cannot map the String
                        // as a name
                        type = TransitionType.values()[toInt(args[4])];
                    }
                    World.instance.queueTeleport(filename, x, y, facing, type);
                } else {
                    // With no style, or the text "null", this overload is called with true, the
                    // same call as when no fifth argument is given.
                    World.instance.teleport(filename, x, y, true, facing);
                }
            } else {
                World.instance.teleport(filename, x, y, true, facing);
            }
        }
    }
}
