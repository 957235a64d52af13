/*
 * Builds every registered attack from AbilityData and casts it in a real battle. battle() reloads
 * battle 1 on the shared Battle instance and locks both enemies' skills. frames() runs render and
 * draw like the game loop. cast() starts a cast from the player (id 0) and steps frames until it
 * ends. Tests check ids 0 to 305 as a whole and then single attacks by their effect on HP, power,
 * position, terrain and tile ownership.
 */
package com.norlatra.vg.b.attack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.Terrain;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.voc.Element;
import org.junit.jupiter.api.Test;

class AttackCastTest {

	/** Loads battle 1 (player at 1,1; enemies 100 at 4,0 and 101 at 4,2) with only the player acting. */
	static Battle battle() {
		// Battle is a singleton, so dispose must come before loadBattle and initialize to clear
		// what the last test left on it.
		Battle b = Battle.instance;
		b.dispose();
		b.loadBattle(1);
		b.initialize();
		b.setState(2);
		// Locked skills keep the enemies from acting, so any change seen comes from the player's
		// cast.
		b.getObjectById(100).lockSkills();
		b.getObjectById(101).lockSkills();
		return b;
	}

	static void frames(Battle b, int n) {
		for (int i = 0; i < n; i++) {
			b.render(1 / 60f);
			b.drawObjects(1 / 60f, 1f);
			// A libGDX SpriteBatch throws if begin is called while it is still drawing, so a frame
			// left open is ended before the next one.
			if (BaseScreen.batch.isDrawing()) BaseScreen.batch.end();
		}
	}

	/** Casts an attack from the player the way a played card does; the player picks grid tiles at once. */
	static Attack cast(Battle b, int id) {
		BattleEntity p = b.getObjectById(0);
		p.setAutoMode(false);
		// Finishing the turn gauge lets startCast succeed at once instead of waiting for the
		// player's turn.
		p.getTurnGauge().finish();
		assertTrue(p.startCast(new AbilityData(id, 1, false, false, false, true, false, 1, 20, null)));
		Attack a = p.getPendingAction();
		// The limit of 900 frames (15 s at 1/60 s each) stops a cast that never ends from hanging
		// the test; the assert below then fails with its id.
		for (int i = 0; i < 900 && p.isCasting(); i++) frames(b, 1);
		assertFalse(p.isCasting(), "cast of " + id + " never ends");
		return a;
	}

	@Test
	void everyRegisteredAttackIsBuiltFromAbilityDataAndCast() throws Exception {
		GdxTestSupport.loadGame();
		int registered = 0;
		// Ids with no registry entry are skipped; the 184 expected below is the count of those
		// found in 0 to 305.
		for (int id = 0; id <= 305; id++) {
			if (AttackRegistry.findById(id) == null) continue;
			registered++;
			AbilityData data = new AbilityData(id, 3, false, true, false, true, false, -1, 40, Element.FIRE);
			data.setLabel("Label " + id);
			Attack a = data.build();
			assertNotNull(a, "attack " + id);
			assertEquals(id, a.attackId);
			assertEquals(3, a.getCost());
			assertEquals("Label " + id, a.name());
			// Effect cost and element are only checked for attacks that have an effect object.
			if (a.getEffect() != null) {
				assertEquals(40, a.getEffect().getCost());
				assertEquals(Element.FIRE, a.getEffect().getElement());
			}
			// A fresh battle per id keeps damage and field changes from one cast from affecting
			// the next.
			cast(battle(), id);
		}
		assertEquals(184, registered);
	}

	@Test
	void castsOfEachKindDoWhatTheirCodeSays() throws Exception {
		GdxTestSupport.loadGame();
		Battle b = battle();
		BattleEntity grunt = b.getObjectById(100);
		// Moves the first enemy into the player's row 1 at column 4; two frames let the move apply
		// before HP is read.
		grunt.setTile(4, 1);
		frames(b, 2);
		int hp = grunt.getValue();
		cast(b, 0);
		assertTrue(grunt.getValue() < hp, "cannon shot");

		b = battle();
		grunt = b.getObjectById(100);
		hp = grunt.getValue();
		cast(b, 1); // sword: reticle on the closest enemy, step in front of it, slash
		assertTrue(grunt.getValue() < hp, "sword");
		// After stepping in front of the enemy and slashing, the player is expected back at column
		// 1.
		assertEquals(1, b.getObjectById(0).getTileX());

		b = battle();
		grunt = b.getObjectById(100);
		grunt.setTile(3, 1);
		// Skills are unlocked so that canAct being false can only come from the stun.
		grunt.unlockSkills();
		frames(b, 2);
		cast(b, 67); // Alpha Blast: beams two columns ahead, then stuns what they marked
		assertFalse(grunt.canAct(), "alpha blast stuns");

		b = battle();
		BattleEntity p = b.getObjectById(0);
		int str = p.getPower();
		cast(b, 157); // Str Up+
		assertTrue(p.getPower() > str, "buff");
		BattleEntity closest = b.getObjectById(100);
		str = closest.getPower();
		cast(b, 169); // Str Down+ on the closest enemy
		assertTrue(closest.getPower() < str, "debuff");

		// Taking 50 damage first leaves room for the heal to raise HP.
		p.takeDamage(50, false);
		hp = p.getValue();
		cast(b, 165); // Heal+
		assertTrue(p.getValue() > hp, "heal");

		cast(b, 120); // Fissure-1 cracks the user's row
		assertEquals(Terrain.CRACKED, BattleMap.current.getTerrain(3, 1));
		cast(b, 21); // Area Grab claims one more column per row
		// After the grab, column 3 of row 0 has the same owner as column 0.
		assertEquals(BattleMap.current.getOwner(0, 0), BattleMap.current.getOwner(3, 0));
	}

	@Test
	void debuffOnTheClosestEnemyWithNoEnemyLeftDoesNotCrash() throws Exception {
		GdxTestSupport.loadGame();
		Battle b = battle();
		// Damage far above any HP kills the player; 300 frames let the battle remove it so
		// getObjectById(0) is null.
		b.getObjectById(0).takeDamage(100000, false);
		frames(b, 300);
		assertNull(b.getObjectById(0));
		BattleEntity neo = b.getObjectById(101);
		// Id 168 is built directly and cast by enemy 101, which has no enemy left; its power is
		// expected to stay at 10.
		Attack strDown = new AbilityData(168, -1, false, true, false, true, false, 1, 0, null).build();
		strDown.setUser(neo);
		strDown.startAttack();
		frames(b, 30);
		assertEquals(10, neo.getPower());
	}
}
