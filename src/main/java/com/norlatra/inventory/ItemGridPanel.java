/*
 * Shows a CountingList of Voc items as a scrollable grid, or as a list when there is one column,
 * with a cursor and a pop-out list of item actions under the selected cell. onEvent turns pressed
 * events into cursor moves, paging, confirm and cancel. selectIndex keeps the cursor row in view
 * through scrollRow and rebuilds availableActions for the new item. confirm goes one stage deeper
 * each call (activate the panel, open the actions, run one), while cancel steps back out. update
 * eases highlight between 0 and 1, and render uses it to slide the action labels out.
 */
package com.norlatra.inventory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.node.check.NodeFailureCondition;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.CountingList;
import com.norlatra.vg.voc.Deck;
import com.norlatra.vg.voc.Voc;

public final class ItemGridPanel implements InputHandler
{
	private CountingList items;
	private String title;
	/**
	 * Picks the cell size in setWidth and setHeight and whether render draws cards or summaries;
	 * setItems always sets it to true.
	 */
	private boolean compact;
	private boolean showLabels;
	private boolean mirrored;
	private int x;
	private int y;
	private int width;
	private int height;
	private int columns;
	private int rows;
	private int cellWidth;
	private int cellHeight;
	/**
	 * Index of the first visible row.
	 */
	private int scrollRow;
	private float highlight;
	/**
	 * -1 means nothing is selected; the same holds for actionCursor and the action list.
	 */
	private int cursor;
	/**
	 * Remembered by cancel so the next confirm restores the cursor position.
	 */
	private int savedCursor;
	private int actionCursor;
	/**
	 * The subset of allActions whose getLabel is non-null for the selected item, rebuilt by
	 * refreshActions.
	 */
	private Array availableActions;
	private ItemAction[] allActions;
	Color tint;
	/**
	 * Lists whose items render as selected; the helper compares by identity so the same list is
	 * kept once.
	 */
	private Array selected;

	public ItemGridPanel(CountingList items, int x, int y, int width, int height, ItemAction ... actions)
	{
		this(items, null, x, y, width, height, actions);
	}
	public ItemGridPanel(CountingList items, String title, int x, int y, int width, int height, ItemAction ... actions)
	{
		setItems(items);
		this.title = title;
		this.x = x;
		this.y = y;
		// Recomputes the layout with the real size, because setItems above ran while width and
		// height were still 0.
		setWidth(width); setHeight(height);
		cursor = -1;
		actionCursor = -1;
		allActions = actions;
		availableActions = new Array(actions.length);
		selected = new Array();
	}
	
	public final void setTint(Color color)
	{
		tint = color;
	}
	
	public final void setCollection(Deck collection)
	{
		selected.clear();
		if (collection != null)
			for (CardDeck list : collection.getSlots())
				addSelected(list);
	}
	
	private void addSelected(CountingList list)
	{
		if (!selected.contains(list, true))
			selected.add(list);
	}
	
	public final void setSelection(CountingList list)
	{
		selected.clear();
		addSelected(list);
	}
	
	public final void setMirrored(boolean mirrored)
	{
		this.mirrored = mirrored;
	}
	
	public final void setItems(CountingList items)
	{
		this.items = items;
		compact = true;
		
		// Cell size depends on compact, so columns and rows are recomputed for the new items.
		setWidth(width); setHeight(height);
	}
	
	public final void setColumns(int columns)
	{
		this.columns = columns;
	}
	
	private void setWidth(int width)
	{
		this.width = width;
		cellWidth = compact? 35 : 50;
		// For example, width 200 in compact mode gives (200 - 6) / 35 = 5 columns.
		columns = (width - 6) / cellWidth;
	}
	
	private void setHeight(int height)
	{
		this.height = height;
		cellHeight = compact? 23 : 27;
		// For example, height 120 in compact mode gives (120 - 21) / 23 = 4 rows.
		rows = (height - 21) / cellHeight;
	}
	
	public final void setShowLabels(boolean showLabels)
	{
		this.showLabels = showLabels;
	}
	
	public final int getX()
	{
		return x;
	}
	
	public final int getY()
	{
		return y;
	}
	
	public final int getWidth()
	{
		return width;
	}
	
	public final int getHeight()
	{
		return height;
	}
	
	public final void update(float delta)
	{
		if (actionCursor != -1)
		{
			if (highlight < 1.0f)
			{
				// At 16 per second the slide finishes in about a sixteenth of a second.
				highlight += delta * 16f;
				if (highlight > 1.0f)
					highlight = 1.0f;
			}
		}
		else
		{
			if (highlight > 0.0f)
			{
				highlight -= delta * 16f;
				if (highlight < 0.0f)
					highlight = 0.0f;
			}
		}
	}
	
	private void moveCursor(int hor, int ver)
	{
		// A single column with exactly one action still moves the cursor while the action is open,
		// and selectIndex then swaps items, so this is how entries get reordered.
		if (actionCursor == -1 || (columns == 1 && availableActions.size == 1))
		{
			if (hor < 0)
			{
				if (columns == 1)
					scrollPage(hor);
				else if (cursor % columns > 0)
					selectIndex(cursor + hor, true);
			}
			else if (hor > 0)
			{
				if (columns == 1)
					scrollPage(hor);
				else if (cursor % columns < columns - 1 && cursor + hor < items.size())
					selectIndex(cursor + hor, true);
			}
			
			if (ver < 0)
			{
				// Near the top, the cursor jumps to the same column in row 0 instead of stopping.
				if (cursor >= columns * -ver)
					selectIndex(cursor + columns * ver, true);
				else
					selectIndex(cursor % columns, true);
			}
			else if (ver > 0)
			{
				if (cursor + columns * ver < items.size())
					selectIndex(cursor + columns * ver, true);
				else
				{
					// Cell count rounded up to whole rows: 11 items in 4 columns give 12. From
					// column 3 the target 8 + 3 = 11 is past the end, so index 10 is chosen.
					int last = (int)Math.ceil(items.size() / (float) columns) * columns;
					
					if (last - columns + (cursor % columns) < items.size())
						selectIndex(last - columns + (cursor % columns), true);
					else
					{
						last = items.size() - 1;
						selectIndex(last, true);
					}
				}
			}
		}
		// with an action list open, vertical input moves through the actions
		else if (actionCursor + ver >= 0 && actionCursor + ver < availableActions.size)
		{
			selectAction(actionCursor + ver);
		}
	}

	private void scrollPage(int dir)
	{
		// Moves the cursor rows - 1 rows, so with 4 visible rows a page moves 3 and one row stays
		// on screen.
		moveCursor(0, rows * dir - dir);
	}

	private void selectIndex(int index, boolean playSound)
	{
		if (index != -1)
		{
			if (index >= items.size())
				index = items.size() - 1;

			// ensure that index row is visible
			int row = (int) Math.floor(index / (float)columns);
			int maxRows = (int) Math.ceil(items.size() / (float)columns);
			int rowMin = row - 1;
			if (rowMin < 0)
				rowMin = 0;
			int rowMax = row - rows + 2;
			if (rowMax > maxRows - rows)
				rowMax = maxRows - rows;

			if (scrollRow > rowMin)
				scrollRow = rowMin;
			if (scrollRow < rowMax)
				scrollRow = rowMax;

			if (playSound)
			{
				if (cursor == -1)
					SoundManager.playEvent(OtherSounds.compinSelect);
				else
					SoundManager.playEvent(OtherSounds.compinNavigate);
			}

			// in a single-column list with an action open, moving swaps the items
			if (cursor != -1 && actionCursor != -1 && columns == 1)
			{
					// Swaps with the old cursor before cursor is reassigned, so the item travels
					// with the cursor.
					items.swapItems(index, cursor);
			}
		}
		else
		{
			if (playSound)
				SoundManager.playEvent(OtherSounds.compinCancel);
		}

		// Assigned only after the sound and swap checks, because both read the previous cursor.
		cursor = index;
		if (cursor != -1)
		{
			refreshActions();
			
			Voc item = getSelectedItem();
			if (item != null)
				VocabProgress.instance.removeNewVoc(item.count());
		}
	}
	
	private void refreshActions()
	{
		availableActions.clear();
		for (int i = 0; i < allActions.length; ++i)
		{
			// getSelectedItem reads cursor, so this must run after cursor is updated.
			if (allActions[i].getLabel(getSelectedItem()) != null)
				availableActions.add(allActions[i]);
		}
	}

	private void selectAction(int index)
	{
		if (index != -1)
		{
			// The sound depends on whether a list was already open, so actionCursor is assigned
			// only afterwards.
			if (actionCursor == -1)
				SoundManager.playEvent(OtherSounds.compinSelect);	
			else
				SoundManager.playEvent(OtherSounds.compinNavigate);	
		}
		else
			SoundManager.playEvent(OtherSounds.compinCancel);	

		actionCursor = index;
	}

	public final void confirm()
	{
		if (items.size() > 0)
		{
			if (cursor == -1)
			{
				selectIndex(savedCursor, true);
				InputDispatcher.activate(this);
			}
			else if (actionCursor == -1 && availableActions.size > 0)
			{
				selectAction(0);
			}
			else if (actionCursor != -1 && ((ItemAction) availableActions.get(actionCursor)).onEvent(getSelectedItem()))
			{
				// Cleared before reselecting below, so those selectIndex calls do not swap items.
				actionCursor = -1;
				if (items.size() == 0)
					cancel();
				else if (cursor >= items.size())
				{
					// Selecting 0 first resets the scroll window, then the second call moves the
					// cursor to the new last item, both silently.
					selectIndex(0, false);
					selectIndex(items.size() - 1, false);
				}
				else
					refreshActions();
			}
		}
		
		SoundManager.playEvent(OtherSounds.compinSelect);		
	}

	public final void cancel()
	{
		if (cursor != -1)
		{
			if (actionCursor == -1)
			{
				// Remembered before selectIndex(-1) clears the cursor.
				savedCursor = cursor;
				selectIndex(-1, true);
				InputDispatcher.remove(this);
			}
			else
				selectAction(-1);
		}
	}

	public final boolean hasSelection()
	{
		return cursor != -1;
	}

	public final Voc getSelectedItem()
	{
		if (hasSelection())
			return (Voc) items.get(cursor);
		else
			return null;
	}

	public final void render(SpriteBatch sb, float offX, float offY)
	{
		float drawX = x + offX;
		float drawY = y + offY;
		ChanceSelector.drawBorder(sb, drawX, drawY, width, height);
		
		if (tint == null)
			FontRegistry.draw(sb, title == null? items.getName() : title, drawX + width * 0.5f, drawY + height - 8.5f, 0, 0, "font_whited");
		else
			FontRegistry.draw(sb, title == null? items.getName() : title, drawX + width * 0.5f, drawY + height - 8.5f, 0, 0, "font_whited", tint);
			
		// Rows are drawn bottom to top, so the action labels, which hang below the cursor cell,
		// are drawn over the rows beneath it.
		for (int r = rows - 1; r >= 0; --r)
		{
			int index = (r + scrollRow) * columns;
			if (index < items.size())
			{
				for (int c = 0; c < columns && index < items.size(); ++index, ++c)
				{
					// A compact single-column list without labels centres its card, which is
					// assumed 33 wide; otherwise cells start 4 pixels in.
					float cellX = drawX + (columns == 1 && compact && !showLabels? (width - 33) * 0.5f : 4) + cellWidth * c;
					float cellY = drawY + height - 17 - cellHeight * (r + 1);

					// The label stack appears only with two or more actions, and it stays while
					// highlight fades back to 0.
					if (index == cursor && availableActions.size > 1 && (actionCursor != -1 || highlight > 0.0f))
					{
						for (int i = 0; i < availableActions.size; ++i)
						{
							// Label i slides to (i + 1) * 8 pixels below the cell as highlight
							// goes from 0 to 1.
							float offY2 = (float) (highlight * (i + 1) * 8);
							if (compact)
								NodeFailureCondition.focusWide.draw(sb, cellX, cellY - offY2);
							else
								NodeFailureCondition.focusNarrow.draw(sb, cellX, cellY - offY2);
							FontRegistry.draw(sb, ((ItemAction)availableActions.get(i)).getLabel(getSelectedItem()), cellX + 2, cellY - offY2 + 2, "font_tiny");
						}
					}

					Voc item = (Voc) items.get(index);
					if (item != null)
					{
						if (compact)
						{
							boolean select = false;
							for (int i = 0; i < selected.size; ++i)
							{
								if (((CountingList) selected.get(i)).contains(item))
								{
									select = true;
									break;
								}
							}

							// 0 draws unselected; selected cards get 1, or -1 when mirrored.
							item.drawCard(cellX, cellY, select? mirrored? -1 : 1 : 0);
							
							if (VocabProgress.instance.hasNewVocId(item.count()))
							{
								FontRegistry.draw(sb, "NEW!", cellX, cellY + Math.max(BattleUtils.lerpOscillating(-16f, 2f, 2f), 0f), -1, -1, "font_tiny_whited", BattleUtils.pulseAlpha(0f), BattleUtils.pulseAlpha(0.666f), BattleUtils.pulseAlpha(1.222f), 1);
							}
							
							if (showLabels)
							{
								// Pads to three digits, so index 6 becomes "#007: ".
								String total = String.valueOf(index + 1);
								if (total.length() < 2)
									total = '0' + total;
								if (total.length() < 3)
									total = '0' + total;
								total = "#" + total + ": "; 
								// Items in a selected list hide their details behind question
								// marks.
								FontRegistry.draw(sb, !select? total + item.getTier().name() + "- Lv" + item.getLevel() + " " + item.name() : total + "???????", cellX + cellWidth + 4, cellY + cellHeight * 0.5f, -1, 0, "font_whited");
							}
						}
						else
							item.drawSummary(cellX, cellY, 0, items.countOf(item));

						if (index == cursor)
						{
							if (actionCursor != -1 && availableActions.size >= 2)
								CornerDrawer.drawCorners(sb, cellX - 3, cellY - highlight * (actionCursor + 1) * 8 - 3, cellWidth + 4, 14f);
							else
								CornerDrawer.drawCorners(sb, cellX - 1, cellY - 1, cellWidth, cellHeight - 1);

							if (actionCursor != -1)
								((ItemAction) availableActions.get(actionCursor)).render(item, cellX, cellY);
						}
						
						// Button icons are drawn only for a layout of exactly 4 rows in 1 column.
						if (rows == 4 && columns == 1)
						{
							Sprite sprite = ButtonTips.instance.getButtonIcon(index);
							if (sprite != null)
								sprite.draw(sb, cellX - 5, cellY - 1);
						}
					}
				}
			}
		}

		float arrowOffset = BattleUtils.lerpOscillating(0f, 3f, 3f);

		// Down arrow when items remain past the last visible row; the next check shows the up
		// arrow once scrolled.
		if ((scrollRow + rows) * columns < items.size())
			ChanceSelector.panelTile73.draw(sb, drawX + width * 0.5f, drawY + 1 + arrowOffset, MainGame.elapsedTime, 0, -1);
		
		if (scrollRow > 0)
			ChanceSelector.panelTile74.draw(sb, drawX + width * 0.5f, drawY + height - 16 - arrowOffset, MainGame.elapsedTime, 0, 1);
			
		if (items.size() > columns * rows)
		{
			// Scroll fraction: 20 items, 4 columns and 3 rows give 5 - 3 = 2 scrollable rows, so
			// scrollRow 1 gives 0.5. Clamped because a partial last row can push it past 1.
			float blueOffsetY = scrollRow / (items.size() / (float) columns - rows);
			if (blueOffsetY > 1.0f)
				blueOffsetY = 1.0f;
			
			float barHeight = height - 26;
			ChanceSelector.panelTile75.draw(sb, drawX + width - 3, drawY + 3 + barHeight * (1.0f - blueOffsetY));
		}
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent event)
	{
		// Each pressed flag triggers its own action, so several can act in one event.
		if (event.isPressed())
		{
			if (event.isUp())
				confirm();
			if (event.isDown())
				cancel();
			if (event.isTriggered())
				moveCursor(-1, 0);
			if (event.isHeld())
				moveCursor(1, 0);
			if (event.isMapped())
				moveCursor(0, -1);
			if (event.isFired())
				moveCursor(0, 1);
			if (event.isBack())
				scrollPage(1);
			if (event.isMenu())
				scrollPage(-1);
		}
		
		// Returns false only when isRight is set; every other event reports true.
		if (event.isRight())
			return false;
		return true;
	}

	@Override
	public final boolean handle(TouchInputEvent event)
	{
		// Touch input is never handled here.
		return false;
	}

	@Override
	public final boolean isEnabled()
	{
		return true;
	}
}
