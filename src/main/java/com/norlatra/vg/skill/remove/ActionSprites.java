/*
 * Five public static sprite slots shared by other code; as static references they start null until
 * something assigns them.
 */
package com.norlatra.vg.skill.remove;

import com.norlatra.vg.sprite.Sprite;

public class ActionSprites {
    public static Sprite idleSprite;

    public static Sprite walkSprite;

    public static Sprite jumpSprite;

    public static Sprite fallSprite;

    public static Sprite landSprite;
}
