package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.script2.Script;

//@formatter:off
/**
 * Raises the {@link #active} flag while this script runs.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class InputLock extends Script {

    /** {@code true} when enabled */
    public static boolean active = false;

    public InputLock() {
        super(10304, 2);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        active = true;
    }

    @Override
    public final void dispose() {
        super.dispose();
        // Cleared on dispose so the flag lasts only while this script runs. The flag is static, so
        // all instances share it.
        active = false;
    }
}
