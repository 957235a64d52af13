/*
 * Grid of Cells for one battle, read from and written to JSON by id. activate makes a map the
 * shared current one and restores every cell's default state. update advances each cell's effect,
 * impact timers, blink timer and occupant fade, and draw renders the cells. columnX/rowY and
 * columnAt/rowAt convert between grid indices and screen positions. Entity placement, highlights
 * and terrain changes all go through isValidCell, so out-of-range or null cells are ignored.
 */
package com.norlatra.vg.battle.map;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.battle.entity.BattleEntity;
import com.norlatra.vg.battle.entity.Faction;

public final class BattleMap implements Json.Serializable {
	/**
	 * Set by activate; the last activated map.
	 */
	public static BattleMap current;

	private String name;
	int id;

	/**
	 * Indexed [x][y]; read leaves entries null where the JSON rows are short, which is why most
	 * loops check for null.
	 */
	private Cell[][] cells;
	private int width, height, cellWidth, cellHeight;

	// create an empty map
	public BattleMap() {
		name = "Unnamed";
		width = 6;
		height = 3;
		resize(width, height);
	}

	public BattleMap(JsonValue jsonData) {
		read(null, jsonData);
		// The pixel cell size is set only here, after read, and it drives the layout math in
		// columnX and rowY.
		cellWidth = 40;
		cellHeight = 24;
	}

	/**
	 * Resets all cells and sets this as the current map
	 */
	public final void activate() {
		current = this;
		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				// Null cells from sparse JSON rows are skipped; reset restores each cell's default
				// occupant, terrain and listeners.
				Cell c = isValidCell(x, y) ? cells[x][y] : null;
				if (c != null) {
					c.reset();
				}
			}
		}

	}

	public final String getName() {
		return name;
	}

	private void resize(int newWidth, int newHeight) {
		Cell[][] oldCells = cells;
		// Existing cells are kept where the old and new bounds overlap; new positions get neutral,
		// normal, unlocked cells.
		cells = new Cell[newWidth][newHeight];
		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				if (oldCells != null && x < oldCells.length && y < oldCells[x].length) {
					cells[x][y] = oldCells[x][y];
				} else {
					cells[x][y] = new Cell(Faction.NEUTRAL, Terrain.NORMAL, false);
				}
			}
		}
	}

	public final void update(float step) {
		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				if (cells[x][y] == null) {
					continue;
				}

				Cell c = cells[x][y];
				// update cell effect
				c.effect.update(step);

				// sort impacts, then update and remove the expired ones
				c.impacts.sort();
				for (int i = 0; i < c.impacts.size; i++) {
					Impact imp = (Impact) c.impacts.get(i);

					// count down the value once ready, otherwise the remaining delay
					if (imp.isReady()) {
						imp.value -= step;
					} else if (imp.remaining > 0f) {
						imp.remaining -= step;
					}

					// check if its expired
					if (imp.value <= 0f && imp.remaining <= 0f) {
						c.impacts.removeIndex(i);
						// Steps back because removeIndex shifts the later impacts down one slot.
						i--;
					}
				}

				c.timer += step;
				// The timer swings between about -0.03 and 0.03; Cell.hasImpact shows persistent
				// impacts only while it is positive, which makes them blink. Example: steps of
				// 0.02 give 0.02, -0.02, 0.00, 0.02.
				if (c.timer > 0.03f) {
					c.timer -= 0.06f;
				}

				// return to the default occupant once the shake has run out and no listener holds the cell
				if (c.occupant != c.defaultOccupant && !c.shake.stepDown(step) && !c.hasFlag(false)) {
					c.setOccupant(c.defaultOccupant, false);
				}

				// A cross-fade from the previous occupant finishes once this reaches 1, after
				// about a third of a time unit.
				c.fadeProgress += step * 3f;
			}
		}
	}

	public final void draw(SpriteBatch sb, float offsetX, float offsetY) {
		if (sb == null || !sb.isDrawing()) {
			return;
		}

		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				if (cells[x][y] != null) {
					// The row is passed inverted, so in a height-3 map y=0 is drawn at depth 0.8
					// and y=2 at 1.0.
					cells[x][y].draw(sb, columnX(x) + offsetX, rowY(y) + offsetY, cells[x].length - y - 1);
				}
			}
		}
	}

	public final float columnX(int column) {
		// Centers the grid in a width of 416: with 6 columns of 40, column 0 is at 88 and column 2
		// at 168.
		return (416 - width * cellWidth) * 0.5f + cellWidth * column;
	}

	public final float rowY(int row) {
		// With height 3 and cellHeight 24, row 0 sits at 141 and each later row 24 lower.
		return (234 + (height - 1) * cellHeight) * 0.5f - cellHeight * row;
	}

	public final int columnAt(float x) {
		// Inverse of columnX measured from cell centers: x=190 with the layout above gives
		// (190-108)/40≈2.05, so column 2.
		return Math.round((x - (columnX(0) + cellWidth * 0.5f)) / cellWidth);
	}

	public final int rowAt(float y) {
		// Negated because rows grow downward: y=120 gives (120-153)/24≈-1.4, which rounds to -1,
		// so row 1.
		return -Math.round((y - (rowY(0) + cellHeight * 0.5f)) / cellHeight);
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getCellSize() {
		return cellWidth;
	}

	private boolean isValidCell(int x, int y) {
		// Bounds use width and height, not the array lengths, and a null cell counts as invalid.
		return x >= 0 && x < width && y >= 0 && y < height && cells[x][y] != null;
	}

	public final void setFactionAt(int x, int y, Faction occupant) {
		if (isValidCell(x, y)) {
			// Every cell that already belongs to the faction shakes, even when the target cell is
			// locked and keeps its owner.
			cells[x][y].setOccupant(occupant, true);
			for (int xx = 0; xx < cells.length; xx++) {
				for (int yy = 0; yy < cells[xx].length; yy++) {
					if (cells[xx][yy] != null && cells[xx][yy].occupant == occupant) {
						cells[xx][yy].shake.jumpToMax();
					}
				}
			}
		}
	}

	public final Faction getOwner(int x, int y) {
		if (isValidCell(x, y)) {
			return cells[x][y] == null ? null : cells[x][y].occupant;
		} else {
			return null;
		}
	}

	public final void placeEntity(int x, int y, BattleEntity impact) {
		if (isValidCell(x, y)) {
			Cell c = cells[x][y];
			// Flags and listeners are parallel arrays: the flag at an index belongs to the
			// listener at the same index.
			c.impactFlags.add(false);
			c.impactListeners.add(impact);
		}
	}

	public final void removeEntity(int x, int y, BattleEntity impact) {
		if (isValidCell(x, y)) {
			cells[x][y].removeImpact(impact);
		}
	}

	/**
	 * Removes all instances of an impact listener.
	 */
	public final void clearEntity(BattleEntity impact) {
		for (int x = 0; x < cells.length; x++) {
			for (int y = 0; y < cells[x].length; y++) {
				// removeImpact drops one entry per call, so repeating until it returns false
				// clears duplicates.
				while (cells[x][y].removeImpact(impact)) {
					// remove all possible
				}
			}
		}
	}

	public final boolean isBlocked(int x, int y) {
		if (isValidCell(x, y)) {
			// Out-of-range positions count as blocked; valid cells are blocked while any listener
			// holds them.
			return cells[x][y].hasFlag(false);
		} else {
			return true;
		}
	}

	public final void highlight(int x, int y, boolean persistent, float damagePercent, float time) {
		if (isValidCell(x, y)) {
			Cell c = cells[x][y];

			// add impact
			final Impact impact = new Impact();
			// A fresh Impact has value 0 and is not ready, so persistent always comes from the
			// argument.
			if (impact.isReady() && !impact.persistent) {
				impact.persistent = persistent;
			} else if (!impact.isReady()) {
				impact.persistent = persistent;
			}

			// With damagePercent at or below 0 the impact stays empty and the next update removes
			// it.
			if (damagePercent > impact.value) {
				impact.value = damagePercent;
				impact.remaining = time;
			}

			c.impacts.add(impact);
			// Restarting the blink timer hides persistent impacts until the next update makes it
			// positive.
			c.timer = 0;
		}
	}

	// terrain tools

	public final void crackPanel(int x, int y) {
		if (isValidCell(x, y)) {
			cells[x][y].crack();
		}
	}

	public final void breakPanel(int x, int y) {
		if (isValidCell(x, y)) {
			cells[x][y].breakCell();
		}
	}

	public final void setTerrain(int x, int y, Terrain terrain) {
		if (isValidCell(x, y)) {
			cells[x][y].setTerrain(terrain);
		}
	}

	public final Terrain getTerrain(int x, int y) {
		return isValidCell(x, y) ? cells[x][y].terrain : null;
	}

	@Override
	public final void write(Json json) {
		// The object key is the id, which read parses back from the entry name.
		json.writeObjectStart("" + id);
		{
			json.writeValue("name", name);
			json.writeValue("width", width);
			json.writeValue("height", height);
			json.writeArrayStart("map");
			{
				for (int y = 0; y < height; y++) {
					json.writeArrayStart();
					{
						for (int x = 0; x < width; x++) {
							// Cells are saved row by row as "FACTION;TERRAIN;locked" from their
							// defaults, so runtime changes are not written.
							json.writeValue(cells[x][y].toString());
						}
					}
					json.writeArrayEnd();
				}
			}
			json.writeArrayEnd();
		}
		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue jsonData) {
		// The JSON parameter is unused here, so the constructor can pass null.
		id = Integer.parseInt(jsonData.name);
		name = jsonData.getString("name");
		width = jsonData.getInt("width", 0);
		height = jsonData.getInt("height", 0);

		JsonValue table = jsonData.get("map");
		cells = new Cell[width][height];
		for (int y = 0; y < table.size; y++) {
			String[] row = table.get(y).asStringArray();
			for (int x = 0; x < row.length; x++) {
				// Each string must have at least three ';'-separated parts naming a Faction and a
				// Terrain constant, or valueOf/indexing throws.
				String[] cellInfo = row[x].split(";");
				cells[x][y] = new Cell(
						  Faction.valueOf(cellInfo[0]),
						  Terrain.valueOf(cellInfo[1]),
						  Boolean.parseBoolean(cellInfo[2])
				);
			}
		}
	}
}
