/*
 * Implements the libGDX Controller interface with fixed answers, so keyboard events can carry a
 * Controller object just like gamepad events. Every query reports no input (false, 0 or null), and
 * the listener methods do nothing. Only the name "Keyboard" identifies it.
 */
package com.norlatra.vg.input;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

/** Stands in as the controller of keyboard input. */
public final class KeyboardController implements Controller {

	public final boolean getButton(int buttonCode) {
		return false;
	}

	public final float getAxis(int axisCode) {
		return 0;
	}

	@Override
	public final PovDirection getPov(int povCode) {
		return null;
	}

	@Override
	public final boolean getSliderX(int sliderCode) {
		return false;
	}

	@Override
	public final boolean getSliderY(int sliderCode) {
		return false;
	}

	@Override
	public final Vector3 getAccelerometer(int accelerometerCode) {
		return null;
	}

	@Override
	public final void setAccelerometerSensitivity(float sensitivity) {}

	@Override
	public final String getName() {
		return "Keyboard";
	}

	@Override
	public final void addListener(ControllerListener listener) {}

	@Override
	public final void removeListener(ControllerListener listener) {}
}
