package com.norlatra.vg.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.controllers.Controller;
import com.norlatra.vg.settings.Settings;

/** Stores the player input that triggered an event. The values stored can be used to determine which
 * input should trigger the event. */
public class InputEvent {

	/** The trigger type of the last dispatched input. */
	public TriggerType type;

	/** The Controller where the last input occurred. */
	public Controller controller;

	/** The id of the last controller input. */
	public int id;

	/** Sets up a new key-event instance with the given input id and trigger type. */
	public InputEvent(int id, TriggerType type) {
		set(null, id, type);
	}

	/** Sets up an event instance which can be updated when invoked. */
	public InputEvent() {}

	/** Sets all values. This method can be called to update or initialize a new instance. */
	public final void set(Controller controller, int id, TriggerType type) {
		// Nothing is validated: the id-only constructor leaves controller null.
		this.type = type;
		this.controller = controller;
		this.id = id;
	}

	/** Returns true if the trigger type is pressed. */
	public final boolean isPressed() {
		// A null type, or MOVED, counts as neither pressed nor released.
		return type == TriggerType.PRESSED;
	}

	/** Returns {@code true} if the trigger type is released. */
	public final boolean isReleased() {
		return type == TriggerType.RELEASED;
	}

	@Override
	public String toString() {
		// A null controller or type prints as "null" instead of throwing.
		return "Input on " + (controller != null ? controller.getName() : null) + ", with the id: " + id + ". The trigger type was " + (type == null ? "null" : type.name());
	}

	// checks of this input id against the bindings of the settings

	public final boolean isTriggered() {
		// Each check looks up the binder for this event from Settings.instance on every call and
		// passes only the id.
		return Settings.instance.binderFor(this).isLeft(id);
	}

	public final boolean isHeld() {
		return Settings.instance.binderFor(this).isRight(id);
	}

	public final boolean isMapped() {
		return Settings.instance.binderFor(this).isUp(id);
	}

	public final boolean isFired() {
		return Settings.instance.binderFor(this).isDown(id);
	}

	public final boolean isLeft() {
		return Settings.instance.binderFor(this).isStart(id);
	}

	public final boolean isRight() {
		return Settings.instance.binderFor(this).isSelect(id);
	}

	public final boolean isUp() {
		return Settings.instance.binderFor(this).isAction(id);
	}

	public final boolean isDown() {
		return Settings.instance.binderFor(this).isBack(id);
	}

	public final boolean isStart() {
		return Settings.instance.binderFor(this).isSpecial(id);
	}

	public final boolean isSelect() {
		return Settings.instance.binderFor(this).isSpecialTwo(id);
	}

	public final boolean isMenu() {
		return Settings.instance.binderFor(this).isStickLeft(id);
	}

	public final boolean isBack() {
		return Settings.instance.binderFor(this).isStickRight(id);
	}

	/** Returns true if this is the back key on a platform other than desktop. */
	public final boolean isBackKey() {
		// On desktop this is always false, even when id equals Input.Keys.BACK. The trigger type
		// and controller are not checked.
		return Gdx.app.getType() != Application.ApplicationType.Desktop && id == Input.Keys.BACK;
	}

}
