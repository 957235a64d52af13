/*
 * Script 10202: its start runs the base start and then calls NoiseAction.clearActive, with no
 * other behaviour.
 */
package com.norlatra.vg.effects;

import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.script2.Script;

// 10202
public final class ResetCacheEffect extends Script {
    public ResetCacheEffect() {
        super(10202);
    }

    @Override
    public final void start(Object... params) {
        super.start(params);

        NoiseAction.clearActive();
    }
}
