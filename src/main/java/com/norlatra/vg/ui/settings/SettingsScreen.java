/*
 * Settings screen that shows one tab at a time, starting from the options tab. addEffect pushes a
 * tab onto a history stack or trims the stack back to it, and makes it current. Input events move
 * the selection, which sets a scroll target; update eases the scroll offset toward that target,
 * and drawObjects lays the rows out with it. Back steps through the history and leaves the screen
 * from the root; hiding the screen saves the settings.
 */
package com.norlatra.vg.ui.settings;

import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.settings.Settings;
import com.norlatra.vg.tips.ButtonTips;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.ui.settings.tabs.OptionsSettingsTab;

public final class SettingsScreen
	extends BaseScreen
{
	/**
	 * Visited tabs, root first, compared by identity; the current tab is the last entry.
	 */
	private Array tabHistory;
	private SettingsTab currentTab;
	private SettingsTab rootTab;
	
	/**
	 * Scroll target set by moveSelection; scrollOffset trails it in update.
	 */
	private float maxScroll;
	private float scrollOffset;
	
	public SettingsScreen()
	{
		super();
		instance = this;
		this.tabHistory = new Array();
		rootTab = new OptionsSettingsTab();
	}
	
	@Override
	public final void initialize ()
	{
		InputDispatcher.refresh();
		InputDispatcher.activate(this);
		
		this.tabHistory.clear();
		// History was just cleared, so the root tab is pushed fresh and its item 1 is selected.
		this.addEffect(rootTab);
		
		// Overrides the scroll values addEffect just set, so each visit opens unscrolled.
		this.maxScroll = this.scrollOffset = 0f;
	}
	
	@Override
	public final void dispose ()
	{
		
	}
	
	@Override
	public final void show ()
	{
		super.show();
		ButtonTips.instance.
			setButtons(new int[] { 0, 1 })
			.setLabels(new String[] { "Select", "Back" });
	}
	
	public final void addEffect(final SettingsTab tab)
	{
		// A tab already in the history is being returned to, so the entries after it are dropped.
		int index = tabHistory.indexOf(tab, true);
		if ( index == -1 )
		{
			tabHistory.add(tab);
			tab.selectItem(1);
		}
		else
		{
			tabHistory.removeRange(index + 1, tabHistory.size - 1);
		}
		
		if ( currentTab != null )
		{
			// An index of −1 fails selectItem's range check, so the old tab's item is deselected
			// but its selectedIndex is kept; returning to that tab restores the same row.
			currentTab.selectItem(-1);
		}
		
		currentTab = tab;
		
		moveSelection(tab.selectedIndex, false);
		
		// Tab changes jump straight to the target instead of easing.
		scrollOffset = maxScroll;
	}
	
	private void moveSelection(final int dir, final boolean sound)
	{
		// The argument is treated as a target row index; index 0 is the header and is never
		// selected.
		if (dir > 0 && dir < currentTab.items.length)
		{
			if (sound)
			{
				SoundManager.playEvent(OtherSounds.compinNavigate);
			}
			
			currentTab.selectItem(dir);
			
			// Bottom bound: the row plus the next one, or 0.4 of a row at the end, must fit in 234
			// units. Example: row 6 of 8 gives 7 × 38 + 30 − 234 = 62.
			float requiredYSpace = (dir + (dir + 1 < currentTab.items.length ? 1f : 0.4f)) * 38f + 8 + 22 - 234;
			if (requiredYSpace > maxScroll)
			{
				maxScroll = requiredYSpace;
			}
			
			// Top bound, checked second, so it wins when the two conflict: row 6 needs at most
			// 190, so a target of 62 stays.
			float requiredYSpace2 = (dir - 1) * 38f;
			if (requiredYSpace2 < maxScroll)
			{
				maxScroll = requiredYSpace2;
			}
		}
	}
	
	private int currentTabIndex()
	{
		return currentTab.selectedIndex;
	}
	
	@Override
	public final void goBack()
	{
		InputDispatcher.remove(this);
		this.transitionTo(TransitionType.FADE_TO_NEXT);
	}
	
	@Override
	public final void update (float delta)
	{
		final float scrollSpeed = 140f;
		
		// Moves 140 units per second toward the target and clamps at it; a delta of 0.1 moves 14
		// units.
		if (scrollOffset < maxScroll)
		{
			scrollOffset += scrollSpeed * delta;
			
			if (scrollOffset > maxScroll)
			{
				scrollOffset = maxScroll;
			}
		}
		else if (scrollOffset > maxScroll)
		{
			scrollOffset -= scrollSpeed * delta;
			
			if (scrollOffset < maxScroll)
			{
				scrollOffset = maxScroll;
			}
		}
	}
	
	@Override
	public final void drawObjects (float x, float y)
	{
		ChanceSelector.Background.draw(batch, x + 208f, y + 117f, 0f, 0, 0);
		
		// Rows start at y 226 and step down 38 units, the same row height moveSelection uses.
		float initialY = 226f;
		
		for (SettingsItem item : currentTab.items)
		{
			item.draw(batch, x, y + initialY + scrollOffset);
			initialY -= 38f;
		}

		ButtonTips.instance.draw(batch, x, y);
	}
	
	@Override
	public final boolean onEvent(final EmptyTouchEvent event)
	{
		if ( event.isPressed() )
		{
			// Presses that are neither isDown nor the back key navigate; isFired moves to the next
			// row, isMapped to the previous one, and isUp only plays the select sound on editable
			// rows.
			if (!event.isDown() && !event.isBackKey() )
			{
				if (event.isFired())
				{
					moveSelection(currentTabIndex() + 1, true);
				}
				else if (event.isMapped())
				{
					moveSelection(currentTabIndex() - 1, true);
				}
				else if (event.isUp())
				{
					if (currentTab.getSelectedItem().isEditable())
					{
						SoundManager.playEvent(OtherSounds.compinSelect);
					}
				}
			}
			else
			{
				SoundManager.playEvent(OtherSounds.compinCancel);
				
				// A cancel returns to the previous tab in the history, or leaves the screen from
				// the root.
				int index = tabHistory.indexOf(currentTab, true);
				if ( index > 0 )
				{
					index--;
					SettingsTab tab = (SettingsTab)tabHistory.get(index);
					addEffect( tab );
				}
				else
				{
					this.goBack();
				}
			}
		}
		
		// Every event is consumed, pressed or not.
		return true;
	}
	
	@Override
	public final boolean handle(final TouchInputEvent touchEvent)
	{
		return true;
	}
	
	@Override
	public final void hide ()
	{
		super.hide();
		// Settings are saved each time the screen is hidden.
		Settings.instance.save();
	}
	
	public static SettingsScreen instance;
}
