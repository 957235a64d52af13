/*
 * Routes libGDX keyboard, pointer and game-controller input to a shared, ordered list of input
 * handlers. The constructor installs an instance as both the input processor and a controller
 * listener. Each callback fills one of two reused event objects and walks the active handlers
 * front to back until one returns true. The handler lists are static, so register, activate,
 * refresh and remove work without an instance, and registered handlers stay active for good. Stick
 * axes and the D-pad are turned into synthetic pressed and released button codes, so handlers can
 * treat them like buttons.
 */
package com.norlatra.vg.input;

import static com.norlatra.vg.assets.MainGame.offsetX;
import static com.norlatra.vg.assets.MainGame.offsetY;
import static com.norlatra.vg.assets.MainGame.scale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.input.handler.DebugKeyHandler;
import com.norlatra.vg.input.handler.ResetComboHandler;

import java.util.HashMap;

public final class InputDispatcher implements InputProcessor, ControllerListener {

	/**
	 * Passed as the controller of every keyboard event, so handlers can tell keyboard input apart
	 * from gamepads by this object or by its name.
	 */
	final public static KeyboardController keyboard = new KeyboardController();

	/**
	 * Every handler ever registered. remove never takes one out, and refresh rebuilds the active
	 * list from these.
	 */
	private static Array<InputHandler> handlers;
	/**
	 * Dispatch order, where index 0 sees each event first. Holds the registered handlers plus any
	 * activated ones.
	 */
	private static Array<InputHandler> activeHandlers;

	/**
	 * One event object per kind is reused for every callback, so a handler that keeps a reference
	 * sees it overwritten by the next input.
	 */
	private static EmptyTouchEvent keyEvent;
	private static TouchInputEvent touchEvent;

	/**
	 * Encoded axis directions currently past the threshold, used to send one press per crossing
	 * and the matching release.
	 */
	private Array<Integer> axisKeys = new Array<Integer>(4);
	/**
	 * Last x and y values per controller, keyed by axis code plus controller hash code.
	 */
	private HashMap<Integer, Vector2> axisValues;
	/**
	 * D-pad direction last reported as pressed, released before any new direction is pressed; one
	 * value shared by all controllers.
	 */
	private PovDirection lastPov;

	static {
		activeHandlers = new Array<InputHandler>(4);
		handlers = new Array<InputHandler>(4);

		keyEvent = new EmptyTouchEvent();
		touchEvent = new TouchInputEvent();
	}

	public InputDispatcher() {
		axisValues = new HashMap<Integer, Vector2>(2);

		{ // receive controller, keyboard and pointer input
			Controllers.addListener(this);
			Gdx.input.setInputProcessor(this);

			// Lets the Android back key arrive in keyDown instead of leaving the app.
			Gdx.input.setCatchBackKey(true);
		}

		register(new ResetComboHandler());

		register(new DebugKeyHandler());
	}

	/** Registers and activates the given handler. */
	public static void register(InputHandler handler) {
		// The check is by identity, so the same object is never added twice; a repeated call with
		// it returns without re-activating it.
		if (handler == null || handlers.contains(handler, true)) return;
		handlers.add(handler);

		activate(handler);
	}

	/** Activates the given input handler. The passed handler will now receive all dispatched events.
	 * <p/>
	 * If {@link InputHandler#isEnabled()} returns true, the handler is put before the other handlers:
	 * a registered one at the very front, any other one right after the registered ones. */
	public static void activate(InputHandler handler) {
		if (handler == null) return;

		// Removing first keeps one entry per handler, so activating an already active handler
		// moves it.
		if (activeHandlers.contains(handler, true)) {
			activeHandlers.removeValue(handler, true);
		}
		if (handler.isEnabled()) {
			// Registered handlers go to the front, others to index handlers.size. Example: with
			// two registered handlers, an unregistered enabled one is inserted at index 2.
			activeHandlers.insert(handlers.contains(handler, true) ? 0 : handlers.size, handler);
		} else activeHandlers.add(handler);
	}

	/** Resets the active input handlers to the registered ones. */
	public static void refresh() {
		// Drops every activated handler and restores the registered ones in registration order,
		// undoing any reordering by activate.
		activeHandlers.clear();

		// deactivate all other handlers (will now only contain registered handlers)
		activeHandlers.addAll(handlers);
	}

	/** Deactivates the given handler unless it is registered. Returns false if it is registered or
	 * was not active. */
	public static boolean remove(InputHandler handler) {
		// The registered check runs first, so a registered handler is left in place and false is
		// returned.
		return !handlers.contains(handler, true) && activeHandlers.removeValue(handler, true);
	}

	/** Dispatches the {@link EmptyTouchEvent}. If 'logInput' is true, the dispatched event is logged.
	 * The event is passed to the active input handlers in order until one of them consumes it. */
	public static void dispatch(EmptyTouchEvent trigger, boolean logInput) {
		// Printed only when the application log level allows debug output.
		if (logInput) Gdx.app.debug("Controller Input", trigger.toString());

		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.onEvent(trigger)) break;
			// the handler may have been moved or removed while handling the event
			final int index = activeHandlers.indexOf(handler, true);
			// Continues right after the handler's current slot; if it removed itself, i - 1 makes
			// the loop read the same index again. Example: with [A, B], A returns false and
			// removes itself, so index is -1, i becomes -1 and then 0, and B at slot 0 still gets
			// the event.
			i = index != -1 ? index : i - 1;
		}
	}

	@Override
	public final void connected(Controller controller) {}

	@Override
	public final void disconnected(Controller controller) {}

	@Override
	public final boolean buttonDown(Controller controller, int buttonCode) {
		// With no active handler the event is reported as unhandled; otherwise it is reported as
		// handled whether or not a handler consumed it.
		if (activeHandlers.size == 0) return false;
		keyEvent.set(controller, buttonCode, TriggerType.PRESSED);
		dispatch(keyEvent, true);
		return true;
	}

	@Override
	public final boolean buttonUp(Controller controller, int buttonCode) {
		if (activeHandlers.size == 0) return false;
		keyEvent.set(controller, buttonCode, TriggerType.RELEASED);
		dispatch(keyEvent, true);
		return true;
	}

	@Override
	public final boolean axisMoved(Controller controller, int axisCode, float value) {
		// odd axis codes set the x-value, the others the y-value
		final int left_right = axisCode % 2;
		final int controllerAxis = axisCode + controller.hashCode();
		if (!axisValues.containsKey(controllerAxis)) {
			axisValues.put(controllerAxis, new Vector2());
		}
		final Vector2 axis = axisValues.get(controllerAxis);

		if (left_right == 1) {
			axis.x = value;
		} else {
			axis.y = value;
		}

		// squared length of the stick vector
		final boolean overThreshold = axis.len2() > .4f && Math.abs(value) > .4f;

		if (activeHandlers.size == 0) return false;
		// the sign of the code tells the direction of the axis
		final int direct_event_code = (axisCode + 420) * (value < 0 ? 1 : -1);
		// Multiplying by the controller hash code ties the remembered key to the controller;
		// handlers only receive direct_event_code.
		final int axis_event_code = direct_event_code * controller.hashCode();

		// notify if this axis direction was not pressed last time
		if (overThreshold) {
			// Only the first crossing produces a press; later values still past the threshold are
			// ignored.
			if (!axisKeys.contains(axis_event_code, false)) {
				// A flip straight to the opposite direction, without passing the centre first,
				// releases the old direction before pressing the new one.
				if (axisKeys.removeValue(-axis_event_code, false)) {
					// cancel the other event
					dispatchButton(controller, -direct_event_code, TriggerType.RELEASED);
				}

				dispatchButton(controller, direct_event_code, TriggerType.PRESSED);
				axisKeys.add(axis_event_code);
			}
		} else { // direction is released
			// Both directions are checked because, below the threshold, the sign of value no
			// longer shows which one was held.
			if (axisKeys.removeValue(axis_event_code, false)) {
				dispatchButton(controller, direct_event_code, TriggerType.RELEASED);
			}
			if (axisKeys.removeValue(-axis_event_code, false)) {
				dispatchButton(controller, -direct_event_code, TriggerType.RELEASED);
			}
		}

		return true;
	}

	private static void dispatchButton(Controller controller, int buttonCode, TriggerType trigger) {
		keyEvent.set(controller, buttonCode, trigger);

		dispatch(keyEvent, true);
	}

	@Override
	public final boolean povMoved(Controller controller, int povCode, PovDirection value) {
		if (activeHandlers.size == 0) return false;

		// The previous direction is always released first. Example: moving from north to east
		// sends a north release, then an east press.
		if (lastPov != null) {
			dispatchPov(controller, lastPov, TriggerType.RELEASED);
			lastPov = null;
		}

		// center only ends the previous press.
		if (value != PovDirection.center) {
			dispatchPov(controller, value, TriggerType.PRESSED);
			lastPov = value;
		}

		return true;
	}

	private void dispatchPov(Controller controller, PovDirection value, TriggerType releasedTriggerType) {
		// Diagonals are split into their two cardinal directions, so a northEast press sends a
		// north press and an east press. center and any other value send nothing.
		switch (value) {
			default:
				return;
			case south:
			case north:
			case east:
			case west:
				keyEvent.set(controller, 1337 + value.ordinal(), releasedTriggerType); // pov ids are offset by 1337

				dispatch(keyEvent, true);
				return;

			case northEast:
				dispatchPov(controller, PovDirection.north, releasedTriggerType);
				dispatchPov(controller, PovDirection.east, releasedTriggerType);
				return;
			case southEast:
				dispatchPov(controller, PovDirection.south, releasedTriggerType);
				dispatchPov(controller, PovDirection.east, releasedTriggerType);
				return;
			case northWest:
				dispatchPov(controller, PovDirection.north, releasedTriggerType);
				dispatchPov(controller, PovDirection.west, releasedTriggerType);
				return;
			case southWest:
				dispatchPov(controller, PovDirection.south, releasedTriggerType);
				dispatchPov(controller, PovDirection.west, releasedTriggerType);
				return;
		}
	}

	@Override
	public final boolean xSliderMoved(Controller controller, int sliderCode, boolean value) {
		// Sliders, the accelerometer and typed characters are not routed; returning false leaves
		// them unhandled.
		return false;
	}

	@Override
	public final boolean ySliderMoved(Controller controller, int sliderCode, boolean value) {
		return false;
	}

	@Override
	public final boolean accelerometerMoved(Controller controller, int accelerometerCode, Vector3 value) {
		return false;
	}

	@Override
	public final boolean keyDown(int keycode) {
		if (activeHandlers.size == 0) return false;
		// Keys carry the shared keyboard object as their controller.
		keyEvent.set(keyboard, keycode, TriggerType.PRESSED);
		dispatch(keyEvent, true);
		return true;
	}

	@Override
	public final boolean keyUp(int keycode) {
		if (activeHandlers.size == 0) return false;
		keyEvent.set(keyboard, keycode, TriggerType.RELEASED);
		dispatch(keyEvent, true);
		return true;
	}

	@Override
	public final boolean keyTyped(char character) {
		return false;
	}

	@Override
	public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (activeHandlers.size == 0) return false;

		// Screen coordinates are mapped to game space by subtracting the offset and dividing by
		// scale. Example: screenX 500 with offsetX 20 and scale 2 gives 240.
		touchEvent.initialize(TriggerType.PRESSED, button,
				(int) ((screenX - offsetX) / scale),
				(int) ((screenY - offsetY) / scale)
		);

		Gdx.app.debug("Touch Input", touchEvent.toString());

		// Touch events go to handle, not onEvent, and stop at the first handler that returns true.
		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.handle(touchEvent)) break;
		}

		return true;
	}

	@Override
	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (activeHandlers.size == 0) return false;

		touchEvent.initialize(TriggerType.RELEASED, button,
				(int) ((screenX - offsetX) / scale),
				(int) ((screenY - offsetY) / scale)
		);

		Gdx.app.debug("Touch Input", touchEvent.toString());

		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.handle(touchEvent)) break;
		}

		return true;
	}

	// negative button codes mark pointer events without a pressed button
	@Override
	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		if (activeHandlers.size == 0) return false;

		// -2 is the drag code. The pointer index is not carried in the event.
		touchEvent.initialize(TriggerType.MOVED, -2,
				(int) ((screenX - offsetX) / scale),
				(int) ((screenY - offsetY) / scale)
		);

		Gdx.app.debug("Touch Input", touchEvent.toString());

		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.handle(touchEvent)) break;
		}

		return true;
	}

	@Override
	public final boolean mouseMoved(int screenX, int screenY) {
		if (activeHandlers.size == 0) return false;

		// -1 is the code for a mouse move with no button held.
		touchEvent.initialize(TriggerType.MOVED, -1,
				(int) ((screenX - offsetX) / scale),
				(int) ((screenY - offsetY) / scale)
		);

		Gdx.app.debug("Touch Input", touchEvent.toString());

		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.handle(touchEvent)) break;
		}

		return true;
	}

	@Override
	public final boolean scrolled(float amountX, float amountY) {
		if (activeHandlers.size == 0) return false;

		// Only the vertical direction is kept: -3 for a negative amountY and -4 otherwise,
		// including zero. amountX and the position are dropped.
		if (amountY < 0) {
			touchEvent.initialize(TriggerType.MOVED, -3, 0, 0);
		} else {
			touchEvent.initialize(TriggerType.MOVED, -4, 0, 0);
		}

		Gdx.app.debug("Touch Input", touchEvent.toString());

		for (int i = 0; i < activeHandlers.size; i++) {
			final InputHandler handler = activeHandlers.get(i);
			if (handler.handle(touchEvent)) break;
		}

		return true;
	}

}
