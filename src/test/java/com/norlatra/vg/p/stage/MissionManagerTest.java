/*
 * Tests MissionManager through the world messages the story commands use: the static
 * UnlockTrophy.trophy or LockTrophy.trophy is set to a mission, then World message 301 or 302 is
 * sent. setUp empties missions, cleared log, inventory and wallet. Tests check completion with its
 * reward, the cleared log written to JSON and read back, goals not met, cancelling, and a hunt
 * whose battle was lost.
 */
package com.norlatra.vg.p.stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.cmd.story.LockTrophy;
import com.norlatra.vg.cmd.story.UnlockTrophy;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.world.World;
import java.io.StringWriter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MissionManagerTest {
	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		World.instance.show();
		MissionManager.instance.clear();
		ClearedMissionLog.instance.clear();
		ItemInventory.instance.clear();
		Wallet.instance.reset();
	}

	@Test
	void acceptedMissionIsClearedWithItsRewardAndSaved() {
		Mission delivery = Missions.findMission("1a0s1");
		ItemInventory.instance.addItemById(10001, 1);
		// Message 301 takes the mission in UnlockTrophy.trophy; set the field before each send.
		UnlockTrophy.trophy = delivery;
		World.instance.sendMessage(301);
		// Data is read after accepting, so the +30 below counts only the reward.
		int data = Wallet.instance.getData();
		assertTrue(MissionManager.instance.completeMission(delivery));
		// Completing hands in the one 10001 and gives item 40001.
		assertFalse(ItemInventory.instance.hasItemId(10001)); // handed in
		assertTrue(ItemInventory.instance.hasItemId(40001));
		assertEquals(data + 30, Wallet.instance.getData());
		assertTrue(ClearedMissionLog.instance.isCleared(delivery));

		StringWriter out = new StringWriter();
		Json json = new Json(JsonWriter.OutputType.json);
		json.setWriter(out);
		// The log writes its fields inside an object opened here, then is cleared and read back
		// from the parsed text to check the cleared mark survives.
		json.writeObjectStart();
		ClearedMissionLog.instance.write(json);
		json.writeObjectEnd();
		ClearedMissionLog.instance.clear();
		ClearedMissionLog.instance.read(json, new JsonReader().parse(out.toString()));
		assertTrue(ClearedMissionLog.instance.isCleared(delivery));
	}

	@Test
	void unmetGoalsKeepTheMissionAndCancelDropsIt() {
		Mission delivery = Missions.findMission("1a0s1");
		Mission hunt = Missions.findMission("1a0s0");
		UnlockTrophy.trophy = delivery;
		World.instance.sendMessage(301);
		UnlockTrophy.trophy = hunt;
		World.instance.sendMessage(301);
		// Both fail: the inventory was emptied in setUp and no enemy was defeated.
		assertFalse(MissionManager.instance.completeMission(delivery)); // no item to hand in
		assertFalse(MissionManager.instance.completeMission(hunt)); // no grunt defeated
		assertTrue(MissionManager.instance.hasMission(hunt));
		// Message 302 drops the mission in LockTrophy.trophy; only the hunt goes, the delivery
		// stays.
		LockTrophy.trophy = hunt;
		World.instance.sendMessage(302);
		assertFalse(MissionManager.instance.hasMission(hunt));
		assertTrue(MissionManager.instance.hasMission(delivery));
	}

	@Test
	void aHuntWhoseBattleWasLostAfterTheKillIsNotComplete() {
		Mission hunt = Missions.findMission("1a0s0");
		UnlockTrophy.trophy = hunt;
		World.instance.sendMessage(301);
		// A grunt built from entity 100 stands in for the defeated enemy in the events.
		BattleEntity grunt = new BattleEntity(EntityDatabase.findById(100));
		// Events go in battle order: start, the grunt dies, then the loss.
		EventBus.trigger(EventType.BATTLE_START, Battle.instance);
		EventBus.trigger(EventType.BATTLE_OBJECT_DIED, grunt);
		// the player falls after the grunt: the defeat takes the kill back
		EventBus.trigger(EventType.BATTLE_LOST, Battle.instance);
		assertFalse(MissionManager.instance.completeMission(hunt));
		assertTrue(MissionManager.instance.hasMission(hunt));
	}
}
