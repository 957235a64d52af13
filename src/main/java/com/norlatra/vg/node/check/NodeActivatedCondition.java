/*
 * Reports whether a named story node is active, logging an error and answering false when
 * NodeLoader has no node by that name; the class also carries public static icon sprites and
 * sprite arrays for shared use.
 */
package com.norlatra.vg.node.check;

import com.badlogic.gdx.Gdx;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.story.StoryNode;
import com.norlatra.vg.ab.condition.StringCheck;

public class NodeActivatedCondition implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        StoryNode node = NodeLoader.findNode(name);
        // A missing node is logged rather than thrown, so a misspelled name makes the condition
        // quietly fail.
        if(node == null) {
            Gdx.app.error("Node Loader", "Node " + name + " doesn't exist! Cannot get node activation status!");
            return false;
        }
        return node.isActive();
    }

    public static Sprite[] actionIcons;

    public static Sprite[] backIcons;

    public static Sprite[] specialIcons;

    public static Sprite[] specialTwoIcons;

    public static Sprite[] stickLeftIcons;

    public static Sprite[] stickRightIcons;

    public static Sprite[] startIcons;

    public static Sprite[] selectIcons;

    public static Sprite[] axisIcons;

    public static Sprite[] dpadIcons;

    public static Sprite keyIcon66;

    public static Sprite keyIcon131;

    public static Sprite keyIcon67;

    public static Sprite keyIcon62;

    public static Sprite[] buttonIcons;
}
