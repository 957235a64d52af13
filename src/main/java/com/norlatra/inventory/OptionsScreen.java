/*
 * Runs an options screen of three tabs and four animated pages, where tabs[i] and pages[i] share
 * the index currentIndex and the last page belongs to an editing mode. onEvent either moves
 * between tabs through selectTab or steps through editing with openEditor and closeEditor. A
 * second openEditor call while editing loads the current deck into the shared ColorSetView and
 * leaves the screen.
 */
package com.norlatra.inventory;

import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.ai.mode.selector.ChanceSelector;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.ui.icon.IconOne;
import com.norlatra.vg.ui.icon.IconThree;
import com.norlatra.vg.ui.icon.IconTwo;
import com.norlatra.vg.ui.icon.WidePanel;
import com.norlatra.vg.ui.screen.InventoryScreen;
import com.norlatra.vg.ui.screen.PackSelectScreen;
import com.norlatra.vg.ui.screen.VoctionaryScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.transition.TransitionType;

public final class OptionsScreen extends BaseScreen {
    public static OptionsScreen instance;
    private OptionsTab[] tabs;
    private OptionsPage[] pages;
    private int currentIndex;
    private boolean editing;
    /**
     * Shared by all instances and filled with the current deck only when the screen is left from
     * editing mode.
     */
    private static ColorSetView colorSetView = new ColorSetView(null, 0, 0, 0, 0);

    public OptionsScreen() {
        instance = this;
        // Four pages against three tabs: the extra last page has no tab and is toggled only by the
        // editor methods.
        pages = new OptionsPage[] { new IconOne(), new IconThree(), new IconTwo(), new WidePanel() };
        tabs = new OptionsTab[] { new InventoryScreen(), new PackSelectScreen(), new VoctionaryScreen() };
    }

    @Override
    public void initialize() {
        int i = -1;
        InputDispatcher.activate(this);
        while (++i < tabs.length) tabs[i].show();
        // If the screen was left while editing, editing ends and tab 0 is selected; otherwise the
        // previous tab is selected again.
        if (closeEditor())
            selectTab(0);
        else
            selectTab(currentIndex);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void update(float delta) {
        int i = -1;
        while (++i < pages.length) {
            OptionsPage page = pages[i];
            if (page.active) {
                // Active pages grow by delta up to target and inactive ones shrink to zero; with
                // target 40, progress 39.99 and delta 0.016 the page clamps to 40.
                if (page.progress < page.target) {
                    page.progress += delta;
                    if (page.progress > page.target) page.progress = page.target;
                }
            } else if (page.progress > 0) {
                page.progress -= delta;
                if (page.progress < 0) page.progress = 0;
            }
        }
        tabs[currentIndex].update(delta);
    }

    private void moveTab(int offset) {
        // Tab movement is locked while editing, and an offset past either end is ignored without a
        // sound.
        if (editing) return;
        if (currentIndex + offset < 0 || currentIndex + offset >= tabs.length) return;
        selectTab(currentIndex + offset);
        SoundManager.playEvent(OtherSounds.compinNavigate);
    }

    private void selectTab(int index) {
        // Teardown of the old tab: its page is deactivated, the tab reset and its input handler
        // removed.
        if (currentIndex != -1 && index != -1) {
            pages[currentIndex].active = false;
            tabs[currentIndex].reset();
            InputDispatcher.remove(tabs[currentIndex]);
        }
        currentIndex = index;
        if (currentIndex != -1) {
            pages[currentIndex].active = true;
            tabs[currentIndex].hide();
            InputDispatcher.activate(tabs[currentIndex]);
        }
    }

    private void openEditor() {
        // The first call enters editing, taking input from the current tab and raising the last
        // page; a call while already editing loads the deck and closes the screen.
        if (!editing) {
            editing = true;
            tabs[currentIndex].reset();
            InputDispatcher.remove(tabs[currentIndex]);
            OptionsPage page = pages[pages.length - 1];
            page.active = true;
            SoundManager.playEvent(OtherSounds.compinNavigate);
        } else {
            colorSetView.setColorSet(ProgramManager.instance.getCurrentDeck());
            InputDispatcher.remove(this);
            transitionTo(TransitionType.CLOSE_BOX);
            SoundManager.playEvent(OtherSounds.compinCancel);
        }
    }

    /**
     * Returns whether editing was on, undoing the first branch of openEditor when it was.
     */
    private boolean closeEditor() {
        if (editing) {
            editing = false;
            tabs[currentIndex].hide();
            InputDispatcher.activate(tabs[currentIndex]);
            OptionsPage page = pages[pages.length - 1];
            page.active = false;
            return true;
        } else
            return false;
    }

    @Override
    public void dispose() {
        int i = -1;
        while (++i < tabs.length) tabs[i].dispose();
    }

    @Override
    public boolean handle(TouchInputEvent event) {
        return false;
    }

    @Override
    public boolean onEvent(EmptyTouchEvent event) {
        // Left, down and back-key presses reach openEditor before any other check, so they enter
        // editing or, when already editing, leave the screen.
        if (event.isLeft() || event.isDown() || event.isBackKey()) {
            if (event.isPressed()) {
                openEditor();
                return true;
            }
        }

        // Releases are consumed without any action.
        if (!event.isPressed()) return true;
        if (event.isMenu())
            moveTab(-1);
        else if (event.isBack())
            moveTab(1);
        else if (event.isUp()) {
            // Up leaves the screen only from editing mode.
            if (editing) openEditor();
        } else if (event.isFired()) {
            if (editing) {
                // Fire ends editing and returns input to the current tab.
                closeEditor();
                SoundManager.playEvent(OtherSounds.compinNavigate);
            }
        } else if (event.isMapped()) {
            if (!editing) openEditor();
        }
        return true;
    }

    @Override
    public void drawObjects(float mouseX, float mouseY) {
        // Drawing order sets layering: background tile, pages, current tab, then the base screen's
        // objects.
        ChanceSelector.panelTile01.draw(batch, mouseX, mouseY, 0.0f);
        int i = -1;
        while (++i < pages.length) pages[i].draw(batch, mouseX, mouseY);
        tabs[currentIndex].draw(batch, mouseX, mouseY);
        super.drawObjects(mouseX, mouseY);
        beginBatch();
    }
}
