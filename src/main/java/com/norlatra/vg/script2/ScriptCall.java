/*
 * Stores a script id with its argument list so that a call can be saved to JSON and replayed
 * later. fire hands the arguments to ScriptManager.runScript, which sends them to the current
 * screen, and cancel stops that id the same way.
 */
package com.norlatra.vg.script2;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public final class ScriptCall implements Json.Serializable {

    private int id;
    private Array args;

    public ScriptCall() {
        args = new Array(Object.class);
    }

    /**
     * The element at offset is the id and the rest are arguments. For example, {12, "a", 3} at
     * offset 0 gives id 12 with args "a", 3.
     */
    public ScriptCall(Object[] vals, int offset) {
        this(Script.toInt(vals[offset]), vals, offset + 1);
    }

    public ScriptCall(int id, Object[] vals) {
        this(id, vals, 0);
    }

    public ScriptCall(int id, Object[] vals, int offset) {
        this();

        this.id = id;

        for (int i = offset; i < vals.length; i++)
            args.add(vals[i]);
    }

    public ScriptCall(JsonValue root) {
        read(null, root);
    }

    public final void fire() {
        // shrink trims the backing array to size, so runScript receives exactly the stored
        // arguments.
        Object[] vals = args.shrink();
        ScriptManager.runScript(id, vals);
    }

    public final void cancel() {
        ScriptManager.stopScript(id);
    }

    @Override public final void write(Json json) {
        // The call is written as an object named by the id, with keys "0", "1" and so on; read
        // turns this back into id and args.
        json.writeObjectStart(String.valueOf(id));
        {
            for (int i = 0; i < args.size; i++) {
                json.writeValue(String.valueOf(i), args.get(i));
            }
        }
        json.writeObjectEnd();
    }

    @Override public final void read(Json json, JsonValue root) {
        id = Integer.parseInt(root.name);

        args    = new Array();
        JsonValue v;
        for (int i = 0; i < root.size; i++) {
            v = root.get(i);

            // isDouble must be tested before isNumber, which is also true for doubles; null,
            // object and array values are dropped.
            if (v.isBoolean())
                args.add(v.asBoolean());
            else if (v.isDouble())
                args.add(v.asFloat());
            else if (v.isNumber())
                args.add(v.asInt());
            else if (v.isString())
                args.add(v.asString());
        }
    }

    @Override public final boolean equals(Object o) {
        if (o instanceof ScriptCall) {
            ScriptCall s = (ScriptCall) o;

            if (s.id != id)
                return false;
            if (s.args.size != args.size)
                return false;

            for (int i = 0; i < args.size; i++) {
                if (!args.get(i).equals(s.args.get(i)))
                    return false;
            }
            return true;
        }

        return super.equals(o);
    }
}
