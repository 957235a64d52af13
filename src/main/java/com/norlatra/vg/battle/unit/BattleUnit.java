/*
 * Times one strike on a single battle-map cell and applies its hits. A caller builds the unit from
 * a ProgramPreset or an Attack, sets the cell with setPosition, and calls start to reset state and
 * queue two cell highlights. It then calls advance each frame until isDone. From moveTime on,
 * advance spawns the optional onFinish effect once and calls collectTargets on every frame, which
 * hits each selected entity at most once per start. The static loadAssets is a separate startup
 * routine that fills shared sprite fields, loads registries and opens the intro screen.
 */
package com.norlatra.vg.battle.unit;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.stage.BattleController;
import com.norlatra.vg.stage.BattleEntry;
import com.norlatra.vg.b.attack.Attack;
import com.norlatra.vg.b.attack.AttackRegistry;
import com.norlatra.vg.battle.background.Backgrounds;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.CrushGauge;
import com.norlatra.vg.battle.entity.EntityDatabase;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.entity.Faction;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.battle.effect.EffectBase;
import com.norlatra.vg.battle.map.BattleMap;
import com.norlatra.vg.battle.map.BattleMaps;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.graphics.VisualAssets;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.patchwork.Patchworks;
import com.norlatra.vg.localization.Localization;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.inventory.OptionsScreen;
import com.norlatra.vg.n.d.battle.StageSelectScreen;
import com.norlatra.vg.ui.lobby.SelectionScreen;
import com.norlatra.vg.ui.settings.SettingsScreen;
import com.norlatra.vg.overworld.map.tile.TileReleaser;
import com.norlatra.vg.overworld.npc.NpcRegistry;
import com.norlatra.vg.screen.IntroScreen;
import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.Transition;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.voc.Element;
import com.norlatra.vg.voc.Role;

import java.util.HashMap;

public class BattleUnit {

	/**
	 * Timings in the same units as advance's delta. Hits start when elapsed reaches moveTime and
	 * stop after moveTime + duration. A startDelay above zero replaces moveTime as the first
	 * highlight's delay.
	 */
	private float startDelay, moveTime, duration, elapsed;
	private int column, row;
	/**
	 * Set on the first advance that reaches moveTime, so onFinish is spawned only once per start.
	 */
	private boolean finished = false;
	/**
	 * Handed to filterExcludingFaction when choosing targets; it stays null in constructors that
	 * never set it.
	 */
	private Faction path;
	/**
	 * The preset's own copy, so later setElement, setCost, setPower or setActions calls on the
	 * caller's preset do not change what takeHit receives.
	 */
	private ProgramPreset owner;
	/**
	 * Rebuilt from scratch on every collectTargets call.
	 */
	private EntityList targets = new EntityList(5);
	/**
	 * Entities already hit since the last start; only start clears it.
	 */
	private EntityList hitTargets = new EntityList(5);
	/**
	 * Optional sprite spawned once at the cell when moveTime is reached; null means no effect.
	 */
	private Sprite onFinish;
	
	public BattleUnit(ProgramPreset preset, float start, float move) {
		// The first float becomes moveTime and the second becomes duration, so start 0.3 with move
		// 0.1 hits from 0.3 up to 0.4.
		this(preset);
		this.moveTime = start;
		this.duration = move;
	}

	//constructors
	private BattleUnit(ProgramPreset preset, float start, float move, float d) {
		this(preset, start, move);
		// Adds a separate first-highlight delay on top of the three-argument setup.
		this.startDelay = d;
	}
	
	public BattleUnit(ProgramPreset preset, Faction f, float start, float move, float d) {
		this(preset, start, move, d);
		this.path = f;
	}
	
	public BattleUnit(Attack attack, float start, float move) {
		// Takes the preset from attack.getEffect() and path from the attack user's getElement().
		this(attack.getEffect(), start, move);
		this.path = attack.getUser().getElement();
	}

	//attack staging
	public BattleUnit(Attack attack, float start, float move, Sprite onFinish) {
		// Duration is fixed at 0.1 here, while start still becomes moveTime.
		this(attack, start, .1f);
		this.onFinish = onFinish;
	}

	public BattleUnit(ProgramPreset preset, float start, float move, Sprite onFinish) {
		// Timings are fixed at moveTime 0.25 and duration 0.1, whatever start and move hold.
		this(preset, 0.25f, 0.1f);
		this.onFinish = onFinish;
	}

	public BattleUnit(ProgramPreset preset, Faction f, float start, float move, Sprite onFinish) {
		// Passes startDelay 0, so currentDelay falls back to moveTime.
		this(preset, f, start, move, 0f);
		this.onFinish = onFinish;
	}
	
	//helpers
	private BattleUnit(ProgramPreset preset) {
		// A null preset leaves owner null, and that null is what takeHit later receives.
		if (preset != null)
			this.owner = preset.copy();
		else
			this.owner = preset;
	}
	
	private float currentDelay() {
		// A startDelay of 0 or less means there is no separate delay. For example, startDelay 0
		// with moveTime 0.5 gives 0.5, while startDelay 0.2 gives 0.2.
		return startDelay > 0f ? (startDelay) : (moveTime);
	}
	
	//interface
	public final void setPosition(int c, int r) {
		column = c;
		row = r;
	}
	
	public final void start() {
		// Call setPosition before this, since both highlights use column and row. With startDelay
		// 0.2 and moveTime 0.5 the first highlight gets 0.2 and 0.3; with startDelay 0 it gets 0.5
		// and 0. Clearing hitTargets lets a restarted unit hit the same entities again.
		elapsed = 0f;
		//animate
		BattleMap.current.highlight(column, row, true, currentDelay(), moveTime - currentDelay());
		BattleMap.current.highlight(column, row, false, duration, moveTime);
		hitTargets.clear();
		finished = false;
	}

	public final void advance(float delta) {
		// Stops accumulating once elapsed reaches moveTime + duration, the same bound as isDone.
		// The frame that crosses the end still runs one hit pass: with moveTime 0.5 and duration
		// 0.1, elapsed 0.59 plus a delta of 0.02 gives 0.61 and one last collectTargets call.
		if (elapsed < (duration + moveTime)) {
			elapsed += delta;
			// Targets are collected on every frame from moveTime on, so an entity that enters the
			// cell partway through the window is still hit.
			if ((elapsed >= moveTime)) {
				if (!finished) {
					// The effect is placed at the cell's columnX + 20 and rowY - 1, as reported by
					// BattleMap.current.
					if (this.onFinish != null) new EffectBase(onFinish, BattleMap.current.columnX(column) + 20f, BattleMap.current.rowY(row) - 1f, 0, -1);
					finished = true;
				}
				collectTargets();
			}
		}
	}

	public final float getMoveTime() {
		return moveTime;
	}

	public final void collectTargets() {
		// Clearing first and passing targets to both filters as their output list keeps anything
		// from the previous frame out of the loop below.
		targets.clear();
		EntityList list = Battle.instance.getObjects();
		//filter by range
		EntityList inRange = list.filterRange(column, row, targets);
		//filter by faction
		inRange.filterExcludingFaction(path, targets);
		//hit targets
		for (int i = 0; i < targets.size; i ++) {
			// The cast requires every object left in targets to be a BattleEntity, or it throws
			// ClassCastException. The contains check uses identity (true), so distinct but equal
			// entities are tracked separately.
			BattleEntity entity = (BattleEntity) targets.get(i);
			// Only first contact hits, so an entity standing in the cell is not
			// hit every frame.
			if (!hitTargets.contains(entity, true)) {
				entity.takeHit(owner);
				hitTargets.add(entity);
			}
		}
	}
	
	public final boolean hasHits() {
		// True once at least one entity has been hit since the last start.
		return hitTargets.size > 0;
	}

	public final boolean isDone() {
		// Turns true on the same frame that advance stops accumulating.
		return elapsed >= moveTime + duration;
	}

	/**
	 * Builds all shared sprites, registries and screens in one pass, filling static fields on
	 * NodeFailureCondition, CrushGauge and AnimatedSprite. It then switches to the intro screen. It
	 * must run before anything reads those fields.
	 */
	public static void loadAssets() {
		BeatTimer.init();
		SoundManager.initAll();
		DialogueRegistry.loadAll();
		//load drawables
		ImageManager.loadDrawables(); 
		//create vocs images manually
		Texture vocs = new Texture("images/programs/vocs.png");
		// The array is sized as (width + 1) * (height + 1) / 20. For example, a 100x40 sheet gives
		// 101 * 41 / 20 = 207 slots, and the loop below fills slots 0 to 9.
		NodeFailureCondition.vocImages = new Sprite[((vocs.getWidth() + 1) * (vocs.getHeight() + 1)) / 20];
		int i = 0;
		// The loop walks a 20-pixel grid row by row and fills slot i in that order. Each cell is
		// cut at 19x19, which leaves out the one-pixel line between cells.
		for (int y = 0; y < vocs.getHeight(); y += 20)
			for (int x = 0; x < vocs.getWidth(); x += 20, i ++)
				NodeFailureCondition.vocImages[i] = new Sprite(new TextureRegion(vocs, x, y, 19, 19));
		//create images on the fly
		Texture all = new Texture("images/programs/levels.png");
		// Five level icons sit side by side on the top row at x = 0, 20, 40, 60 and 80.
		NodeFailureCondition.levelIcons = new Sprite[5];
		for (int n = 0; n < NodeFailureCondition.levelIcons.length; n ++)
			NodeFailureCondition.levelIcons[n] = new Sprite(new TextureRegion(all, n * 20, 0, 19, 19));
		NodeFailureCondition.overlay = new Sprite(new TextureRegion(all, 0, 20, 19, 19));
		NodeFailureCondition.cardBack = new Sprite(new TextureRegion(all, 20, 20, 19, 19));
		NodeFailureCondition.placeholder = new Sprite(new TextureRegion(all, 40, 20, 19, 19));
		NodeFailureCondition.roleIcons = new HashMap<Role, Sprite>(Role.values().length);
		NodeFailureCondition.roleIcons.put(Role.ATTACK, new Sprite(new TextureRegion(all, 60, 20, 13, 7)));
		NodeFailureCondition.roleIcons.put(Role.SYNERGY, new Sprite(new TextureRegion(all, 60, 28, 13, 7)));
		NodeFailureCondition.roleIcons.put(Role.GUARD, new Sprite(new TextureRegion(all, 60, 36, 13, 7)));
		NodeFailureCondition.roleIcons.put(Role.EXECUTION, new Sprite(new TextureRegion(all, 74, 20, 13, 7)));
		NodeFailureCondition.roleIcons.put(Role.VIRUS, new Sprite(new TextureRegion(all, 74, 28, 13, 7)));
		// HashMap accepts a null key, so looking up a null Role returns this sprite.
		NodeFailureCondition.roleIcons.put(null, new Sprite(new TextureRegion(all, 74, 36, 13, 7)));
		NodeFailureCondition.frame = new Sprite(new TextureRegion(all, 0, 40, 33, 21));
		NodeFailureCondition.focusWide = new Sprite(new TextureRegion(all, 58, 44, 33, 9));
		NodeFailureCondition.summaryFrame = new Sprite(new TextureRegion(all, 0, 62, 48, 24));
		NodeFailureCondition.focusNarrow = new Sprite(new TextureRegion(all, 49, 60, 48, 9));
		// Element bars form two columns of four 11x4 strips, at x 34 and x 46, stepping 5 pixels
		// down.
		NodeFailureCondition.elementBars = new HashMap<Element, Sprite>();
		NodeFailureCondition.elementBars.put(Element.NORMAL, new Sprite(new TextureRegion(all, 34, 40, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.FIRE, new Sprite(new TextureRegion(all, 34, 45, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.WATER, new Sprite(new TextureRegion(all, 34, 50, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.NATURE, new Sprite(new TextureRegion(all, 34, 55, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.ELEC, new Sprite(new TextureRegion(all, 46, 40, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.LIGHT, new Sprite(new TextureRegion(all, 46, 45, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.DARKNESS, new Sprite(new TextureRegion(all, 46, 50, 11, 4)));
		NodeFailureCondition.elementBars.put(Element.SPECIAL, new Sprite(new TextureRegion(all, 46, 55, 11, 4)));
		//load elements
		all = new Texture("images/programs/elements.png");
		// Icons are 11x11 and spaced 12 pixels apart: NORMAL 0, FIRE 12, WATER 24, NATURE 36, ELEC
		// 48, SPECIAL 60, DARKNESS 72, LIGHT 84.
		NodeFailureCondition.elementIcons = new HashMap<Element, Sprite>();
		NodeFailureCondition.elementIcons.put(Element.WATER, new Sprite(new TextureRegion(all, 24, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.ELEC, new Sprite(new TextureRegion(all, 48, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.FIRE, new Sprite(new TextureRegion(all, 12, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.LIGHT, new Sprite(new TextureRegion(all, 84, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.NATURE, new Sprite(new TextureRegion(all, 36, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.NORMAL, new Sprite(new TextureRegion(all, 0, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.SPECIAL, new Sprite(new TextureRegion(all, 60, 0, 11, 11)));
		NodeFailureCondition.elementIcons.put(Element.DARKNESS, new Sprite(new TextureRegion(all, 72, 0, 11, 11)));
		BattleController.loadTitleAssets();
		//create environmental objects
		all = new Texture("images/overworld/environmental.png");
		CrushGauge.gaugeFrame = new Sprite(new TextureRegion(all, 0, 0, 16, 16));
		CrushGauge.gaugeFill = new Sprite(new TextureRegion(all, 17, 0, 16, 16));
		// Three 3x3 frames at 0.04 each. In PlayMode.NORMAL the animation plays once over 0.12 and
		// then holds the last frame.
		Animation a = new Animation(.04f, new TextureRegion[]{
				new TextureRegion(all, 34, 0, 3, 3),
				new TextureRegion(all, 38, 0, 3, 3),
				new TextureRegion(all, 42, 0, 3, 3)
		});
		a.setPlayMode(PlayMode.NORMAL);
		CrushGauge.gaugeGlow = new Sprite(a);
		//animated sprites
		Texture images = new Texture("images/overworld/hud/menu_parts.png");
		//sprite 1
		TextureRegion[] regions = new TextureRegion[]{
				new TextureRegion(images, 0, 0, 116, 41),
				new TextureRegion(images, 0, 84, 116, 41),
				new TextureRegion(images, 0, 168, 116, 41)
		};
		// Frames run in reverse sheet order, 2, 1, 0, and LOOP_PINGPONG bounces back through 1 to
		// 2, each frame lasting 0.09. The three source rows sit 84 pixels apart. Sprites 2, 3, 4
		// and 6 repeat this pattern.
		a = new Animation(.09f, new TextureRegion[]{
				regions[2],
				regions[1],
				regions[0]
		});
		a.setPlayMode(PlayMode.LOOP_PINGPONG);
		AnimatedSprite.statusIcons = new Sprite(a);
		//sprite 2
		regions = new TextureRegion[]{
				new TextureRegion(images, 116, 0, 116, 41),
				new TextureRegion(images, 116, 84, 116, 41),
				new TextureRegion(images, 116, 168, 116, 41)
		};
		a = new Animation(.09f, new TextureRegion[]{
				regions[2],
				regions[1],
				regions[0]
		});
		a.setPlayMode(PlayMode.LOOP_PINGPONG);
		AnimatedSprite.optionsIcons = new Sprite(a);
		//sprite 3
		regions = new TextureRegion[]{
				new TextureRegion(images, 0, 42, 99, 41),
				new TextureRegion(images, 0, 126, 99, 41),
				new TextureRegion(images, 0, 210, 99, 41)
		};
		a = new Animation(.09f, new TextureRegion[]{
				regions[2],
				regions[1],
				regions[0]
		});
		a.setPlayMode(PlayMode.LOOP_PINGPONG);
		AnimatedSprite.saveIcons = new Sprite(a);
		//sprite 4
		regions = new TextureRegion[]{
				new TextureRegion(images, 100, 42, 99, 41),
				new TextureRegion(images, 100, 126, 99, 41),
				new TextureRegion(images, 100, 210, 99, 41)
		};
		a = new Animation(.09f, new TextureRegion[]{
				regions[2],
				regions[1],
				regions[0]
		});
		a.setPlayMode(PlayMode.LOOP_PINGPONG);
		AnimatedSprite.exitIcons = new Sprite(a);
		//sprite 5
		AnimatedSprite.animationSlot5 = new Sprite(new TextureRegion(images, 0, 252, 99, 35));
		//sprite 6
		regions = new TextureRegion[]{
				new TextureRegion(images, 200, 42, 33, 33),
				new TextureRegion(images, 200, 126, 33, 33),
				new TextureRegion(images, 200, 210, 33, 33)
		};
		a = new Animation(.09f, new TextureRegion[]{
				regions[2],
				regions[1],
				regions[0]
		});
		a.setPlayMode(PlayMode.LOOP_PINGPONG);
		AnimatedSprite.animationSlot8 = new Sprite(a);
		// A single static region with no animation.
		AnimatedSprite.animationSlot6 = new Sprite(new TextureRegion(images, 0, 288, 150, 22));
		regions = new TextureRegion[]{
			new TextureRegion(images, 151, 288, 8, 6),
			new TextureRegion(images, 160, 288, 8, 6)
		};
		// Two 8x6 frames looping, so the sprite swaps every 0.04.
		a = new Animation(.04f, new TextureRegion[]{
				regions[0],
				regions[1]
		});
		a.setPlayMode(PlayMode.LOOP);
		AnimatedSprite.animationSlot7 = new Sprite(a);
		//hud icons
		images = new Texture("images/overworld/hud/elements.png");
		regions = new TextureRegion[]{
			new TextureRegion(images, 0, 0, 20, 20),
			new TextureRegion(images, 22, 0, 22, 23),
			new TextureRegion(images, 45, 0, 26, 28)
		};
		// Three frames growing from 20x20 to 26x28 that loop every 0.72 in total, 0.24 per frame.
		a = new Animation(.24f, new TextureRegion[]{
				regions[0],
				regions[1],
				regions[2]
		});
		a.setPlayMode(PlayMode.LOOP);
		AnimatedSprite.animationSlot9 = new Sprite(a);
		// Both P and Q hold four 6-pixel-wide frames with heights 5, 8, 11 and 14, indexed from
		// smallest to largest.
		AnimatedSprite.animationSlotsP = new Sprite[4];
		AnimatedSprite.animationSlotsP[0] = new Sprite(new TextureRegion(images, 42, 29, 6, 5));
		AnimatedSprite.animationSlotsP[1] = new Sprite(new TextureRegion(images, 35, 24, 6, 8));
		AnimatedSprite.animationSlotsP[2] = new Sprite(new TextureRegion(images, 28, 24, 6, 11));
		AnimatedSprite.animationSlotsP[3] = new Sprite(new TextureRegion(images, 14, 21, 6, 14));
		AnimatedSprite.animationSlotsQ = new Sprite[4];
		AnimatedSprite.animationSlotsQ[0] = new Sprite(new TextureRegion(images, 0, 21, 6, 5));
		AnimatedSprite.animationSlotsQ[1] = new Sprite(new TextureRegion(images, 0, 27, 6, 8));
		AnimatedSprite.animationSlotsQ[2] = new Sprite(new TextureRegion(images, 21, 24, 6, 11));
		AnimatedSprite.animationSlotsQ[3] = new Sprite(new TextureRegion(images, 7, 21, 6, 14));
		regions = new TextureRegion[]{
				new TextureRegion(images, 117, 82, 25, 3),
				new TextureRegion(images, 91, 80, 25, 5),
				new TextureRegion(images, 91, 72, 25, 7),
				new TextureRegion(images, 117, 72, 25, 9)
		};
		// No play mode is set, so the animation keeps libGDX's default of NORMAL and plays the
		// four growing bars once.
		AnimatedSprite.animationSlot10 = new Sprite(new Animation(.04f, regions));
		CornerDrawer.sprites = new Sprite[]{new Sprite(new TextureRegion(images, 64, 72, 14, 16)),
				new Sprite(new TextureRegion(images, 79, 72, 11, 16))};
		AnimatedSprite.animationSlot11 = new Sprite(new TextureRegion(images, 72, 0, 78, 71));
		AnimatedSprite.animationSlot12 = new Sprite(new TextureRegion(images, 0, 36, 63, 55));
		// The actions sheet holds 16x16 icons on a 17-pixel grid.
		images = new Texture("images/overworld/actions.png");
		AnimatedSprite.animationSlot13 = new Sprite(new TextureRegion(images, 17, 0, 16, 16));
		new Sprite(new TextureRegion(images, 0, 0, 16, 16));
		AnimatedSprite.animationSlot15 = new Sprite(new TextureRegion(images, 0, 17, 16, 16));
		AnimatedSprite.animationSlot14 = new Sprite(new TextureRegion(images, 17, 17, 16, 16));
		//load game assets
		VisualAssets.loadAll();
		Patchworks.init();
		BattleMaps.load();
		BattleEntry.loadAll();
		Backgrounds.load();
		AttackRegistry.registerAll();
		EntityDatabase.load();
		NpcRegistry.load();
		TileReleaser.loadTilesets();
		DialogBox.init();
		//create screens
		new MainMenuScreen();
		new SettingsScreen();
		new OptionsScreen();
		new ItemMenu();
		new SelectionScreen();
		new StageSelectScreen();
		Localization.compactPacks();
		// The intro screen is shown last, so everything above is loaded before it appears.
		BaseScreen.game.setScreen(new Transition(new IntroScreen(), TransitionType.FADE_TO_WHITE));
	}
}
