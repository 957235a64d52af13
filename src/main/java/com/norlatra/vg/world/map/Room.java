package com.norlatra.vg.world.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.audio.MusicPlayer;
import com.norlatra.vg.audio.BeatTimer;
import com.norlatra.vg.battle.ui.DialogBox;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script2.ScriptCall;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.world.World;
import com.norlatra.vg.world.WorldCamera;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.overworld.npc.NpcSpawn;
import com.norlatra.vg.world.map.action.ActionType;
import com.norlatra.vg.world.map.action.Action;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.overworld.map.tile.Tile;
import com.norlatra.vg.overworld.map.tile.Tileset;
import com.norlatra.vg.overworld.map.tile.TileReleaser;

/**
 * Represents a self-contained room, with it's own collision grid, entities, actions,
 * other maps, etc.
 */
public final class Room implements Json.Serializable, Named, Comparable {
	/** Currently active map */
	private static Room current;

	/** Name, used primarily to indicate exits */
	private String mapName;
	private String displayName;

	/** Tile grid draw object */
	private TileActionGrid[] tiles;
	private TileActionGrid[] tileTypes;
	private Npc entrance;

	/** Map exits, arranged like the grid beneath. */
	private Room[][] neighbors;
	private String[][] exits;

	/** Entities to be drawn/updated */
	private Array entities;
	private Array npcs;

	/** Noise tiles in this map. */
	private Array noises;

	/** Objects active on this map, or requiring update */
	private Array updatables;

	/** External scripts linked to this map */
	private Array scripts;

	/** Script activate when this map becomes active */
	private Array activateScripts;

	/**
	 * Actions which may be triggered. Actions in all of active maps will
	 * be listening for input.
	 */
	private Array actionListeners;

	/** Actions read from file, registered as listeners when Room is activated */
	private Array actions;

	/** Size of the map in tiles */
	private int maxWidth, maxHeight;

	/** Regulates logic for this map - on when player exists, off otherwise */
	private boolean active = false;

	/** Tileset in use, and the one assigned from file. */
	private Tileset tileSet;
	private Tileset defaultTileSet;

	/** Background type, for outdoor areas. */
	private String background;
	
	/** Song that plays when player enters this map */
	private String theme;
	private String clashTheme;

	/** Base camera zoom while this map is current */
	private float scale = 1f;

	/** Is this map indoors, or outdoors? */
	private boolean inside;

	/**
	 * Creates a new room from a JSON file.
	 * @param data The file data to read.
	 */
	public Room(JsonValue data) {
		this(null, null, 0, 0, 0, null);
		read(null, data);
	}

	/**
	 * Initializes room.
	 */
	private Room(String name, String displayName, int width, int height, int layers, String background) {
		exits = new String[3][3];
		neighbors = new Room[3][3];
		// The neighbor grid is [column][row], column 0 left and row 0 above. The centre slot
		// always holds this room, because isValidExit excludes (1,1) and only valid slots are
		// cleared.
		neighbors[1][1] = this;

		setName(null);
		theme = null;
		this.displayName = null;

		tiles = new TileActionGrid[0];
		loadTileSet((String) null);

		npcs = new Array(16);
		entities = new Array(16);
		actions = new Array(32);
		actionListeners = new Array(32);
		noises = new Array(4);
		updatables = new Array(4);
		scripts = new Array(4);
		activateScripts = new Array(4);

		maxWidth = maxHeight = 0;
	}

	/**
	 * Fetch interface name for this map, used in world map
	 * @return Name.
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Checks if map is inside.
	 * @return T/F.
	 */
	public boolean isInside() {
		return inside;
	}

	/**
	 * Checks if this room actually has background enabled, or is outdoors.
	 * @return T/F.
	 */
	public boolean isOutdoorLit() {
		return !inside && tileSet.hasBackground();
	}

	/**
	 * @return Scripts linked to this room.
	 */
	public Array getScripts() {
		return scripts;
	}

	/**
	 * Gets NPCs that are only active when this room is.
	 */
	public Array getNpcs() {
		return npcs;
	}

	/**
	 * Must be called when room is loaded. Also loads surrounding rooms.
	 * @param root The player/npc entering this room.
	 * @param additional Additional entities to add to this room.
	 */
	public void enter(final Npc root, final Npc... additional) {
		// Re-entering the current room does nothing: no entity is added and no event fires.
		if (current == this) {
			return;
		}

		// Shutdown old room
		if (current != null) {
			// Release the old room's neighbors before this room becomes current. Rooms that this
			// room also exits to stay active and only lose the entrance entity.
			current.releaseNeighbours(this);
		}

		setCurrent(this);
		playEnterSound();

		if (!active) {
			activate();
		}

		// Queue neighbors for load
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				if (isValidExit(x, y) && exits[x][y] != null) {
					neighbors[x][y] = DialogBox.findMap(exits[x][y]);
					neighbors[x][y].activate();
				}
			}
		}

		setEntrance(root);
		for (final Npc ai : additional) {
			addEntity(ai);
		}

		// Fired only after this room and its neighbors are active and the entities are added.
		EventBus.trigger(EventType.WORLD_MAP_CHANGED, name());
	}

	public void setEntrance(Npc root) {
		entrance = root;

		// Load the given entity
		if (root != null) {
			addEntity(root);
		}
	}

	/**
	 * Removes neighbor references to this room, refs other than current and array members.
	 */
	private void releaseNeighbours(final Room current) {
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				if (neighbors[x][y] == null) {
					continue;
				} else if (neighbors[x][y] != current) {
					// Release the neighbor link, unless it leads to the new room.
					if (current == null || !current.hasExit(neighbors[x][y].name())) {
						neighbors[x][y].deactivate();
					} else {
						neighbors[x][y].removeEntity(entrance);
					}
				}
				
				if (isValidExit(x, y)) {
					neighbors[x][y] = null;
				}
			}
		}
	}

	/**
	 * Enable default actions/update calls for this room.
	 */
	private void activate() {
		// Guard keeps activation idempotent, so NPCs are not spawned twice.
		if (active) {
			return;
		}

		active = true;
		enableTiles();

		// Add actions/noises
		for (int x = 0; x < actions.size; x++) {
			addAction((Action) actions.get(x));
		}

		for (int x = 0; x < updatables.size; x++) {
			final NoiseAction noise = (NoiseAction) updatables.get(x);
			// Noises already finished when the room activates are expired.
			if (noise.isDone()) {
				noise.expire();
			}
		}

		// Spawn NPCs.
		for (int x = 0; x < npcs.size; x++) {
			// Each activation spawns fresh NPCs, and deactivate removes every entity. A null spawn
			// is ignored by addEntity.
			addEntity(((NpcSpawn) npcs.get(x)).spawn());
		}


		// Trigger Ext scripts.
		for (int x = 0; x < activateScripts.size; x++) {
			((ScriptCall) activateScripts.get(x)).fire();
		}
	}

	/**
	 * Remove room
	 */
	private void deactivate() {
		if (!active) {
			return;
		}

		// Clearing current this way leaves the camera zoom untouched.
		if (current == this) {
			setCurrent(null);
		}

		entrance = null;

		active = false;
		// Clear active before disableTiles: disableTiles only swaps back to defaultTileSet while
		// inactive, and setTileSet then skips re-enabling tiles.
		disableTiles();
		// Disable all actions
		while (actionListeners.size > 0) {
			removeAction((Action) actionListeners.get(0));
		}

		// Disable all npcs assigned to this room.
		if (entrance != null) {
			entrance = null;
		}

		// removeEntity shrinks the list and also drops each entity's AI action, so take index 0
		// until empty.
		while (entities.size > 0) {
			removeEntity((Npc) entities.get(0));
		}

		// Halt active scripts
		for (int x = 0; x < activateScripts.size; x++) {
			((ScriptCall) activateScripts.get(x)).cancel();
		}

	}

	/**
	 * Checks if we can move to a room.
	 */
	private boolean hasNeighbor(final String map) {
		if (map == null) {
			return false;
		}

		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				if (neighbors[x][y] != null && map.equals(neighbors[x][y].name())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Like hasNeighbor, but reads the exits, as enter fills the neighbor grid only after the old
	 * room is released.
	 */
	private boolean hasExit(final String map) {
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				if (isValidExit(x, y) && map.equals(exits[x][y])) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Fetches given tileset.
	 */
	private void loadTileSet(final String key) {
		final Tileset tileSet = TileReleaser.findTileset(key);

		// Unknown keys and the tileset already assigned as default change nothing.
		if (tileSet != null && tileSet != defaultTileSet) {
			defaultTileSet = tileSet;
			setTileSet(tileSet);
		}
	}


	/**
	 * Assigns a new tileset.
	 * @param t The new tileset.
	 */
	public void setTileSet(final Tileset t) {
		if (t == null || t == tileSet) {
			return;
		}

		// When active, tiles are unloaded around the swap so the new tileset is loaded in their
		// place.
		if (active) {
			disableTiles();
		}

		tileSet = t;

		// Update tiles, add new if higher
		for (final TileActionGrid tile : tiles) {
			tile.map = t;
		}

		tileTypes = t.getBackgroundArray();

		if (active) {
			enableTiles();
		}
	}

	/**
	 * Plays the track for this room, if world is the current screen.
	 */
	public void playEnterSound() {
		if (BaseScreen.getCurrent() == World.instance) {
			MusicPlayer.instance.crossfade(BeatTimer.findTrack(theme), 0.5f, false);
		}
	}

	/**
	 * Plays alternate track for this room, if world is the current screen.
	 */
	public void playClashSound() {
		// Compared by reference, so a clash name equal to the theme but a different instance still
		// plays.
		if (BaseScreen.getCurrent() == World.instance && theme != clashTheme && clashTheme != null) {
			MusicPlayer.instance.play(BeatTimer.findTrack(clashTheme), true);
		}
	}

	/**
	 * Checks if global updates enabled for this map/room.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Adds an NPC to this world.
	 * @param npc The NPC to add to the world.
	 */
	public void addEntity(final Npc npc) {
		// Duplicates are checked by identity; an entity already present adds no second action and
		// triggers no second event.
		if (npc == null || entities.contains(npc, true)) {
			return;
		}

		entities.add(npc);
		npc.setMap(this);
		// Ensure its action is loaded as well.
		addAction(npc.getAi());
		npc.refreshTiles();

		EventBus.trigger(EventType.WORLD_OBJECT_SPAWNED, npc, this);
	}

	/**
	 * Find an NPC in this room by name.
	 * @param npc Name to search for
	 * @return The NPC, or null
	 */
	public Npc findEntity(final String npc) {
		for (int x = 0; x < entities.size; x++) {
			final Npc npcRef = (Npc) entities.get(x);
			if (npcRef.name().equals(npc)) {
				return npcRef;
			}
		}

		return null;
	}

	/**
	 * Deletes an NPC by it's name. Intended for scripts given the space constraints.
	 * @param name Name of the NPC.
	 * @return The NPC that was deleted, for convenience.
	 */
	public Npc removeEntityByName(final String name) {
		final Npc npc = findEntity(name);
		removeEntity(npc);
		return npc;
	}

	/**
	 * Removes a NPC from the world.
	 */
	public void removeEntity(final Npc npc) {
		if (npc == null) {
			return;
		}

		// The removed event fires even if the entity was not in this room.
		entities.removeValue(npc, true);
		EventBus.trigger(EventType.WORLD_OBJECT_REMOVED, npc, this);

		// Remove its action as well.
		final Action action = npc.getAi();
		removeAction(action);
	}

	/**
	 * Adds an action to this map.
	 * @param action The action to add to this map.
	 */
	public void addAction(final Action action) {
		if (action == null || actionListeners.contains(action, true)) {
			return;
		}

		actionListeners.add(action);
	}

	/**
	 * Removes an action by reference
	 * @param action
	 */
	public void removeAction(final Action action) {
		if (action != null) {
			actionListeners.removeValue(action, true);
		}
	}

	/**
	 * Enables active tiles for this room.
	 */
	private void enableTiles() {
		// Enable the animated tile source.
		TileReleaser.getGeneralTileset().load();
		tileSet.load();

		for (int x = 0; x < tiles.length; x++) {
			tiles[x].load();
		}
	}

	/**
	 * Disables active tileset.
	 */
	private void disableTiles() {
		TileReleaser.getGeneralTileset().dispose();
		tileSet.dispose();

		for (int x = 0; x < tiles.length; x++) {
			tiles[x].unload();
		}

		if (!active && defaultTileSet != tileSet) {
			setTileSet(defaultTileSet);
		}
	}

	/**
	 * Fetch the name of the exit room.
	 * @param x X grid loc
	 * @param y Y grid loc
	 * @return name of room, or null.
	 */
	public String getExit(final int x, final int y) {
		// Out-of-range slots give null rather than throwing.
		if (x < 0 || y < 0 || x >= exits.length || y >= exits[x].length) {
			return null;
		} else {
			return exits[x][y];
		}
	}

	/**
	 * Gets neighbor map in a given direction.
	 */
	public Room getNeighbor(final int x, final int y) {
		if (x < 0 || y < 0 || x >= neighbors.length || y >= neighbors[x].length) {
			return null;
		} else {
			return neighbors[x][y];
		}
	}

	/**
	 * Updates an exit of the given map. Mainly intended for updating world after actions.
	 * @param x North/South X
	 * @param y Y grid
	 * @param map New map.
	 */
	public void setNeighbor(final int x, final int y, final Room map) {

		// If updating the current room, must pass validity check.
		if (!isValidExit(x, y) || !active || current != this) {
			return;
		}

		// Release the old neighbor
		if (neighbors[x][y] != null) {
			final Room old = neighbors[x][y];
			// Empty the slot before hasNeighbor, so the old room is deactivated only if no other
			// slot still names it.
			neighbors[x][y] = null;

			if (!hasNeighbor(old.name())) {
				old.deactivate();
			}
		}

		// Assign the new neighbor
		neighbors[x][y] = map;

		if (neighbors[x][y] != null) {
			neighbors[x][y].activate();
		}

	}

	private boolean isValidExit(final int x, final int y) {
		return (x >= 0 && y >= 0 && x < neighbors.length && y < neighbors[x].length && (x != 1 || y != 1));
	}

	/**
	 * Assigned name of this room, should be the same as file name.
	 * @param name Name of the room.
	 */
	private void setName(final String name) {
		mapName = name;
		// The centre of the exit grid mirrors the room's own name, so write emits it in the middle
		// of the 3x3 exits array.
		exits[1][1] = name;
	}

	/**
	 * Accessor for the room name.
	 */
	@Override
	public String name() {
		return mapName;
	}

	/**
	 * Get width of grid in tiles
	 */
	public int getWidth() {
		return maxWidth;
	}

	/**
	 * Get height of grid in tiles
	 */
	public int getHeight() {
		return maxHeight;
	}

	/**
	 * Get the number of tile layers on this room.
	 */
	public int getTileCount() {
		return tiles.length;
	}

	/**
	 * Finds which X slot the exit room is in.
	 */
	public int getColumnAt(final float x) {
		// Input is in pixels at 16 per tile. With maxWidth 20 (320 px), x = -1 gives column 0, 100
		// gives 1 and 320 gives 2.
		if (x < 0) {
			return 0;
		} else if (x < maxWidth * 16f) {
			return 1;
		} else {
			return 2;
		}
	}

	/**
	 * Finds which Y slot the exit room is in.
	 */
	public int getRowAt(final float y) {
		// Rows run opposite to y. A point below 0 lies in row 2 (below), and one at or past
		// maxHeight*16 lies in row 0 (above).
		if (y < 0) {
			return 2;
		} else if (y < maxHeight * 16f) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Acts all entities in the room.
	 * @param delta Elapsed time.
	 */
	public void update(final float delta) {

		// Update entities first
		for (int x = 0; x < entities.size; x++) {
			final Npc npc = (Npc) entities.get(x);
			npc.act(delta);

			// Remove on completion.
			if (npc.isFinished()) {
				// Step back so the entity shifted into slot x is not skipped. This removal
				// triggers no event and leaves the entity's action registered, unlike
				// removeEntity.
				entities.removeIndex(x);
				x--;
			}
		}

		// Act updatables second (world and such)
		for (int x = 0; x < updatables.size; x++) {
			((NoiseAction) updatables.get(x)).update(delta);
		}

		// Update every occupied tile cell
		for (final TileActionGrid tile : tiles) {
			for (int x = 0; x < tile.actions.length; x++) {
				for (int y = 0; y < tile.actions[x].length; y++) {
					if (tile.actions[x][y] != null) {
						Tile.reset();
					}
				}
			}
		}

		// Updating map objects?
		if (this == current) {
			// Nearby room updates must be done after npc acting.
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					// Only the current room updates its neighbors. Neighbors are never current, so
					// this recursion is one level deep.
					if (isValidExit(x, y) && neighbors[x][y] != null && neighbors[x][y] != this) {
						neighbors[x][y].update(delta);
					}
				}
			}
		}
	}

	/**
	 * Triggers actions in the grid.
	 * @param player The ai that triggered this action
	 * @param activate If action triggered by key press (true) or passively (false)
	 * @return True if action found.
	 */
	public boolean interact(final Npc player, final boolean activate) {
		if (player == null) {
			return false;
		}

		// Registration order is priority: the first action that triggers ends the scan. Velocity
		// is reset only for key presses.
		for (int x = 0; x < actionListeners.size; x++) {
			if (((Action) actionListeners.get(x)).checkTrigger(player, activate)) {
				if (activate) {
					player.resetVelocity();
				}

				return true;
			}
		}

		return false;
	}

	/**
	 * Checks whether any action in this grid can be triggered by the given entity.
	 * @param origin The entity to test.
	 */
	public boolean triggerActions(final Npc origin) {
		if (origin == null) {
			return false;
		}

		// Stop at the first action that accepts this entity.
		for (int x = 0; x < actionListeners.size; x++) {
			final Action action = (Action) actionListeners.get(x);
			if (action.canTrigger(origin)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Gets objects needing update logic.
	 */
	public Array getUpdatables() {
		return updatables;
	}

	public Tile raycastTile(final int layer, final float origX, final float origY, final boolean singleByte) {
		return raycastTile(layer, origX, origY, singleByte, this);
	}

	/**
	 * Walks from the given room into neighboring rooms until the room holding the
	 * point is found, then fetches the tile there.
	 */
	private Tile raycastTile(int layer, float origX, float origY, boolean singleByte, final Room roomX) {
		Room room = roomX;

		// A layer outside this room's tile layers gives null.
		while (layer >= 0 && layer < room.getTileCount()) {
			final float xMagnitude = (singleByte ? 16f : 1);
			final float yMagnitude = (singleByte ? 1 : 16f);

			int col = room.getColumnAt(origX * yMagnitude);
			int row = room.getRowAt(origY * yMagnitude);

			final Room next = room.getNeighbor(col, row);
			if (next == null) {
				// No room in that slot, so fall back to the tileset's repeating background tiles.
				return room.getTileAt(layer, origX, origY, singleByte);

			} else {
				if (col == 0) {
					origX += next.getWidth() * xMagnitude;
				} else if (col == 2) {
					origX -= (current).getWidth() * xMagnitude;
				}

				if (row == 0) {
					origY -= (current).getHeight() * xMagnitude;
				} else if (row == 2) {
					origY += next.getHeight() * xMagnitude;
				}
			}

			// Reached the room that holds the point.
			if (next == room) {
				if (singleByte) {
					origX /= 16f;
					origY /= 16f;
				}

				return room.tiles[layer].getAction((int) origX, (int) origY);
			} else {
				room = next;
			}
		}
		return null;
	}

	/**
	 * Very much like tile.getAction, but this gets the tile from the indefinite tiles, those without a collision item.
	 */
	public Tile getTileAt(int level, float x, float y, final boolean singleByte) {
		if (isOutdoorLit() && tileTypes == null || tileTypes.length == 0 || level >= tileTypes.length) {
			return null;
		}

		// Convert pixels to tiles
		if (singleByte) {
			x /= 16f;
			y /= 16f;
		}

		// Length of tiles for each section
		final int offsetX = tileTypes[level].width,
		offsetY = tileTypes[level].height;

		// Wrap negatives into range before the modulo. With width 4, x = -5 becomes -1, then 3.
		while (x < 0) {
			x += offsetX;
		}
		while (y < 0) {
			y += offsetY;
		}

		// Colliding wih an indefinite tile
		x %= tileTypes[level].width;
		y %= tileTypes[level].height;
		return tileTypes[level].getAction((int) x, (int) y);
	}

	/**
	 * Writes data to save file.
	 * @param json Json writer to use.
	 */
	@Override
	public void write(final Json json) {
		// The object is keyed by the room name, which read takes back via data.name().
		json.writeObjectStart(mapName);
		json.writeValue("name", displayName);
		// The tileset assigned from file is saved, not one swapped in at runtime.
		json.writeValue("tileset", defaultTileSet.name());
		json.writeValue("bg", background);
		json.writeValue("theme", theme);
		json.writeValue("clash", clashTheme);
		json.writeValue("scale", scale);
		json.writeValue("inside", inside);

		// Write exits
		json.writeArrayStart("exits");
		// Outer array is rows (y), inner is columns (x). read walks the same order with its loop
		// names swapped.
		for (int y = 0; y < 3; y++) {
			json.writeArrayStart();
			for (int x = 0; x < 3; x++) {
				json.writeValue(exits[x][y]);
			}
			json.writeArrayEnd();
		}
		json.writeArrayEnd();

		// Write NoiseAction (if any)
		json.writeObjectStart("noise");
		for (int x = 0; x < noises.size; x++) {
			((NoiseAction) noises.get(x)).write(json);
		}
		json.writeObjectEnd();

		// Write Actions
		json.writeObjectStart("actions");
		for (int x = 0; x < actions.size; x++) {
			final Action action = (Action) actions.get(x);
			json.writeObjectStart(action.name());
			action.write(json);
			json.writeObjectEnd();
		}
		json.writeObjectEnd();

		// External scripts
		json.writeObjectStart("scripts");
		for (int x = 0; x < scripts.size; x++) {
			((ScriptCall) scripts.get(x)).write(json);
		}
		json.writeObjectEnd();

		// Activate scripts
		json.writeObjectStart("activate");
		for (int x = 0; x < activateScripts.size; x++) {
			((ScriptCall) activateScripts.get(x)).write(json);
		}
		json.writeObjectEnd();

		// Write any NPC spawners
		json.writeObjectStart("npcs");
		for (int x = 0; x < npcs.size; x++) {
			((NpcSpawn) npcs.get(x)).write(json);
		}
		json.writeObjectEnd();

		// *gulp* Write tiles
		json.writeArrayStart("tiles");
		for (int x = 0; x < tiles.length; x++) {
			tiles[x].write(json);
		}
		json.writeArrayEnd();

		json.writeObjectEnd();
	}

	/**
	 * Reads file data and initializes the grid.
	 */
	@Override
	public void read(final Json json, final JsonValue data) {
		// Set the name first: the displayName default and the centre exit both depend on it.
		setName(data.name());
		theme = data.getString("theme", null);
		clashTheme = data.getString("clash", null);
		loadTileSet(data.getString("tileset"));
		background = data.getString("bg", null);
		inside = data.getBoolean("inside", false);
		displayName = data.getString("name", mapName);
		scale = data.getFloat("scale", 1.0f);

		// Assign exits.
		JsonValue ref = data.get("exits");
		if (ref != null) {
			for (int x = 0; x < 3; x++) {
				for (int y = 0; y < 3; y++) {
					// Arguments are swapped because x counts JSON rows here; the centre entry is
					// skipped so setName's value stays.
					if (isValidExit(y, x)) {
						exits[y][x] = ref.get(x).getString(y);
					}
				}
			}
		}

		// Load tiles
		ref = data.get("tiles");

		tiles = new TileActionGrid[ref.size];
		for (int x = 0; x < tiles.length; x++) {
			tiles[x] = new TileActionGrid(tileSet, ref.get(x));

			// Recalc dimensions, set actions for tile elements
			if (maxWidth < tiles[x].width) {
				maxWidth = tiles[x].width;
			}

			if (maxHeight < tiles[x].height) {
				maxHeight = tiles[x].height;
			}
		}

		// Load npcs
		ref = data.get("npcs");
		if (ref != null) {
			for (int x = 0; x < ref.size; x++) {
				npcs.add(new NpcSpawn(ref.get(x)));
			}
		}

		// Load Actions.
		ref = data.get("actions");
		if (ref != null) {
			for (int x = 0; x < ref.size; x++) {
				final Action action = ActionType.create(ref.get(x));
				actions.add(action);
			}
		}

		// Init noise action. IT'S TIME.
		ref = data.get("noise");
		if (ref != null) {
			for (int x = 0; x < ref.size; x++) {
				final NoiseAction noise = new NoiseAction(this, ref.get(x));
				noises.add(noise);
				// Noises live in both lists: noises for saving and occluders, updatables for
				// per-frame updates and the expiry check on activation.
				updatables.add(noise);
			}
		}

		// External scripts
		ref = data.get("scripts");
		if (ref != null) {
			for (int x = 0; x < ref.size; x++) {
				scripts.add(new ScriptCall(ref.get(x)));
			}
		}

		// Events to execute when map is loaded
		ref = data.get("activate");
		if (ref != null) {
			for (int x = 0; x < ref.size; x++) {
				activateScripts.add(new ScriptCall(ref.get(x)));
			}
		}
	}

	/**
	 * Assigns current instance to rendering/update logic
	 */
	private static void setCurrent(final Room instance) {
		// Only a non-null room changes the camera's base zoom.
		current = instance;

		// Update default zoom of world camera
		if (instance != null) {
			final WorldCamera cam = World.instance.getCamera();
			if (cam != null) {
				cam.setBaseZoom(instance.scale);
			}
		}

	}

	public static Room getCurrent() {
		return current;
	}

	public static void clearCurrent() {
		if (current != null) {
			// Every neighbor is deactivated; the current room itself stays active.
			current.releaseNeighbours(null);
		}
		current = null;
	}

	/**
	 * Renders tiles in all viewable rooms. Goes through the columns left to right, each
	 * column from top to bottom.
	 * @param renderer Renderer used.
	 * @param globalX Camera X
	 * @param globalY Camera Y
	 * @param scaleX Horizontal scale
	 * @param scaleY Vertical scale
	 */
	public static void render(final SpriteBatch renderer, final float globalX, final float globalY, final float scaleX, final float scaleY) {
		// Render fail.
		if (renderer == null || !renderer.isDrawing() || current == null) {
			// Drawing needs a batch between begin and end.
			return;
		}

		// Draw the background image behind tiles
		if (current.background != null) {
			final Sprite drawable = ImageManager.getDrawable(current.background);
			if (drawable != null) {
				drawable.draw(renderer, 0, -globalY);
			}
		}

		// Render tile layers first.
		for (int layer = 0; layer < 3; layer++) {

			// First cycle draws tiles, second draws entities and actions.
			for (int cycle = 0; cycle < 2; cycle++) {
				for (int col = 0; col < 3; col++) {
					for (int row = 0; row < 3; row++) {
						// Loaded room or current Screen
						final Room room = current.getNeighbor(col, row);
						int width = (room == null) ? current.maxWidth : room.maxWidth,
						height = (room == null) ? current.maxHeight : room.maxHeight;

						// Map X, Map Y
						float offsetX = (col == 0) ? -width : (col == 1) ? (current.maxWidth - width) * 0.5f : current.maxWidth,
							  offsetY = (row == 2) ? -height : (row == 1) ? (current.maxHeight - height) * 0.5f : current.maxHeight;

						// Actual draw location. Can't draw if no room on screen
						final float drawX = (-globalX + (offsetX * 16f)) * scaleX,
									drawY = (-globalY + (offsetY * 16f)) * scaleY;

						// Per layer, tiles draw before entities, so an entity on layer n covers
						// layer-n tiles but sits under layer n+1.
						if (cycle == 1) {
							if (room != null) {
								// Draw NPCs, objects, actions, etc. Ordered batched on final cycle so npc gets resorted properly
								room.entities.sort();
								for (int x = 0; x < room.entities.size; x++) {
									final Npc npc = (Npc) room.entities.get(x);

									// Layer 0 also draws anything below it
									if ((layer == 0) ? npc.getLayer() <= layer : npc.getLayer() == layer) {
										npc.draw(renderer, drawX, drawY, scaleX, scaleY);
									}
								}

								for (int x = 0; x < room.actionListeners.size; x++) {
									final Action action = (Action) room.actionListeners.get(x);
									if (action.getLayer() == layer) {
										action.draw(renderer, drawX, drawY, scaleX, scaleY);
									}
								}
							}
						} else {
							if (room == null) {
								// Render background only for current map of no overlap
								if (current.background == null && current.isOutdoorLit() && current.tileTypes != null) {
									final int TILES_WIDTH = current.maxWidth,
											  TILES_HEIGHT = current.maxHeight;

									float dX = drawX;
									if (current.isOutdoorLit() && current.tileTypes != null && layer < current.tileTypes.length) {
										for (int tx = 0; tx < TILES_WIDTH; tx += current.tileTypes[layer].width) {
											float dY = drawY;
											for (int ty = 0; ty < TILES_HEIGHT; ty += current.tileTypes[layer].height) {
												current.tileTypes[layer].draw(renderer, dX, dY, scaleX, scaleY);
												dY += current.tileTypes[layer].height * 16f * scaleY;
											}
											dX += current.tileTypes[layer].width * 16f * scaleX;
										}
									}
								}
							} else {
								// Draw current room's tiles.
								if (renderer != null && renderer.isDrawing() && room.active && layer >= 0 && layer < room.tiles.length) {
									room.tiles[layer].draw(renderer, drawX, drawY, scaleX, scaleY);

									// Render NoiseAction occluders
									if (MainGame.paused) {
										for (int x = 0; x < room.noises.size; x++) {
											final NoiseAction noise = (NoiseAction) room.noises.get(x);

											if (noise.getLayer() == layer) {
												noise.drawTiles(renderer, drawX, drawY, scaleX, scaleY);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Checks whether or not the npc can move/exist at the given position.
	 * @param entity The entity to test.
	 * @param dX New X
	 * @param dY New Y
	 * @return T/F (true can move to new position, false otherwise)
	 */
	public static boolean canMoveTo(final Npc entity, float dX, float dY) {
		// Check ledges and custom collision tiles.
		final int height = entity.getLayer();
		final Tile tile = ((current == null) ? null : current.raycastTile(height, dX, dY, true));
		if (tile != null) {
			// Position relative to the room under the point
			final int tileCol = current.getColumnAt(dX),
					  tileRow = current.getRowAt(dY);
			final Room tileRoom = current.getNeighbor(tileCol, tileRow);
			float localX = dX;
			float localY = dY;
			if (tileRoom != null) {
				if (tileCol == 0) {
					localX += tileRoom.maxWidth * 16f;
				} else if (tileCol == 2) {
					localX -= current.maxWidth * 16f;
				}

				if (tileRow == 0) {
					localY -= current.maxHeight * 16f;
				} else if (tileRow == 2) {
					localY += tileRoom.maxHeight * 16f;
				}
			}

			if (!tile.isPassable(entity, localX % 16f, localY % 16f)) {
				return false;
			}
		}

		// Check for collisions with entities
		final int col = current.getColumnAt(dX),
		    	  row = current.getRowAt(dY);

		// Repeat entity collision check on neighboring room.
		final Room room = current.getNeighbor(col, row);
		if (room != null) {
			boolean intersect = false;
			// A null entity is never blocked by other entities.
			if (entity != null) {
				for (int x = 0; x < room.entities.size; x++) {
					final Npc other = (Npc) room.entities.get(x);
					// Entities at layer 0 or below all collide with each other; higher layers
					// collide only with the same layer. Either side ignoring the other exempts the
					// pair, and the first hit stops the scan.
					if (other != entity
							&& ((entity.getLayer() <= 0 && other.getLayer() <= 0) || other.getLayer() == entity.getLayer())
							&& !other.hasNeighbour(entity)
							&& !entity.hasNeighbour(other)
							&& other.containsPoint(dX, dY)) {
						intersect = true;
						break;
					}
				}
			}

			// Halt on collision
			if (intersect) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Compares name of this room to other room. Convenience method.
	 */
	@Override
	public int compareTo(final Object other) {
		final Room room = (Room) other;
		// A null name on either side compares as equal.
		return name() == null || room.name() == null ? 0 : name().compareTo(room.name());
	}
}
