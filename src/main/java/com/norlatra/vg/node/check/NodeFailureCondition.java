/*
 * Reports whether a named story node has failed, with the same lookup as the activation check: an
 * unknown name is logged under "Node Loader" and yields false. Public static sprites and raw maps
 * are kept here as shared assets.
 */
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
        StoryNode node = NodeLoader.findNode(name);
        // Answering false here means an unknown name looks the same as a node that simply hasn't
        // failed.
        if(node == null) {
            Gdx.app.error("Node Loader", "Node " + name + " doesn't exist! Cannot get node failure status!");
            return false;
        }
        return node.isFailed();
    }

    public static Sprite[] vocImages;

    public static Sprite overlay;

    public static Sprite[] levelIcons;

    public static Sprite cardBack;

    public static HashMap roleIcons;

    public static HashMap elementBars;

    public static HashMap elementIcons;

    public static Sprite frame;

    public static Sprite focusWide;

    public static Sprite focusNarrow;

    public static Sprite summaryFrame;

    public static Sprite placeholder;
}
