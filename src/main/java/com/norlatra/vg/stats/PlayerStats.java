/*
 * Holds the player's level, experience, four stat upgrade counts and five skill branches, and
 * saves and loads them as JSON. addExp turns experience into levels. Every level change goes
 * through setLevel, which has UnitStats.instance recompute its max from getExpCurveForLevel, so
 * UnitStats.instance must exist before reset, addExp or read runs. Each level above 1 gives one
 * point to spend through the tryUpgrade methods, and the upgrade counts index the stat tables.
 */
package com.norlatra.vg.stats;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.voc.Role;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.skill.AttackAceSkill;
import com.norlatra.vg.skill.ExecutionAceSkill;
import com.norlatra.vg.skill.GuardAceSkill;
import com.norlatra.vg.skill.SynergyAceSkill;
import com.norlatra.vg.skill.AceSkill;
import com.norlatra.vg.skill.VirusAceSkill;

public final class PlayerStats implements Json.Serializable {
	
	/**
	 * Stat values by upgrade count, from index 0 to 14, rising from 50 to 100.
	 */
	private static int[] atkTable = { 50, 52, 54, 57, 60, 63, 66, 69, 72, 76, 80, 84, 89, 94, 100 };
	private static int[] defTable = { 50, 52, 54, 57, 60, 63, 66, 69, 72, 76, 80, 84, 89, 94, 100 };
	private static int[] spdTable = { 50, 52, 54, 57, 60, 63, 66, 69, 72, 76, 80, 84, 89, 94, 100 };
	private static int[] resTable = { 50, 52, 54, 57, 60, 63, 66, 69, 72, 76, 80, 84, 89, 94, 100 };

	public PlayerStats() {
		// The static instance points at the most recently constructed object.
		instance = this;
		branches = new AceSkill[] { new VirusAceSkill(), new ExecutionAceSkill(), new GuardAceSkill(), new AttackAceSkill(), new SynergyAceSkill() };
	}
	
	public final void reset() {
		meteorite = false;
		res = 0;
		spd = 0;
		def = 0;
		atk = 0;
		for (int i=0; i < branches.length; i++) {
			branches[i].setLevel(0);
		}
		// setLevel also refreshes the max in UnitStats for level 1.
		setLevel(1);
		exp = 0;
	}
	
	int level;
	
	public final int getLevel() { return level; }
	
	private int exp;
	
	public final int getExp() { return exp; }
	/**
	 * Level 1 needs 1075 and level 10 needs 1750.
	 */
	public final int getExpToNextLevel() { return 1000+(75*level); }
	
	public final void addExp(int daExp) {
		if (daExp <= 0 || isMaxLevel()) return;
		exp += daExp;
		int startLevel = level;
		// Can gain several levels in one call. At level 1 with 0 exp, adding 2200 reaches level 2
		// with 1125 left, short of the 1150 needed next. At level 99 the loop stops and the
		// leftover exp stays.
		while (exp >= getExpToNextLevel()) {
			if (isMaxLevel()) break;
			exp -= getExpToNextLevel();
			setLevel(level+1);
		}
		if (startLevel != level) {
			BaseScreen.getCurrent().addObject(new LevelUpMessage(this, "LEVEL UP!!!  "+startLevel+" > "+level));
		}
	}
	
	private void setLevel(int newLevel) {
		level = newLevel;
		UnitStats.instance.applyLevelBase();
	}
	
	private AceSkill[] branches;
	private int atk, def, spd, res;
	private boolean meteorite;
	
	public final int getUnspentPoints() {
		// Level 1 gives 0 points; at level 5 with two atk upgrades, 5-2-1 = 2 points remain.
		return (level - atk - def - spd - res) - 1;
	}
	
	public final int getSpentPoints() {
		int points = -1;
		for (int i=0; i < branches.length; i++) {
			points += branches[i].getLevel();
		}
		return level - points;
	}
	
	/**
	 * Returns the first branch whose skill type matches, or null if none does.
	 */
	public final AceSkill getBranch(Role type) {
		for (int i=0; i < branches.length; i++) {
			if (branches[i].getSkillType() == type) return branches[i];
		}
		return null;
	}
	
	public final boolean isMaxLevel() {
		if (level == 99) return true;
		else return false;
	}
	
	public final boolean isFullyUpgraded() {
		if (atk == 14 &&
			def == 14 &&
			res == 14 &&
			spd == 14 ) return true;
		else return false;
	}
	
	public final boolean tryUpgradeAtk() {
		// Each tryUpgrade needs a spare point and a count under 14, the last table index;
		// otherwise it returns false and changes nothing.
		if (getUnspentPoints() <= 0) return false;
		if (atk >= 14) return false;
		atk++;
		return true;
	}
	
	public final int getAtkValue() { return atkTable[atk]; }
	
	public final boolean tryUpgradeSpd() {
		if (getUnspentPoints() <= 0) return false;
		if (spd >= 14) return false;
		spd++;
		return true;
	}
	
	public final int getSpdValue() { return spdTable[spd]; }
	
	public final boolean tryUpgradeDef() {
		if (getUnspentPoints() <= 0) return false;
		if (def >= 14) return false;
		def++;
		return true;
	}
	
	public final int getDefValue() { return defTable[def]; }
	
	public final boolean tryUpgradeRes() {
		if (getUnspentPoints() <= 0) return false;
		if (res >= 14) return false;
		res++;
		return true;
	}
	
	public final int getResValue() { return resTable[res]; }

	public final int getExpCurveForLevel() {
		int daLevel = level-1;
		// Level 1 gives 1000. Level 11 gives 1234, since 0.04923*100 + 53.8 = 58.72 and 1000 +
		// 58.72*4 rounds down to 1234. Level 99 and above is fixed at 5000.
		if (daLevel >= 98) return 1000+(4000);
		else return (int)(1000.0+(0.04923 * daLevel * daLevel + 5.38 * daLevel)*4.0);
	}
	
	@Override
	public void write(Json json) {
		json.writeValue("level",level);
		json.writeValue("exp",exp);
		json.writeValue("atk",atk);
		json.writeValue("spd",spd);
		json.writeValue("def",def);
		json.writeValue("res",res);
		json.writeValue("meteorite",meteorite);
		for(int i=0; i < branches.length; i++) {
			// Each branch is nested under its skill type's enum name, the same key read uses to
			// find it.
			json.writeObjectStart(branches[i].getSkillType().name());
			branches[i].write(json);
			json.writeObjectEnd();
		}
	}

	@Override
	public void read(Json json, JsonValue value) {
		// Resets first so branch levels and flags start from defaults; setLevel then refreshes the
		// max in UnitStats for the loaded level.
		reset();
		setLevel(value.getInt("level"));
		exp = value.getInt("exp");
		atk = value.getInt("atk");
		spd = value.getInt("spd");
		def = value.getInt("def");
		res = value.getInt("res");
		meteorite = value.getBoolean("meteorite");
		for(int i=0; i < branches.length; i++) {
			branches[i].read(json, value.get(branches[i].getSkillType().name()));
		}
	}
	
	public static PlayerStats instance;
	
}
