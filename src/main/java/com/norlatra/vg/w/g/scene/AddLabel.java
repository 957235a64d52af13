package com.norlatra.vg.w.g.scene;

import com.norlatra.vg.ad.entity.ParticleEntity;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Adds a label entity to the current map.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><code>xp</code>          x position.</li>
 *  <li><code>yp</code>          y position.</li>
 *  <li><code>label</code>       <b>(raw)</b> label to display.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class AddLabel extends Script {

    public AddLabel() {
        super(10004, 2);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);

        // Needs x, y and the label text. The label goes to the current map as a ParticleEntity.
        if (args.length > 2) {
            float xp = toFloat(args[0]);
            float yp = toFloat(args[1]);
            String label = toText(args[2]);

            Room.getCurrent().addEntity(new ParticleEntity(label, xp, yp));
        }
    }
}
