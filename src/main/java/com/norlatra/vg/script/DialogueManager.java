/*
 * A single global screen object on layer 15 that shows the dialogue box and passes input to the
 * current Dialogue. play looks up a dialogue, jumps to a line and registers for input. act then
 * runs three states: slide in (stepState 0), reveal text (1), and slide out (2), which ends in
 * stop. draw renders the box, the speaker name and binding, the revealed text, the advance icon
 * and the option buttons. The constructor overwrites the static instance, so the manager built
 * last is the one other code reaches.
 */
package com.norlatra.vg.script;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.node.check.StateCondition;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.screen2.ScreenObjects;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.patchwork.Patchworks;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.tips.ButtonTips;

public final class DialogueManager implements InputHandler, ScreenObject {
	public static DialogueManager instance;
	private boolean active;
	/**
	 * slideOffset 0 puts the box fully in place; 100 shifts it 100 units down, out of view.
	 */
	private float slideOffset;
	private int stepState;
	Dialogue current;

	public DialogueManager() {
		instance = this;
		ScreenObjects.addGlobal(this);
		slideOffset = 100.0F;
	}

	public final void play(String dialogueName) {
		this.play(dialogueName, 0);
	}

	/**
	 * A null, empty or unknown name does nothing. Replacing a running dialogue zeroes slideOffset,
	 * so the next act moves straight to state 1 with no second slide-in.
	 */
	public final void play(String dialogueName, int lineIndex) {
		if (dialogueName != null && dialogueName.length() != 0) {
			Dialogue dialogue;
			if ((dialogue = DialogueRegistry.find(dialogueName)) == null) {
				return;
			}

			if (current != null) {
				stop();
				slideOffset = 0.0F;
			}

			current = dialogue;
			current.goToLine(lineIndex);
			EventBus.trigger(EventType.DIALOGUE_STARTED, DialogueRegistry.nameOf(current), lineIndex);
			if (!active) {
				active = true;
				InputDispatcher.activate(this);
				stepState = 0;
			}

		}
	}

	/** Plays a loaded sound by its path below sound/sfx; the second script argument is not used. */
	public final void playSound(String name, int unused) {
		SoundManager.playNamed(name);
	}

	public final Dialogue getCurrent() {
		return current;
	}

	/**
	 * Clears the state and input registration first; goToLine(-1) then finishes the open line and
	 * fires DIALOGUE_FINISHED.
	 */
	public final void stop() {
		Dialogue d = current;
		current = null;
		active = false;
		slideOffset = 100.0F;
		InputDispatcher.remove(this);
		if (d != null) {
			d.goToLine(-1);
		}

	}

	@Override
	public final void act(float delta) {
		if (active) {
			if (stepState == 0) {
				// At 400 units per second, the slide from 100 to 0 takes 0.25 s; the slide-out
				// below takes the same time.
				slideOffset -= delta * 400.0F;
				if (slideOffset <= 0.0F) {
					slideOffset = 0.0F;
					stepState = 1;
					return;
				}
			} else if (stepState == 1) {
				Dialogue d;
				if (!(d = current).isFinished()) {
					DialogueLine line = (DialogueLine) d.lines.get(d.currentIndex);
					// Reveal the text one character at a time, pausing longer after punctuation
					if (!line.isTextFullyShown()) {
						line.elapsed += delta;
						if (line.elapsed > line.speed) {
							++line.charIndex;
							SoundManager.playEvent(OtherSounds.dialogueProgression);
							if (line.charIndex < line.text.length()) {
								line.elapsed -= line.speed;
								char sb;
								// If the next character is '.', '?' or '!', elapsed drops by 3
								// more speeds, so at speed 0.04 the wait is about 0.16 s instead
								// of 0.04. A ',' waits 2.5 speeds and a newline waits 6.
								if ((sb = line.text.charAt(line.charIndex)) == '.' || sb == '?' || sb == '!') {
									line.elapsed -= line.speed * 3.0F;
								} else if (sb == ',') {
									line.elapsed -= line.speed * 1.5F;
								} else if (sb == '\n') {
									line.elapsed -= line.speed * 5.0F;
								}
							} else {
								// After the last character, elapsed starts the linger countdown
								// that the branch below decrements.
								line.elapsed = line.duration;
							}
						}
					} else if (line.elapsed > 0.0F) {
						line.elapsed -= delta;
					}

					// Only lines with a positive duration advance on their own; the rest wait for
					// input.
					if (line.isComplete() && line.duration > 0.0F) {
						line.advance();
					}
				}

				if (current.isFinished()) {
					stepState = 2;
					return;
				}
			} else if (stepState == 2) {
				slideOffset += delta * 400.0F;
				if (slideOffset >= 100.0F) {
					stop();
				}
			}

		}
	}

	@Override
	public final void draw(SpriteBatch batch, float offsetX, float offsetY) {
		Dialogue d;
		// Once the dialogue is finished, the last line stays on screen during the slide-out.
		DialogueLine line = (DialogueLine) (d = current).lines.get(d.isFinished() ? d.lines.size - 1 : d.currentIndex);
		float baseY = 5.0F - slideOffset;
		float baseX = 10.0F;
		String person = Localization.getString(line.personId);
		// The box sits lower outside battle and when no speaker name is shown
		float boxY = baseY - 18.0F + (BaseScreen.getCurrent() == Battle.instance ? 0 : -2) - (person != null && person.length() != 0 ? 0 : 10);
		DialogueLine.background.draw(batch, 0.0F, boxY);
		if (person.length() > 0) {
			FontRegistry.draw(batch, person, 68.0F, baseY + 48.0F, 0, -1, "font_dialog", 2.0F, 2.0F, 2.0F, 2.0F);
			if (line.speaker != null) {
				Patchwork binding;
				if ((binding = line.speaker.getBinding()) != null) {
					(binding = Patchworks.find(binding.getIndex())).draw(batch, 68.0F, baseY + 40.0F, 2.0F, 2.0F, 1, 1);
				}
			}
		}

		FontRegistry.draw(batch, line.text.substring(0, line.charIndex), line.textX, baseY + 40.0F, Settings.instance.getTextMode(), 1, "font_dialog", 2.0F, 2.0F, 2.0F, 2.0F);
		// With a ButtonTips icon the marker bobs by pingPong times 3; otherwise the static advance
		// arrow sits 1 unit up.
		if (line.skippable || line.hasOptions() && line.isTextFullyShown()) {
			float yo = 1.0F;
			Sprite icon = ButtonTips.instance.getButtonIcon(0);
			if (icon == null) {
				icon = StateCondition.advanceArrow;
			} else {
				yo = BattleUtils.pingPong(3.0F) * 3.0F;
			}

			icon.draw(batch, baseX + 208.0F + 140.0F, baseY + yo);
		}

		if (line.isTextFullyShown() && !line.isComplete()) {
			// The longest label plus 4 sets how many middle segments each button gets, so all
			// buttons share one width; labels "Yes" and "Leave" give 9.
			int maxLength = 0;

			int j;
			int len;
			for (j = 0; j < line.options.size; ++j) {
				if (maxLength < (len = Localization.getString(((ScriptStep) line.options.get(j)).scriptId).length() + 4)) {
					maxLength = len;
				}
			}

			for (j = 0; j < line.options.size; ++j) {
				ScriptStep option = (ScriptStep) line.options.get(j);
				float ly;
				// Rows stack up from 94 above boxY, 16 apart, with the last option lowest; with 3
				// options, j=0 sits at +126 and j=2 at +94.
				ly = boxY + 84.0F + 10.0F + 16.0F * (line.options.size - j - 1);
				float op;
				if (line.selectedOption == j) {
					// Only the highlighted button pulses, between 0.6 and 1.0, and that value
					// scales its draw arguments; the others draw with op 0.
					op = (float) Math.sin(MainGame.elapsedTime * 4.0F) * 0.2F + 0.8F;
				} else {
					op = 0.0F;
				}

				float width;
				float cx;
				float cy;
				cx = baseX + 396.0F;
				cy = ly;
				float h;

				width = StateCondition.optionLeft.getWidth() + StateCondition.optionMiddle.getWidth() * maxLength + StateCondition.optionRight.getWidth();
				h = StateCondition.optionMiddle.getHeight();
				float left;

				// Buttons are right-aligned at x 406 and centred vertically on ly.
				cx -= width;

				cy -= h * 0.5F;
				float shx = 1.0F + op * 0.98F;
				float shy = 1.0F + op * 0.5F;
				float skx = 1.0F + op * 0.13F;
				float sky = 1.0F + op * 0.536F;
				StateCondition.optionLeft.draw(batch, cx, cy, 0.0F, shx, shy, skx, sky);

				left = cx + StateCondition.optionLeft.getWidth();

				for (int i = 0; i < maxLength; ++i) {
					StateCondition.optionMiddle.draw(batch, left, cy, 0.0F, shx, shy, skx, sky);
					left += (float) StateCondition.optionMiddle.getWidth();
				}

				StateCondition.optionRight.draw(batch, left, cy, 0.0F, shx, shy, skx, sky);
				FontRegistry.draw(batch, Localization.getString(option.scriptId), cx + width * 0.5F, ly, 0, 0, "font_dialog");
			}
		}
	}

	@Override
	public final boolean isHidden() {
		return !active;
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent e) {
		if (active) {
			current.onEvent(e);
		}

		// Input is consumed only while a dialogue is active.
		return active;
	}

	@Override
	public final boolean handle(TouchInputEvent e) {
		if (active) {
			current.handle(e);
		}

		return active;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

	@Override
	public final boolean isFinished() {
		return false;
	}

	@Override
	public final int getLayer() {
		return 15;
	}

	@Override
	public final String name() {
		return "dialogues";
	}
}
