/*
 * Runs one battle at a time as a single shared screen. initialize spawns the stage's entries,
 * registers them as acted and drawn effects, and gives each auto-mode entity an input controller
 * at the same index. update then follows an integer state: -1 fades units in, 256 waits for
 * startBattle, 2 runs the battle, 3 also updates the dialog box, -2 is paused and -3 has the
 * analyzer open. Every frame it also ticks entity health and fades dead objects out before
 * removing them, rolling their loot into the dialog box. Each BATTLE_OBJECT_DIED event checks
 * whether one faction is left and, if so, picks victory or defeat, runs the matching script and
 * ends the battle.
 */
package com.norlatra.vg.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.analyzer.AnalyzerScreen;
import com.norlatra.vg.analyzer.AnalyzerManager;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.sfx.battle.BattleSounds;
import com.norlatra.vg.battle.unit.BattleUnit;
import com.norlatra.vg.battle.background.Background;
import com.norlatra.vg.battle.background.Backgrounds;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.EntityData;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.achievement.AchievementManager;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.BattleMaps;
import com.norlatra.vg.battle.screen.BattleStartState;
import com.norlatra.vg.battle.screen.DefeatState;
import com.norlatra.vg.battle.screen.GameOverState;
import com.norlatra.vg.battle.screen.PausedState;
import com.norlatra.vg.battle.screen.RewardState;
import com.norlatra.vg.battle.screen.VictoryState;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.battle.ui.WidgetArrayFactory;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.GameEvent;
import com.norlatra.vg.event.GameEventListener;
import com.norlatra.vg.graphics.view.Viewport;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.items.Item;
import com.norlatra.vg.message.ShortMessage;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.script2.ScriptGroup;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.skills.ControllerInputSkill;
import com.norlatra.vg.sprite3.Widget;
import com.norlatra.vg.filler.BackgroundScreen;
import com.norlatra.vg.ui.lobby.CharacterStats;
import com.norlatra.vg.ui.lobby.SelectionScreen;
import com.norlatra.vg.world.World;

import java.util.Iterator;

/**
 * Screen that runs a battle: spawns the stage's entities, updates and draws them,
 * and decides victory or defeat once a party has been wiped out.
 */
public final class Battle extends BaseScreen implements GameEventListener {

	/**
	 * Shared state objects: waitState is added once the fade-in has passed every object, and
	 * resultState is drawn while paused in state -2.
	 */
	private static ShortMessage waitState = new BattleStartState();
	/**
	 * Replaced with a fresh VictoryState on single-party wins; on mixed-party wins only its text
	 * is overwritten.
	 */
	private static ShortMessage victoryState = new VictoryState();
	private static ShortMessage defeatState = new DefeatState();
	private static ShortMessage resultState = new PausedState();
	/**
	 * Set by the constructor, which logs an error and exits the app if one already exists;
	 * BattleEntry.spawn reaches the battle through it.
	 */
	public static Battle instance;
	/**
	 * Battle clock: created stopped, started by startBattle and resume, stopped by pause and
	 * cleared by dispose.
	 */
	public static com.badlogic.gdx.utils.Timer timer;
	/**
	 * Scripts run on load, start, victory, defeat and end of the battle.
	 */
	private ScriptGroup startScript, turnScript, winScript, deathScript, endScript;
	/** The level background */
	private Background background;
	/** Location from which the fight takes place. */
	private BattleMap arena;
	/**
	 * Stage read by initialize and set beforehand through loadBattle or setBattleData; when it is
	 * null, initialize spawns nothing.
	 */
	private Stage battleData;
	/** All spawned battle objects. */
	EntityList objects;
	/**
	 * Input controllers of the player-controlled units, in the same order as {@code activeUnits}.
	 */
	private Array actors;
	/**
	 * Auto-mode spawned entities in spawn order; index 0 is the front unit whose faction decides
	 * visibility, defeat and the party checks.
	 */
	private EntityList activeUnits;
	/**
	 * Widgets acted in updateEffects and drawn sorted in drawEffects; holds the battle itself and
	 * each spawned entity, and finished widgets are dropped.
	 */
	private Array effects;
	/**
	 * BattleUnit animations, advanced every running frame and dropped once done.
	 */
	private Array animations;
	/**
	 * Recreated on every initialize and nulled by dispose; receives touch hit tests while the
	 * battle runs.
	 */
	private WidgetArrayFactory ticker;
	/**
	 * Queues loot rolled from removed objects; updated in state 3 and given input after a win.
	 */
	private DialogBox turnController;
	/**
	 * Fade-in progress for state -1: the index of the object being revealed and its reveal time,
	 * which runs at twice real time.
	 */
	private int spawnIndex = 0;
	private float spawnTimer = 0;

	/** Dim level, raised while an entity has exclusive focus. */
	private float fadeTimer;

	/**
	 * Recreated on every initialize and disposed by dispose.
	 */
	private AchievementManager hud;
	/**
	 * Analyzer screen opened from state 2; the battle returns to state 2 once it reports finished.
	 */
	private AnalyzerScreen pauseMenu;

	/**
	 * The first two come from the stage's loots and vital flags; isOver stops further death checks
	 * and lets state 256 keep updating effects.
	 */
	private boolean isTutorial, isFinalBattle, isOver;

	public Battle() {
		if (instance != null) {
			Gdx.app.error("Battle", "Instantiated another battle!");
			Gdx.app.exit();
		}
		setViewport(new Viewport());
		// The battle registers as its own effect, so it is acted and drawn along with the
		// entities.
		addEffect(this);
		instance = this;
		timer = new com.badlogic.gdx.utils.Timer();
		timer.stop();
		pauseMenu = new AnalyzerScreen();
		effects = new Array(20);
		objects = new EntityList();
		actors = new Array();
		activeUnits = new EntityList();
		animations = new Array(9);
		turnController = new DialogBox();
	}

	@Override
	public final void initialize() {
		InputDispatcher.refresh();
		InputDispatcher.activate(this);
		ControllerInputSkill.setInputEnabled(true);
		isOver = false;
		hud = new AchievementManager();
		// Lists from the previous battle are emptied here, but activeUnits and actors are emptied
		// only by dispose, so dispose must run between battles.
		BattleEntity.clearCastKeys();
		effects.clear();
		objects.clear();
		animations.clear();
		if (battleData != null) {
			arena = BattleMaps.findMap(battleData.field);
			arena.activate();
			background = Backgrounds.findById(battleData.background);
			if (background != null) {
				background.reset();
			}
			BattleEntity[] spawned = new BattleEntity[battleData.entities.size];
			int i = 0;
			while (i < spawned.length) {
				spawned[i] = ((BattleEntry) battleData.entities.get(i)).spawn();
				++i;
			}
			// Each auto-mode entity becomes an active unit and gets a new controller at the same
			// index in actors, whose script is played; the start message is re-evaluated after
			// each one.
			for (BattleEntity b : spawned) {
				if (b != null) {
					EventBus.trigger(EventType.BATTLE_OBJECT_SPAWNED, b);
					objects.add(b);
					addEffect(b);
				}
				if (b.isAutoMode() && !activeUnits.contains(b, true)) {
					activeUnits.add(b);
					ControllerInputSkill skill = new ControllerInputSkill();
					actors.add(skill);
					playScript(skill, b);
					playStartMessage();
				}
			}
			// units outside the front unit's party start hidden
			for (i = 0; i < spawned.length; ++i) {
				// With no active units or mixed parties this check is false for every unit, so all
				// of them start hidden and are faded in.
				if (!isFrontUnitOfParty(spawned[i].getElement())) {
					spawned[i].setTint(1, 1, 1, 0);
					spawned[i].setHudVisible(false);
				}
			}
			// With two or more player units, each one takes the stats picked on the selection
			// screen at its own index.
			if (hasMultipleUnits()) {
				for (i = 0; i < activeUnits.size; ++i) {
					BattleEntity entity = activeUnits.get(i);
					CharacterStats stats;
					if (entity != null && (stats = SelectionScreen.instance.getCharacterStats(i)) != null) {
						EntityData data = new EntityData();
						data.setName(stats.getName());
						data.setHealth(stats.getHealth());
						data.setAttack(stats.getAttack());
						data.setSpeed(stats.getSpeed());
						data.setDefense(stats.getDefense());
						data.setElementalRes(stats.getElementalRes());
						data.setVsgLv(5);
						entity.loadData(data);
					}
				}
				for (i = 0; i < objects.size; ++i) {
					BattleEntity o = objects.get(i);
					if (!o.isAutoMode()) {
						// Other objects scale their health with party size: with 2 active units
						// the factor is 0.5 × 3 = 1.5, so a max of 200 gives 300.
						o.setHealthValue((int) ((0.5f * (activeUnits.size + 1)) * o.getMax()));
					}
				}
			}
			for (i = 0; i < actors.size; ++i) {
				((ControllerInputSkill) actors.get(i)).findController();
			}
			startScript = battleData.loadTrigger;
			turnScript = battleData.startTrigger;
			winScript = battleData.winTrigger;
			deathScript = battleData.loseTrigger;
			endScript = battleData.overTrigger;
			isTutorial = battleData.loots;
			isFinalBattle = battleData.vital;
			// Resets the fade-in so that state -1 starts from the first object.
			spawnIndex = 0;
			spawnTimer = 0;
			MusicPlayer.instance.playByName(battleData.music, true);
		}
		ticker = new WidgetArrayFactory();
		turnController.reset();
		setState(-1);
		fadeTimer = 0;
		if (startScript != null) {
			startScript.execute();
		}
	}

	/**
	 * Matches the stage's order field; if nothing matches, the data is null and initialize spawns
	 * nothing.
	 */
	public final void loadBattle(int id) {
		battleData = BattleEntry.findById(id);
	}

	public final void setBattleData(Stage build) {
		battleData = build;
	}

	public final void startBattle() {
		// Only proceeds from state 256: it moves to running state 2, runs the turn script, starts
		// the clock and announces the start.
		if (isState(256)) {
			setState(2);
			if (turnScript != null) {
				turnScript.execute();
			}
			timer.start();
			EventBus.trigger(EventType.BATTLE_START, this);
		}
	}

	@Override
	public final void update(float delta) {
		// Any state without a case here, such as paused -2, runs only the common health and
		// removal pass below.
		switch (getState()) {
			case -1:
				// units fade in one after another
				if (spawnIndex < objects.size) {
					spawnTimer += delta * 2.0f;
					BattleEntity entity = objects.get(spawnIndex);
					// An already-shown unit, or a reveal that has reached 1.5, moves the index
					// past every front-party unit to the next hidden one and takes 1 off the
					// timer, clamped at 0; for example, at 1.5 the next unit starts at 0.5
					// opacity.
					if (isFrontUnitOfParty(entity.getElement()) || spawnTimer >= 1.5f) {
						entity = null;
						while (entity == null || isFrontUnitOfParty(entity.getElement())) {
							spawnIndex++;
							if (spawnIndex < objects.size) {
								entity = objects.get(spawnIndex);
							} else {
								entity = null;
								break;
							}
						}
						spawnTimer = Math.max(0, spawnTimer - 1);
					}
					if (entity != null) {
						// Opacity follows the timer up to 1, and the HUD appears once the timer
						// passes 1.
						entity.setTint(1, 1, 1, spawnTimer > 1 ? 1 : spawnTimer);
						if (spawnTimer > 1) {
							entity.setHudVisible(true);
						}
					}
				} else {
					addObject(waitState);
				}
				break;
			case 2:
				updateEffects(delta);
				break;
			case 3:
				turnController.update(delta);
				updateEffects(delta);
				break;
			case 256:
				// After the battle ends, effects keep running while the state is 256.
				if (isOver) {
					updateEffects(delta);
				}
				break;
			case -3:
				// Falls through to default after returning to state 2.
				if (pauseMenu.isFinished()) {
					setState(2);
				}
			default:
				break;
		}
		ticker.act(delta);
		// Runs in every state, so health keeps updating and dead objects keep leaving even while
		// paused.
		Iterator<BattleEntity> it = objects.iterator();
		while (it.hasNext()) {
			BattleEntity model = it.next();
			model.updateHealth(delta);
			// dead objects fade to black, then out, before removal
			if (!model.isAlive()) {
				// Dead objects lose colour at twice real time and then opacity, so a channel at 1
				// reaches 0 in half a second in each phase.
				float removalFade = delta * 2.0f;
				if (model.getRed() + model.getGreen() + model.getBlue() > 0) {
					model.setTint(model.getRed() - removalFade, model.getGreen() - removalFade,
							model.getBlue() - removalFade, model.getAlpha());
				} else if (model.getAlpha() > 0) {
					model.setTint(0, 0, 0, model.getAlpha() - removalFade);
				} else {
					// Loot is rolled only in single-party battles, and only for objects whose
					// faction differs from that of the object with spawn index 0, which must still
					// be present.
					if (!hasMixedParties()) {
						BattleEntity active;
						if ((active = getObjectById(0)) != null
								&& model.getElement() != active.getElement()) {
							EntityData data;
							if ((data = model.getData()) != null
									&& data.getLoot() != null) {
								Item drop = data.getLoot().roll();
								turnController.enqueue(drop);
							}
						}
					}
					// Removing through the iterator keeps the walk over objects valid.
					it.remove();
				}
			}
		}
		if (background != null) {
			background.update(delta);
		}
	}

	/**
	 * Dims while an entity holds exclusive focus: fadeTimer rises by delta up to 0.4 and falls
	 * back to 0 once the focus ends.
	 */
	private void updateEffects(float delta) {
		if (BattleEntity.hasExclusiveEntity()) {
			if (fadeTimer < 0.4f) {
				fadeTimer += delta;
				if (fadeTimer > 0.4f) {
					fadeTimer = 0.4f;
				}
			}
		} else if (fadeTimer > 0) {
			fadeTimer -= delta;
			if (fadeTimer < 0) {
				fadeTimer = 0;
			}
		}
		// Effects act only at the two rest points, fully undimmed with no exclusive entity or
		// fully dimmed at 0.4, so they freeze during the ramp between them.
		if ((!BattleEntity.hasExclusiveEntity() &&
				fadeTimer == 0) || fadeTimer == 0.4f) {
			Iterator<Widget> it = effects.iterator();
			Widget obj;
			while (it.hasNext()) {
				if (!(obj = it.next()).isFinished()) {
					obj.act(delta);
				}
				if (obj.isFinished()) {
					it.remove();
				}
			}
		}
		// The arena and the animations update even while effects are frozen.
		if (arena != null) {
			arena.update(delta);
		}
		Iterator<BattleUnit> animIt = animations.iterator();
		while (animIt.hasNext()) {
			BattleUnit a = animIt.next();
			a.advance(delta);
			if (a.isDone()) {
				animIt.remove();
			}
		}
	}

	/**
	 * Sent only while exactly one unit is active and cancelled otherwise, including when none are
	 * left.
	 */
	private void playStartMessage() {
		if (activeUnits.size == 1) {
			sendMessage(MSG_START_FRONT);
		} else {
			cancelMessages(MSG_START_FRONT);
		}
	}

	/**
	 * @return The spawned object with spawn index 0.
	 */
	private BattleEntity getActiveFrontUnit() {
		return getObjectById(0);
	}

	/**
	 * False for every faction when there are no active units or the parties are mixed.
	 */
	private boolean isFrontUnitOfParty(Faction group) {
		if (activeUnits.size == 0 || hasMixedParties()) {
			return false; // exit if no units or two parties are present
		}
		BattleEntity front = getUnit(0);
		return front.getElement() == group;
	}

	public final boolean hasMultipleUnits() {
		if (activeUnits.size > 1) {
			return true;
		}
		return false;
	}

	/**
	 * True when any active unit's faction differs from the first one's; fewer than two units are
	 * never mixed.
	 */
	public final boolean hasMixedParties() {
		if (activeUnits.size < 2) {
			return false;
		}
		Faction party = getUnit(0).getElement();
		for (int i = 1; i < activeUnits.size; ++i) {
			if (getUnit(i).getElement() != party) {
				return true;
			}
		}
		return false;
	}

	public final BattleEntity getFrontUnit() {
		return getUnit(0);
	}

	/**
	 * Null for any index outside activeUnits.
	 */
	public final BattleEntity getUnit(int id) {
		if (id >= 0 && id < activeUnits.size) {
			return activeUnits.get(id);
		}
		return null;
	}

	/**
	 * Listener of the controller paired with the active unit at the same index, or null when out
	 * of range.
	 */
	public final BattleController getUnitInfo(int id) {
		if (id >= 0 && id < actors.size) {
			return ((ControllerInputSkill) actors.get(id)).getListener();
		} else {
			return null;
		}
	}

	public final void addEffect(Widget effect) {
		if (effect != null) {
			effects.add(effect);
		}
	}

	/**
	 * Turn gauge of the active unit at that index, or null.
	 */
	public final AnimatedSprite getUnitModel(int id) {
		BattleEntity b;
		if ((b = getUnit(id)) != null) {
			return b.getTurnGauge();
		}
		return null;
	}

	public final EntityList getObjects() {
		return objects;
	}

	/**
	 * Matches the spawn index, not the list position; dead objects are removed, so an index can
	 * stop matching and yield null.
	 */
	public final BattleEntity getObjectById(int id) {
		for (int i = 0; i < objects.size; ++i) {
			BattleEntity o = objects.get(i);
			if (o.getSpawnIndex() == id) {
				return o;
			}
		}
		return null;
	}

	public final AchievementManager getHud() {
		return hud;
	}

	/**
	 * The animation is placed before it starts; a null is ignored.
	 */
	public final void addAnimation(int x, int y, BattleUnit anim) {
		if (anim != null) {
			anim.setPosition(x, y);
			animations.add(anim);
			anim.start();
		}
	}

	/**
	 * Blocks every object and sets isOver, which keeps later death events from deciding the battle
	 * again.
	 */
	private void endBattle() {
		EventBus.trigger(EventType.BATTLE_OVER, this);
		if (endScript != null) {
			endScript.execute();
		}
		for (int i = 0; i < objects.size; ++i) {
			objects.get(i).setBlocking(true);
		}
		isOver = true;
	}

	/**
	 * Tutorial battles open a reward state instead of leaving.
	 */
	public final void onRetry() {
		instance.cancelMessages(30001);
		if (isTutorial) {
			getCurrent().addObject(new RewardState());
			return;
		}
		onExit();
	}

	/**
	 * Final battles open the game over state instead of leaving.
	 */
	public final void onContinue() {
		if (isFinalBattle) {
			getCurrent().addObject(new GameOverState());
			return;
		}
		onExit();
	}

	public final void onExit() {
		cancelMessages(30005);
		// Multi-unit battles return to selection. Otherwise a pending analyzer goes to the
		// background screen, and failing that the world is entered, durations tick and the music
		// fades out. The battle is disposed last, so the next one starts without these units.
		if (hasMultipleUnits()) {
			transitionTo(SelectionScreen.instance, TransitionType.FADE_TO_BLACK);
		} else {
			if (AnalyzerManager.instance.hasPending()) {
				transitionTo(new BackgroundScreen(), TransitionType.FADE_TO_NEXT);
			} else {
				transitionTo(World.instance, TransitionType.FADE_TO_BLACK);
				UnitStats.instance.tickDuration();
				MusicPlayer.instance.crossfade(null, 0.2f, true);
			}
		}
		dispose();
	}

	@Override
	public final void drawObjects(float delta, float alpha) {
		// Draw order: background, arena, then the dim level, effects and ticker, then the dialog
		// box in state 3 or the paused overlay in state -2, and the screen's own objects last.
		if (background != null) {
			background.draw(batch);
		}
		drawArena(delta, alpha);
		clearWithAlpha(fadeTimer);
		drawEffects(delta, alpha);
		if (ticker != null) {
			ticker.draw(batch, 0, 0);
		}
		if (isState(3)) {
			turnController.draw();
		} else if (isState(-2)) {
			resultState.draw(batch, 0, 0);
		}
		super.drawObjects(delta, alpha);
	}

	/**
	 * Also searches the battle objects by name.
	 */
	@Override
	public final ScreenObject findObject(String id) {
		ScreenObject o;
		// Battle objects are searched only when the screen's own lookup finds nothing and the id
		// is non-null; the first name match wins.
		if ((o = super.findObject(id)) == null && id != null) {
			for (int i = 0; i < objects.size; ++i) {
				BattleEntity b = objects.get(i);
				if (b.name().equals(id)) {
					return b;
				}
			}
		} else {
			return o;
		}
		return null;
	}

	/**
	 * Draws the arena.
	 */
	public final void drawArena(float delta, float alpha) {
		if (arena != null) {
			arena.draw(batch, delta, alpha);
		}
	}

	public final void drawEffects(float delta, float alpha) {
		// Sorted every frame, so draw order follows the widgets' natural ordering as it changes.
		effects.sort();
		for (int i = 0; i < effects.size; ++i) {
			((Widget) effects.get(i)).draw(batch, delta, alpha);
		}
	}

	/**
	 * Message code sent while a single unit is active and cancelled otherwise.
	 */
	private final static int MSG_START_FRONT = 30004;

	@Override
	public final boolean onEvent(EmptyTouchEvent keyEvent) {
		// While running with no exclusive entity, left pauses and right opens the analyzer; while
		// paused, left resumes. Every key is consumed while paused.
		if (keyEvent.isPressed()) {
			if (isState(2) &&
					!BattleEntity.hasExclusiveEntity()) {
				if (keyEvent.isLeft()) {
					pause();
					return true;
				}
				if (keyEvent.isRight()) {
					// open the analyzer screen
					if (isState(2) &&
							ItemInventory.instance.hasItemId(30000)) {
						setState(-3);
						pauseMenu.setBattleUnits(objects);
						pauseMenu.open(true);
						addObject(pauseMenu);
					}
					return true;
				}
			} else if (isState(-2)) {
				if (keyEvent.isLeft()) {
					resume();
					return true;
				}
			}
		}
		return isState(-2);
	}

	@Override
	public final boolean handle(TouchInputEvent touchEvent) {
		// Touches reach the ticker only while running with no exclusive entity, and every touch is
		// consumed while paused.
		if (touchEvent.isPressed()) {
			if (isState(2) && !BattleEntity.hasExclusiveEntity()) {
				ticker.hitTest(touchEvent.posX, touchEvent.posY);
			}
		}
		return isState(-2);
	}

	@Override
	public final void pause() {
		// Battles with more than one player unit cannot be paused.
		if (isState(2) && !hasMultipleUnits()) {
			setState(-2);
			SoundManager.playEvent(BattleSounds.select);
			timer.stop();
		}
	}

	@Override
	public final void resume() {
		if (isState(-2)) {
			setState(2);
			SoundManager.playEvent(BattleSounds.select);
			timer.start();
		}
	}

	@Override
	public final void dispose() {
		// Input is disabled and the clock's tasks are cleared before the controllers are torn
		// down.
		ControllerInputSkill.setInputEnabled(false);
		timer.clear();
		// Units are removed from the front. Each removed controller's script is stopped, and the
		// front message is re-evaluated.
		while (activeUnits.size > 0) {
			BattleEntity e = activeUnits.get(0);
			// indexOf returns the same index 0, so the controller removed from actors is the one
			// paired with this unit.
			int id = activeUnits.indexOf(e, true);
			if (id != -1) {
				activeUnits.removeIndex(id);
				stopScript((Script) actors.removeIndex(id));
				playStartMessage();
			}
		}
		effects.clear();
		objects.clear();
		animations.clear();
		turnController.reset();
		// battleData stays set, so a later initialize spawns the same stage unless new data is
		// given.
		arena = null;
		if (hud != null) {
			hud.dispose();
			hud = null;
		}
		ticker = null;
		removeObject(pauseMenu);
	}

	@Override
	public final void onEvent(GameEvent event) {
		// Only deaths are handled, and none once the battle is over.
		if (event.getType() != EventType.BATTLE_OBJECT_DIED) {
			return;
		}
		if (isOver) {
			return;
		}
		// lastParty becomes the first faction, in declaration order, whose filtered list of living
		// objects comes out empty; if none does, the battle goes on.
		EntityList lastStanding = new EntityList();
		Faction lastParty = null;
		for (int i = 0; i < Faction.values().length; ++i) {
			lastStanding.clear();
			objects.filterExcludingFaction(Faction.values()[i], lastStanding).filterAlive(lastStanding);
			if (lastStanding.size == 0) {
				lastParty = Faction.values()[i];
				// once we find a party with no living entities, we can proceed
				// with the metrics for winning/losing
				break;
			}
		}
		if (lastParty == null) {
			// if there is a mix of alive units in each party, we won't
			// conclude the battle, so we stop here and return to the battle
			return;
		}
		BattleEntity frontUnit = getUnit(0);
		Faction player = lastParty;
		// Defeat needs a single-party battle and a front unit whose faction differs from
		// lastParty; mixed parties, a missing front unit or a matching faction all lead to
		// victory.
		if (!hasMixedParties() && frontUnit != null &&
				player != frontUnit.getElement()) {
			MusicPlayer.instance.playByName("player_defeated_a", false);
			addObject(Battle.defeatState);
			EventBus.trigger(EventType.BATTLE_LOST, this);
			if (deathScript != null) {
				deathScript.execute();
			}
			endBattle();
		} else {
			MusicPlayer.instance.playByName("victory_a", false);
			if (hasMixedParties()) {
				// In mixed battles ENEMY is shown as player 2 and any other faction as player 1.
				victoryState.setText(new StringBuilder("Player ")
						.append(player == Faction.ENEMY ? "2" : "1")
						.append(" wins!").toString());
			} else {
				victoryState = new VictoryState();
			}
			addObject(victoryState);
			BattleEntity frontOfParty;
			// Experience is added only in final battles, from the object with spawn index 0 if it
			// is still present and shares lastParty's faction.
			if (isFinalBattle && (frontOfParty = getActiveFrontUnit()) != null
					&& player == frontOfParty.getElement()) {
				PlayerStats.instance.addExp(frontOfParty.getValue());
			}
			// After a win the dialog box takes input, so that queued loot can be handled.
			InputDispatcher.activate(turnController);
			EventBus.trigger(EventType.BATTLE_WON, this);
			if (winScript != null) {
				winScript.execute();
			}
			endBattle();
		}
	}

	public final EntityList getActiveUnits() {
		return activeUnits;
	}
}
