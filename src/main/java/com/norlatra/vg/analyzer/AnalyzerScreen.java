/*
 * Shows a browsable analysis panel for entities, revealing more of each one as its record's
 * progress grows. setBattleUnits supplies the units to show; open then fills monsters from those
 * units, or from the entity database when there are none. The monsters and battleUnits lists are
 * kept parallel, so one index picks an EntityData, its AnalyzeRecord and a BattleEntity together.
 * act runs a two-stage fade: the background first, then the details. Closing runs the fade in
 * reverse and removes the screen from input. draw gates each block on progress: image and name
 * above 0, HP above 0.2, elements from 0.5, status from 0.8, and the description only when
 * complete.
 */
package com.norlatra.vg.analyzer;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.patchwork.Patchworks;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite.batch.BatchRect;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.util.Approacher;
import com.norlatra.vg.voc.Element;

import java.util.Comparator;

/** Displays information about NOISE in an easily accessible way. */
public final class AnalyzerScreen implements InputHandler, ScreenObject {
	private Sprite logo, background;
	private BatchRect panel;
	private EntityData currentInfo;
	private AnalyzeRecord currentEntry;
	private BattleEntity currentUnit;
	/**
	 * Parallel to monsters: entry i here is the unit whose data is monsters entry i, and
	 * selectIndex reads both with the same index.
	 */
	private EntityList battleUnits;
	/** List of all NOISE present, either from a {@link Battle} or from the entity database. */
	private Array monsters = new Array();
	/**
	 * Always kept within 0..monsters.size-1 by selectIndex's wrapping.
	 */
	private int index;
	private float	detailAlpha,	// The transparency of detail information.
					fadeProgress;	// The overall transparency.
	/**
	 * Set by input or by an empty list; act then fades out, and isFinished turns true once
	 * fadeProgress reaches 0.
	 */
	private boolean closing;
	
	// No need to reset/clear this object.
	private static Comparator nameComparator = new NameComparator();
	
	
	// Construction.
	//  =========================================================================================
	public AnalyzerScreen() {
		this.panel = new BatchRect(0, 0, 0, 416, 50);
		this.battleUnits = new EntityList();
	}
	
	// Setup methods.
	//  =========================================================================================
	/** Generates the screen.
	 * @param fadeIn if true, does the fade-in animation. */
	public final void open(boolean fadeIn) {
		// Registers for input so onEvent receives touches; act removes the screen again when the
		// fade-out ends.
		InputDispatcher.activate(this);
		
		if (fadeIn) {
			SoundManager.playEvent(BattleSounds.openInterface);
		}
		
		// Initialize graphics, transparency.
		this.fadeProgress = fadeIn ? 0 : .6f;
		// Reset because an earlier close leaves it true, which would make act fade out at once.
		this.closing = false;
		this.logo = ImageManager.getDrawable("noisicon_logo");
		this.background = ImageManager.getDrawable("noisicon_bg");
		
		// Populate NOISE/frame table.
		this.monsters.clear();
		
		// Is this a BattleScreen?
		if (this.battleUnits.size != 0) {
			// Copies each unit's data in list order, which keeps monsters aligned with
			// battleUnits.
			for (int i = 0; i < this.battleUnits.size; i++) {
				this.monsters.add(((BattleEntity)this.battleUnits.get(i)).getData());
			}
			
			//  => Select first of the enemies.
			for (int i = 0; i < this.battleUnits.size; i++) {
				// Only an ENEMY unit is selected; with none, selectIndex is not called and index
				// and the current fields keep their previous values.
				if (((BattleEntity)this.battleUnits.get(i)).getElement() == Faction.ENEMY) {
					this.selectIndex(i);
					break;
				}
			}
			
		// Assumed not battle screen!  Use primary database.
		} else {
			this.monsters.addAll(EntityDatabase.getAll());
		
			// Remove dummies.
			for (int i = 0; i < this.monsters.size; i++) {
				final EntityData data;
				
				// Entries with a negative info cost are dropped; a cost of 0 is kept and reads as
				// complete, since getProgress returns 1 for it.
				if ((data = (EntityData)this.monsters.get(i)).getInfoCost() < 0) {
					this.monsters.removeIndex(i);
					// Steps back so the element that shifted into slot i is checked too; otherwise
					// the entry after each removed one would be skipped.
					i--;
					continue;
				}
				
				// Builds a unit for each kept entry so battleUnits matches monsters index for
				// index.
				this.battleUnits.add(new BattleEntity(data));
			}
			this.selectIndex(0);
		}
	}
	
	/** Sets the objects This analyzes.  Should match up with monsters array.
	 * If this's battle units not empty, monsters won't remove dummies. */
	public final void setBattleUnits(EntityList owner) {
		this.battleUnits.clear();
		
		// A null or empty list leaves battleUnits empty, which makes open use the database.
		if (owner == null || owner.size <= 0) return;
		
		for (int i = 0; i < owner.size; i++) {
			final BattleEntity unit;
			
			// Skips units without data, since open copies each unit's getData into monsters.
			if ((unit = (BattleEntity)owner.get(i)) == null || unit.getData() == null) continue;
			
			this.battleUnits.add(unit);
		}
		
		// Sorting happens before open copies the list, so monsters follows the same faction order.
		this.battleUnits.sort(nameComparator);
	}
	
	/** Give focus to a specific monster's info.  Must be the same instance. */
	public final void selectMonster(EntityData monster) {
		// Matches by identity; when the monster is absent, indexOf gives -1, which selectIndex
		// wraps to the last entry (size 5 gives index 4).
		selectIndex(monsters.indexOf(monster, true));
	}
	
	/** Sets the status of the analyzer to show the given NOISE. */
	private void selectIndex(int index) {
		// With nothing to show, the screen closes instead.
		if (this.monsters.size > 0) {
			// Wraps out-of-range indexes, so the arrows cycle: with 5 entries, -1 becomes 4 and 5
			// becomes 0.
			while (index < 0) {
				index += this.monsters.size;
			}
			while (index >= this.monsters.size) {
				index -= this.monsters.size;
			}
			
			// Only a real change plays the sound and sets detailAlpha to 0, making act fade the
			// new details in.
			if (this.index != index) {
				SoundManager.playEvent(OtherSounds.compinNavigate);
				this.detailAlpha = 0;
			}
			this.index = index;
			this.currentInfo = (EntityData)this.monsters.get(this.index);
			// entryFor creates a record when none exists, so currentEntry is not null after this.
			this.currentEntry = AnalyzerManager.instance.entryFor(this.currentInfo);
			// Requires battleUnits to have at least as many entries as monsters.
			this.currentUnit = (BattleEntity)this.battleUnits.get(this.index);
			
			return;
		}
		
		this.closing = true;
	}
	
	@Override public final void act(float delta) {
		if (!this.closing) {
			// Fade in.
			if (this.fadeProgress < .6f) {
				// At 7 per second, the background reaches 0.6 in about 0.086 s.
				this.fadeProgress += delta * 7;
				
				if (this.fadeProgress > .6f) {
					this.fadeProgress = .6f;
				}
				// Returning here holds the details back until the background has fully faded in.
				return;
			}
			
			// Fade in detail.
			if (this.detailAlpha < 1f) {
				this.detailAlpha += delta * 7;
				
				if (this.detailAlpha > 1f) {
					this.detailAlpha = 1f;
				}
				return;
			}
			
		// Fade out.
		} else {
			// Fade detail.
			if (this.detailAlpha > 0f) {
				// Closing fades the details first, and only then the background.
				this.detailAlpha -= delta * 7;
				
				if (this.detailAlpha < 0f) {
					this.detailAlpha = 0f;
				}
				return;
			}
			
			// Fade out.
			if (this.fadeProgress >= 0f) {
				this.fadeProgress -= delta * 7;
				
				if (this.fadeProgress <= 0f) {
					this.fadeProgress = 0;
					// Input is removed once fully faded out; isFinished is true from this point.
					InputDispatcher.remove(this);
				} else {
					return;
				}
			}
		}
	}
	/**
	 * Touches are handled by onEvent, so this returns false.
	 */
	@Override public final boolean handle(TouchInputEvent in) { return false; }
	@Override public final String name() { return "Analyzer"; }
	@Override public final boolean isEnabled() { return true; }
	@Override public final boolean isHidden() { return false; }
	@Override public final int getLayer() { return 13; }
	/**
	 * Requires both a close request and a finished fade-out.
	 */
	@Override public final boolean isFinished() { return this.closing && this.fadeProgress <= 0; }
	
	
	// Rendering.
	// =========================================================================================
	@Override public final void draw(SpriteBatch batch, float parentAlpha, float delta) {
		// In battle, clear the screen behind the analyzer.
		final boolean isBattleScreen;
		
		if ((isBattleScreen = BaseScreen.getCurrent() == Battle.instance)) {
			BaseScreen.clearWithAlpha(this.fadeProgress);
		}
		
		// Draw background.
		this.background.draw(batch, 208, 234 - (this.background.getPixelHeight() - 1) * (this.fadeProgress / .6f), 0, 0, -1);
		this.logo.draw(batch, 208, 234 - (this.background.getPixelHeight() - 1) * (this.fadeProgress / .6f) + 3, 0, 0, -1);
		
		// Draw base info.
		if (this.currentInfo != null) {
			// Image.
			if (this.currentEntry != null && this.currentEntry.getProgress() > 0) {
				final Patchwork p;
				
				// An unknown patchwork draws nothing.
				if ((p = Patchworks.find(currentInfo.getPatchwork())) != null) {
					p.draw(batch, 208, 92 + 25, 2, 2, MainGame.elapsedTime, 0, 0, 1, 1, 1, this.detailAlpha);
				}
				
			// A "?" is shown instead.
			} else {
				FontRegistry.draw(
					batch, "?", 208, 92 + 25, 4, 4,
					0, 0, "font_whited", 1, 1, 1,
					this.detailAlpha, 0, 0
				);
			}
			// Name.
			FontRegistry.draw(
				batch,
				(this.currentEntry != null && this.currentEntry.getProgress() > 0 ?
					("Lv" + this.currentInfo.getLevel() + " " + this.currentInfo.name()) : "???"),
				208, 168 + 19.2f, 0, 0, "font_whited", 1, 1, 1,
				this.detailAlpha
			);
			// HP.
			if (this.currentEntry != null && this.currentEntry.getProgress() > .2f) {
				// In battle, HP shows current and maximum; elsewhere, only the maximum.
				FontRegistry.draw(
					batch, "HP:" + (isBattleScreen ? (this.currentUnit.getValue() + " / ") : "") + this.currentUnit.getMax(),
					208, 175.2f, 0, 0, "font_tiny_whited", 1, 1, 1,
					this.detailAlpha
				);
			}
			// Switch arrows.
			FontRegistry.draw(
				batch, "<", 208 - 104, 168 + 19.2f, 0, 0, "font_whited", 1, 1, 1, this.detailAlpha
			);
			FontRegistry.draw(
				batch, ">", 208 + 104, 168 + 19.2f, 0, 0, "font_whited", 1, 1, 1, this.detailAlpha
			);
			
			// Previous/next monster.
			if (!isBattleScreen) {
				// Number of the next entry, 1-based and wrapping: with 10 units at index 9, (10 %
				// 10) + 1 gives 1.
				FontRegistry.draw(
					batch, "NOISE: #" + Approacher.padNumber((index + 1) % battleUnits.size + 1, 3),
					208 + 104, 194.2f, 0, -1, "font_tiny_whited", 1f, 1f, 1f, this.detailAlpha,
					208, 0
				);
				// Number of the previous entry: at index 0 with 10 units, (-1 + 10) % 10 + 1 gives
				// 10.
				FontRegistry.draw(
					batch, "NOISE: #" + Approacher.padNumber((index - 1 + battleUnits.size) % battleUnits.size + 1, 3),
					208 - 104, 194.2f, 0, -1, "font_tiny_whited", 1f, 1f, 1f, this.detailAlpha,
					208, 0
				);
			}
			
			// Status.
			float x;
			
			if (this.currentEntry != null && this.currentEntry.getProgress() >= .8f) {
				// Slides in with the details: x is -80 at detailAlpha 0 and 10 at 1.
				x = 10 - (1 - this.detailAlpha) * 90;
				// Background.
				ChanceSelector.drawBox(batch, x - 10, 60 + 32, 80, 75);
				// Text.
				FontRegistry.draw(
					batch, "-STATUS-", x, 147, -1, -1, "font_whited", 1, 1, 1, this.detailAlpha
				);
				// The base value comes from the entity data and the compared value from the unit,
				// so drawStat shows their difference.
				this.drawStat(batch, x + 5, 137, "STR", this.currentInfo.getAttack(), this.currentUnit.getPower());
				this.drawStat(batch, x + 5, 127, "DEF", this.currentInfo.getDefense(), this.currentUnit.getArmor());
				this.drawStat(batch, x + 5, 117, "SPD", this.currentInfo.getSpeed(), this.currentUnit.getAgility());
				this.drawStat(batch, x + 5, 107, "RES", this.currentInfo.getElementalRes(), this.currentUnit.getLevel());
			}
			
			// Cyber-frame corners.
			final int curveSize = 15 * 2;
			final int sideLength = 90;
			AnimatedSprite.animationSlot8.draw(
				batch, 118, 87, 1, -1,
				MainGame.elapsedTime, 1, 1, 1, this.detailAlpha
			);
			AnimatedSprite.animationSlot8.draw(
				batch, 118, 147, 1, 1,
				MainGame.elapsedTime, 1, 1, 1, this.detailAlpha
			);
			AnimatedSprite.animationSlot8.draw(
				batch, 298, 147, -1, 1,
				MainGame.elapsedTime, 1, 1, 1, this.detailAlpha
			);
			AnimatedSprite.animationSlot8.draw(
				batch, 298, 87, -1, -1,
				MainGame.elapsedTime, 1, 1, 1, this.detailAlpha
			);
			
			// Elemental information.
			if (this.currentEntry != null && this.currentEntry.getProgress() >= .5f) {
				x = 366;
				
				drawElement(batch, Element.FIRE, x, 177);
				drawElement(batch, Element.WATER, x, 147);
				drawElement(batch, Element.ELEC, x, 117);
				drawElement(batch, Element.NATURE, x, 87);
				drawElement(batch, Element.LIGHT, x, 57);
			}
			
			// Panel.
			this.panel.draw(batch, 0, 0, 0, 0, 0, 0, this.fadeProgress / .6f);
			
			// Description.
			if (this.currentEntry != null && this.currentEntry.isComplete()) {
				// The description needs full progress, not just a threshold.
				FontRegistry.draw(
					batch, this.currentInfo.getDescription(), 208, 28 + 18, 0, 1,
					"font_whited", 1, 1, 1, this.detailAlpha, 312, 0
				);
			}
			
			// Number.
			if (!isBattleScreen) {
				// Shows the 1-based position in the list, not an id from the database.
				FontRegistry.draw(
					batch, "Noise: #" + Approacher.padNumber(this.index + 1, 3), 208, 46 + 20, 0, 1,
					"font_whited", 1, 1, 1, this.detailAlpha, 208, 0
				);
			}
		}
	}
	
	/** Draws an element's icon and occurrence. */
	private void drawElement(SpriteBatch batch, Element element, float x, float y) {
		// Without a unit, nothing is drawn; otherwise match is -1 when the unit's affinity is
		// strong against the element, and 1 when the element is strong against the affinity, with
		// the first check taking priority; "++" is drawn green, "--" red and "//" white.
		if (this.currentUnit != null) {
			// +/0/-
			final Element affinity;
			// -1: Weak.
			//  0: Same.
			//  1: Strong.
			final int match = (affinity = this.currentUnit.getAffinity()).isStrongAgainst(element) ? -1 : element.isStrongAgainst(affinity) ? 1 : 0;

			// Inc/dec/equal sign.
			FontRegistry.draw(
				batch, match == 1 ? "++" : match == -1 ? "--" : "//", x + 31, y + 3 + 8, 0, 0,
				"font_whited", match == 1 ? 0 : 1, match == -1 ? 0 : 1, match == 0 ? 1 : 0, this.detailAlpha
			);
			
			// Icon.
			((Sprite)NodeFailureCondition.elementIcons.get(element)).draw(
				batch, 366, y, 2, 2, 0, 1, 1, 1, this.detailAlpha
			);
			
			return;
		}
	}
	
	/** Prints a stat box like "NAME: 1234" and potentially the inc/dec amount. */
	private void drawStat(SpriteBatch batch, float x, float y, String name, int base, int bonus) {
		FontRegistry.draw(
			batch, name + ": " + base + " ", x, y, -1, 0, "font_tiny_whited", 1, 1, 1, this.detailAlpha
		);
		
		// The change appears only when the values differ: base 10 and bonus 13 shows "+3" in
		// green, and base 10 and bonus 7 shows "-3" in red.
		if (base != bonus) {
			String buff = "";
			
			// A plus sign is added by hand because only negative numbers carry a sign when
			// converted.
			if (base < bonus) {
				buff += "+";
			}
			buff += (bonus - base);
			
			FontRegistry.draw(
				batch, buff, x + 30, y, -1, 0, "font_tiny_whited",
				base >= bonus ? 1 : 0, base < bonus ? 1 : 0, 0, this.detailAlpha
			);
		}
	}
	
	
	// Input methods.
	//  =========================================================================================
	@Override public final boolean onEvent(EmptyTouchEvent in) {
		// The three checks are independent, so one event can both close the screen and move the
		// selection.
		if (in.isPressed()) {
			if (in.isDown()) {
				this.closing = true;
				SoundManager.playEvent(BattleSounds.openInterface);
			}
			
			if (in.isTriggered()) {
				this.selectIndex(this.index - 1);
			}
			
			if (in.isHeld()) {
				this.selectIndex(this.index + 1);
			}
		}
		
		// Always reports the event as handled.
		return true;
	}
}
