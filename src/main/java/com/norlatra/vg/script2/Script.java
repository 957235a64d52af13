/*
 * Base class for script commands. Each command is identified by an int id and placed on a screen
 * as a ScreenObject. The constructors fix a type and a start delay. start copies the delay into
 * the timer, marks the script running and fires SCRIPT_STARTED. act counts that timer down for
 * LOCAL and LATCHED scripts and stops them when it runs out, and isFinished tells ScriptManager
 * when to drop them. Static helpers coerce loosely typed script arguments and map screen keys to
 * screens.
 */
package com.norlatra.vg.script2;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Disposable;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.convert.StatusScreen;
import com.norlatra.vg.demo.credits.CreditsScreen;
import com.norlatra.vg.demo.rewards.RewardsScreen;
import com.norlatra.vg.board.BoardScreen;
import com.norlatra.vg.filler.BackgroundScreen;
import com.norlatra.inventory.OptionsScreen;
import com.norlatra.vg.game.menu.ItemMenu;
import com.norlatra.vg.screen.IntroScreen;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.world.World;
import com.norlatra.vg.ui.lobby.SelectionScreen;
import com.norlatra.vg.worldmap.WorldMapScreen;

public abstract class Script implements Disposable, ScreenObject {

    public static final int LOCAL    = 0;
    public static final int LATCHED  = 1;

    public static final int ONCE     = 3;
    public static final int TIMED    = 4;

    /**
     * ScriptManager reads this directly to decide where a script is tracked; it holds one of the
     * constants above.
     */
    int scriptType;

    private int layer;

    int id;

    private boolean running;
    /**
     * Each start copies delay into timer. timer is the live countdown; a NaN in it makes act skip
     * the script and keeps isFinished false.
     */
    private float delay;
    private float timer;

    public Script(int id) {
        this(id, TIMED);
    }

    public Script(int id, int type) {
        this(id, 0f, type);
    }

    /**
     * A delay implies LATCHED, while Script(id) gives TIMED with no delay.
     */
    public Script(int id, float delay) {
        this(id, delay, LATCHED);
    }

    private Script(int id, float delay, int type) {
        this.id = id;

        this.scriptType = type;
        this.delay = delay;

        this.layer = 12;
    }

    @Override public int getLayer() {
        return layer;
    }

    @Override public final boolean isHidden() {
        return false;
    }

    public void start(Object... args) {
        timer   = delay;

        running = true;

        if (args == null)
            args = new Object[0];

        EventBus.trigger(EventType.SCRIPT_STARTED, id, args);
    }

    /**
     * Sets the remaining time of the current run
     */
    public final void setDelay(float delay) {
        this.timer = delay;
    }

    public final void stop() {
        running = false;
    }

    @Override
    public void act(float delta) {
        if (!running || Float.isNaN(timer)) {
            return;
        }

        // Only local and latched scripts process timers
        if (scriptType != LOCAL && scriptType != LATCHED)
            return;

        // Example: a timer of 0.5 with delta 0.2 leaves 0.3, and a following delta of 0.4 leaves
        // -0.1 and stops the script. A timer that starts at zero is never counted down, so such a
        // script stays running until stop or dispose is called.
        if (timer > 0) {
            timer -= delta;
            if (timer <= 0) {
                stop();
            }
        }
    }

    public final boolean isRunning() {
        return running;
    }

    @Override
    public boolean isFinished() {
        // A script stopped early with time still left is not finished.
        return !running && timer <= 0 && !Float.isNaN(timer);
    }

    @Override
    public void draw(SpriteBatch batch, float x, float y) {
        // do nothing
    }

    @Override public void dispose() {
        // Zeroing the timer as well makes isFinished true afterwards, which ScriptManager.stop
        // relies on to remove the script.
        timer   = 0;

        running = false;
    }

    @Override public String toString() {
        // A space goes in at each lower-to-upper case boundary, so a class FadeEffect with id 7
        // prints as "7 - Fade Effect".
        String name = getClass().getSimpleName().replaceAll("(\\p{Ll})(\\p{Lu})","$1 $2");
        return id + " - " + name;
    }

    @Override
    public String name() {
        return String.valueOf(id);
    }

    public static float toFloat(Object data) {
        if (data == null)
            return 0;

        if (data instanceof Float)
            return (float) data;
        if (data instanceof Double)
            return ((Double) data).floatValue();
        if (data instanceof Integer)
            return ((Integer) data).floatValue();

        try {
            return Float.parseFloat(data.toString());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public static int toInt(Object data) {
        if (data == null)
            return 0;

        // Numbers are truncated, so Double 2.5 gives 2, yet the string "2.5" fails
        // Integer.parseInt and gives 0.
        if (data instanceof Integer)
            return (int) data;
        if (data instanceof Double)
            return ((Double) data).intValue();
        if (data instanceof Float)
            return ((Float) data).intValue();

        try {
            return Integer.parseInt(data.toString());
        } catch (NumberFormatException nfe) {
            return 0;
        }
    }

    public static String toText(Object data) {
        if (data == null)
            return null;

        return data.toString();
    }

    /**
     * Only Boolean true, or a string equal to "true" ignoring case, gives true.
     */
    public static boolean toBoolean(Object data) {
        if (data == null)
            return false;

        if (data instanceof Boolean)
            return (boolean) data;

        try {
            return Boolean.parseBoolean(data.toString());
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    /**
     * Keys match case-insensitively, and name must not be null. Some keys build a new screen on
     * each call while others return a shared instance; unknown keys give null.
     */
    public static BaseScreen createByName(String name) {
        switch(name.toLowerCase()) {
            case "main": return new IntroScreen();
            case "ks": return new RewardsScreen();
            case "beans": return new BoardScreen();
            case "memory": return new BackgroundScreen();
            case "battle": return Battle.instance;
            case "multi": return SelectionScreen.instance;
            case "status": return StatusScreen.instance;
            case "items": return ItemMenu.instance;
            case "vocs": return OptionsScreen.instance;
            case "navi": return new WorldMapScreen();
            case "world": return World.instance;
            case "demo_end": return new CreditsScreen();
        }

        return null;
    }

}
