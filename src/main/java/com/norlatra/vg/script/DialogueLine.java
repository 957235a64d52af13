/*
 * One spoken line: a localized text id and a speaker id, the reveal state (charIndex and elapsed)
 * that DialogueManager advances, options that are each a ScriptStep, and a choices step that runs
 * when the line starts. Raw text is normalized, wrapped to 288 px and stored as a Localization
 * key, so text always holds the wrapped string. write emits only the fields that differ from their
 * defaults, and read restores those defaults.
 */
package com.norlatra.vg.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite3.Group;
import com.norlatra.vg.sprite.batch.BatchRect;

public final class DialogueLine implements Json.Serializable {
	private int textId;
	String text;
	int personId;
	String entityId;
	Group speaker;
	/**
	 * selectedOption is the live highlight; selection is the default that Dialogue.goToLine copies
	 * into it.
	 */
	int selectedOption;
	int selection;
	/**
	 * speed is seconds per revealed character. duration is how long a fully shown line lingers
	 * before it advances by itself; 0 means it waits for input.
	 */
	float speed;
	float duration;
	float elapsed;
	float textX;
	boolean skippable;
	int charIndex;
	Array options;
	ScriptStep choices;
	/**
	 * sharedBox is the single speaker marker used by every line; background is the 416x84 box,
	 * black at 80% opacity, that DialogueManager draws.
	 */
	static PlacedDrawable sharedBox;
	static BatchRect background;

	static {
		(background = new BatchRect(0, 0, 0, 416.0F, 84.0F)).setColor(0.0F, 0.0F, 0.0F, 0.8F);
	}

	public DialogueLine() {
		this.setTextId(-1);
		this.setPerson("");
		this.options = new Array();
		this.choices = new ScriptStep();
		this.skippable = true;
		this.speed = 0.04F;
	}

	public DialogueLine(JsonValue json) {
		this.read(null, json);
	}

	public final void setText(String txt) {
		if (txt != null) {
			// Normalize typographic punctuation and whitespace, then wrap to the box width
			String str = txt.replace("“", "\"");
			str = str.replace("”", "\"");
			str = str.replace("’", "'");
			str = str.replace("…", "...");
			str = str.replace("\t", " ");

			// Needs a loop because one replace pass turns three spaces into two; four spaces go to
			// two and then to one.
			while (str.contains("  ")) {
				str = str.replace("  ", " ");
			}

			String wrapped = "";
			String[] toWrap = FontRegistry.wrap("font_dialog", str, 288.0F, 0.0F);

			for (int i = 0; i < toWrap.length; ++i) {
				wrapped = wrapped + toWrap[i] + (i + 1 < toWrap.length ? "\n" : "");
			}

			// The wrapped string becomes a Localization key, and setTextId reads it back into
			// text.
			this.setTextId(Localization.findOrAddKey(wrapped));
		}
	}

	/**
	 * Marks the id as used so Localization keeps it, then reloads text from it.
	 */
	private void setTextId(int id) {
		this.textId = id;
		Localization.markUsed(id);
		this.text = Localization.getString(this.textId);
	}

	private void setPerson(String person) {
		this.personId = Localization.findOrAddKey(person);
	}

	/**
	 * A line with options never completes here; Dialogue.advance finishes it when an option is
	 * confirmed.
	 */
	public final boolean isComplete() {
		return this.isTextFullyShown() && this.elapsed <= 0.0F && !this.hasOptions();
	}

	public final boolean hasOptions() {
		return this.options.size > 0;
	}

	public final void selectOption(int option) {
		// Out-of-range indexes, the current index, and any change while text is still revealing
		// are ignored silently.
		if (option >= 0 && option < this.options.size && option != this.selectedOption && this.isTextFullyShown()) {
			this.selectedOption = option;
			SoundManager.playEvent(OtherSounds.compinNavigate);
		}
	}

	public final boolean isTextFullyShown() {
		return this.charIndex >= this.text.length();
	}

	/**
	 * An incomplete line that is not skippable ignores the call, so it can only move on once it
	 * completes.
	 */
	public final void advance() {
		if (this.isComplete()) {
			this.choices.advance();
			this.finish();
		} else if (this.skippable) {
			this.charIndex = this.text.length();
		}

	}

	/**
	 * Clearing speaker lets a later goToLine attach the marker again. The event fires on every
	 * call.
	 */
	public final void finish() {
		if (this.speaker != null) {
			this.speaker.remove(sharedBox);
			this.speaker = null;
		}

		EventBus.trigger(EventType.DIALOGUE_LINE_FINISHED, this);
	}

	@Override
	public final void write(Json json) {
		// The omitted defaults (selection 0, skippable true, speed 0.04, duration 0) match those
		// in read, so a round trip keeps them.
		json.writeObjectStart("");
		json.writeValue("person", this.personId);
		if (this.entityId != null) {
			json.writeValue("entity", this.entityId);
		}

		if (this.selection != 0) {
			json.writeValue("selection", this.selection);
		}

		if (!this.skippable) {
			json.writeValue("skippable", this.skippable);
		}

		if (this.speed != 0.04F) {
			json.writeValue("speed", this.speed);
		}

		if (this.duration != 0.0F) {
			json.writeValue("duration", this.duration);
		}

		json.writeValue("text", this.textId);
		this.choices.write(json);
		if (this.options.size > 0) {
			json.writeObjectStart("options");

			for (int i = 0; i < this.options.size; ++i) {
				ScriptStep option;
				// Each option is written under its own scriptId as the key.
				json.writeObjectStart(String.valueOf((option = (ScriptStep) this.options.get(i)).scriptId));
				option.write(json);
				json.writeObjectEnd();
			}

			json.writeObjectEnd();
		}

		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue obj) {
		JsonValue person;
		if ((person = obj.get("person")) != null) {
			if (person.isNumber()) {
				this.personId = person.asInt();
				Localization.markUsed(this.personId);
			} else {
				this.setPerson(person.asString());
			}
		} else {
			this.setPerson("");
		}

		JsonValue text;
		if ((text = obj.get("text")).isNumber()) {
			this.setTextId(text.asInt());
		} else {
			this.setText(text.asString());
		}

		this.entityId = obj.getString("entity", null);
		this.selection = obj.getInt("selection", 0);
		this.skippable = obj.getBoolean("skippable", true);
		this.speed = obj.getFloat("speed", 0.04F);
		this.duration = obj.getFloat("duration", 0.0F);
		this.options = new Array();
		if ((text = obj.get("options")) != null) {
			for (int i = 0; i < text.size; ++i) {
				this.options.add(new ScriptStep(text.get(i)));
			}
		}

		// The choices step is built from the whole line object, not from a sub-entry.
		this.choices = new ScriptStep(obj);
	}
}
