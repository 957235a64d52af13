/*
 * Base for the panels in the status carousel. A page draws itself, can be activated to take input,
 * and closes on a pressed down input. Every constructed page joins a static list, so refreshAll()
 * can rebuild the text of every page after stats change. open() either runs the subclass onOpen()
 * or resets the button tips, depending on isAvailable().
 */
package com.norlatra.vg.convert;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.input.InputDispatcher;
import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.tips.ButtonTips;

public abstract class StatusPage implements InputHandler {

    String title;

    boolean active;

    public StatusPage(String title) {
        allPages.add(this);
        this.title = title;
    }

    public void activate() {
        // Calls made while the page is already active are ignored, and a page that is not
        // available never takes input.
        if (isAvailable() && !active) {
            active = true;

            InputDispatcher.activate(this);
            SoundManager.playEvent(OtherSounds.compinSelect);

            open();
        }
    }

    public final void deactivate() {
        if (active) {
            active = false;

            InputDispatcher.remove(this);
            SoundManager.playEvent(OtherSounds.compinCancel);

            // Calling open() again here reapplies the page's button tips, or resets them if the
            // page is no longer available.
            open();
        }
    }

    public final boolean isActive() {
        return active;
    }

    public void refresh() {
    }

    public abstract boolean isAvailable();

    public void update(float deltaTime) {
    }

    public abstract void draw(SpriteBatch batch, float x, float y);

    public final void open() {
        if (isAvailable()) {
            onOpen();
        } else {
            ButtonTips.instance.reset();
        }
    }

    public abstract void onOpen();

    @Override
    public boolean onEvent(EmptyTouchEvent event) {
        // Only a pressed down input closes the page; the method returns true whatever the input.
        if (event.isDown() && event.isPressed()) {
            deactivate();
        }
        return true;
    }

    @Override
    public final boolean handle(TouchInputEvent event) {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    private static Array allPages = new Array();

    public static void refreshAll() {
        for (int i = 0; i < allPages.size; i++) {
            ((StatusPage) allPages.get(i)).refresh();
        }
    }

}
