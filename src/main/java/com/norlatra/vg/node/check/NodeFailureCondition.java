package com.norlatra.vg.node.check;

import com.badlogic.gdx.Gdx;
import com.norlatra.vg.sprite.Sprite;
import com.norlatra.vg.story.NodeLoader;
import com.norlatra.vg.story.StoryNode;
import com.norlatra.vg.ab.condition.StringCheck;

import java.util.HashMap;

public class NodeFailureCondition implements StringCheck {
    @Override
    public boolean checkValue(String name) {
        // An unknown node is logged and counts as not failed rather than throwing.
        StoryNode node = NodeLoader.findNode(name);
        if(node == null) {
            Gdx.app.error("Node Loader", "Node " + name + " doesn't exist! Cannot get node failure status!");
            return false;
        }
        return node.isFailed();
    }

    public static Sprite[] spriteArray1;

    public static Sprite sprite1;

    public static Sprite[] spriteArray2;

    public static Sprite sprite2;

    /**
     * Raw HashMaps, so callers must cast whatever they read.
     */
    public static HashMap spriteMap1;

    public static HashMap spriteMap2;

    public static HashMap spriteMap3;

    public static Sprite sprite3;

    public static Sprite sprite4;

    public static Sprite sprite5;

    public static Sprite sprite6;
}
