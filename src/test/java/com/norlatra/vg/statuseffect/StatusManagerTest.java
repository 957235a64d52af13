/*
 * Applies each StatusType in turn to the entity with id 101 in a fresh battle 1, and checks that
 * the effect becomes active, changes the stats or locks the unit as expected, ticks over time, and
 * wears off. Effects are read from the private activeEffects array of the entity's status manager.
 * Every loop pass disposes and reloads the battle, so one status cannot affect the next. DARKNESS
 * never wears off on its own; it is cleared by ejecting the entity.
 */
package com.norlatra.vg.statuseffect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntitySlot;
import com.norlatra.vg.battle.unit.ProgramPreset;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;
import java.lang.reflect.Field;
import org.junit.jupiter.api.Test;

class StatusManagerTest {

	private static StatusEffect active(BattleEntity e, StatusType type) throws Exception {
		Field f = StatusManager.class.getDeclaredField("activeEffects");
		f.setAccessible(true);
		// The array is indexed by StatusType ordinal, and a null slot means that status is not
		// active.
		return ((StatusEffect[]) f.get(e.getStatusEffects()))[type.ordinal()];
	}

	/** Runs the battle until the effect is gone; returns the seconds it took, or -1. */
	private static float runUntilGone(Battle b, BattleEntity e, StatusType type) throws Exception {
		// The cap of 4200 frames allows 70 seconds; i divided by 60 gives the seconds at the frame
		// the effect cleared, and -1 means it lasted the whole run.
		for (int i = 1; i <= 60 * 70; i++) {
			b.render(1 / 60f);
			b.drawObjects(1 / 60f, 1f);
			if (BaseScreen.batch.isDrawing()) BaseScreen.batch.end();
			if (active(e, type) == null) return i / 60f;
		}
		return -1;
	}

	@Test
	void eachStatusIsAppliedTickedDrawnAndWearsOff() throws Exception {
		GdxTestSupport.loadGame();
		for (StatusType type : StatusType.values()) {
			Battle b = Battle.instance;
			b.dispose();
			b.loadBattle(1);
			b.initialize();
			b.setState(2);
			BattleEntity e = b.getObjectById(101);
			// Locking the other two units means only the status changes the target's health and
			// stats.
			b.getObjectById(0).lockSkills();
			b.getObjectById(100).lockSkills();
			// The large health pool keeps POISON and BURN from killing the target before they wear
			// off.
			e.setHealthValue(100000);
			int hp = e.getValue(), str = e.getPower(), def = e.getArmor(), res = e.getLevel(), spd = e.getAgility();
			// Types from STR onward in declaration order are gauge statuses and are applied with
			// -0.5, while earlier types are applied with 2.
			boolean gauge = type.ordinal() >= StatusType.STR.ordinal();
			e.takeHit(new ProgramPreset(Element.NORMAL, new EntitySlot(type, gauge ? -0.5f : 2f)));
			assertNotNull(active(e, type), type + " applied");
			if (type == StatusType.STUNNED || type == StatusType.FLINCHING) assertFalse(e.canAct(), type + " locks");
			if (type == StatusType.STR) assertTrue(e.getPower() < str);
			if (type == StatusType.DEF) assertTrue(e.getArmor() < def);
			if (type == StatusType.RES) assertTrue(e.getLevel() < res);
			if (type == StatusType.SPD) assertTrue(e.getAgility() < spd);
			// Damage is taken first so that HEAL has missing health to restore.
			if (type == StatusType.HEAL) e.takeDamage(500, false);
			int before = e.getValue();
			float secs = runUntilGone(b, e, type);
			if (type == StatusType.DARKNESS) {
				assertEquals(-1, secs, "darkness lasts until ejected");
				e.eject(0);
				assertNull(active(e, type));
				continue;
			}
			assertTrue(secs > 0, type + " wears off");
			assertTrue(e.canAct(), type + " unlocks");
			if (type == StatusType.POISON || type == StatusType.BURN) assertTrue(e.getValue() < before, type + " hurts");
			if (type == StatusType.HEAL) assertTrue(e.getValue() > before, "heal heals");
			// Gauge statuses last 45 seconds, within 0.05 seconds, which is three frames.
			if (gauge) assertEquals(45f, secs, 0.05f);
			// Once the effect is gone, each stat is back to its value from before the hit.
			assertEquals(str, e.getPower());
			assertEquals(def, e.getArmor());
			assertEquals(res, e.getLevel());
			assertEquals(spd, e.getAgility());
		}
	}
}
