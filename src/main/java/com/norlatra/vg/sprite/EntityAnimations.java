/*
 * Builds and registers the drawables and state tables for world characters, world objects, battle
 * entities and loose effect strips from fixed sheet layouts. registerAll drives the whole process.
 * Each add* call first sets the shared static batch state, then turns AnimationSpecs into Sprites
 * through addSpec, which reads sheet regions via regionPath and stores them in ImageManager under
 * qualifiedName keys. It then builds a Patchwork whose states are PlacedDrawable arrays looked up
 * by those same keys, and registers it. Because everything reads the static fields, one batch must
 * finish before the next starts.
 */
package com.norlatra.vg.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.patchwork.Patchworks;
import com.norlatra.vg.sprite3.Anchor;

/**
 * Details animation data for entities, making up sheets. Used when creating
 * new sheet datasets.
 */
public class EntityAnimations {
	
	//------------------- SETUP
	
	public static void registerAll() {

		// -------- WORLD

		// ---- RANDOM
		
		addStrip("battle/visuals/", "hit_1_alt", 28, 32, 0, 0, 9, 1, 0.1f, PlayMode.NORMAL);
		
		// special noise
		addStrip("overworld/entities/", "noise_world", 72, 72, 0, 0, 3, 1, 0.05f, PlayMode.LOOP);
		
		// ---- PLAYER AND NPCS

		shadowLayer = new PlacedDrawable(ImageManager.getRegion("overworld/entities/shadows", 0, 9, 16, 6));
		// Both shadows are kept in static fields as well as stored by name: shadowLayer becomes
		// every character's hidden root, and altShadowLayer is the root given to trees.
		ImageManager.addDrawable("shadow_n", shadowLayer);
		altShadowLayer = new PlacedDrawable(ImageManager.getRegion("overworld/entities/shadows", 17, 7, 18, 12));
		ImageManager.addDrawable("shadow_t", altShadowLayer);

		addCharacter("template", 20, 25);
		// Extra specs come from the character's own sheet: in_menu steps through cells (0,0),
		// (4,0), (4,1) at 0.06 s each, and out_menu plays the same cells backwards.
		addCharacter("fin_01", 20, 25,
			new AnimationSpec("in_menu", PlayMode.NORMAL, 0.06f, 0, 0, 4, 0, 4, 1),
			new AnimationSpec("out_menu", PlayMode.NORMAL, 0.06f, 4, 1, 4, 0, 0, 0)
		);
		addCharacter("anthony_01", 20, 25);
		addCharacter("neil_01", 20, 25);
		addCharacter("sarah_01", 20, 25);
		addCharacter("spark_01", 20, 25);
		addCharacter("trucknpc_01", 20, 25);
		addCharacter("adam_01", 20, 25);
		addCharacter("trucknpc_01", 20, 25);
		addCharacter("neo_01", 20, 25);
		
		addCharacter("cfgrunt_01", 20, 25);
		addCharacter("wrench_01", 20, 25);
		addCharacter("shopkeeper_01", 20, 25);
		addCharacter("nurse_01", 20, 25);
		
		addCharacter("cfgrunt_02", 20, 25);
		addCharacter("cfgrunt_03", 20, 25);
		addCharacter("cfgrunt_04", 20, 25);

		addCharacter("asgrunt_01", 20, 25);
		
		// ---- WORLD OBJECTS

		addWorldObject("bench", 32, 41, new AnimationSpec[]{
			new AnimationSpec("RIGHT", 0, 0),
			new AnimationSpec("UP", 1, 0),
		});
		addWorldObject("voxel_mart", 98, 82, new AnimationSpec[]{
			new AnimationSpec("DOWN", 0, 0),
			new AnimationSpec("LEFT", 1, 0),
		});
		addWorldObject("clinic_n", 98, 82, new AnimationSpec[]{
			new AnimationSpec("DOWN", 0, 0),
			new AnimationSpec("LEFT", 1, 0),
		});
		addWorldObject("cactus", 21, 33, new AnimationSpec("DOWN", 0, 0));
		addWorldObject("shop_display", 16, 46, new AnimationSpec[]{
			new AnimationSpec("LEFT", 0, 0),
			new AnimationSpec("RIGHT", 1, 0)
		});
		addWorldObject("table_c", 20, 23, new AnimationSpec("DOWN", 0, 0));
		addWorldObject("chair_b", 10, 11, new AnimationSpec("DOWN", 0, 0));
		addWorldObject("teleporter", 26, 26, new AnimationSpec("DOWN", 0, 0));
		
		// A root gives these objects a hidden shadow layer in each state, centred by width: for
		// trees, (30 - 18) * 0.5 = 6 px.
		addPlacedObject("trees", 30, 46, altShadowLayer, new AnimationSpec("DOWN", 0, 0), new AnimationSpec("LEFT", 1, 0));
		addPlacedObject("tree_leaf", 28, 40, altShadowLayer, new AnimationSpec[] {
			new AnimationSpec("DOWN", 0, 0)
		});
		addWorldObject("machine_a", 16, 34, new AnimationSpec("DOWN", 0, 0), new AnimationSpec("ON_DOWN", 0, 1), new AnimationSpec("LEFT", 1, 0), new AnimationSpec("ON_LEFT", 1, 1));
		addWorldObject("daniel", 128, 128, new AnimationSpec("DOWN", 0, 0));

		// ---------------- BATTLE

		addBattleEntity("fin_01", new EntityAnimations(28, 45, 7, 3, 0, 0, 3, 0, 0.1f, 0, 0, 0.03f, 0));
		addBattleEntity("cannon_01", new EntityAnimations(81, 92, 6, 3, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("fin_0X", new EntityAnimations(28, 45, 7, 3, 0, 0, 3, 0, 0.1f, 0, 0, 0.03f, 0));
		
		addBattleEntity("neo_01", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("sofa_01", new EntityAnimations(46, 56, 4, 0, 0, 0, 0, 0, 0.2f, 0, 0, 0, 0, new AnimationSpec("couch", 0, 1)));
		addBattleEntity("resistor_01", new EntityAnimations(22, 59, 3, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("resistor_02", new EntityAnimations(22, 55, 1, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("greed_01", new EntityAnimations(27, 30, 3, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("bombarbara_01", new EntityAnimations(23, 31, 4, 0, 0, 0, 0, 0, 0.15f, 0, 0, 0, 0));
		addBattleEntity("beelet_01", new EntityAnimations(30, 35, 4, 0, 0, 0, 0, 0, 0.15f, 0, 0, 0, 0));
		addBattleEntity("pompulus", new EntityAnimations(21, 43, 8, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("neo_02", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("neo_03", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("neo_04", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("neo_05", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
		addBattleEntity("neo_06", new EntityAnimations(49, 46, 9, 0, 0, 0, 0, 0, 0.1f, 0, 0, 0, 0));
	}
	
	//------------------ BATCHES (STRIP & SHEET ALIASES)
	
	static private int idBase;
	
	/**
	 * Each add* entry point overwrites these before building anything, and regionPath,
	 * qualifiedName and addSlot read them.
	 */
	static private String pathPrefix, namePrefix, assetName;
	static private int frameW, frameH;
	/**
	 * Hidden layer placed first in every registered slot; addSlot also uses its current frame
	 * height to lift the other layers.
	 */
	static private PlacedDrawable rootLayer;
	static private PlacedDrawable shadowLayer;
	static private PlacedDrawable altShadowLayer;

	/**
	 * Builds one sheet strip as a single animation with no name suffix, so its key is just the
	 * asset name; hit_1_alt gets 9 cells along row 0 at 0.1 s each. The index (ox + oy * frames)
	 * << 1 puts each cell's x, then its y, in adjacent slots; both calls pass a y of 1, so only oy
	 * = 0 runs.
	 */
	private static void addStrip(String path, String name, int width, int height, int xOffset, int yOffset, int frames, int y, float speed, PlayMode pm) {
		pathPrefix = path;
		frameW = width;
		frameH = height;
		namePrefix = "";
		assetName = name;
		int[] objects = new int[frames << 1];
		
		for (int x = xOffset, ox = 0; x < xOffset + frames; ++x, ++ox) {
			for (int oy = 0; oy < y; ++oy) {
				objects[ox + oy * frames << 1] = x;
				objects[ox + oy * frames << 1 | 1] = yOffset;
			}
		}
		
		AnimationSpec as = new AnimationSpec(null, pm, speed, objects);
		addSpec(as);
	}
	
	/**
	 * Battle entities use prefix bo and id base 0. addCycle skips zero counts, and each optional
	 * slot is guarded by the same count, so slots refer only to drawables that were stored.
	 * moving_f and moving_b share row 1 and differ only in play mode. Idle is added unguarded;
	 * every call passes at least one idle frame.
	 */
	private static void addBattleEntity(String name, EntityAnimations data) {
		final String bo = "bo";
		pathPrefix = "battle/entities/";
		idBase = 0;
		namePrefix = bo;
		assetName = name;
		frameW = data.frameWidth;
		frameH = data.frameHeight;
		
		addCycle("idle", PlayMode.LOOP, 0, data.idleFrames, data.idleSpeed);
		addCycle("moving_f",     PlayMode.NORMAL, 1, data.walkFrames, data.walkSpeed);
		addCycle("moving_b",     PlayMode.REVERSED, 1, data.walkFrames, data.walkSpeed);
		addCycle("flinch", PlayMode.NORMAL, 2, data.flinchFrames, data.flinchSpeed);
		addCycle("attack", PlayMode.NORMAL, 3, data.attackFrames, data.attackSpeed);
		addCycle("cast",   PlayMode.NORMAL, 4, data.castFrames, data.castSpeed);
		addCycle("defend", PlayMode.NORMAL, 5, data.defendFrames, data.defendFrames);
		
		for (AnimationSpec as : data.specs) addSpec(as);
		
		Patchwork fac = new Patchwork(Patchworks.nextFreeIndex(idBase), "Battle Object - " + assetName);
		
		addSlot(fac, false, "idle", "idle");
		if (data.flinchFrames > 0) addSlot(fac, false, "flinch", "flinch");
		
		if (data.walkFrames > 0) {
			addSlot(fac, false, "moving_f", "moving_f");
			addSlot(fac, false, "moving_b", "moving_b");
		}
		
		if (data.attackFrames > 0) addSlot(fac, false, "attack", "attack");
		if (data.castFrames > 0) addSlot(fac, false, "cast", "cast");
		if (data.defendFrames > 0) addSlot(fac, false, "defend", "defend");
		
		// Must come last, because addSpecs registers the Patchwork after adding the extra spec
		// slots.
		addSpecs(fac, false, data.specs);
	}
	
	private static void addWorldObject(String name, int width, int height, AnimationSpec... specs) {
		addPlacedObject(name, width, height, null, specs);
	}

	/**
	 * With a root, a hidden root layer is built and every slot is registered with it; without one,
	 * slots hold only the object's own sprite and rootLayer is not read.
	 */
	private static void addPlacedObject(String name, int width, int height, Sprite root, AnimationSpec... specs) {
		pathPrefix = "overworld/entities/world/";
		idBase = 2000;
		namePrefix = "wo";
		frameW = width;
		frameH = height;
		assetName = name;
		
		if (root != null) {
			rootLayer = new PlacedDrawable(root, (frameW - 18) * 0.5f, 0);
			rootLayer.hidden = true;
		}
		
		for (AnimationSpec as : specs) addSpec(as);
		
		Patchwork fac = new Patchwork(Patchworks.nextFreeIndex(idBase), "World Object - " + assetName);
		
		addSpecs(fac, root != null, specs);
	}
	
	/**
	 * Characters use prefix wc and id base 1000, with the frame size set to 20 by 25 directly, as
	 * every call passes. The shadow root must exist before any slot is built because addSlot reads
	 * its height. Sheet rows are read in the order DOWN, RIGHT, UP, LEFT.
	 */
	private static void addCharacter(String name, int width, int height,  AnimationSpec... specs) {
		final String wc = "wc";
		pathPrefix = "overworld/entities/characters/";
		idBase = 1000;
		namePrefix = wc;
		frameW = 20;
		frameH = 25;
		assetName = name;
		
		// Centres the 16 px shadow in the frame: (20 - 16) * 0.5 = 2 px.
		rootLayer = new PlacedDrawable(shadowLayer, (frameW - 16) * 0.5f, 0);
		rootLayer.hidden = true;
		
		addDirectionalFrames(Anchor.DOWN, 0);
		addDirectionalFrames(Anchor.RIGHT, 1);
		addDirectionalFrames(Anchor.UP, 2);
		addDirectionalFrames(Anchor.LEFT, 3);
		
		for (AnimationSpec as : specs) addSpec(as);
		
		//-------------
		// FACTORY SETUP
		
		Patchwork fac = new Patchwork(Patchworks.nextFreeIndex(idBase), "World Char - " + assetName);
		
		// Each direction gives two states, such as DOWN and DOWN_WALK, which for fin_01 point at
		// wc_fin_01_down and wc_fin_01_down_walk.
		addWalkCycle(fac, Anchor.DOWN);
		addWalkCycle(fac, Anchor.RIGHT);
		addWalkCycle(fac, Anchor.UP);
		addWalkCycle(fac, Anchor.LEFT);
		
		addSpecs(fac, true, specs);
		
	}
	
	/**
	 * Reads one sheet row: column 0 is the still pose, 1 the blink, and 2 and 3 the two steps.
	 */
	private static void addDirectionalFrames(Anchor dir, int row) {

		// IDLE CYCLE
		
		String dirName = dir.name();
		
		String still = regionPath(row, 0);
		String blink = regionPath(row, 1);
		
		String[] idles = new String[35];
		// 35 frames at 1/20 s make a 1.75 s loop, with the blink at index 10 and index 34, that
		// is, at 0.5 s and 1.7 s.
		for (int i = 0; i < idles.length; ++i) idles[i] = (i == 10 || i + 1 >= idles.length) ? blink : still;
		
		Animation idle = ImageManager.getAnimation(1.f/20, PlayMode.LOOP, idles);
		
		putSprite(dirName, new Sprite(idle));
		
		// WALK CYCLE
		
		String moveName = dirName + "_walk";
		
		still    = regionPath(row, 0);
		String fl    = regionPath(row, 2);
		String fr    = regionPath(row, 3);
		
		// Four frames at 0.15 s make a 0.6 s loop that returns to the still pose between steps.
		Animation walk = ImageManager.getAnimation(0.15f, PlayMode.LOOP, new String[]{
			fl, still, fr, still
		});
		
		putSprite(moveName, new Sprite(walk));
	}
	
	
	//------------------------ FACTORY SETUP
	
	private static void addSpecs(Patchwork fac, boolean registered, AnimationSpec... specs) {
		// Each spec's name is both the state key and the drawable suffix, and registration happens
		// only after all slots are in place.
		for (int i = 0; i < specs.length; ++i) addSlot(fac, registered, specs[i].name, specs[i].name);
		
		Patchworks.register(fac);
	}
	
	private static void addWalkCycle(Patchwork fac, Anchor dir) {
		addSlot(fac, true, dir.name(), dir.name());
		addSlot(fac, true, dir.name() + "_WALK", dir.name() + "_walk");
	}
	
	/**
	 * When reg is true, slot 0 is the shared rootLayer and each named drawable is raised by half
	 * the root's current frame height minus 1; otherwise the array holds only the unshifted
	 * drawables. Names go through qualifiedName, so they must match keys stored earlier by
	 * putSprite.
	 */
	private static void addSlot(Patchwork fac, boolean reg, String place, String... names) {
		PlacedDrawable[] seq;
		
		int base;
		if (reg) {
			seq = new PlacedDrawable[names.length + (base = 1)];
			seq[0] = rootLayer;
		} else {
			seq = new PlacedDrawable[names.length + (base = 0)];
		}
		
		for (int i = 0; i < names.length; ++i) {
			String subName = names[i];
			Sprite d = ImageManager.getDrawable(qualifiedName(subName));
			
			PlacedDrawable pd;
			if (reg)
				pd = new PlacedDrawable(d, 0, rootLayer.getCurrentFrameHeight() * 0.5f  - 1);
			else
				pd = new PlacedDrawable(d);
			
			seq[i + base] = pd;
		}
		
		fac.putState(place, seq);
	}
	
	//------------------ HELPER CODE
	
	static private void putSprite(String refName, Sprite sprite) {
		// Every sprite stored while assetName is cannon_01 is drawn at three quarters size.
		if (assetName.equals("cannon_01")) {
			
			sprite.scale = 0.75f;
			
		}
		
		ImageManager.addDrawable(qualifiedName(refName), sprite);
	}
	
	/**
	 * Joins the non-empty parts with underscores and lowercases the result: wc, fin_01 and in_menu
	 * give wc_fin_01_in_menu, and a null name, as in addStrip, drops the last part.
	 */
	static private String qualifiedName(String name) {
		return (
				((namePrefix != null && namePrefix.length() > 0) ? namePrefix + "_" : "") +
				((assetName != null && assetName.length() > 0) ? assetName : "") +
				((name != null && name.length() > 0) ? "_" + name : "")
			).toLowerCase();
	}
	
	/**
	 * Lays frames left to right along one row from column 0: row 1 with 3 frames gives cells
	 * (0,1), (1,1), (2,1). A count of zero or less stores nothing.
	 */
	private static void addCycle(String key, PlayMode type, int row, int frames, float speed) {
		if (frames <= 0) return;
		
		int[] positions = new int[frames << 1];
		for (int i = 0, x = 0; i < positions.length; i += 2, ++x) {
			positions[i] = x;
			positions[i | 1] = row;
		}
		
		AnimationSpec as = new AnimationSpec(key, type, speed, positions);
		addSpec(as);
	}
	
	/**
	 * Two or more cells become an Animation using the spec's duration and mode, while a single
	 * cell becomes a still region, so single-cell specs can leave both at their defaults. At least
	 * one cell is expected.
	 */
	private static void addSpec(AnimationSpec spec) {
		String[] paths = new String[spec.xs.length];
		for (int i = 0; i < paths.length; ++i)
			paths[i] = regionPath(spec.xs[i], spec.ys[i]);
		
		Sprite sprite;
		if (paths.length > 1) {
			Animation anim = ImageManager.getAnimation(spec.frameDuration, spec.mode, paths);
			sprite = new Sprite(anim);
		} else {
			TextureRegion tr = ImageManager.parseRegion(paths[0]);
			sprite = new Sprite(tr);
		}
		
		putSprite(spec.name, sprite);
	}
	
	/**
	 * Cells are spaced by their size plus a 1 px gutter: with 20 by 25 frames, cell (2, 3) starts
	 * at x 42, y 78.
	 */
	private static String regionPath(int x, int y) {
		return ImageManager.makeRegionKey(pathPrefix + assetName, x*(frameW+1), y*(frameH+1), frameW, frameH);
	}
	
	//------------------ INTERNAL OBJECT
	
	/**
	 * An autonomous package of cell placement, dimension, and state data for an
	 * entity animation table.
	 * 
	 * @see EntityAnimations
	 */
	int frameWidth, frameHeight;
	int idleFrames, walkFrames, flinchFrames, castFrames, attackFrames, defendFrames;
	float idleSpeed, walkSpeed, flinchSpeed, castSpeed, attackSpeed;
	AnimationSpec[] specs;

	private EntityAnimations(
		int frameWidth, int frameHeight,
		int idleFrames, int walkFrames, int flinchFrames, int castFrames, int attackFrames, int defendFrames,
		float idleSpeed, float walkSpeed, float flinchSpeed, float attackSpeed, float castSpeed,
		AnimationSpec... specs
	) {
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		
		this.idleFrames = idleFrames;
		this.walkFrames = walkFrames;
		// Flinch, cast and defend counts are stored as 0 whatever is passed, as are the flinch and
		// cast speeds, so addBattleEntity builds only idle, walk and attack cycles plus the extra
		// specs.
		this.flinchFrames = 0;
		this.castFrames = 0;
		this.attackFrames = attackFrames;
		this.defendFrames = 0;
		
		this.idleSpeed = idleSpeed;
		
		// Walk speed is derived rather than taken from the argument, so that a full walk cycle
		// lasts 1/15 s: 3 frames give about 0.022 s per frame.
		this.walkSpeed = walkFrames == 0 ? 0 : (1.f/15) / walkFrames;
		
		this.flinchSpeed = 0;
		this.castSpeed = 0;
		this.attackSpeed = attackSpeed;
		
		this.specs = specs;
	}
}
