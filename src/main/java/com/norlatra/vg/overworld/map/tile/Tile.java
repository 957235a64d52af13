package com.norlatra.vg.overworld.map.tile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.battle.entity.AnimatedSprite;
import com.norlatra.vg.overworld.npc.Npc;
import com.norlatra.vg.sprite.Frame;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.util.NamedJsonArray;
import com.norlatra.vg.ad.collision.Shape;
import com.norlatra.vg.ad.collision.ShapeTest;

public final class Tile implements Serializable, Named {

	/**
	 * Shared by every tile, so one release walk marks tiles across all chains.
	 */
	private static Array visiting = new Array();

	//Values read from the tile data
	private Tileset tileset;
	private int index;
	/**
	 * Index into the tileset, with -1 for none. Indices of 1000 and up go to the general tileset
	 * through getTile.
	 */
	private int background;
	private int sink;
	/**
	 * 1 by default. 0 means take it from the background chain, and a negative value is reported as
	 * 0.
	 */
	private float friction;
	private float speed;
	private PlayMode playMode;
	private ShapeTest shapeTest;
	private Shape shape;

	// Copy of the game's paused flag, taken when the class is loaded
	static boolean paused = MainGame.paused;
	// Color of the tile
	Color color;
	// Link to the first background layer (once resolved)
	Tile backgroundTile;
	// Sprite of the tile while it is loaded
	Sprite sprite;

	/**
	 * Frame coordinates. read appends to these and does not clear them first.
	 */
	private NamedJsonArray imgX;
	private NamedJsonArray imgY;

	private Tile(int index, Tileset tileset) {

		//These are the basic attributes that are needed even before read() is called
		this.index = index;
		this.tileset = tileset;

		// -1 marks "no background" and is written back as bg -1.
		background = -1;
		imgX = new NamedJsonArray("imgX", Integer.class);
		imgY = new NamedJsonArray("imgY", Integer.class);
		// Matches read's default and write's habit of skipping 1, so saved data round-trips.
		friction = 1;

		// Set before read so shapeTest is never null.
		setShape(Shape.NONE);
		setPlayMode(PlayMode.LOOP);
	}

	public Tile(int index, Tileset tileset, JsonValue val) {
		this(index, tileset);

		// read does not use its Json argument, so null is passed.
		read(null, val);
	}

	@Override
	public final String name() {
		return "Tile #" + index;
	}
	
	/**
	 * Returns the sink for the current tile
	 * @return the sink value
	 */
	public final int getSink() {
		return sink;
	}
	
	/**
	 * Returns the friction for the current tile<br>
	 * A tile with friction 0 takes it from its background chain<br>
	 * Friction cannot be below 0, if friction is below 0 it's reported as 0
	 * @return the friction
	 */
	public final float getFriction() {
		//Walk down the background chain while the friction is 0
		Tile target = this;
		// Friction 0 over a background of 0.5 returns 0.5. A result of -2 is reported as 0.
		while(target.friction == 0 && target.backgroundTile != null) {
			target = target.backgroundTile;
		}
		//The friction of the reached tile is used
		float friction = target.friction;
		//If the friction is lower than 0 it's instead 0
		if(friction < 0) {
			friction = 0;
		}
		return friction;
	}

	private void setShape(Shape shape) {
		this.shape = shape;
		// Cached so isPassable does not resolve the test on each call.
		shapeTest = shape.getShape();
	}

	public final Shape getShape() {
		return shape;
	}

	private void setPlayMode(PlayMode playMode) {
		Animation animation;
		Frame sns;
		this.playMode = playMode;

		//Apply the play mode to the sprite's animation, if it has one
		if(sprite != null){
			//Find the animation from the tile
			animation = (sns = sprite.getFrame()) != null && sns.getSource() != null && (sns = sprite.getFrame()) instanceof Animation ? (Animation) sns : null;
			if (animation != null) {
				animation.setPlayMode(playMode);
			}
		}
		
	}

	/**
	 * Builds sprites down the chain. It stops at a tile that already has one, one without a
	 * background, or an index that does not resolve.
	 */
	public final void load() {
		Tile target = this;

		//Load the background chain as well
		while (target.sprite == null) {
			//If the tileset has not been loaded then the texture is null
			target.sprite = AnimatedSprite.createAnimation(target.tileset.texture, (Integer[]) target.imgX.shrink(),
					(Integer[]) target.imgY.shrink(), target.playMode, target.speed);

			target.sprite.setScale(1.008F);

			//Continue with the background tile if it still has to be resolved
			if (target.background != -1 && target.backgroundTile == null) {
				// The background is resolved lazily, on the first load only.
				target.backgroundTile = target.tileset.getTile(target.background);
				if (target.backgroundTile == null) {
					break;
				}
				target = target.backgroundTile;
			} else {
				break;
			}
		}
	}

	public final void releaseBounds() {
		releaseChain(new TileReleaser(this), true);
	}

	/**
	 * execute is true only on the outer call. Recursive calls pass false and release through the
	 * inner block.
	 */
	private void releaseChain(Releasable release, boolean execute) {
		Tile target;

		//Release once up front when asked
		if (execute) {
			release.release();
		}

		//Keep iterating on the backgrounds until there are no more
		if ((target = tileset.getTile(background)) != null && !visiting.contains(this, true)) {
			//Guard against cycles in the background chain
			visiting.add(this);
			//Release
			release.release();
			// The same Releasable is passed down the chain.
			target.releaseChain(release, false);
			// Unmarked after the recursion, so a later separate walk can visit this tile again.
			visiting.removeValue(this, true);
		}
	}

	public final Color getColor() {
		return color;
	}

	/**
	 * Intentionally empty.
	 */
	public static void reset() {
	}

	public final boolean isPassable(Npc o, float x, float y) {
		//Blocked when the shape test hits
		if (this.shapeTest.test(o, x, y)) {
			return false;
		}
		return true;
	}

	/**
	 * Draws this tile on top of its background chain, if available
	 * @param spriteBatch
	 * @param drawX
	 * @param drawY
	 * @param scaleX
	 * @param scaleY
	 */
	public final void draw(SpriteBatch spriteBatch, float drawX, float drawY, float scaleX, float scaleY) {
		// SpriteBatch.isDrawing is true only between begin and end, so drawing outside them is
		// skipped.
		if (spriteBatch != null && spriteBatch.isDrawing()) {
			drawChain(spriteBatch, drawX, drawY, scaleX, scaleY, 0);
		}
	}

	private void drawChain(SpriteBatch spriteBatch, float drawX, float drawY, float scaleX, float scaleY, int level) {
		// Level 0 is this tile. Backgrounds draw at levels 1 to 4, so at most five tiles per
		// chain, which also bounds any loop.
		int x = level + 1;

		//Draw the background chain first, at most 5 levels deep
		if (backgroundTile != null && x < 5) {
			backgroundTile.drawChain(spriteBatch, drawX, drawY, scaleX, scaleY, x);
		}

		//Then this tile's sprite
		if (sprite != null) {
			// Drawn after the backgrounds so this tile paints over them.
			sprite.draw(spriteBatch, drawX, drawY, scaleX, scaleY);
		}
	}

	@Override
	public final void write(Json json) {
		if (this.friction != 1.0F) {
			json.writeValue("friction", this.friction);
		}

		// Stored as an ordinal, so reordering Shape constants changes the meaning of saved data.
		if (this.shape.ordinal() != 0) {
			json.writeValue("hitbox", this.shape.ordinal());
		}

		if (this.speed != 0.0F) {
			json.writeValue("speed", this.speed);
		}

		// Only multi-frame tiles save a play mode. Others read back as LOOP.
		if (this.playMode != null && this.imgX.size > 1) {
			json.writeValue("playmode", this.playMode.name());
		}

		if (sink != 0) {
			json.writeValue("sink", this.sink);
		}

		this.imgX.write(json);
		this.imgY.write(json);
		json.writeValue("bg", this.background);

		if (this.color != null) {
			json.writeValue("color", this.color.toString());
		}

	}

	@Override
	public final void read(Json json, JsonValue value) {
		// valueOf throws on an unknown name. A missing key gives LOOP.
		setPlayMode(PlayMode.valueOf(value.getString("playmode", "LOOP")));
		friction = value.getFloat("friction", 1);
		speed = value.getFloat("speed", 0);
		//If the sprite is already loaded, it is rebuilt with the new values
		if(sprite != null) {
			releaseBounds();
			load();
		}
		// An ordinal outside Shape.values() throws ArrayIndexOutOfBoundsException.
		setShape(Shape.values()[value.getInt("hitbox", 0)]);

		int extra = value.getInt("bg", -1);
		background = extra;

		// Re-resolved only when a link already exists. Otherwise load resolves it lazily.
		if (backgroundTile != null) {
			backgroundTile = tileset.getTile(extra);
			if(backgroundTile != null) {
				//Load the new background tile
				backgroundTile.load();
			}
		}

		sink = value.getInt("sink", 0);

		for (int tt : value.get("imgX").asIntArray()) {
			imgX.add(tt);
		}

		for (int tt : value.get("imgY").asIntArray()) {
			imgY.add(tt);
		}

		// Data color is skipped when paused, because Tileset.read then computes the color.
		if (value.has("color") && !paused) {
			color = Color.valueOf(value.getString("color"));
		}
	}

}
