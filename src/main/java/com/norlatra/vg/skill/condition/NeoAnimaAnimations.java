/*
 * Passes a condition when ProgramManager holds the card with the parsed integer id, and separately
 * builds the Neo Anima battle sprites from one texture. loadFrames must run before the four static
 * sprites are read, since they stay null until then; each call loads the texture again and
 * replaces them.
 */
package com.norlatra.vg.skill.condition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.ab.condition.StringCheck;

public class NeoAnimaAnimations implements StringCheck {
    @Override
    public boolean checkValue(String input) {
        return ProgramManager.instance.hasCardId(Integer.parseInt(input));
    }

    public static Sprite idleAnim;

    public static Sprite attackAnim;

    public static Sprite retreatAnim;

    public static Sprite loopAnim;

    public static void loadFrames() {
        Texture tex = new Texture("images/battle/entities/neo_anima_01.png");
        TextureRegion[] frames = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            // Cells are 33×43 at x 0, 34 and 68, a 34-px stride that leaves a 1-px gap between
            // them.
            frames[i] = new TextureRegion(tex, i * 34, 0, 33, 43);
        }
        idleAnim = new Sprite(frames[0]);

        TextureRegion[] attackFrames = new TextureRegion[3];
        // Attack reuses the first cell plus cells at x 102 and 136 from the same row.
        attackFrames[0] = new TextureRegion(tex, 0, 0, 33, 43);
        attackFrames[1] = new TextureRegion(tex, 102, 0, 33, 43);
        attackFrames[2] = new TextureRegion(tex, 136, 0, 33, 43);

        // At 0.0222 s per frame the three frames take about 0.067 s; no play mode is set, so
        // libGDX's default NORMAL plays once and holds the last frame.
        attackAnim = new Sprite(new Animation(
                0.022222222222f, attackFrames));

        // The same regions in reverse order, so retreat plays the attack frames backwards.
        retreatAnim = new Sprite(new Animation(
                0.022222222222f, new TextureRegion[] {
                attackFrames[2],
                attackFrames[1],
                attackFrames[0]
        }));

        TextureRegion[] loopFrames = new TextureRegion[2];
        for (int i = 0; i < 2; i++) {
            // Two 28×29 cells stacked in the column at x 171, at y 0 and 30.
            loopFrames[i] = new TextureRegion(tex, 171, i * 30, 28, 29);
        }

        Animation loopAnimation = new Animation(0.04f, loopFrames);
        // Looping at 0.04 s per frame gives a 0.08 s cycle.
        loopAnimation.setPlayMode(Animation.PlayMode.LOOP);

        loopAnim = new Sprite(loopAnimation);
    }
}
