/*
 * Builds a top-down picture of the world by walking room exits outward from the current room, or a
 * fallback room, and giving each room a grid cell. Empty neighbouring cells are then filled with
 * mirrored copies of adjacent rooms, and every cell is rendered as a 32x32 block into one texture,
 * with icons laid on top. The single instance is published through the static field.
 * WorldMapScreen reads and writes its zoom, offsets and tile lists directly, and a repeating timer
 * rebuilds its icons. tiles, tilePositions and tileMirrored are parallel arrays: entry i of each
 * describes the same cell.
 */
package com.norlatra.vg.worldmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.norlatra.vg.script.Dialogue;
import com.norlatra.vg.script.DialogueRegistry;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.effects.particles.ParticleField;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.quest.Quest;
import com.norlatra.vg.quest.QuestLog;
import com.norlatra.vg.quest.progress.QuestProgress;
import com.norlatra.vg.quest.progress.QuestTask;
import com.norlatra.vg.quest.progress.QuestTracker;
import com.norlatra.vg.quest.progress.tasks.ActivateTask;
import com.norlatra.vg.quest.progress.tasks.DeliverTask;
import com.norlatra.vg.quest.target.Target;
import com.norlatra.vg.screen.MenuPage;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.NpcSpawn;
import com.norlatra.vg.world.map.Room;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.map.tile.Tile;

import java.awt.Point;
import java.util.HashMap;

public final class WorldMap implements MenuPage {
	
	/**
	 * Set by the constructor, and WorldMapScreen and WorldMapRefreshTask reach the map only
	 * through it, so a WorldMap must be constructed before either of them runs.
	 */
	public static WorldMap instance;
	
	FloatRange zoom = new FloatRange(1f, 4f, 1f, 2f);
	
	Array tiles;
	Array tilePositions;
	Array tileMirrored;
	/**
	 * Written by WorldMapScreen each frame from the pan offset and used there to look up the cell
	 * being viewed.
	 */
	Point currentTile;
	
	/**
	 * These bounds are gathered by addPosition. After a rebuild, maxX and maxY hold the span (max
	 * minus min) rather than the raw maximum, and renderPixmap sizes the pixmap from that span.
	 */
	private int minX, minY;
	private int maxX, maxY;
	
	/**
	 * Maps NPC names to icon drawable names, and spawns whose name has no entry get no such icon.
	 */
	private static HashMap iconMap = new HashMap();

	static {
		iconMap.put("voxel_mart", "mi_mart");
		iconMap.put("voxel_clinic", "mi_clinic");
		iconMap.put("terminal", "mi_missions");
	}
	private Array iconTextures;
	private Array iconPositions;
	private ParticleField particles;

	private Sprite texture;

	float offsetX;
	float offsetY;
	
	private Vector2 playerPosition;

	public WorldMap() {
		instance = this;
		
		tiles = new Array(100);
		tilePositions = new Array(100);
		tileMirrored = new Array(100);
		
		iconTextures = new Array();
		iconPositions = new Array();
		
		particles = new ParticleField(0);
		particles.setScaleX(2f);
		particles.setScaleY(2f);
		
		currentTile = new Point();
		
		playerPosition = new Vector2();
		
		// Builds tiles, texture and icons at once so that drawScaled has a texture on first use.
		update();
		
		// Refresh the icons every 5 seconds
		new Timer().scheduleTask(new WorldMapRefreshTask(this), 0, 5);
	}

	/**
	 * Render all of the rooms known to exist to a new pixmap. The player's
	 * "Birds eye view" of the world.
	 */
	public final Pixmap renderPixmap() {
		// Each room occupies 32x32 pixels.
		Pixmap pixmap = new Pixmap((maxX + 1) << 5,
				(maxY + 1) << 5, Format.RGBA8888);

		// Cells are shifted by -minX and -minY so that the lowest cell lands at pixel 0. With
		// minX=-2 and minY=-1, a cell at (-2,1) is drawn at pixel (0,64).
		for (int i = 0; i < tiles.size; i++) {
			Point tile = (Point) tilePositions.get(i);
			drawRoom(pixmap, (Room) tiles.get(i),
					((Boolean) tileMirrored.get(i)).booleanValue(),
					(-minX + tile.x) << 5, (-minY + tile.y) << 5);
		}
		return pixmap;
	}
	
	private void update() {
		/**
		 * If there is no current room, base the creation of the map on a
		 * fixed fallback room.
		 */
		Room initialTile = Room.getCurrent();
		initialTile = initialTile != null ? initialTile : DialogBox
				.findMap("dream_garden");

		Room currentRoom = initialTile;
		Room currentAdjRoom = currentRoom;
		// The map is only rebuilt when the room is not on it yet.
		if (!tiles.contains(currentAdjRoom, true)) {
			// The starting room sits at cell (0,0), so the bounds are reset to 0 to keep the
			// origin inside them.
			minX = minY = maxX = maxY = 0;
			tiles.clear();
			tilePositions.clear();
			tileMirrored.clear();
			
			Room initialRoom = initialTile;
			Point initialPosition = new Point(0, 0);

			// STEP 1: Determine all of the rooms that need to be drawn and
			// their position.
			Array roomsExpand = new Array();
			Array positionsExpand = new Array();
			roomsExpand.add(initialRoom);
			positionsExpand.add(initialPosition);
			// This is a breadth-first walk over a queue of rooms and their cells. Exit (x,y) in a
			// room's 3x3 exit grid maps to cell offset (x-1, 1-y), so exit (2,0) lands one cell
			// right and one cell up (y+1). A room already in tiles is skipped, which ends the walk
			// on cycles. The starting room itself is not added here and enters tiles only when
			// another room's exit leads to it.
			while (roomsExpand.size > 0) {
				Room room = ((Room) roomsExpand.removeIndex(0));
				Point position = (Point) positionsExpand.removeIndex(0);

				for (int x = 0; x < 3; x++) {
					for (int y = 0; y < 3; y++) {
						Room nextRoom = DialogBox.findMap(room.getExit(x, y));
						if (nextRoom != null
								&& !tiles.contains(nextRoom, true)) {
							roomsExpand.add(nextRoom);
							positionsExpand.add(new Point(position.x + x - 1,
									position.y - y + 1));

							tiles.add(nextRoom);
							tileMirrored.add(false);
							addPosition(position.x + x - 1, position.y - y + 1);
						}
					}
				}
			}

			// STEP 2: Create mirrors.
			for (int mirroredSteps = 0; mirroredSteps <= 0; mirroredSteps++) {
				// This step runs once. Every empty cell in the 3x3 block around each placed cell
				// gets a mirrored copy of that room. Because contains(...,false) compares with
				// Point.equals and tilePositions grows as mirrors are added, each cell is filled
				// at most once. Rooms wait in mirroredTiles until after the loop, so tiles.size
				// stays fixed during iteration and the three arrays line up again once addAll
				// runs.
				Point mirrorOffset = new Point();
				Array mirroredTiles = new Array();
				for (int i = 0; i < tiles.size; i++) {
					Room otherRoom = (Room) tiles.get(i);
					Point otherPosition = (Point) tilePositions.get(i);

					for (int x = 0; x < 3; x++) {
						for (int y = 0; y < 3; y++) {
							// Determine mirror tile position
							mirrorOffset.setLocation(otherPosition.x + x - 1,
									otherPosition.y - y + 1);
							// Is there no tile here yet?
							if (!tilePositions.contains(mirrorOffset, false)) {
								mirroredTiles.add(otherRoom);
								tileMirrored.add(true);
								addPosition(mirrorOffset.x, mirrorOffset.y);
							}
						}
					}
				}
				tiles.addAll(mirroredTiles);
			}

			// Turns the maxima into spans. With x ranging from -2 to 3, maxX becomes 5 and the
			// pixmap is 6*32=192 pixels wide.
			maxX -= minX;
			maxY -= minY;

			if (texture != null)
				texture.dispose();
			texture = new Sprite(new Texture(renderPixmap()));
			
			// Icon positions come from tilePositions, so the icons are built only after the layout
			// is final.
			buildIcons();

			if (MainGame.paused) {
				Gdx.app.debug("WorldMap", "Created world map!");
			}
		}
	}

	/**
	 * Rebuilds both icon lists from scratch and runs after each layout rebuild and on every timer
	 * tick. Only rooms placed on the map contribute. Icon x is the cell x times 32 plus the spawn
	 * pixel x divided by 16, so cell x=1 with pixelX=160 gives 42. The y value is negated the same
	 * way.
	 */
	public final void buildIcons() {
		iconPositions.clear();
		iconTextures.clear();
		
		Array allTiles = DialogBox.getMaps();
		Vector2 center = new Vector2();
		for (int i = 0; i < allTiles.size; i++) {
			int index = tiles.indexOf((Room) allTiles.get(i), true);
			if (index != -1) {
				Point position = (Point) tilePositions.get(index);
				
				Array mapIcons = ((Room) allTiles.get(i)).getNpcs();
				for (int j = 0; j < mapIcons.size; j++) {
					NpcSpawn icon = (NpcSpawn) mapIcons.get(j);
					if (icon == null) continue;
					String sIcon = (String) iconMap.get(icon.getNpcName());
					if (sIcon != null) {
						iconTextures.add(ImageManager.getDrawable(sIcon));
						iconPositions.add(new Vector2((position.x << 5) + icon.getPixelX() / 16.0F, (-position.y << 5) - icon.getPixelY() / 16.0F));
					}
				}
				
				// A second pass adds an info marker for each NPC an active quest needs. The -16
				// and +16 cancel out, leaving the cell times 32 plus the entity's bounds centre
				// divided by 16.
				Array mapNPCs = ((Room) allTiles.get(i)).getNpcs();
				for (int j = 0; j < mapNPCs.size; j++) {
					final Npc npc = ((Room) allTiles.get(i)).findEntity(((NpcSpawn) mapNPCs.get(j)).getNpcName());
					if (isQuestRequiredNPC(npc)) {
						npc.getBounds().getCenter(center);
						iconTextures.add(ImageManager.getDrawable("mi_info"));
						iconPositions.add(new Vector2((position.x << 5) - 16 + center.x / 16.0F + 16, (-position.y << 5) - 16 - center.y / 16.0F + 16));
					}
				}
				
			}
		}
		// Player icon
		iconTextures.add(CornerDrawer.sprites[1]);
		// The same Vector2 object is stored here, so centerOnCurrentRoom moves the player icon in
		// place without a rebuild. The player icon is always the last entry.
		iconPositions.add(playerPosition);
	}
	
	/**
	 * Returns true for an interactive NPC when any active quest's progress holds one of two tasks.
	 * It may be an ActivateTask whose target id one of the NPC's dialogues involves, or a
	 * DeliverTask whose recipient is this exact object. Null quests, missing progress and unknown
	 * dialogue ids are skipped.
	 */
	private boolean isQuestRequiredNPC(Npc npc) {
		if (npc == null || !npc.isInteractive()) return false;
		final Array quests = QuestLog.getActiveQuests();
		for (int i = 0; i < quests.size; i++) {
			Quest quest = (Quest) quests.get(i);
			if (quest == null) continue;
			QuestProgress qs = QuestTracker.instance.getProgress(quest);
			if (qs == null) continue;
			Array tasks = qs.getTasks();
			for (int j = 0; j < tasks.size; j++) {
				QuestTask task = (QuestTask) tasks.get(j);
				// Is this an activate task?
				if (task instanceof ActivateTask) {
					ActivateTask activate = (ActivateTask) task;
					// Is it associated with the NPC?
					int targetId = ((Target) activate.getTarget()).getId();
					// Does one of the NPC's dialogues involve the target?
					Array dialogueIds = npc.getDialogueIds();
					for (int n = 0; n < dialogueIds.size; n++) {
						Dialogue dialogue = DialogueRegistry.find((String) dialogueIds.get(n));
						if (dialogue == null) continue;
						if (dialogue.involves(targetId)) return true;
					}
				} else if (task instanceof DeliverTask) {
					DeliverTask deliver = (DeliverTask) task;
					if (npc == deliver.getRecipient()) return true;
				}
			}
		}
		return false;
	}

	@Override
	public final String name() {
		return "World Map";
	}

	@Override
	public final int getId() {
		return 13;
	}

	@Override
	public final boolean isModal() {
		return false;
	}

	/**
	 * Min and max both start at 0, so min never exceeds max and one value can't move both bounds;
	 * that makes else-if enough. A new Point is stored, so callers may reuse their own.
	 */
	private void addPosition(int x, int y) {
		if (x < minX)
			minX = x;
		else if (x > maxX)
			maxX = x;
		if (y < minY)
			minY = y;
		else if (y > maxY)
			maxY = y;
		tilePositions.add(new Point(x, y));
	}

	/**
	 * Each room tile becomes one pixel, coloured by the topmost tile found in layers 2 down to 0.
	 * Mirrored cells are read with getTileAt and the others with raycastTile, and a null room
	 * draws nothing.
	 */
	private static void drawRoom(Pixmap pixmap, Room room,
			boolean mirroredTile, int x, int y) {
		if (room != null) {
			for (int w = 0; w < room.getWidth(); w++) {
				for (int h = 0; h < room.getHeight(); h++) {
					// Use the topmost layer that has a tile.
					for (int l = 2; l >= 0; l--) {
						Tile piece = mirroredTile ? room.getTileAt(l, w, h,
								false) : room.raycastTile(l, w, h, false);
						if (piece != null) {
							pixmap.drawPixel(x + w, y + h, Color
									.rgba8888(piece.getColor()));
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public final void draw(SpriteBatch w, float x, float y) {
		// The position arguments are ignored, and the zoom value scales both axes.
		drawScaled(w, zoom.getValue(), zoom.getValue());
	}
	
	public final void zoomBy(float d, int z) {
		// The step grows with the current zoom and with d, which the screen passes as frame time:
		// zoom 2 and d 0.016 give 0.032. The particles are kept slightly larger than the zoom.
		zoom.stepToward(z > 0, zoom.getValue() * d);
		particles.setScaleX(zoom.getValue() + .1f);
		particles.setScaleY(zoom.getValue() + .1f);
	}

	public final void drawScaled(SpriteBatch w, float x, float y) {
		// Runs every frame but rebuilds only when the current room is missing from tiles.
		update();
		// The point (208,117) is the anchor where WorldMapScreen draws the position marker, and
		// the pan offsets are scaled by zoom around it.
		float posX = (208f + offsetX * x);
		float posY = (117f + offsetY * y);
		// The negative y scale flips the pixmap vertically.
		texture.draw(w, posX + (minX + 3.5f) * 32f * x, posY + (minY + 2.5f)
				* 32f * y, x, -y, 0, 0);
		// Icons are scaled to half the zoom plus a half, so zoom 2 draws them at 1.5 and they grow
		// more slowly than the map.
		float i = x * .5f + .5f;
		float j = y * .5f + .5f;
		for (int z=0; z < iconTextures.size; z++) {
			Vector2 position = (Vector2) iconPositions.get(z);
			((Sprite) iconTextures.get(z)).draw(w, 
					posX + position.x * x, 
					posY - position.y * y,
					i, j, 0, 0);
		}
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void tick(float t) {
	}

	/**
	 * Does nothing when the current room has no cell. The offset -(cell*32)-16 centres that cell
	 * on the anchor. It is then shifted by the entity's position divided by 16, and the player
	 * icon follows through playerPosition.
	 */
	public final void centerOnCurrentRoom() {
		int index = tiles.indexOf(Room.getCurrent(), true);
		if (index != -1) {
			Point tileCenter = (Point) tilePositions.get(index);
			offsetX = (-tileCenter.x << 5) - 16;
			offsetY = (-tileCenter.y << 5) - 16;
			
			// Offset based on character position
			Npc character = World.instance.getCurrentMap();
			if (character != null) {
				offsetX -= character.getX() / 16f - 16f;
				offsetY -= character.getY() / 16f - 14.5f;
				
				playerPosition.set(-offsetX, offsetY);
			}
			
		}
	}

}
