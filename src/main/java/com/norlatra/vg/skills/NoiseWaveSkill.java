/*
 * Loads the battle whose id is the first argument and moves the current screen to the battle
 * screen with the noise-wave transition; with no arguments it does nothing.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.script2.Script;

public final class NoiseWaveSkill extends Script {

    public NoiseWaveSkill() {
        super(30000);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        if (objs.length > 0) {
            Battle.instance.loadBattle(toInt(objs[0]));
            BaseScreen.getCurrent().transitionTo(Battle.instance, TransitionType.NOISE_WAVE_1);
        }
    }
}
