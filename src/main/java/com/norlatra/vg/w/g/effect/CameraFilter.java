package com.norlatra.vg.w.g.effect;

import com.norlatra.vg.ad.entity.ProximityFader;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.world.map.Room;

//@formatter:off
/**
 * Filters.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li><b>x</b> x position.</li>
 *  <li><b>y</b> y position.</li>
 *  <li><b>range</b> effect range.</li>
 *  <li><b>alpha</b> original alpha.</li>
 *  <li><b>unalpha</b> effected alpha.</li>
 *  <li><b>rate</b> fade rate.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class CameraFilter extends Script {

    public CameraFilter() {
        super(10305);
    }

    @Override
    public final void start(Object... args) {
        super.start(args);
        final Room m;

        // All six arguments are required. Otherwise, or without a current map, nothing is added.
        if (args.length > 5 && (m = Room.getCurrent()) != null) {
            // x and y go through toInt, so they take whole values. Range, alphas and rate are read
            // with toFloat.
            float x = (float) toInt(args[0]);
            float y = (float) toInt(args[1]);
            float range = toFloat(args[2]);
            float alpha = toFloat(args[3]);
            float unalpha = toFloat(args[4]);
            float rate = toFloat(args[5]);
            m.addEntity(new ProximityFader(x, y, range, alpha, unalpha, rate));
        }
    }
}
