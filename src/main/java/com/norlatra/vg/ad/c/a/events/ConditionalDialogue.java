/*
 * Holds one line of dialogue together with the condition text that decides when it may be used.
 * The condition comes either from a compact JSON form, where node, map and item lists are joined
 * into one "&"-separated expression, or from an explicit form carrying "dialogue" and "condition"
 * keys. write always emits the explicit form, and compareTo orders entries by priority.
 */
package com.norlatra.vg.ad.c.a.events;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ab.condition.Condition;

public final class ConditionalDialogue implements Serializable, Comparable
{
    String dialogue;
    /**
     * Condition expression text; each clause is "NAME: value" and clauses are joined with " & ".
     */
    String condition;
    /**
     * Sort key for compareTo; higher values sort first.
     */
    int priority;
    
    /**
     * Defaults to an empty line with the condition "true" until read replaces them.
     */
    public ConditionalDialogue() {
        this.dialogue = "";
        this.condition = "true";
    }
    
    public ConditionalDialogue(final JsonValue val) {
        this();
        this.read(null, val);
    }
    
    @Override
    public final void write(final Json json) {
        // The object is written under an empty name, so on reload read's length check takes the
        // explicit dialogue/condition branch.
        json.writeObjectStart("");
        json.writeValue("dialogue", this.dialogue);
        json.writeValue("condition", this.condition);
        json.writeObjectEnd();
    }
    
    /**
     * Adds one clause per string in order, so two nodes "a" and "b" under NODE_COMPLETE, starting
     * from "", give "NODE_COMPLETE: a & NODE_COMPLETE: b".
     */
    private void addNodeCondition(final Condition type, final String... strings) {
        for (int i = 0; i < strings.length; ++i) {
            this.appendCondition(type.name() + ": " + strings[i]);
        }
    }
    
    private void appendCondition(final String text) {
        // The separator is added only when a clause already exists, so the first clause has no
        // leading " & ".
        if (this.condition.length() > 0) {
            this.condition += " & ";
        }
        this.condition += text;
    }
    
    @Override
    public final void read(final Json json, final JsonValue jsonData) {
        // A non-empty entry name selects the compact form: the name is the dialogue and the
        // condition is rebuilt from the listed keys.
        this.dialogue = jsonData.name();
        if (this.dialogue.length() > 0) {
            // Clears the default "true"; if none of the keys below are present, the condition
            // stays empty.
            this.condition = "";
            if (jsonData.has("nodes_completed")) {
                this.addNodeCondition(Condition.NODE_COMPLETE, jsonData.get("nodes_completed").asStringArray());
            }
            if (jsonData.has("nodes_active")) {
                this.addNodeCondition(Condition.NODE_ACTIVE, jsonData.get("nodes_active").asStringArray());
            }
            if (jsonData.has("nodes_inactive")) {
                this.addNodeCondition(Condition.NODE_INACTIVE, jsonData.get("nodes_inactive").asStringArray());
            }
            if (jsonData.has("nodes_incomplete")) {
                this.addNodeCondition(Condition.NODE_INCOMPLETE, jsonData.get("nodes_incomplete").asStringArray());
            }
            if (jsonData.has("nodes_failed")) {
                this.addNodeCondition(Condition.NODE_FAILED, jsonData.get("nodes_failed").asStringArray());
            }
            if (jsonData.has("nodes_unfailed")) {
                this.addNodeCondition(Condition.NODE_UNFAILED, jsonData.get("nodes_unfailed").asStringArray());
            }
            if (jsonData.has("maps")) {
                this.addNodeCondition(Condition.IS_IN, jsonData.get("maps").asStringArray());
            }
            if (jsonData.has("not_maps")) {
                this.addNodeCondition(Condition.IS_NOT_IN, jsonData.get("not_maps").asStringArray());
            }
            if (jsonData.has("items")) {
                // Item lists are integer IDs, so they are appended directly rather than going
                // through addNodeCondition's string array.
                for (final int item : jsonData.get("items").asIntArray()) {
                    this.appendCondition(Condition.HAS_ITEM.name() + ": " + item);
                }
            }
            if (jsonData.has("not_items")) {
                for (final int item : jsonData.get("not_items").asIntArray()) {
                    this.appendCondition(Condition.HAS_NOT_ITEM.name() + ": " + item);
                }
            }
        }
        else {
            // The explicit form, as produced by write.
            this.dialogue = jsonData.getString("dialogue");
            this.condition = jsonData.getString("condition");
        }
    }
    
    @Override
    public final int compareTo(final Object o) {
        // Comparison is reversed, other against this: with this.priority 5 and o.priority 2 the
        // result is negative, so higher priorities sort first.
        return Integer.valueOf(((ConditionalDialogue)o).priority).compareTo(this.priority);
    }
}
