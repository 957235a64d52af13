/*
 * Holds a condition that passes when the UnitStats value reaches a numeric threshold, and builds
 * the player's battle sprites from one texture. loadFrames must run before the five static sprites
 * are read; it cuts regions, arranges them into timed sequences and wraps each in a Sprite.
 */
package com.norlatra.vg.skill.condition;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.ab.condition.StringCheck;

public class PlayerAnimations implements StringCheck {
    @Override
    public boolean checkValue(String input) {
        // Passes when current HP is at least the parsed threshold. parseFloat throws on
        // non-numeric input.
        if (UnitStats.instance.getValue() >= Float.parseFloat(input)) {
            return true;
        }
        return false;
    }

    public static Sprite idleAnim;

    public static Sprite attackAnim;

    public static Sprite guardAnim;

    public static Sprite dashAnim;

    public static Sprite retreatAnim;

    public static void loadFrames() {
        Texture tex = new Texture("images/battle/entities/player_01.png");
        TextureRegion[] frames = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            // Three 33×41 cells at x 0, 34 and 68 on the top row.
            frames[i] = new TextureRegion(tex, i * 34, 0, 33, 41);
        }

        // 29 entries at 0.04 s make a 1.16 s pass: frame 0 for six entries, a 1-2-1 run, frame 0
        // for eighteen more, then 1-2.
        Animation anim = new Animation(0.04f, new TextureRegion[] {
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[1],
                frames[2],
                frames[1],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[0],
                frames[1],
                frames[2]
        });
        // Ping-pong plays forward then backward, so after the closing 1-2 the sequence steps back
        // through 1 instead of jumping to frame 0.
        anim.setPlayMode(Animation.PlayMode.LOOP_PINGPONG);
        idleAnim = new Sprite(anim);

        // The attack pose is the single still third cell.
        attackAnim = new Sprite(frames[2]);

        // stances[0] is the top-row cell at x 102; the other three come from the row at y 44 with
        // widths 40, 39 and 38.
        TextureRegion[] stances = new TextureRegion[4];
        stances[0] = new TextureRegion(tex, 102, 0, 33, 41);
        stances[1] = new TextureRegion(tex, 0, 44, 40, 41);
        stances[2] = new TextureRegion(tex, 41, 44, 39, 41);
        stances[3] = new TextureRegion(tex, 81, 44, 38, 41);

        // Seven frames at 0.03 s, about 0.21 s, going 0→3→2→1 and back; the default NORMAL mode
        // plays once and ends on stances[0].
        anim = new Animation(0.03f, new TextureRegion[] {
                stances[0],
                stances[3],
                stances[2],
                stances[1],
                stances[2],
                stances[3],
                stances[0]
        });
        guardAnim = new Sprite(anim);

        // Reassigning the local array leaves the idle and attack sprites untouched, since they
        // already hold their own region references.
        frames = new TextureRegion[3];
        for (int i = 0; i < 3; i++) {
            // The dash row is three 33×44 cells at y 85; dash and retreat each last about 0.067 s
            // at 0.0222 s per frame.
            frames[i] = new TextureRegion(tex, i * 34, 85, 33, 44);
        }
        anim = new Animation(0.022222222222f, frames);
        dashAnim = new Sprite(anim);

        retreatAnim = new Sprite(new Animation(
                0.022222222222f, new TextureRegion[] {
                frames[2],
                frames[1],
                frames[0]
        }));
    }
}
