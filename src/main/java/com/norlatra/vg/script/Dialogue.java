/*
 * A named sequence of DialogueLine entries read from JSON, with a cursor, currentIndex, that input
 * and DialogueManager move through. goToLine finishes the line being left and resets the new one.
 * It then runs that line's choices script, attaches the shared speaker marker and sets the text
 * start, and fires events. An index outside the list counts as finished and raises
 * DIALOGUE_FINISHED. Key and touch input either reveal the rest of a line, move the option
 * highlight, or confirm the highlighted option by running its script.
 */
package com.norlatra.vg.script;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.StateCondition;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite3.Group;
import com.norlatra.vg.util.Named;

public final class Dialogue implements Json.Serializable, Named, InputHandler {
	private String name = "unnamed";
	Array lines;
	/**
	 * Any value outside 0..lines.size-1 means the dialogue is finished; stop() uses -1.
	 */
	int currentIndex;

	public Dialogue() {
		lines = new Array();
	}

	public Dialogue(JsonValue obj) {
		read(null, obj);
	}

	@Override
	public final String name() {
		return name;
	}

	/**
	 * Returns null when the cursor is out of range.
	 */
	private DialogueLine currentLine() {
		return getLine(currentIndex);
	}

	public final DialogueLine getLine(int index) {
		if (index >= 0 && index < lines.size) {
			return (DialogueLine) lines.get(index);
		}
		return null;
	}

	/**
	 * With options and all text shown, this confirms the highlighted option: it advances that
	 * option's step, executes its script and finishes the line. Otherwise DialogueLine.advance
	 * either reveals all text or completes the line. The cursor itself is not moved here.
	 */
	private void advance() {
		if (isFinished()) {
			return;
		}

		DialogueLine line = currentLine();
		if (line.hasOptions() && line.isTextFullyShown()) {
			SoundManager.playEvent(OtherSounds.compinNavigate);
			ScriptStep choice = (ScriptStep) line.options.get(line.selectedOption);
			choice.advance();
			choice.script.execute();
			line.finish();
		} else {
			line.advance();
		}
	}

	public final void goToLine(int index) {
		// Does nothing when both the old and the new index are out of range, so calling
		// goToLine(-1) on a dialogue that is already finished fires no second DIALOGUE_FINISHED.
		if (currentIndex >= 0 && currentIndex < lines.size || index >= 0 && index < lines.size) {
			DialogueLine line;
			ScreenObject t;
			if (currentIndex >= 0 && currentIndex < lines.size) {
				line = currentLine();
				line.finish();
			}

			currentIndex = index;
			if (isFinished()) {
				EventBus.trigger(EventType.DIALOGUE_FINISHED, DialogueRegistry.nameOf(this));
			} else {
				line = currentLine();
				// The highlight starts at the line's default selection; charIndex and elapsed are
				// reset so the reveal in DialogueManager.act starts over from the first character.
				line.selectedOption = line.selection;
				line.charIndex = 0;
				line.elapsed = 0.0F;
				line.choices.script.execute();
				// Attach the speaker marker above the speaking entity
				if (line.entityId != null && line.speaker == null &&
						(t = BaseScreen.getCurrent().findObject(line.entityId)) != null && t instanceof Group) {
					line.speaker = (Group) t;
					// One marker drawable is created lazily and shared by all lines;
					// DialogueLine.finish removes it from the speaker again.
					if (DialogueLine.sharedBox == null) {
						DialogueLine.sharedBox = new PlacedDrawable(StateCondition.speakerMarker);
					}

					DialogueLine.sharedBox.hide();
					// Centres the marker over the speaker. For example, content width 32 and
					// marker width 8 give an x offset of 12; y is 3 below the content height.
					DialogueLine.sharedBox.setOffset((line.speaker.getContentWidth() - StateCondition.speakerMarker.getWidth()) * 0.5F, line.speaker.getContentHeight() - 3.0F);
					line.speaker.insertChild(DialogueLine.sharedBox, -1);
				}

				line.textX = 208.0F;
				// In text mode -1 the text start moves left from 208 by half the widest wrapped
				// line; a widest line of 200 gives textX 108.
				if (Settings.instance.getTextMode() == -1) {
					String[] split = line.text.split("\n");
					float widest = 0.0F;

					for (int i = 0; i < split.length; ++i) {
						float w;
						if ((w = FontRegistry.getFont("font_dialog").getWidth(split[i])) > widest) {
							widest = w;
						}
					}

					line.textX -= widest * 0.5F;
				}

				EventBus.trigger(EventType.DIALOUGE_LINE_STARTED, line);
			}
		}
	}

	/**
	 * True when one of the lines is spoken by the given person.
	 */
	public final boolean involves(int personId) {
		for (int i = 0; i < lines.size; ++i) {
			if (((DialogueLine) lines.get(i)).personId == personId) {
				return true;
			}
		}
		return false;
	}

	public final boolean isFinished() {
		return currentIndex < 0 || currentIndex >= lines.size;
	}

	@Override
	public final void write(Json json) {
		json.writeObjectStart(name);

		for (int i = 0; i < lines.size; ++i) {
			((DialogueLine) lines.get(i)).write(json);
		}

		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue json1) {
		name = json1.name();
		lines = new Array();

		for (int i = 0; i < json1.size; ++i) {
			lines.add(new DialogueLine(json1.get(i)));
		}

	}

	@Override
	public final boolean onEvent(EmptyTouchEvent e) {
		if (e.isPressed()) {
			if (e.isDown()) {
				DialogueLine line;
				if (!isFinished() && (line = (DialogueLine) lines.get(currentIndex)).skippable) {
					((DialogueLine) lines.get(currentIndex)).advance();
				}
			} else if (e.isUp()) {
				advance();
			} else if (e.isFired()) {
				Dialogue dialogue;
				if (!(dialogue = this).isFinished()) {
					DialogueLine line;
					(line = dialogue.currentLine()).selectOption(line.selectedOption + 1);
				}
			} else if (e.isMapped()) {
				Dialogue dialogue;
				if (!(dialogue = this).isFinished()) {
					DialogueLine line;
					(line = dialogue.currentLine()).selectOption(line.selectedOption - 1);
				}
			}
		}

		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent e) {
		DialogueLine line;
		float xMin;
		float xMax;

		if ((line = this.currentLine()) != null) {
			if (line.isTextFullyShown() && line.hasOptions()) {
				xMin = 276.0F;
				xMax = 406.0F;
				// Map the touch height to the option row under it
				if (e.posX > xMin && e.posX < xMax) {
					// For example, with 3 options and posY 85.5, (85.5 + 10 - 79.5) / 16 = 1, so 3
					// - 1 = 2 selects the lowest row.
					line.selectOption((int) ((float) line.options.size - (e.posY + 10.0F - 79.5F) / 16.0F));
					if (e.isPressed()) {
						this.advance();
					}
				}
			} else if (e.isPressed()) {
				this.advance();
			}
		}

		// Always reports the touch as handled, even when no line is current.
		return true;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}
}
