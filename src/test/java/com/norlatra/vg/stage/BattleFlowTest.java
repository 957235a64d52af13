/*
 * Plays battle 1 frame by frame with simulated keys to check the main flow: loading, the fade-in,
 * moving, using cards, enemy turns, pausing, victory loot, defeat, and the victory message. setUp
 * runs the dream garden load directly, then disposes, loads, initializes and shows the shared
 * Battle. frames steps rendering and drawing, and until steps single frames until a state is
 * reached or a frame cap runs out. Keys go through the global dispatcher, so the battle reads them
 * as it would during play. start waits for state 2; when enemies should stay passive, it first
 * locks the skills of every entity whose spawn index is not 0.
 */
package com.norlatra.vg.stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.GdxTestSupport;
import com.norlatra.vg.b.attack.AbilityData;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.screen.VictoryState;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.TriggerType;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.items.Ebits;
import com.norlatra.vg.menu.items.DreamGardenItem;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.save.SaveManager;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionScreen;
import com.norlatra.vg.world.World;
import java.lang.reflect.Field;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Battle 1 of data/battle/battles.json: player 0 at (1,1), Grunt 100 at (4,0), Neo 101 at (4,2). */
class BattleFlowTest {
	/**
	 * The shared Battle instance, loaded fresh by setUp for each test.
	 */
	private Battle battle;

	@BeforeEach
	void setUp() throws Exception {
		GdxTestSupport.loadGame();
		// the dream garden save: item 30000, 200 Ebits and a deck of four cards
		new DreamGardenItem().deactivate();
		// Clearing the libGDX timer drops any tasks left from earlier tests, so none can fire
		// during this one.
		Timer.instance().clear();
		// The load task's constructor is reached by reflection and made accessible, then the task
		// is cast to a Timer.Task and run at once.
		java.lang.reflect.Constructor<?> task = Class.forName("com.norlatra.vg.save.LoadGameTask")
				.getDeclaredConstructor(SaveManager.class, boolean.class);
		task.setAccessible(true);
		((Timer.Task) task.newInstance(SaveManager.instance, false)).run();
		battle = Battle.instance;
		// Disposing first clears units left by an earlier test before battle 1 loads.
		battle.dispose();
		battle.loadBattle(1);
		battle.initialize();
		battle.show();
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			battle.render(1 / 60f);
			battle.drawObjects(1 / 60f, 1f);
			// Ending a batch that was left drawing lets the next frame begin drawing.
			if (BaseScreen.batch.isDrawing()) BaseScreen.batch.end();
		}
	}

	private void until(int state, int maxFrames) {
		// The loop stops as soon as the state is reached; if the cap runs out first, the assertion
		// reports the state the battle is actually in.
		for (int i = 0; i < maxFrames && !battle.isState(state); i++) frames(1);
		assertEquals(state, battle.getState());
	}

	private static void key(int keycode, boolean pressed) {
		EmptyTouchEvent event = new EmptyTouchEvent();
		event.set(null, keycode, pressed ? TriggerType.PRESSED : TriggerType.RELEASED);
		InputDispatcher.dispatch(event, false);
	}

	/**
	 * Holding the key for two frames, then releasing it and rendering one more frame, lets the
	 * battle see the press and the release in separate frames.
	 */
	private void press(int keycode) {
		key(keycode, true);
		frames(2);
		key(keycode, false);
		frames(1);
	}

	private void start(boolean enemiesAct) {
		if (!enemiesAct) {
			for (BattleEntity e : battle.getObjects()) if (e.getSpawnIndex() != 0) e.lockSkills();
		}
		// 600 frames give the fade-in up to ten seconds to reach state 2.
		until(2, 60 * 10);
	}

	@Test
	void battleLoadsItsUnitsFadesThemInAndStarts() {
		assertEquals(3, battle.getObjects().size);
		BattleEntity player = battle.getObjectById(0);
		assertEquals(1, player.getTileX());
		assertEquals(1, player.getTileY());
		assertEquals(player, battle.getFrontUnit());
		assertEquals("Grunt", battle.getObjectById(100).name());
		assertEquals(4, battle.getObjectById(101).getTileX());
		assertEquals(2, battle.getObjectById(101).getTileY());
		// Right after loading, the battle is in state -1; it passes through state 256 within five
		// seconds and then reaches state 2.
		assertEquals(-1, battle.getState());
		until(256, 60 * 5);
		until(2, 60 * 10);
	}

	@Test
	void playerMovesWithTheKeysAndACardDamagesAnEnemy() {
		start(false);
		BattleEntity player = battle.getObjectById(0);
		key(Keys.S, true);
		// Holding S for 20 frames moves the player one row down, from row 1 to row 2; a shorter W
		// hold then brings the player back.
		frames(20);
		key(Keys.S, false);
		frames(20);
		assertEquals(2, player.getTileY());
		key(Keys.W, true);
		frames(8);
		key(Keys.W, false);
		frames(30);
		assertEquals(1, player.getTileY());
		BattleEntity grunt = battle.getObjectById(100), neo = battle.getObjectById(101);
		// Both enemies are moved into the player's row, row 1, before the card is used.
		grunt.setTile(4, 1);
		neo.setTile(5, 1);
		frames(2);
		int hp = grunt.getValue() + neo.getValue();
		// Finishing the turn gauge lets the action press use a card at once.
		player.getTurnGauge().finish();
		press(Keys.SPACE);
		frames(240);
		assertTrue(grunt.getValue() + neo.getValue() < hp);
	}

	@Test
	void enemiesActOnTheirOwn() {
		start(true);
		BattleEntity player = battle.getObjectById(0);
		int hp = player.getValue();
		// 1200 frames give the unlocked enemies twenty seconds to deal damage.
		frames(60 * 20);
		assertTrue(player.getValue() < hp);
	}

	@Test
	void startPausesAndResumesAndSelectOpensTheAnalyzer() {
		start(false);
		press(Keys.ENTER);
		// ENTER switches between state -2 and state 2, while ESCAPE gives state -3 on the press
		// alone.
		assertEquals(-2, battle.getState());
		press(Keys.ENTER);
		assertEquals(2, battle.getState());
		key(Keys.ESCAPE, true);
		assertEquals(-3, battle.getState());
	}

	@Test
	void victoryShowsTheLootBoxThenReturnsToTheWorldAndAnotherBattleLoads() throws Exception {
		start(false);
		int money = Wallet.instance.getMoney();
		battle.getObjectById(100).die();
		battle.getObjectById(101).die();
		until(3, 60 * 20);
		Field box = Battle.class.getDeclaredField("turnController");
		box.setAccessible(true);
		Field queue = DialogBox.class.getDeclaredField("pending");
		queue.setAccessible(true);
		// The dialog box's private pending queue holds the drops; it starts with two entries.
		Array drops = (Array) queue.get(box.get(battle));
		assertEquals(2, drops.size);
		frames(30);
		int ebits = 0;
		// The Ebits are summed before the presses consume them, so the expected balance is the old
		// money plus this sum.
		for (Object drop : drops) if (drop instanceof Ebits) ebits += ((Ebits) drop).count();
		// each action press takes one drop out of the box and consumes it
		press(Keys.SPACE);
		frames(30);
		press(Keys.SPACE);
		frames(60);
		assertEquals(0, drops.size);
		assertEquals(money + ebits, Wallet.instance.getMoney());
		// With the box empty, one more action press leaves the battle, which shows as a
		// TransitionScreen becoming current.
		key(Keys.SPACE, true);
		assertTrue(BaseScreen.getCurrent() instanceof TransitionScreen);
		assertEquals(0, battle.getActiveUnits().size);
		battle.loadBattle(1);
		battle.initialize();
		// Reloading battle 1 after leaving gives one active unit, and the Grunt starts again at
		// 60.
		assertEquals(1, battle.getActiveUnits().size);
		assertFalse(battle.hasMultipleUnits());
		assertEquals(60, battle.getObjectById(100).getValue());
	}

	@Test
	void victoryMessageListsTheFirstFiveAchievementsTheBattleUnlocked() throws Exception {
		start(false);
		// a row move locks Solid Ground, so Predator is the fifth
		key(Keys.S, true);
		frames(20);
		key(Keys.S, false);
		frames(20);
		battle.getObjectById(100).die();
		battle.getObjectById(101).die();
		frames(2);
		Field message = Battle.class.getDeclaredField("victoryState");
		message.setAccessible(true);
		// victoryState is a static field, so it is read with a null target.
		String text = ((ShortMessage) message.get(null)).getText();
		assertTrue(text.startsWith("Victory!\nBattle Won "), text);
		assertTrue(text.endsWith("\nSwift Judgement 80\nPerfectionist 140\nDiehard 70\nPredator 80"), text);
	}

	@Test
	void defeatInABattleThatIsNotVitalLeavesTheBattle() {
		battle.dispose();
		battle.loadBattle(2);
		battle.initialize();
		start(false);
		battle.getObjectById(0).die();
		// The loop stops as soon as the battle stops being the current screen, or after 600
		// frames.
		for (int i = 0; i < 60 * 10 && BaseScreen.getCurrent() == battle; i++) frames(1);
		assertTrue(BaseScreen.getCurrent() instanceof TransitionScreen);
		assertEquals(0, battle.getActiveUnits().size);
		assertNotNull(World.instance);
	}

	@Test
	void aNormalVictoryAfterALobbyMatchIsHeadedVictoryAgain() throws Exception {
		Field message = Battle.class.getDeclaredField("victoryState");
		message.setAccessible(true);
		// a won lobby match heads the shared victory message with its winner
		((ShortMessage) message.get(null)).setText("Player 2 wins!");
		start(false);
		battle.getObjectById(100).die();
		battle.getObjectById(101).die();
		until(3, 60 * 20);
		// After a normal win, the shared message reads the same as a new VictoryState, so the
		// lobby winner's heading set above is gone.
		assertEquals(new VictoryState().getText(), ((ShortMessage) message.get(null)).getText());
	}

	@Test
	void aDyingEnemysQueuedMeteorLeavesThePlayersMeteorRunning() {
		start(false);
		BattleEntity player = battle.getObjectById(0), grunt = battle.getObjectById(100);
		player.getTurnGauge().finish();
		// The player and the Grunt are given the same ability, so both casts are of one kind.
		assertTrue(player.startCast(new AbilityData(0, 1, false, false, true, true, false, 1, 20, null)));
		frames(1);
		assertTrue(BattleEntity.hasExclusiveEntity());
		assertTrue(grunt.startCast(new AbilityData(0, 1, false, false, true, true, false, 1, 20, null)));
		// The damage is far beyond the Grunt's health, so it dies while its cast is still queued.
		grunt.takeDamage(100000, false);
		assertTrue(BattleEntity.hasExclusiveEntity());
		// Up to 900 frames, fifteen seconds, let the player's cast finish; after that, no entity
		// holds the exclusive flag.
		for (int i = 0; i < 900 && player.isCasting(); i++) frames(1);
		assertFalse(BattleEntity.hasExclusiveEntity());
	}
}
