package com.norlatra.vg.story;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.SerializableArray;

public final class NodeLoader {
    private static SerializableArray<StoryNode> nodes;
    private static StoryNode cachedNode;

    /**
     * The node tree must be built before the scripts, because each script entry attaches to an
     * existing node by path. Every other method here needs load to have run first.
     */
    public static void load() {
        final JsonReader jsonReader = new JsonReader();
        JsonValue val = jsonReader.parse(BattleUtils.getInternalFile("data/story/nodes.json"));
        nodes = new SerializableArray<StoryNode>(val.size);
        for (int i = 0; i < val.size; ++i) {
            nodes.add(new StoryNode(null, val.get(i)));
        }
        //load actions
        val = jsonReader.parse(BattleUtils.getInternalFile("data/story/scripts.json"));
        for (int i = 0; i < val.size; ++i) {
            JsonValue action = val.get(i);
            // A script entry's key must be a full node path such as "a.b.c".
            StoryNode test = findNode(action.name());
            if (test != null) {
                test.actions = new NodeScript(action);
                Gdx.app.debug("Node Loader", "Added action to node: " + test.path);
            } else Gdx.app.error("Node Loader", "Node " + action.name() + " doesn't exist! Action cannot be added!");
        }
    }

    public static void resetNodes() {
        for (int i = 0; i < nodes.size; ++i) {
            nodes.get(i).reset();
        }
        cachedNode = null;
    }

    public static void writeNodes(Json json) {
        for (int i = 0; i < nodes.size; ++i) {
            nodes.get(i).write(json);
        }
    }

    public static void readNodes(Json json, JsonValue val) {
        // Reset comes first, so leaves absent from the save return to inactive instead of keeping
        // earlier state.
        resetNodes();
        for (int i = 0; i < nodes.size; ++i) {
            nodes.get(i).read(json, val.get(nodes.get(i).path));
        }
    }

    public static StoryNode findNode(String nodeId) {
        for (int i = 0; i < nodes.size; ++i) {
            StoryNode node = nodes.get(i).findNode(nodeId);
            if (node != null) return node;
        }
        return null;
    }

    /** True if the node exists and is complete, false otherwise. */
    public static boolean isNodeComplete(String nodeId) {
        StoryNode node = findNode(nodeId);
        // A missing node counts as not complete.
        if (node == null) {
            Gdx.app.error("Node Loader", "Node " + nodeId + " doesn't exist! Cannot get node completion!");
            return false;
        } else {
            return node.isComplete();
        }
    }

    /**
     * Sets the state of the node and runs the periodic actions of all active nodes
     * @param nodeId the id of the node
     * @param state the state to set the node to
     */
    public static void setNodeState(String nodeId, int state) {
        StoryNode node = findNode(nodeId);
        if (node != null) {
            node.setState(state);
            // After any change, the periodic actions of every active branch run, and then the text
            // cache is dropped.
            for (int i = 0; i < nodes.size; ++i) {
                nodes.get(i).triggerActions();
            }
            // Cleared so the next getCurrentText re-reads the tree.
            cachedNode = null;
        } else Gdx.app.error("Node Loader", "Node " + nodeId + " doesn't exist! Cannot set node state!");
    }

    public static void setNodeFailed(String nodeId, boolean failed) {
        StoryNode node = findNode(nodeId);
        if (node != null) {
            node.setFailed(failed);
            for (int i = 0; i < nodes.size; ++i) {
                nodes.get(i).triggerActions();
            }
            cachedNode = null;
        } else Gdx.app.error("Node Loader", "Node " + nodeId + " doesn't exist! Cannot set node failure!");
    }

    /**
     * The cached node is kept until a state or failure change or a reset. Nothing is cached while
     * "everod_arc" is inactive, so the fallback text is returned then; that node must exist.
     */
    public static String getCurrentText() {
        StoryNode node = null;
        if (cachedNode != null) {
            node = cachedNode;
        } else {
            StoryNode temp = findNode("everod_arc");
            if (temp.isActive()) {
                cachedNode = node = temp;
            }
        }
        return node != null ? node.getText() : "Dream Garden";
    }
}
