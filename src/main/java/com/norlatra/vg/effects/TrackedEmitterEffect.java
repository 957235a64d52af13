/*
 * Puts a NoiseAction emitter into a room's updatable list when started with at least four
 * parameters (room name, x, y, battle id), and takes it out again on dispose. The emitter gets one
 * tile position at layer 0 and a single battle entry whose chance is 1f. Its timer is reset and
 * expire is called before it is added to the room.
 */
package com.norlatra.vg.effects;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.script2.Script;

// 10203
public final class TrackedEmitterEffect extends Script {
    private Array entities;
    private NoiseAction emitter;

    public TrackedEmitterEffect() {
        super(10203, 3);
    }

    @Override
    public final void start(Object... params) {
        // With fewer than four parameters no emitter is set up, but the base start still runs.
        if (params.length > 3) {
            Room map = DialogBox.findMap(toText(params[0]));
            float x = toFloat(params[1]);
            float y = toFloat(params[2]);
            int battleID = toInt(params[3]);

            // On a restart the previous emitter is removed and stopped first, so it does not
            // linger in the room beside the new one.
            if (emitter != null) {
                dispose();
            }

            emitter = new NoiseAction(map);
            emitter.getTileX().add(x);
            emitter.getTileY().add(y);
            emitter.getLayers().add(0);
            emitter.getBattles().add(battleID);
            emitter.getBattleChances().add(1f);

            emitter.resetTimer();
            emitter.expire();

            entities = map.getUpdatables();
            entities.add(emitter);
        }

        super.start(params);
    }

    @Override
    public final void dispose() {
        // Removal matches by identity (true), so only this exact emitter instance leaves the list.
        entities.removeValue(emitter, true);
        emitter.stop();

        super.dispose();
    }
}
