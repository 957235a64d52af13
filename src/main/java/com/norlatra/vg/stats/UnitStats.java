/*
 * Extends StatBar to track the player's current health, whose max comes from
 * PlayerStats.getExpCurveForLevel. It also tracks an element mode, timed stat multipliers and
 * equipped perks, and saves them as JSON. The multipliers add bonuses on top of the base stat
 * values in PlayerStats and are cleared when tickDuration runs the duration counter out. addPerk
 * and removePerk keep each perk's equipped flag in step with the list. The two classes reach each
 * other through their static instance fields, so both must exist before levels change or data
 * loads.
 */
package com.norlatra.vg.stats;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.combat.stats.StatBar;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.item.ItemDatabase;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

public final class UnitStats extends StatBar implements Json.Serializable {
	
	public UnitStats() {
		super(100);
		instance = this;
		mode = Element.NORMAL;
		perks = new Array<PerkItem>(50);
	}
	
	/**
	 * Returns everything to a base state: normal mode, no perks (each one unequipped), no
	 * multipliers, a full value, and a max recomputed from the current level.
	 */
	public final void updateColor() {
		mode = Element.NORMAL;
		for (PerkItem perk : perks) perk.setEquipped(false);
		perks.clear();
		duration = 0;
		clearMultipliers();
		setValue(getMax()); syncShown();
		applyLevelBase();
	}
	
	/**
	 * Level 1 gives a max of 1000; PlayerStats.instance must already be set.
	 */
	public final void applyLevelBase() {
		setMax(PlayerStats.instance.getExpCurveForLevel());
	}
	
	private Element mode;
	public final void setMode(Element newMode) { mode = newMode; }
	public final Element getMode() { return mode; }
	
	private int duration;
	
	/**
	 * After setDuration(3), the third tick clears the multipliers; ticking from 0 also clears
	 * them.
	 */
	public final void tickDuration() {
		duration--;
		if (duration <= 0) {
			clearMultipliers();
		}
	}
	
	public final void setDuration(int newDuration) {
		duration = newDuration;
	}
	
	/**
	 * Fractions of the base stat that are added as a bonus; 0 means no bonus.
	 */
	private float atkMultiplier, defMultiplier, resMultiplier, spdMultiplier;
	
	public final void clearMultipliers() {
		atkMultiplier = 0f;
		defMultiplier = 0f;
		resMultiplier = 0f;
		spdMultiplier = 0f;
	}
	
	public final void setAtkMultiplier(float newAtkMultiplier) {
		atkMultiplier = newAtkMultiplier;
	}
	
	public final int getAtk() { 
		// For example, a multiplier of 0.25 with two atk upgrades (base 54) gives a bonus of
		// (int)13.5 = 13, so getAtkTotal returns 67.
		return (int) (atkMultiplier * PlayerStats.instance.getAtkValue());
	}
	
	public final int getAtkTotal() {
		return getAtk() + PlayerStats.instance.getAtkValue();
	}
	
	public final void setDefMultiplier(float newDefMultiplier) {
		defMultiplier = newDefMultiplier;
	}
	
	public final int getDef() { 
		return (int) (defMultiplier * PlayerStats.instance.getDefValue()); 
	}
	
	public final int getDefTotal() {
		return getDef() + PlayerStats.instance.getDefValue();
	}
	
	public final void setSpdMultiplier(float newSpdMultiplier) {
		spdMultiplier = newSpdMultiplier;
	}
	
	public final int getSpd() { 
		return (int) (spdMultiplier * PlayerStats.instance.getSpdValue()); 
	}
	
	public final int getSpdTotal() {
		return getSpd() + PlayerStats.instance.getSpdValue();
	}
	
	public final void setResMultiplier(float newResMultiplier) {
		resMultiplier = newResMultiplier;
	}
	
	public final int getRes() { 
		return (int) (resMultiplier * PlayerStats.instance.getResValue()); 
	}
	
	public final int getResTotal() {
		return getRes() + PlayerStats.instance.getResValue();
	}
	
	private Array<PerkItem> perks;
	
	public final Array<PerkItem> getPerks() { return perks; }
	
	public final boolean addPerk(PerkItem perk, boolean forceEquip) {
		// The check compares identity, so only the same object counts as a duplicate.
		if (perks.contains(perk, true)) return false;
		PerkItem conflict = findConflictingPerk(perk);
		if (!forceEquip && conflict != null) return false;
		// With forceEquip, each conflicting perk is removed one at a time until none is left, and
		// each removal plays the unequip sound.
		while(conflict != null) {
			removePerk(conflict);
			conflict = findConflictingPerk(perk);
		}
		perks.add(perk);
		perk.setEquipped(true);
		SoundManager.playEvent(OtherSounds.perkEquip);
		return true;
	}
	
	public final PerkItem findConflictingPerk(PerkItem newPerk) {
		for (PerkItem perk : perks) {
			// Checks both directions using each perk's count() value, the same number saved as its
			// id, and returns the first match.
			if (perk.hasConflict(newPerk.count()) || newPerk.hasConflict(perk.count())) {
				return perk;
			}
		}
		return null;
	}
	
	public final boolean removePerk(PerkItem perk) {
		if (perks.removeValue(perk, true)) {
			perk.setEquipped(false);
			SoundManager.playEvent(OtherSounds.perkUnequip);
			return true;
		}
		return false;
	}
	
	@Override
	public final void drawLabel(SpriteBatch batch, float offsetX, float offsetY) {
		render(false, batch, offsetX, offsetY);
	}
	
	/**
	 * drawLabel passes false, so the level badge and number appear only when a caller asks for
	 * text.
	 */
	public final void render(boolean drawText, SpriteBatch batch, float offsetX, float offsetY) {
		float bodyloop = CornerDrawer.midHealth.getWidth();
		if (drawText) {
			// level badge with the player's level
			CornerDrawer.levelBadge.draw(batch, offsetX + bodyloop - 3, offsetY);
			PlayerStats daStats = PlayerStats.instance;
			FontRegistry.draw(batch, daStats.level+"", 
										offsetX + bodyloop - 2 + (CornerDrawer.levelBadge.getWidth()*0.5f), 
										offsetY + 10.5f, 
										0, 0, "font_thick");
		}
		// The tiers use strict comparisons, so a fraction of exactly 0.5 draws lowHealth and
		// exactly 0.2 draws criticalHealth.
		if (getFraction() > 0.8f) {
			CornerDrawer.highHealth.draw(batch, offsetX, offsetY);
		} else
		if (getFraction() > 0.5f) {
			CornerDrawer.midHealth.draw(batch, offsetX, offsetY);
		} else
		if (getFraction() > 0.2f) {
			CornerDrawer.lowHealth.draw(batch, offsetX, offsetY);
		} else {
			CornerDrawer.criticalHealth.draw(batch, offsetX, offsetY);
		}
		// The StatBar label is placed at the centre of the midHealth image.
		super.drawLabel(batch, offsetX + bodyloop*0.5f, offsetY + CornerDrawer.midHealth.getHeight()*0.5f);
	}
	
	@Override
	public void write(Json json) {
		json.writeValue("hp",getValue());
		json.writeValue("duration",duration);
		json.writeValue("atk",atkMultiplier);
		json.writeValue("def",defMultiplier);
		json.writeValue("res",resMultiplier);
		json.writeValue("spd",spdMultiplier);
		json.writeArrayStart("perks");
		for (int i=0; i < perks.size; i++) {
			// Each perk is saved by its count() value and reloaded through ItemDatabase.findById.
			json.writeValue(perks.get(i).count());
		}
		json.writeArrayEnd();
	}

	@Override
	public void read(Json json, JsonValue value) {
		// Sets the max from the current level in PlayerStats.instance first, so the saved hp is
		// measured against the loaded level's max when PlayerStats has already been read.
		applyLevelBase();
		setValue(value.getInt("hp"));
		syncShown();
		duration = value.getInt("duration");
		atkMultiplier = value.getFloat("atk");
		defMultiplier = value.getFloat("def");
		resMultiplier = value.getFloat("res");
		spdMultiplier = value.getFloat("spd");
		for (PerkItem oldPerk : perks) oldPerk.setEquipped(false);
		perks.clear();
		int[] datPerks = value.get("perks").asIntArray();
		// Loaded perks bypass addPerk, so repeated ids are skipped, no sound plays and no conflict
		// check runs.
		for (int i=0; i < datPerks.length; i++) {
			PerkItem perk = (PerkItem)ItemDatabase.findById(datPerks[i]);
			if (!perks.contains(perk,true)) {
				perks.add(perk);
				perk.setEquipped(true);
			}
		}
	}

	public static UnitStats instance;
	
}
