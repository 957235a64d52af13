/*
 * A named, ordered list of ScriptCalls, loaded from the JSON child that carries the group's name.
 * execute fires every call in list order. write nests each call's object inside one object named
 * after the group.
 */
package com.norlatra.vg.script2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.Named;

public final class ScriptGroup extends Array implements Json.Serializable, Named, Comparable {

    private String name;

    public ScriptGroup(String name) {
        this.name = name;
    }

    public ScriptGroup(String name, JsonValue root) {
        this.name = name;

        if (root == null)
            return;

        // If root has no child with this name, the group stays empty.
        root = root.get(name);
        if (root != null)
            read(null, root);
    }

    @Override public final String name() {
        return name;
    }

    public final void execute() {
        for (int i = 0; i < size; i++)
            ((ScriptCall) get(i)).fire();
    }

    @Override public final void write(Json json) {
        // An empty group writes nothing at all, not even its name.
        if (size <= 0)
            return;

        json.writeObjectStart(name);
        for (int i = 0; i < size; i++) {
            ((ScriptCall) get(i)).write(json);
        }
        json.writeObjectEnd();
    }

    @Override public final void read(Json json, JsonValue root) {
        name = root.name;

        for (int i = 0; i < root.size; i++) {
            add(new ScriptCall(root.get(i)));
        }
    }

    @Override public final int compareTo(Object o) {
        ScriptGroup group = (ScriptGroup) o;
        // A group with a null name compares as equal to any other group.
        if (name == null)
            return 0;
        return name.compareTo(group.name);
    }

}
