package com.norlatra.vg.overworld.map.tile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.world.map.TileActionGrid;

public final class Tileset implements Serializable, Named {

	/**
	 * Position equals the tile index. Empty entries are kept as null so indices do not shift.
	 */
	private Array tiles;
	private Array backgroundLayers;
	String tilesetName;
	Texture texture;
	/**
	 * Reference count. Every load must be paired with a dispose.
	 */
	private int usageCount;

	public Tileset() {
		tilesetName = "unnamed";
		tiles = new Array();

		// Created with the element class so shrink returns a real TileActionGrid[].
		backgroundLayers = new Array(TileActionGrid.class);
	}

	public Tileset(JsonValue val) {
		this();

		read(null, val);
	}

	@Override
	public final String name() {
		return tilesetName;
	}

	public final TileActionGrid[] getBackgroundArray() {
		// Returns the shrunken backing array itself.
		return (TileActionGrid[]) backgroundLayers.shrink();
	}

	public final boolean hasBackground() {
		if (backgroundLayers == null || backgroundLayers.size <= 0) {
			return false;
		}

		return true;
	}

	/**
	 * Tile cache retrieve method
	 * 
	 * @param index
	 *            - the index of the tile to retrieve
	 * @return the {@link Tile} to retrieve by index; can be null
	 */
	public final Tile getTile(int index) {
		// 1003 resolves to general tile 3, and 2003 also ends at general tile 3. -1 and
		// out-of-range indices give null.
		Tileset target = this;

		//Indices of 1000 and above refer to the general tileset
		while (index >= 1000) {
			target = (Tileset) TileReleaser.findTileset("general");
			if (target == null) {
				return null;
			}
			index -= 1000;
		}

		//If the index points to an existing value, it is returned
		if (index >= 0 && index < target.tiles.size) {
			return ((Tile) target.tiles.get(index));
		}

		return null;
	}

	public final boolean load() {
		// Counted on every call, even when already loaded.
		usageCount++;

		logUsage();

		if (usageCount == 1) {
			Gdx.app.debug("Overworld", "Initialized tileset: " + tilesetName);

			String filePath = "images/overworld/tilesets/" + tilesetName + ".png";

			// With no PNG, no texture or sprites are made, yet the count is kept and true is
			// returned.
			if (BattleUtils.getInternalFile(filePath).exists()) {
				texture = new Texture(filePath);
				// Nearest filtering keeps texels unblended when scaled.
				texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

				//Load every tile
				for (int i = 0; i < tiles.size; ++i) {
					Tile cTile;
					if ((cTile = (Tile) tiles.get(i)) != null) {
						cTile.load();
					}
				}

				for (int i = 0; i < backgroundLayers.size; ++i) {
					((TileActionGrid) backgroundLayers.get(i)).load();
				}
			}

			// true means this call did the first-time setup.
			return true;
		}

		return false;
	}

	public final boolean dispose() {
		// A dispose at count 0 is ignored and returns false.
		if (usageCount > 0) {
			usageCount--;

			if(usageCount < 0) {
				usageCount = 0;
			}
			logUsage();

			// Only the last user releases tile sprites and layers.
			if (usageCount == 0) {
				Gdx.app.debug("Overworld", "Disposed tileset: " + tilesetName);

				for (int i = 0; i < tiles.size; ++i) {
					Tile cTile;
					if ((cTile = (Tile) tiles.get(i)) != null) {
						cTile.releaseBounds();
					}
				}

				for (int i = 0; i < backgroundLayers.size; ++i) {
					((TileActionGrid) backgroundLayers.get(i)).unload();
				}

				if (texture != null) {
					texture.dispose();
				}
				texture = null;

				return true;
			}
		}

		// false while still in use or when never loaded.
		return false;
	}

	private void logUsage() {
		Gdx.app.debug("Overworld", "Tileset " + tilesetName + " is now " + usageCount + " time(s) in use.");
	}

	@Override
	public final void write(Json json) {
		// Written as an object keyed by name, which read takes back from val.name().
		json.writeObjectStart(tilesetName);

		json.writeObjectStart("tiles");

		for (int i = 0; i < tiles.size; ++i) {
			// Keys are indices. A null tile writes an empty object, and read turns that back into
			// null.
			json.writeObjectStart(i + "");

			Tile cTile;
			if ((cTile = (Tile) tiles.get(i)) != null) {
				cTile.write(json);
			}

			json.writeObjectEnd();
		}

		json.writeObjectEnd();

		json.writeArrayStart("background");
		for (int i = 0; i < backgroundLayers.size; ++i) {
			((TileActionGrid) backgroundLayers.get(i)).write(json);
		}
		json.writeObjectEnd();

		json.writeObjectEnd();
	}

	@Override
	public final void read(Json json, JsonValue val) {
		// The name comes from the JSON key, not from a field.
		tilesetName = val.name();

		JsonValue val2 = val.get("tiles");

		for (int i = 0; i < val2.size; ++i) {
			JsonValue val3 = val2.get(i);

			//Avoid creating useless empty tiles
			if (val3.size > 0) {
				// Tile i sits at position i, so getTile(i) finds it.
				tiles.add(new Tile(i, this, val.get("tiles").get(i)));
			} else {
				tiles.add(null);
			}
		}

		JsonValue array = val.get("background");

		// The background key is optional.
		if (array != null) {
			for (int i = 0; i < array.size; ++i) {
				backgroundLayers.add(new TileActionGrid(this, array.get(i)));
			}
		}
		//Only when the paused flag is set
		if (Tile.paused) {
			//Load the tileset so the sprites exist
			load();
			//Compute the color of each tile
			for(int i = 0; i < tiles.size; ++i) {
				Tile current = (Tile)tiles.get(i);
				if(current != null) {
					float a, r, g;
					int rgb;
					int usage = 1;
					//The color is an average of the tile's color and its background tile's color
					rgb = current.sprite.getAverageColor();
					a = (float)((rgb & 0xff000000) >>> 24);
					r = (float)((rgb & 0x00ff0000) >>> 16);
					g = (float)((rgb & 0x0000ff00) >>> 8);
					
					//Add the background tile
					if(current.backgroundTile != null) {
						//Count the background tile
						++usage;
						// Only the first background level joins the average.
						current = current.backgroundTile;
						rgb = current.sprite.getAverageColor();
						// A zero background still counts. A 200 top byte over 0 gives 200 / 2 /
						// 256, about 0.39.
						if(rgb != 0) {
							a += (float)((rgb & 0xff000000) >>> 24);
							r += (float)((rgb & 0x00ff0000) >>> 16);
							g += (float)((rgb & 0x0000ff00) >>> 8);
						}
					}
					
					// current was moved to the background, so the tile itself is fetched again.
					current = (Tile)tiles.get(i);
					//Divide the sums by the number of tiles used
					current.color = new Color(a / (usage) / 256.0F, r / (usage) / 256.0F, g / (usage) / 256.0F, 1.0F);
				}
			}
			//dispose when done
			dispose();
		}
	}
}
