/*
 * Drives the title menu as a small state machine over the state held by BaseScreen: 1 fades in the
 * logo, 2 blinks a start prompt, 3 and 4 show item lists kept in itemsByState, and 0 fades a white
 * overlay before falling back to 2. A BackgroundRotator tours world maps behind every state, and
 * the shared SaveSlotMenu is updated and drawn on top. Navigation events and touch rows that
 * mirror the drawn layout both route through moveSelection, and confirming calls deactivate on the
 * chosen MenuItem.
 */
package com.norlatra.vg.screen;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.menu.items.AdventureItem;
import com.norlatra.vg.menu.items.DreamGardenItem;
import com.norlatra.vg.menu.items.LoadGameItem;
import com.norlatra.vg.menu.items.MultiplayerItem;
import com.norlatra.vg.menu.items.NewGameItem;
import com.norlatra.vg.menu.items.OptionsItem;
import com.norlatra.vg.world.World;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.util.FloatRange;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

import java.util.HashMap;

public final class MainMenuScreen extends BaseScreen {
    /**
     * Set by the constructor so PrologueScreen can transition here; it stays null until a
     * MainMenuScreen has been built.
     */
    public static MainMenuScreen instance;

    private Array currentItems;
    private boolean touchScreen;
    private BackgroundRotator background;
    private boolean showEnter;
    /**
     * menuAlpha is the white overlay in state 0 and the clearWithAlpha amount in drawTitle
     * otherwise; stateTimer counts up in most states but down in state 2 to time the prompt blink.
     */
    private float menuAlpha, stateTimer;
    private FloatRange blinkRange = new FloatRange(0, 1, 2.0f);
    private int selectedIndex;
    /**
     * Maps a state number to its item Array; a state with no entry leaves currentItems null, which
     * is what hasItems tests.
     */
    private HashMap itemsByState;

    public MainMenuScreen() {
        instance = this;
        itemsByState = new HashMap();
        Array multiItems = new Array();
        multiItems.add(new AdventureItem());
        multiItems.add(new MultiplayerItem());
        multiItems.add(new OptionsItem());
        itemsByState.put(3, multiItems);

        Array optionItems = new Array();
        optionItems.add(new NewGameItem());
        optionItems.add(new LoadGameItem());
        optionItems.add(new DreamGardenItem());
        itemsByState.put(4, optionItems);
        background = new BackgroundRotator();

        // Any non-desktop platform is treated as touch, which switches the prompt to "TAP TO
        // START".
        touchScreen = Gdx.app.getType() != Application.ApplicationType.Desktop;
    }

    @Override
    public final void initialize() {
        // Resets the rotator and loads its first map before the title starts.
        background.update();
        stateTimer = 0;
        menuAlpha = 0;
        blinkRange.jumpToMin();
        // Puts SaveSlotMenu into its -1 open state and captures its action, the same reset dispose
        // performs.
        SaveSlotMenu.instance.setOpen(-1);
        SaveSlotMenu.instance.captureAction();
        setState(1);
        InputDispatcher.activate(this);
    }

    @Override
    public final void show() {
        super.show();
        showEnter = false;
    }

    private boolean hasItems() {
        if (currentItems != null) {
            return true;
        }
        return false;
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        // get returns null for states without a list, leaving currentItems null and selectedIndex
        // unchanged.
        currentItems = (Array) itemsByState.get(getState());
        if (currentItems != null) {
            for (int i = 0; i < currentItems.size; i++) {
                ((MenuItem) currentItems.get(i)).activate();
            }
            // In state 4 the cursor starts on the second item unless that item's selected flag is
            // set, in which case it starts on the first.
            if (state == 4) {
                MenuItem item = (MenuItem) currentItems.get(1);
                if (!item.selected) {
                    selectedIndex = 1;
                } else {
                    selectedIndex = 0;
                }
            } else {
                selectedIndex = 0;
            }
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    private void moveSelection(int desired, boolean reversePrevious) {
        int requested = desired;
        // The two loops wrap any out-of-range index into 0..size-1, e.g. -1 with three items
        // becomes 2 and 3 becomes 0.
        while (desired < 0) {
            desired += currentItems.size;
        }
        while (desired >= currentItems.size) {
            desired -= currentItems.size;
        }
        MenuItem item = (MenuItem) currentItems.get(desired);
        // An item whose selected flag is true can't take the cursor; keyboard moves
        // (reversePrevious true) retry one step further in the same direction, while touch moves
        // leave the selection where it was.
        if (item.selected) {
            if (reversePrevious) {
                // diff is taken before wrapping. From index 0, desired -1 gives diff -1, so the
                // next try continues in the same direction.
                int diff = requested - selectedIndex;
                if (diff != 0) {
                    int val = diff / Math.abs(diff);
                    moveSelection(requested + val, true);
                }
            }
        } else if (desired != selectedIndex) {
            selectedIndex = desired;
            SoundManager.playEvent(OtherSounds.compinNavigate);
        }
    }

    @Override
    public final void update(float delta) {
        // The background advances in every state, before any early return.
        background.step(delta);

        if (isState(0)) {
            // State 0 waits 1.2 s, sets the overlay fully opaque, then fades it at 3.5 per second,
            // about 0.29 s, before switching to state 2.
            if (stateTimer < 1.2f) {
                stateTimer += delta;
                if (stateTimer > 1.2f) {
                    menuAlpha = 1.0f;
                }
                return;
            } else {
                menuAlpha -= (3.5f * delta);
                if (menuAlpha < 0) {
                    setState(2);
                    stateTimer = 0;
                    menuAlpha = 0;
                }
                return;
            }
        }

        if (isState(2)) {
            // The timer cycles from 0.5 down to -0.25 and the prompt is drawn only above 0, so it
            // shows for 0.5 s, hides for 0.25 s, and showEnter flips once per 0.75 s cycle.
            stateTimer -= delta;
            if (stateTimer < -0.25f) {
                stateTimer = 0.5f;
                showEnter = !showEnter;
            }
            // Dimming left from an item state fades out at 1.4 per second.
            if (menuAlpha > 0) {
                menuAlpha -= (1.4f * delta);
                if (menuAlpha < 0) {
                    menuAlpha = 0;
                }
            }
            SaveSlotMenu.instance.update(delta);
        } else if (hasItems()) {
            stateTimer += delta;
            if (menuAlpha < 0.4f) {
                menuAlpha += (1.4f * delta);
                if (menuAlpha >= 0.4f) {
                    menuAlpha = 0.4f;
                }
            }
            SaveSlotMenu.instance.update(delta);
        } else if (isState(1)) {
            stateTimer += delta;
            if (blinkRange.isAtMax()) {
                stateTimer = 0;
                menuAlpha = 0;
                setState(2);
            } else if (stateTimer > 1.5f) {
                blinkRange.stepUp(delta);
            }
        }
    }

    @Override
    public final void drawObjects(float delta, float alpha) {
        // Item states match no case and are drawn by drawItems below.
        switch (getState()) {
            case 0:
                drawBackground();
                if (menuAlpha > 0) {
                    SaveSlotMenu.instance.render(batch, 208, 140);
                }
                clearWithColor(1, 1, 1, menuAlpha);
                break;
            case 1:
                drawTitle();
                break;
            case 2:
                drawTitle();
                if (stateTimer > 0) {
                    // On touch devices the prompt is fixed; otherwise it alternates between ENTER
                    // and START each blink cycle.
                    String text = touchScreen ? "TAP TO START" : "PRESS " + (showEnter ? "ENTER" : "START");
                    FontRegistry.draw(batch, text, 208, 80, 0, 1, "font_large");
                }
                break;
        }

        if (hasItems()) {
            drawItems();
        }

        super.drawObjects(delta, alpha);
    }

    private void drawItems() {
        drawTitle();
        // Half the save menu's fade is taken off item opacity; only at zero fade is alpha exactly
        // 1, the one case the highlight tint below is used.
        float alpha = 1 - (SaveSlotMenu.instance.getFadeAlpha() * 0.5f);
        for (int i = 0; i < currentItems.size; i++) {
            MenuItem item = (MenuItem) currentItems.get(i);
            // Rows are 35 px apart and centred on y 55: three items sit at 90, 55 and 20; two
            // items, offset 0.5, at 72.5 and 37.5.
            float offset = ((3 - currentItems.size) * 0.5f);
            float y = 90 - (35 * (i + offset));
            // Items with the flag set draw grey at 0.4 and are never highlighted.
            if (item.selected) {
                FontRegistry.draw(batch, item.label, 208, y, 0, 0, "font_large", 0.4f, 0.4f, 0.4f, alpha);
            } else if (alpha == 1 && selectedIndex == i) {
                FontRegistry.draw(batch, item.label, 208, y, 0, 0, "font_large", 1.98f, 1.5f, 1.13f, 1.536f * alpha);
            } else {
                FontRegistry.draw(batch, item.label, 208, y, 0, 0, "font_large", 1, 1, 1, alpha);
            }
        }
    }

    private void drawBackground() {
        BackgroundRotator rotator = background;
        World.instance.drawObjects(0, 0);

        BaseScreen.beginBatch();
        // During the rotator's map-change fade its value is applied over the world through
        // clearWithAlpha.
        if (!rotator.fade.isAtMin()) {
            BaseScreen.clearWithAlpha(rotator.fade.getValue());
        }
    }

    private void drawTitle() {
        drawBackground();
        clearWithAlpha(menuAlpha);
        ImageManager.getDrawable("title_logo").draw(batch, 208, 170, 0, 0, 0, 1, 1, 1,
                blinkRange.getValue() - SaveSlotMenu.instance.getFadeAlpha());
        SaveSlotMenu.instance.render(batch, 208, 130);
    }

    private void startGame() {
        setState(3);
        SoundManager.playEvent(OtherSounds.compinSelect);
        stateTimer = 0;
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        // In state 2 isLeft starts and isDown plays the quit-title dialogue; in item lists isDown
        // backs out, isFired and isMapped move to the next and previous item, and isUp or isLeft
        // confirms.
        if (event.isPressed()) {
            if (isState(2)) {
                if (event.isLeft()) {
                    startGame();
                } else if (event.isDown()) {
                    DialogueManager.instance.play("other.quit_title");
                }
            } else if (hasItems()) {
                if (event.isDown()) {
                    // Backing out of state 4 (or 5) returns to list 3; from any other list state
                    // it returns to the start prompt.
                    if (isState(5) || isState(4)) {
                        setState(3);
                    } else {
                        setState(2);
                    }
                    SoundManager.playEvent(OtherSounds.compinCancel);
                    stateTimer = 0;
                }
                if (event.isFired()) {
                    moveSelection(selectedIndex + 1, true);
                }
                if (event.isMapped()) {
                    moveSelection(selectedIndex - 1, true);
                }
                if (event.isUp() || event.isLeft()) {
                    ((MenuItem) currentItems.get(selectedIndex)).deactivate();
                }
            }
        }
        return true;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        // Touch rows are hit only inside x 104–312, centred on 208, and below y 105.
        if (hasItems()) {
            if (event.posX > 104 && event.posX < 312) {
                if (event.posY < 105) {
                    if (!event.isReleased()) {
                        float diff = 90 - event.posY;
                        // Row = (90 - posY + 17) / 35, clamped to 0..size-1: posY 90 gives 0.49 →
                        // 0, posY 55 gives 1.49 → 1, posY 20 gives 2.49 → 2, matching the
                        // three-item rows.
                        float row = (diff + 17) / 35;
                        moveSelection((int) Math.max(0, Math.min(currentItems.size - 1, row)), false);
                    }
                    // The move above has already run on the press, so a press on a row the cursor
                    // can take selects it and, for pointer 0, confirms it in the same event.
                    if (event.id == 0 && event.isPressed() && selectedIndex
                            == (int) Math.max(0, Math.min(currentItems.size - 1, (90 - event.posY + 17) / 35))) {
                        ((MenuItem) currentItems.get(selectedIndex)).deactivate();
                    }
                }
            }
        } else if (isState(2)) {
            // In the prompt state any touch press starts the game.
            if (event.isPressed()) {
                startGame();
            }
        }
        return true;
    }

    @Override
    public final void dispose() {
        // Unregisters input and repeats initialize's SaveSlotMenu reset.
        InputDispatcher.remove(this);
        SaveSlotMenu.instance.setOpen(-1);
        SaveSlotMenu.instance.captureAction();
    }
}
