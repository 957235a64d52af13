package com.norlatra.vg.w.g.scene;

import com.norlatra.vg.world.World;
import com.norlatra.vg.backdrop.SparkleField;
import com.norlatra.vg.backdrop.WaveGrid;
import com.norlatra.vg.script2.Script;

//@formatter:off
/**
 * Changes the style that backdrop animations are rendered in.
 * 
 * <p><b>Args</b>:
 *  <ul>
 *  <li>(0): Wait mode.</li>
 *  <li>(1): Chase mode.</li>
 *  </ul>
 * </p>
 */
//@formatter:on
public final class SwitchMode extends Script {

	/**
	 * Both backdrops are created once per instance and reused on every switch.
	 */
	private WaveGrid chaseMode = new WaveGrid();
	private SparkleField waitMode = new SparkleField();

	private Script currentMode;

	public SwitchMode() {
		super(10000, 2);
	}

	@Override
	public final void start(Object... args) {
		// The previous mode is removed from the world before a new one is added, so this instance
		// runs at most one at a time.
		clearMode();
		super.start(args);

		if (args.length > 0) {
			int selec;
			// 0 picks waitMode and 1 picks chaseMode.
			if ((selec = toInt(args[0])) == 0) {
				currentMode = waitMode;
			} else if (selec == 1) {
				currentMode = chaseMode;
			}
			World.instance.addObject(currentMode);
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		// Dispose takes the active backdrop back out of the world.
		clearMode();
	}

	private void clearMode() {
		if (currentMode != null) {
			World.instance.removeObject(currentMode);
		}
		currentMode = null;
	}
}
