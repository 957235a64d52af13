/*
 * Script 10201: after the base start runs, it calls NoiseAction.tickActive once and does nothing
 * else.
 */
package com.norlatra.vg.effects;

import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.script2.Script;

// 10201
public final class ClearTrailsEffect extends Script {
    public ClearTrailsEffect() {
        super(10201);
    }

    @Override
    public final void start(Object... params) {
        super.start(params);

        NoiseAction.tickActive();
    }
}
