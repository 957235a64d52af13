package com.norlatra.vg.node.check;

import com.badlogic.gdx.Gdx;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.story.StoryNode;
import com.norlatra.vg.ab.condition.StringCheck;

public class NodeActivatedCondition implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        // An unknown node is logged and treated as inactive rather than throwing, so a misspelled
        // name silently fails the check.
        StoryNode node = NodeLoader.findNode(name);
        if(node == null) {
            Gdx.app.error("Node Loader", "Node " + name + " doesn't exist! Cannot get node activation status!");
            return false;
        }
        return node.isActive();
    }

    /**
     * None of these static fields is assigned in this class.
     */
    public static Sprite[] spriteArray1;

    public static Sprite[] spriteArray2;

    public static Sprite[] spriteArray3;

    public static Sprite[] spriteArray4;

    public static Sprite[] spriteArray5;

    public static Sprite[] spriteArray6;

    public static Sprite[] spriteArray7;

    public static Sprite[] spriteArray8;

    public static Sprite[] spriteArray9;

    public static Sprite[] spriteArray10;

    public static Sprite sprite1;

    public static Sprite sprite2;

    public static Sprite sprite3;

    public static Sprite sprite4;

    public static Sprite[] spriteArray11;
}
