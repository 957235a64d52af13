/*
 * Npc that appears 40 units left of the camera offset and runs right at 92 units per second,
 * moving only while DialogueManager.instance.isHidden returns true. It plays its line once after
 * passing 192 units right of the camera offset. It is finished at 416 units, where act cancels
 * message 10 sent by the constructor.
 */
package com.norlatra.vg.ad.entity;

import com.norlatra.vg.script.DialogueManager;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite3.Anchor;
import com.norlatra.vg.world.World;
import com.norlatra.vg.overworld.npc.Npc;

/** A dog that runs across the screen. */
public final class DogNpc extends Npc {
    /** Whether the dog's line was already played. */
    private boolean hasSaidLine;

    public DogNpc() {
        super("IT'S A DOG", World.instance.getCameraOffsetX() - 40f,
                World.instance.getCameraOffsetY() + 117 - 50f);
        add(ImageManager.getDrawable("skdog"));
        releaseBounds();
        add(Anchor.RIGHT);
        World.instance.sendMessage(10, new Object[] {});
    }

    @Override
    public final void act(float delta) {
        if (DialogueManager.instance.isHidden()) {
            setX(getX() + delta * 92.0f);
            if (!hasSaidLine
                    && getX() > World.instance.getCameraOffsetX()
                            + 208f - 16f) {
                DialogueManager.instance.play("npcs.fin.radical");
                hasSaidLine = true;
            }
            if (isFinished()) {
                World.instance.cancelMessages(10);
            }
        }
    }

    @Override
    public final boolean isFinished() {
        // Both thresholds are read from the current camera offset on every call, so they move with
        // the camera.
        if (getX() >= World.instance.getCameraOffsetX() + 416f) {
            return true;
        }
        return false;
    }
}
