/*
 * Drives the shared save-slot menu as a script. Start resets its fade and opens it, act and draw
 * update and render it each frame, and the script finishes when the menu reports idle.
 */
package com.norlatra.vg.script2.commands.saving;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.save.SaveSlotMenu;
import com.norlatra.vg.script2.Script;

public final class SceneTransition extends Script {

    public SceneTransition() {
        super(100, 3);
    }

    @Override
    public void start(Object... args) {
        super.start(args);
        SaveSlotMenu.instance.resetFade(0);
        // Opens with 2 when no argument is given, otherwise with the int from args[0].
        if (args.length == 0) {
            SaveSlotMenu.instance.setOpen(2);
        } else {
            SaveSlotMenu.instance.setOpen(toInt(args[0]));
        }
    }

    @Override
    public int getLayer() {
        return 15;
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        SaveSlotMenu.instance.update(deltaTime);
    }

    @Override
    public void draw(SpriteBatch batch, float offsetX, float offsetY) {
        // Drawn at the fixed position 208, 120; the offsets passed in are ignored.
        SaveSlotMenu.instance.render(batch, 208f, 120f);
    }

    @Override
    public boolean isFinished() {
        return SaveSlotMenu.instance.isIdle();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The menu is closed with -1 only after the base disposal has run.
        SaveSlotMenu.instance.setOpen(-1);
    }
}
