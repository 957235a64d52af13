/*
 * Item menu screen that lists the inventory by category and lets the player run an item's options.
 * initialize copies the inventory's unique items into a sorted list and splits them into one list
 * per type. The filter picks which list is shown, and selected, scrollOffset and detailIndex track
 * the cursor inside it. onEvent moves the filter, the cursor or the option index, or runs an
 * option; update slides animOffset toward the open or closed option strip, and drawObjects renders
 * all of it each frame. initialize must run before the other methods, since allItems starts out
 * null.
 */
package com.norlatra.vg.game.menu;

import com.badlogic.gdx.graphics.Color;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.item.Item;
import com.norlatra.vg.item.ItemType;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.util.CountingList;

import java.util.HashMap;
import java.util.Iterator;

public final class ItemMenu extends BaseScreen {
    /**
     * Text colour of the highlighted row and of the option being shown.
     */
    public static final Color selectedColor = new Color(0.9F, 0.7F, 0.2F, 1.0F);

    /**
     * Colour of an equipped perk row when it is not the selected one.
     */
    private static Color perkColor = new Color(0.5F, 0.6F, 0.9F, 1.0F);
    /**
     * Maps each category type to the list of that type's items, rebuilt on every initialize.
     */
    private HashMap itemsByCategory;
    /**
     * -1 while the option strip is closed, otherwise the index into selected.getOptions() being
     * shown.
     */
    private int detailIndex;
    /**
     * Shared inventory list; it can hold several entries of one item, and countOf gives the
     * quantity shown beside materials and recovery items.
     */
    private CountingList inventory;
    /**
     * Category shown; null means all items.
     */
    private ItemType filter;
    /**
     * Sorted unique copy of the inventory, shown when filter is null.
     */
    private CountingList allItems;
    /**
     * Set to the most recently constructed menu.
     */
    public static ItemMenu instance;
    /**
     * Highlighted item of the active list, or null when that list is empty.
     */
    private Item selected;
    /**
     * Index of the first of the 14 visible rows.
     */
    private int scrollOffset;
    /**
     * Slide of the option strip, from 0 (closed) to 26 (open); while above 0 the filter keys step
     * options and the cursor keys are ignored.
     */
    private float animOffset;

    /**
     * Registers itself as instance and binds the shared inventory; the per-type lists stay empty
     * until initialize fills them.
     */
    public ItemMenu() {
        instance = this;
        inventory = ItemInventory.instance;

        itemsByCategory = new HashMap(4);
        itemsByCategory.put(ItemType.MATERIAL, new CountingList("Items:General", 0));
        itemsByCategory.put(ItemType.PERK, new CountingList("Items:Equipable", 0));
        itemsByCategory.put(ItemType.KEY, new CountingList("Items:Key Item", 0));
        itemsByCategory.put(ItemType.RECOVERY, new CountingList("Items:Medicine", 0));
        itemsByCategory.put(ItemType.INFO, new CountingList("Items:Info", 0));
    }

    @Override
    public final void initialize() {
        // Input is routed here again on each initialize; closing the menu removes it.
        InputDispatcher.activate(this);
        CountingList ci;

        // Sorting the unique copy first means each category list, filled by scanning it in order,
        // comes out sorted too.
        allItems = inventory.copyUnique();
        allItems.sortItems();

        for (Iterator iterator = itemsByCategory.keySet().iterator(); iterator.hasNext(); ) {
            ItemType type = (ItemType) iterator.next();
            ci = (CountingList) itemsByCategory.get(type);
            // Cleared so a second initialize does not duplicate entries.
            ci.clear();
            for (int i = 0; i < allItems.size(); i++) {
                Item item = (Item) allItems.get(i);
                if (item.getType() != type)
                    continue;
                ci.add(item);
            }
        }

        // When animOffset is 0, a zero step keeps the current filter, since (ordinal + 0 + n + 1)
        // % (n + 1) equals the ordinal, and reselects the first item, which also resets
        // scrollOffset to 0.
        moveFilter(0, false);
        // Set after moveFilter, so the menu opens with no option strip.
        detailIndex = -1;
    }

    // Cycles the category filter (null means all items), or the option of the opened item.
    private void moveFilter(int dir, boolean playSound) {
        // While the option strip is fully closed the step moves the category filter; otherwise it
        // moves the option index.
        if (animOffset <= 0.0F) {
            if (filter == null) {
                // From all items, left goes to the last type and right to the first.
                filter = dir < 0 ? ItemType.values()[ItemType.values().length - 1] : dir > 0 ? ItemType.values()[0] : null;
            } else {
                // Treats null as an extra position n after the n types, so the cycle wraps through
                // all items; with n = 5, ordinal 4 and dir +1 give (4 + 1 + 6) % 6 = 5, which is
                // null, and ordinal 0 and dir -1 give 5 % 6 = 5, also null.
                int v = (filter.ordinal() + dir + ItemType.values().length + 1) % (ItemType.values().length + 1);
                if (v >= ItemType.values().length)
                    filter = null;
                else if (v < 0)
                    filter = null;
                else
                    filter = ItemType.values()[v];
            }
            // A new filter always starts at the top of its list.
            selectItem(0);
        } else if (detailIndex != -1 && selected != null) {
            // Options wrap at both ends, so left on the first goes to the last.
            detailIndex += dir;
            if (detailIndex < 0)
                detailIndex = selected.getOptions().length - 1;
            else if (detailIndex >= selected.getOptions().length)
                detailIndex = 0;
        }
        // Plays even when nothing moved, for example while the strip is still sliding closed.
        if (playSound)
            SoundManager.playEvent(OtherSounds.compinNavigate);
    }

    private void moveSelection(int dir) {
        // Cursor moves are ignored with an empty list or while the option strip is open or
        // sliding.
        if (selected == null || animOffset > 0.0F)
            return;

        CountingList ci = getActiveList();

        // The position is found by search, so selected must belong to the active list; filter
        // changes and removals reset it through selectItem.
        int index = ci.indexOf(selected);

        // Stops at the ends without wrapping; the sound plays only on a real move.
        if (index + dir >= 0 && index + dir < ci.size()) {
            selectItem(index + dir);
            SoundManager.playEvent(OtherSounds.compinNavigate);
        }
    }

    /**
     * Clamps index into the list, so callers may pass -1 or a past-the-end value.
     */
    private void selectItem(int index) {
        CountingList ci = getActiveList();

        // An empty list leaves nothing selected, which disables the cursor and option keys.
        if (ci.size() == 0) {
            selected = null;
            scrollOffset = 0;
            return;
        }

        if (index >= ci.size())
            index = ci.size() - 1;
        else if (index < 0)
            index = 0;

        selected = (Item) ci.get(index);

        // Keep the selection inside the 14 visible rows.
        if (index > 12 + scrollOffset) {
            scrollOffset = Math.min(ci.size() - 14, index - 12);
            return;
        }

        // Above the second visible row it scrolls up to leave one row of margin; scrollOffset 5
        // and index 5 give 4, index 0 gives 0.
        if (index < scrollOffset + 1)
            scrollOffset = Math.max(0, index - 1);
    }

    private CountingList getActiveList() {
        if (filter == null) {
            return allItems;
        }
        return (CountingList) itemsByCategory.get(filter);
    }

    @Override
    public final void update(float deltaTime) {
        // animOffset moves 240 units per second toward 0 while the strip is closed and toward 26
        // while open, so a full slide takes about 0.11 s, for example 4 units per frame at 60 fps.
        if (detailIndex == -1) {
            if (animOffset > 0.0F) {
                animOffset -= 240.0F * deltaTime;
                if (animOffset < 0.0F) {
                    animOffset = 0.0F;
                    return;
                }
            }
        } else if (animOffset < 26F) {
            animOffset += 240.0F * deltaTime;
            if (animOffset > 26F)
                animOffset = 26F;
            return;
        }
    }

    @Override
    public final void drawObjects(float x, float y) {
        ChanceSelector.Background.draw(batch, x, y, 0.0F);
        ChanceSelector.drawFrame(batch, 45.0F, 109.0F, 126F, 102F);
        ChanceSelector.drawFrame(batch, 215.0F, 9.0F, 156F, 215F);

        FontRegistry.draw(batch, filter == null ? "All Items" : filter.getLabel(), 293.0F, 216.5F, 0, 0, "font_whited");

        CountingList ci = filter == null ? allItems : (CountingList) itemsByCategory.get(filter);
        // Rows start at y 192 and step down 13 each, at most 14 rows from scrollOffset.
        int offsetY = 192;

        if (ci.size() == 0) {
            FontRegistry.draw(batch, "No items.", 227.0F, 192.0F, "font_whited");
        } else {
            for (int i = scrollOffset; i < ci.size() && i < scrollOffset + 14; i++) {
                Item item = (Item) ci.get(i);

                // Stackable kinds show their count from the inventory, perks show an [X] or [ ]
                // equip box, and other kinds show just the name.
                if (item.getType() == ItemType.MATERIAL || item.getType() == ItemType.RECOVERY) {
                    FontRegistry.draw(batch, (new StringBuilder(String.valueOf(item.name()))).append(" x").append(inventory.countOf(item)).toString(), 227.0F, offsetY, -1, -1, "font_whited", item == selected ? selectedColor : null);
                } else if (item.getType() == ItemType.PERK) {
                    boolean equipped = ((PerkItem) item).isEquipped();
                    // The selection colour wins over the equipped colour.
                    FontRegistry.draw(batch, (new StringBuilder("[")).append(equipped ? "X" : " ").append("] ").append(item.name()).toString(), 227.0F, offsetY, -1, -1, "font_whited", item == selected ? selectedColor : equipped ? perkColor : null);
                } else {
                    FontRegistry.draw(batch, item.name(), 227.0F, offsetY, -1, -1, "font_whited", item == selected ? selectedColor : null);
                }
                offsetY -= 13;
            }

            // Scroll arrows bob by up to 3 units and appear only when rows are hidden below or
            // above.
            float offsetArrow = BattleUtils.lerpOscillating(0.0F, 3F, 3F);
            if (scrollOffset + 14 < ci.size()) {
                ChanceSelector.panelTile73.draw(batch, 361F, 18F + offsetArrow, MainGame.elapsedTime, 0, -1);
            }
            if (scrollOffset > 0)
                ChanceSelector.panelTile74.draw(batch, 361F, 207F - offsetArrow, MainGame.elapsedTime, 0, 1);
        }
        // Category arrows are shown only while no option strip is open.
        if (detailIndex == -1) {
            float offset = BattleUtils.lerpOscillating(0.0F, 3F, 4F);
            FontRegistry.draw(batch, "<", 230.6F - offset, 216.5F, 0.0F, -1, 0, "font_whited");
            FontRegistry.draw(batch, ">", offset + 355.4F, 216.5F, 0.0F, 1, 0, "font_whited");
        }

        if (selected != null) {
            FontRegistry.draw(batch, selected.name(), 108.0F, 204.0F, 0, 0, "font_whited");
            selected.draw(batch, 108.0F, 158.0F);
            // The option strip is drawn lower as animOffset grows, and before the description
            // panel, which is drawn over it.
            if (animOffset > 0.0F)
                ChanceSelector.panelTile72.draw(batch, 45.0F, y + 32 - animOffset);
            if (selected.getType() == ItemType.RECOVERY)
                UnitStats.instance.render(false, batch, 61.0F, 211.0F);
            if (detailIndex != -1) {
                float offset = BattleUtils.lerpOscillating(0.0F, 3F, 4F);
                // The current option and its arrows ride on the strip at y + 46 - animOffset.
                FontRegistry.draw(batch, selected.getOptions()[detailIndex], 108.0F, y + 46 - animOffset, 0, 0, "font_whited", selectedColor);
                FontRegistry.draw(batch, ">", offset + 156.0F, y + 46 - animOffset, 0, 0, "font_whited");
                FontRegistry.draw(batch, "<", 60.0F - offset, y + 46 - animOffset, 0, 0, "font_whited");
            }
        }
        ChanceSelector.drawPanel(batch, x + 45.0F, y + 32.0F, 126F, 74F);
        if (selected != null)
            FontRegistry.draw(batch, selected.getDescription(), 53.0F, 98.0F, -1, 1, "font_dialog", 110F, 58F);
        super.drawObjects(x, y);
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // Only presses act; the flags are tested in a fixed order, so the first one set decides
        // the action.
        if (event.isPressed()) {
            // isTriggered or isMenu step the filter or option left; isHeld or isBack step it
            // right.
            if (!event.isTriggered() && !event.isMenu()) {
                if (!event.isHeld() && !event.isBack()) {
                    if (event.isFired()) {
                        // isFired moves the cursor down the list and isMapped moves it up.
                        moveSelection(1);
                    } else if (event.isMapped()) {
                        moveSelection(-1);
                    } else if (event.isDown() || event.isBackKey()) {
                        if (detailIndex == -1) {
                            transitionTo(TransitionType.CLOSE_BOX);
                            InputDispatcher.remove(this);
                        } else
                            detailIndex = -1;
                        SoundManager.playEvent(OtherSounds.compinCancel);
                    } else if (event.isUp() && selected != null) {
                        if (detailIndex == -1) {
                            detailIndex = 0;
                            SoundManager.playEvent(OtherSounds.compinSelect);
                        } else {
                            // 1: the item was used up, 0: failed, -1: done without using it up.
                            int result = selected.selectOption(detailIndex);

                            // Result 0 plays the error sound; any result other than 0 and 1 plays
                            // the select sound unless it came from option 0 of a perk.
                            if (result == 1) {
                                // Taken before any removal so the cursor can be placed relative to
                                // it.
                                int index = getActiveList().indexOf(selected);

                                // Removes one entry; only when none remain is the item dropped
                                // from its type list and allItems, keeping both in step, and the
                                // cursor moves up one, from 3 to 2, or from 0 to -1, which
                                // selectItem clamps to the item now in row 0. If entries remain,
                                // the same item stays selected.
                                inventory.remove(selected);

                                if (!inventory.contains(selected)) {
                                    ((CountingList) itemsByCategory.get(selected.getType())).remove(selected);
                                    allItems.remove(selected);
                                    index--;
                                }
                                selectItem(index);
                            } else if (result == 0)
                                SoundManager.playEvent(OtherSounds.compinError);
                            else if (selected.getType() != ItemType.PERK || detailIndex != 0)
                                SoundManager.playEvent(OtherSounds.compinSelect);

                            // Results 1 and -1 close the strip; 0 and any other value leave it
                            // open.
                            if (result == 1 || result == -1)
                                detailIndex = -1;
                        }
                    }
                } else {
                    moveFilter(1, true);
                }
            } else {
                moveFilter(-1, true);
            }
            return true;
        }
        // Releases are consumed too.
        return true;
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Touch input is consumed without any action.
        return true;
    }
}
