package com.norlatra.vg.save;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.world.World;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.profile.ItemInventory;
import com.norlatra.vg.profile.VocabProgress;
import com.norlatra.vg.script.PopupType;
import com.norlatra.vg.script2.ScriptManager;
import com.norlatra.vg.stage.BattleController;
import com.norlatra.vg.stats.GameClock;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.tips.ButtonTips;

/** Loads/Saves game progress */
public final class SaveSlotMenu implements InputHandler {
    /** The singleton instance */
    public static SaveSlotMenu instance;
    /** The current save slot index */
    private int slotIndex = -1;
    /** Current action -- 1 load, 2 save, 3 load backup, -1 closed */
    private int action = -1;
    /** Requested action; the current action switches to it once faded out */
    private int selectedIndex = -1;
    /** Selected save data */
    SaveGame selectedSave;
    /** A set-up to UI text */
    private String[] slotLabels;
    /** Pending overwrite confirmation */
    private boolean overwriteConfirm;
    /** World state read when the menu was opened */
    private boolean hasSavedGame;
    /** Fade alpha level */
    private float fadeAlpha = 1f;

    /** Creates a new save slot menu */
    public SaveSlotMenu() {
        // The last menu constructed becomes the shared instance; LoadGameTask reaches the menu
        // through it.
        instance = this;
    }

    /**
     * Activates or deactivates the menu
     * @param slot current slot action
     */
    public void setOpen(final int slot) {
        /// initialize the slot index
        if (slotIndex == -1) {
            // A slotIndex of -1 means not yet initialized, so only the first opening picks a slot.
            // With no saves it stays -1 until refreshSlot clamps it to 0.
            Array<SaveGame> saves = SaveManager.instance.saves;
            if (saves.size > 0) {
                // A copy is sorted so that SaveManager's list order, which gives the slot numbers,
                // is left unchanged.
                Array<SaveGame> temp = new Array<>(saves);
                temp.sort();
                /// the slot index now points to the save that sorts last
                slotIndex = saves.indexOf(temp.peek(), true);
            }
        }
        /// set the slot action
        selectedIndex = slot;

        // -1 closes the menu. Any other value becomes the current action once update has faded
        // out.
        if (selectedIndex != -1) {
            InputDispatcher.activate(this);
            /// refresh information
            refreshSlot();
            /// remember the world's dialogue state for closing
            hasSavedGame = World.instance.isDialogueOpen();
            // Stored so that closing runs script 10303 and shows the dialogue again only when
            // opening ran 10302.
            if (hasSavedGame) {
                ScriptManager.runScript(10302, new Object[0]);
            }
            /// show button tips
            ButtonTips.instance.setButtons(new int[] { 0, 1, 2 }).setLabels(new String[] {
                    "Confirm", "Cancel", "Delete"
            });
        } else {
            if (hasSavedGame) {
                ScriptManager.runScript(10303, new Object[0]);
                World.instance.setDialogueVisible(true);
            }
            /// hide it
            InputDispatcher.remove(this);
            ButtonTips.instance.reset();
        }
    }

    /** Applies the requested action at once and resets the fade */
    public void captureAction() {
        // Skips the fade-out. The action switches at once, and alpha restarts at 0 so update fades
        // the menu in.
        action = selectedIndex;
        fadeAlpha = 0f;
    }

    /** Denotes if the menu is closed (no action requested & fading finished) */
    public boolean isIdle() {
        // True only after a close request has been applied. During the fade-out, action still
        // differs from selectedIndex.
        return action == selectedIndex && action == -1;
    }

    /** Scrolls the save slot menu
     * @param direction direction ( +1 or -1 )
     */
    public void scroll(final int direction) {
        // No bounds check here; refreshSlot clamps the index, so scroll(-99) lands on slot 0.
        slotIndex += direction;
        // Moving to another slot drops any pending overwrite confirmation.
        overwriteConfirm = false;
        refreshSlot();
    }

    /** Refreshes the menu options */
    private void refreshSlot() {
        /// current save slots
        Array<SaveGame> saves = SaveManager.instance.saves;
        /// what kind of action are we doing?
        if (action == 2 && saves.size < 99) {
            /// this option also has an additional save slot option (create new save)
            if (slotIndex > saves.size)
                slotIndex = saves.size;
        } else {
            /// since we are at load/view, we can't go beyond the amount of existing saves
            if (slotIndex >= saves.size)
                slotIndex = saves.size - 1;
        }
        /// >>> left trigger cannot take the index to a negative beyond 0
        if (slotIndex < 0)
            slotIndex = 0;
        /// get save data now
        if (slotIndex >= 0 && slotIndex < saves.size)
            selectedSave = saves.get(slotIndex);
        else selectedSave = null;

        /// refresh all slot data
        slotLabels = new String[7];
        // refreshSlot has just clamped the index: in save mode with under 99 saves it may equal
        // saves.size, the extra "New" slot with a null selection. The upper clamp runs before the
        // lower one, so an empty list gives index 0. Labels: 0 title, 1-2 date/time, 3 playtime, 4
        // chapter, 5 heading, 6 progression; unset entries stay null. The slot number is 1-based.
        slotLabels[0] = selectedSave == null ? " New " : "Slot " + (slotIndex + 1);
        // A new slot or a pending overwrite shows the current game state, which is what would be
        // written.
        if (overwriteConfirm || selectedSave == null) {
            slotLabels[3] = GameClock.getFormattedTime();
            slotLabels[4] = NodeLoader.getCurrentText();
            // The library summary appears only while item 30000 is held; otherwise labels 5 and 6
            // stay null.
            if (ItemInventory.instance.hasItemId(30000))
                slotLabels[6] = VocabProgress.instance.getSummary();
        } else {
            slotLabels[1] = selectedSave.date;
            slotLabels[2] = selectedSave.time;
            slotLabels[3] = GameClock.formatTime(selectedSave.playtime);
            slotLabels[4] = selectedSave.info;
            slotLabels[6] = selectedSave.progression;
        }
        // The heading is shown only when there is a summary under it.
        if (slotLabels[6] != null)
            slotLabels[5] = "VOC Library:";
    }

    /**
     * Called every frame
     * @param delta time since the last frame
     */
    public void update(float delta) {
        // A requested change fades out at 3 per second (1 to 0 in about 0.33 s), then switches the
        // action. The menu then fades in at the same rate, except when closed (-1).
        if (action != selectedIndex) {
            fadeAlpha -= 3f * delta;
            if (fadeAlpha < 0) {
                fadeAlpha = 0f;
                action = selectedIndex;
            }
        } else if (action != -1) {
            if (fadeAlpha < 1f) {
                fadeAlpha += 3f * delta;
                if (fadeAlpha > 1f)
                    fadeAlpha = 1f;
            }
        }
    }

    /** Gets the current fade alpha level
     * @return alpha (1 -> 0)
     */
    public float getFadeAlpha() {
        return fadeAlpha;
    }

    /** Resets the fade to 0; the argument is not used */
    public void resetFade(final float alpha) {
        fadeAlpha = 0f;
    }

    /** Deletes the selected save, if any */
    public void deleteSelected() {
        if (selectedSave != null) {
            // The index is in range whenever selectedSave is non-null. refreshSlot then clamps it
            // against the shorter list.
            SaveManager.instance.deleteSave(slotIndex);
            refreshSlot();
        }
    }

    /** Overwrites the selected save or creates a new one, then closes once the dialogue finishes */
    public void confirmSlot() {
        // Overwrites only after onEvent has set the confirmation. A null selection appends a new
        // SaveGame, commits it and moves the index to it. Otherwise nothing is written.
        if (overwriteConfirm && selectedSave != null) {
            SaveManager.instance.commitSave(selectedSave);
        } else {
            if (selectedSave == null) {
                SaveManager.instance.saves.add(new SaveGame(SaveManager.instance.json));
                final int index = SaveManager.instance.saves.size - 1;
                SaveManager.instance.commitSave(SaveManager.instance.saves.get(index));
                slotIndex = SaveManager.instance.saves.size - 1;
            }
        }
        overwriteConfirm = false;
        refreshSlot();
        // A new listener is added on every confirm; it closes the menu on the next
        // DIALOGUE_FINISHED.
        EventBus.addListener(new DialogueListener(this));
    }

    /** Renders the UI
     * @param batch draw batch
     * @param x x position
     * @param y menu y position
     */
    public void render(SpriteBatch batch, float x, float y) {
        // The right arrow shows while a later slot exists, counting the "New" slot in save mode
        // under 99 saves. The left arrow shows past slot 0.
        BattleController.titleLogo.draw(batch, 208f, y, 0f, 0, -1, 1f, 1f, 1f, fadeAlpha);

        /// what are the current save(s)?
        Array<SaveGame> saves = SaveManager.instance.saves;

        /// slide the top arrow left and right
        float slideOffset = MainGame.elapsedTime * 6f % 4f;
        /// render right up arrow
        if (slotIndex + (action == 2 && saves.size < 99 ? 0 : 1) < saves.size)
            FontRegistry.draw(batch,
                    ">", slideOffset + 305.5f, y + 70f, 0, -1,
                    "font_whited", 1f, 1f, 1f, fadeAlpha);
        /// render left up arrow
        if (slotIndex > 0)
            FontRegistry.draw(batch,
                    "<", 234.5f - slideOffset, y + 70f, 0, -1,
                    "font_whited", 1f, 1f, 1f, fadeAlpha);

        /// render text
        if (slotLabels != null) {
            FontRegistry.draw(batch, slotLabels[0], 269f, y + 70f, 0, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[1], 269f, y + 53f, 0, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[2], 269f, y + 37f, 0, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[3], 111f, y + 66f, -1, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[4], 111f, y + 45f, -1, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[5], 111f, y + 25f, -1, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            FontRegistry.draw(batch, slotLabels[6], 111f, y + 10f, -1, -1, "font_whited", 1f, 1f, 1f, fadeAlpha);
            /// now draw the buttons
            ButtonTips.instance.draw(batch, 208f, y);
        }
    }

    @Override
    public boolean onEvent(EmptyTouchEvent e) {
        // Input acts only while the menu is open and no fade is pending. Triggered and held scroll
        // left and right.
        if (e.isPressed() && action == selectedIndex && action != -1) {
            if (e.isTriggered()) scroll(-1);
            if (e.isHeld()) scroll(1);
            /// back
            if (e.isDown() || e.isBackKey()) setOpen(-1);
            /// confirm the selected slot
            if (e.isUp()) {
                /// create new save or overwrite one
                if (action == 2) {
                    if (selectedSave == null) {
                        // A "New" slot prompts to save directly. An existing slot sets the
                        // confirmation so that confirmSlot overwrites it.
                        PopupType.SAVING_GAME.showPrompt();
                    } else {
                        overwriteConfirm = true;
                        PopupType.OVERWRITE_SAVE.showPrompt();
                    }
                }
                /// load save
                if (action == 1) SaveManager.instance.loadSave(selectedSave, false);
                /// load backup save
                if (action == 3) SaveManager.instance.loadSave(selectedSave, true);
            }

            /// ask to delete the selected save
            if (e.isStart() && (action == 1 || action == 2)
                    && selectedSave != null && (SaveManager.instance.saves.size > 1 || action == 2)) {
                // In load mode a save can be deleted only while another remains; save mode may
                // delete the last one.
                PopupType.DELETE_SAVE.showPrompt();
            }
        }
        // Always consumes the event, whether or not the menu acted on it.
        return true;
    }

    @Override
    public boolean handle(TouchInputEvent touchEvent) {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
