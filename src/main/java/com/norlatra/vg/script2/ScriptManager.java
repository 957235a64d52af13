/*
 * Tracks running Scripts for one screen, or globally when it has no parent screen; the static
 * instance is the global one. play picks where a script goes by its type. stop and stopById end a
 * script here or fall back to the global manager. remove detaches a script from its screen or from
 * the global object list and fires SCRIPT_ENDED. The static runScript and stopScript do not touch
 * these lists; they send or cancel messages on the current screen.
 */
package com.norlatra.vg.script2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.event.EventBus;
import com.norlatra.vg.event.EventType;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObjects;

public final class ScriptManager
{

    private static ScriptManager instance;

    private boolean paused;

    /**
     * Scripts this manager added and will remove; lookups compare by identity, not by equals.
     */
    private Array active;

    private BaseScreen parent;

    static {
        instance  = new ScriptManager(null);
    }

    public static void runScript(int id, Object... args) {
        BaseScreen screen = BaseScreen.getCurrent();

        screen.sendMessage(id, args);
    }

    public static void stopScript(int id) {
        BaseScreen screen = BaseScreen.getCurrent();

        screen.cancelMessages(id);
    }

    public static void clearAll() {
        instance.clear();
    }

    public static void updateAll(float delta) {
        instance.update(delta);
    }

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *
     *  Instanced Methods
     *
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    public ScriptManager(BaseScreen container) {
        this(container, true);
    }

    private ScriptManager(BaseScreen container, boolean emptyManager) {
        parent = container;

        paused = true;

        active = new Array(10);
    }

    public final void play(Script script, Object... args) {
        if (script == null)
            return;

        // TIMED scripts are only restarted and are never kept in the list.
        if (script.scriptType == Script.TIMED) {
            restartScript(script, args);

            Gdx.app.debug("Scripts", "Executed Script " + script.toString());
        }
        else {
            // local and once scripts always run on the global manager
            if (script.scriptType == Script.LOCAL || script.scriptType == Script.ONCE) {
                // A screen's manager hands these to the global manager, so they are tracked
                // globally rather than by this screen.
                if (parent != null) {
                    instance.play(script, args);
                    return;
                }

                restartScript(script, args);

                active.add(script); // ensure it is added!
                ScreenObjects.addGlobal(script);

                Gdx.app.debug("Scripts", "Added global script " + script.toString());
            } else {
                restartScript(script, args);

                // Unless the script's own start ended it with no time left, it is still running
                // here and gets tracked.
                if (!script.isFinished()) {
                    active.add(script); // ensure it is added!

                    if (parent != null)
                        parent.addObject(script);

                    Gdx.app.debug("Scripts", "Added Script " + script.toString());
                }
                else {
                    Gdx.app.debug("Scripts", "Executed Script " + script.toString());
                }
            }
        }
    }

    /**
     * Removing an already active script fires SCRIPT_ENDED first, so a restart emits an end event
     * before the new start event.
     */
    private void restartScript(Script script, Object... args) {
        if (active.contains(script, true)) {
            remove(script);
        }
        script.start(args);
    }

    public final void stopById(int id) {
        boolean found = false;

        ScriptManager manager = this;

        Script s;

        for (int i = 0; i < manager.active.size; i++) {
            s = (Script) manager.active.get(i);

            if (s.id == id) {
                found = true;

                manager.stop(s);
                // Only the first script with a matching id is stopped.
                break;
            }
        }

        // A screen manager that finds no match retries on the global manager.
        if (!found && manager.parent != null)
            instance.stopById(id);
    }

    public final void stop(Script script)
    {
        ScriptManager manager = this;

        if (manager.active.contains(script, true))
        {
            // dispose leaves the script finished, so the check below removes it; a script that was
            // already finished is removed as well.
            if (!script.isFinished())
                script.dispose();

            Gdx.app.debug("Scripts", "Ended Script " + script.toString());

            if (script.isFinished())
                manager.remove(script);
        }
        else {
            if (manager.parent != null)
                instance.stop(script);
        }
    }

    private void remove(Script script) {
        // removeValue returns false for a script that is not in the list, so SCRIPT_ENDED fires
        // once per actual removal.
        if (active.removeValue(script, true)) {
            if (parent == null) {
                ScreenObjects.removeGlobal(script);
            }
            else
            {
                parent.removeObject(script);
            }

            Gdx.app.debug("Scripts", "Removed Script " + script.toString());

            EventBus.trigger(EventType.SCRIPT_ENDED, script.id);
        }
    }

    public final void clear() {
        while (active.size > 0) {
            // Each pass disposes and removes index 0, so the loop ends once the list is empty.
            Script script = (Script) active.get(0);
            script.dispose();

            remove(script);
        }

        Gdx.app.debug("Scripts", "Cleared all scripts!");
    }

    /**
     * Runs all scripts that should be ran for this frame
     */
    public final void update(float delta)
    {
        Script script;
        for (int i = 0; i < active.size; i++) {
            script = (Script) active.get(i);

            // Only the unpaused global manager advances timers; screen managers only purge
            // finished scripts.
            if (parent == null && !paused) {
                script.act(delta);
            }

            if (script.isFinished()) {
                remove(script);
                // Stepping back keeps the element shifted into slot i from being skipped.
                i--;
            }
        }
    }

}
