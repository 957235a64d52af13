/*
 * Picks attack ids at random, weighting each id by the parameter at the same position, and keeps a
 * current pick that advance rerolls. The same class holds a set of static tile sprites and draws
 * nine-slice UI panels from them. Each public draw method picks nine tiles and passes them to
 * drawTiles, which steps over the area column by column and does nothing unless the batch is
 * non-null and drawing. The selector methods use only instance fields and the drawing methods use
 * only the static sprites, so the two parts share no state.
 */
package com.norlatra.vg.ai.mode.selector;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.Selector;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.n.d.battle.BattleUtils;

public class ChanceSelector implements Selector {

	@SuppressWarnings("rawtypes")
	private Array attackIds;
	@SuppressWarnings("rawtypes")
	private Array weights;
	/**
	 * Holds -1 when there are no attacks.
	 */
	private int current;

	public ChanceSelector() {
		this.attackIds = new Array<>(Integer.class);
		this.weights = new Array<>(Float.class);
	}

	@SuppressWarnings("rawtypes")
	private ChanceSelector(Integer[] attackIds, Float[] weights) {
		this();
		reset(attackIds, weights);
		advance();
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void reset(Integer[] attackIds, Object... weights) {
		// Weights are parsed from each param's toString, so Integer, Float and numeric String
		// params all work, while a Boolean or non-numeric string throws NumberFormatException. For
		// example, params [1, "2.5"] give weights [1.0, 2.5].
		this.attackIds.clear();
		this.attackIds.addAll(attackIds);

		this.weights.clear();
		for (int i = 0; i < weights.length; i++) {
			this.weights.add(Float.parseFloat(weights[i].toString()));
		}

		// Rolls an initial pick so getCurrent is meaningful right after reset.
		advance();
	}

	@Override
	public final int getCurrent() {
		return this.current;
	}

	@Override
	public final void advance() {
		if (attackIds.size > 0) {
			// The index returned by BattleUtils.weightedRandomIndex for the weights is used
			// directly into attackIds, so the two lists must line up position for position.
			this.current = (Integer) attackIds.get(BattleUtils
					.weightedRandomIndex((Float[]) this.weights.shrink()));
		} else this.current = -1;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final Selector copy() {
		// Passes the live lists as arrays. The new instance's reset copies the elements into its
		// own Arrays, so later removals on either object do not reach the other.
		return new ChanceSelector(
				(Integer[]) this.attackIds.shrink(), 
				(Float[]) this.weights.shrink()
				);
	}

	@Override
	public final void removeAttack(int attackId) {
		// indexOf with identity false compares with equals, so the int id matches a boxed Integer
		// of the same value. Only the first match is removed, and current is left unchanged until
		// the next advance.
		int index = this.attackIds.indexOf(attackId, false);
		if (index != -1) {
			this.attackIds.removeIndex(index);
			this.weights.removeIndex(index);
		}
	}

	/**
	 * The drawing helpers read these in groups of nine, in drawTiles' parameter order: 11–28 for
	 * the frame, 29–37 for the border, 38–49 for boxes and option lists, 50–58 for option cells,
	 * 59–67 for tiled panels, and 78–86 for the HUD.
	 */
	public static Sprite panelTile01;
	public static Sprite Background;
	public static Sprite panelTile03;
	public static Sprite panelTile04;
	public static Sprite panelTile05;
	public static Sprite panelTile06;
	public static Sprite panelTile07;
	public static Sprite panelTile08;
	public static Sprite panelTile09;
	public static Sprite panelTile10;
	public static Sprite panelTile11;
	public static Sprite panelTile12;
	public static Sprite panelTile13;
	public static Sprite panelTile14;
	public static Sprite panelTile15;
	public static Sprite panelTile16;
	public static Sprite panelTile17;
	public static Sprite panelTile18;
	public static Sprite panelTile19;
	public static Sprite panelTile20;
	public static Sprite panelTile21;
	public static Sprite panelTile22;
	public static Sprite panelTile23;
	public static Sprite panelTile24;
	public static Sprite panelTile25;
	public static Sprite panelTile26;
	public static Sprite panelTile27;
	public static Sprite panelTile28;
	public static Sprite panelTile29;
	public static Sprite panelTile30;
	public static Sprite panelTile31;
	public static Sprite panelTile32;
	public static Sprite panelTile33;
	public static Sprite panelTile34;
	public static Sprite panelTile35;
	public static Sprite panelTile36;
	public static Sprite panelTile37;
	public static Sprite panelTile38;
	public static Sprite panelTile39;
	public static Sprite panelTile40;
	public static Sprite panelTile41;
	public static Sprite panelTile42;
	public static Sprite panelTile43;
	public static Sprite panelTile44;
	public static Sprite panelTile45;
	public static Sprite panelTile46;
	public static Sprite panelTile47;
	public static Sprite panelTile48;
	public static Sprite panelTile49;
	public static Sprite panelTile50;
	public static Sprite panelTile51;
	public static Sprite panelTile52;
	public static Sprite panelTile53;
	public static Sprite panelTile54;
	public static Sprite panelTile55;
	public static Sprite panelTile56;
	public static Sprite panelTile57;
	public static Sprite panelTile58;
	public static Sprite panelTile59;
	public static Sprite panelTile60;
	public static Sprite panelTile61;
	public static Sprite panelTile62;
	public static Sprite panelTile63;
	public static Sprite panelTile64;
	public static Sprite panelTile65;
	public static Sprite panelTile66;
	public static Sprite panelTile67;
	public static Sprite panelTile68;
	public static Sprite panelTile69;
	public static Sprite panelTile70;
	public static Sprite panelTile71;
	public static Sprite panelTile72;
	public static Sprite panelTile73;
	public static Sprite panelTile74;
	public static Sprite panelTile75;
	public static Sprite[] panelTileStackX;
	public static Sprite[] panelTileStackY;
	public static Sprite panelTile78;
	public static Sprite panelTile79;
	public static Sprite panelTile80;
	public static Sprite panelTile81;
	public static Sprite panelTile82;
	public static Sprite panelTile83;
	public static Sprite panelTile84;
	public static Sprite panelTile85;
	public static Sprite panelTile86;

	public static void drawFrame(SpriteBatch batch, float x, float y,
			float width, float height) {
		// Two nine-slice layers cover the same rectangle: tiles 14–28 are drawn first and 11–25
		// are drawn over them.
		drawTiles(batch, x, y, width, height, ChanceSelector.panelTile14,
				ChanceSelector.panelTile15, ChanceSelector.panelTile16,
				ChanceSelector.panelTile20, ChanceSelector.panelTile21,
				ChanceSelector.panelTile22, ChanceSelector.panelTile26,
				ChanceSelector.panelTile27, ChanceSelector.panelTile28);

		drawTiles(batch, x, y, width, height, ChanceSelector.panelTile11,
				ChanceSelector.panelTile12, ChanceSelector.panelTile13,
				ChanceSelector.panelTile17, ChanceSelector.panelTile18,
				ChanceSelector.panelTile19, ChanceSelector.panelTile23,
				ChanceSelector.panelTile24, ChanceSelector.panelTile25);
	}

	public static void drawBox(SpriteBatch batch, float x, float y, float width,
			float height) {
		drawTiles(batch, x, y, width, height, ChanceSelector.panelTile38,
				ChanceSelector.panelTile39, ChanceSelector.panelTile40,
				ChanceSelector.panelTile41, ChanceSelector.panelTile42,
				ChanceSelector.panelTile43, ChanceSelector.panelTile44,
				ChanceSelector.panelTile45, ChanceSelector.panelTile46);
	}

	public static void drawOptionList(SpriteBatch batch, float x, float y,
			float width, float height, int highlightIndex, String... items) {
		// With no items this is a plain drawBox. Otherwise the box swaps its bottom row for tiles
		// 47–49 and lays the items side by side as cells.
		if ((items == null) || (items.length == 0)) {
			drawBox(batch, x, y, width, height);
			return;
		}

		drawTiles(batch, x, y, width, height, ChanceSelector.panelTile38,
				ChanceSelector.panelTile39, ChanceSelector.panelTile40,
				ChanceSelector.panelTile41, ChanceSelector.panelTile42,
				ChanceSelector.panelTile43, ChanceSelector.panelTile47,
				ChanceSelector.panelTile48, ChanceSelector.panelTile49);

		// Cells share the width minus a 3px margin on each side, truncated to whole pixels, with
		// 1px gaps. For width 126 and three items, itemWidth is 40 and the cells start at x+3,
		// x+44 and x+85, each 39 wide. A single item keeps its full width.
		float itemWidth = (int) ((width - 6.0f) / items.length);
		for (int itemIndex = 0; itemIndex < items.length; itemIndex++) {
			float red = 1.0f, green = 1.0f, blue = 1.0f, alpha = 1.0f;

			if (itemIndex == highlightIndex) {
				// The highlighted cell's tint rises above 1 in every channel by amounts scaled by
				// pulse, which depends on BattleUtils.pingPong(1.0f).
				float pulse = 0.8f
						+ BattleUtils.pingPong(1.0f) * 0.2f;
				red += pulse * 0.98f;
				green += pulse * 0.5f;
				blue += pulse * 0.13f;
				alpha += pulse * 0.536f;
			}

			drawTiles(batch, x + 3.0f + (itemWidth + 1.0f) * itemIndex,
					y + 4.0f, itemWidth - (items.length > 1 ? 1 : 0), 20.0f,
					red, green, blue, alpha, ChanceSelector.panelTile50,
					ChanceSelector.panelTile51, ChanceSelector.panelTile52,
					ChanceSelector.panelTile53, ChanceSelector.panelTile54,
					ChanceSelector.panelTile55, ChanceSelector.panelTile56,
					ChanceSelector.panelTile57, ChanceSelector.panelTile58);
			// The label is placed at the cell's midpoint, (itemIndex + 0.5) cell steps along, so
			// in the example above the first label sits at x+23.5.
			FontRegistry.draw(batch, items[itemIndex],
					x + 3.0f + (itemWidth + 1.0f) * (itemIndex + 0.5f), y
							+ 14.0f, 0, 0, "font_thick");
		}

	}

	public static void drawPanel(SpriteBatch batch, float x, float y,
			float width, float height) {
		drawTiled(batch, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f);
	}

	public static void drawTiled(SpriteBatch batch, float x, float y,
			float width, float height, float red, float green, float blue,
			float alpha) {
		drawTiles(batch, x, y, width, height, red, green, blue, alpha,
				ChanceSelector.panelTile59, ChanceSelector.panelTile60,
				ChanceSelector.panelTile61, ChanceSelector.panelTile62,
				ChanceSelector.panelTile63, ChanceSelector.panelTile64,
				ChanceSelector.panelTile65, ChanceSelector.panelTile66,
				ChanceSelector.panelTile67);
	}

	public static void drawHud(SpriteBatch batch, float x, float y, float width,
			float height) {
		// Always covers a 152 by 200 area at (x, y). The width and height arguments are not read.
		drawTiles(batch, x, y, 152.0f, 200.0f, ChanceSelector.panelTile78,
				ChanceSelector.panelTile79, ChanceSelector.panelTile80,
				ChanceSelector.panelTile81, ChanceSelector.panelTile82,
				ChanceSelector.panelTile83, ChanceSelector.panelTile84,
				ChanceSelector.panelTile85, ChanceSelector.panelTile86);
	}

	public static void drawBorder(SpriteBatch batch, float x, float y,
			float width, float height) {
		drawTiles(batch, x, y, width, height, ChanceSelector.panelTile29,
				ChanceSelector.panelTile30, ChanceSelector.panelTile31,
				ChanceSelector.panelTile32, ChanceSelector.panelTile33,
				ChanceSelector.panelTile34, ChanceSelector.panelTile35,
				ChanceSelector.panelTile36, ChanceSelector.panelTile37);
	}

	private static void drawTiles(SpriteBatch batch, float x, float y,
			float width, float height, Sprite tl, Sprite tc, Sprite tr,
			Sprite ll, Sprite mc, Sprite rl, Sprite bl, Sprite bc, Sprite br) {
		// Untinted overload that passes 1 for every colour channel.
		drawTiles(batch, x, y, width, height, 1.0f, 1.0f, 1.0f, 1.0f, tl, tc,
				tr, ll, mc, rl, bl, bc, br);
	}

	// Nine-slice tiling: corner, edge and centre sprites are stamped until the
	// area is covered; the last tile of a row or column is pulled back to end flush.
	private static void drawTiles(SpriteBatch batch, float x, float y,
			float width, float height, float red, float green, float blue,
			float alpha, Sprite tl, Sprite tc, Sprite tr, Sprite ll, Sprite mc,
			Sprite rl, Sprite bl, Sprite bc, Sprite br) {
		// Tiles are drawn only between the batch's begin and end. Otherwise the call returns
		// without effect.
		if ((batch == null) || !batch.isDrawing()) return;
		// sprite holds the tile drawn last. Both loop steps and the fit tests below use its size,
		// and the first inner pass (tx 0, ty 0) sets it to bl.
		Sprite sprite = null;
		for (int tx = 0; tx < (int) width; tx += sprite.getPixelWidth()) {
			for (int ty = 0; ty < (int) height; ty += sprite.getPixelHeight()) {
				// Left column (tx 0): bl at the bottom, ll while the next tile still fits below
				// height, then tl moved down so it ends exactly at height.
				if (tx == 0) if (ty == 0) sprite = bl;
				else if (ty + sprite.getPixelHeight() < height) sprite = ll;
				else {
					sprite = tl;
					ty = (int) (height - sprite.getPixelHeight());
				} else if (tx + sprite.getPixelWidth() >= width) {
					if (tx + tr.getPixelWidth() < width) {
						if (ty == 0) sprite = bc;
						else if (ty + sprite.getPixelHeight() < height) sprite = mc;
						else {
							sprite = tc;
							ty = (int) (height - sprite.getPixelHeight());
						}

						// The centre column is placed to end where the right column begins. The
						// outer step then adds tc's width, so the next column starts at width
						// minus tr's width and fails the room test, which makes it the right
						// column.
						tx = (int) (width - sprite.getPixelWidth() - tr
								.getPixelWidth());
					} else {
						if (ty == 0) sprite = br;
						else if (ty + sprite.getPixelHeight() < height) sprite = rl;
						else {
							sprite = tr;
							ty = (int) (height - sprite.getPixelHeight());
						}

						// The right column is pulled back to end at width. With 8px tiles and
						// width 36, columns start at 0, 8, 16 and 24, and the right one moves from
						// 32 to 28, overlapping its neighbour by 4.
						tx = (int) (width - sprite.getPixelWidth());
					}
				} else if (ty == 0) sprite = bc;
				else if (ty + sprite.getPixelHeight() < height) sprite = mc;
				else {
					sprite = tc;
					ty = (int) (height - sprite.getPixelHeight());
				}

				sprite.draw(batch, x + tx, y + ty, 1.05f, 1.05f, 1.0f, red,
						green, blue, alpha);
			}
		}
	}

}
