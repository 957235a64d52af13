/*
 * init fills the static list with two preset patchworks and then one Patchwork per top-level entry
 * of the JSON file, and finally calls EntityAnimations.registerAll. The list is null until init
 * runs, so find, copy, register and nextFreeIndex depend on it running first. Lookups scan the
 * list linearly by numeric index. copy builds a new Patchwork that shares the found one's state
 * arrays.
 */
package com.norlatra.vg.patchwork;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.patchwork.preset.BattleFinPatchwork;
import com.norlatra.vg.patchwork.preset.BattleGruntPatchwork;
import com.norlatra.vg.sprite.EntityAnimations;
import com.norlatra.vg.sprite.ImageManager;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.n.d.battle.BattleUtils;

/**
 * Registry of patchworks: the built-in presets plus those defined in
 * data/images/patchworks.json.
 */
public final class Patchworks {
    private static Array patchworks;
    
    public static void init() {
        patchworks = new Array();
        
        register(new BattleFinPatchwork());
        register(new BattleGruntPatchwork());
        
        JsonReader jsonReader = new JsonReader();
        JsonValue patchworkRoot = jsonReader.parse(BattleUtils.getInternalFile("data/images/patchworks.json"));
        // Each top-level entry's key is parsed as the index, and a non-numeric key throws
        // NumberFormatException. Its "name" field becomes the label.
        for (int i = 0; i < patchworkRoot.size; i++) {
            JsonValue pwJson = patchworkRoot.get(i);
            Patchwork pw = new Patchwork(Integer.parseInt(pwJson.name), pwJson.getString("name"));
            
            JsonValue statesJson = pwJson.get("states");
            // Each child of "states" is one state: its key is the state name and its elements are
            // the parts in draw order.
            for (int j = 0; j < statesJson.size; j++) {
                JsonValue state = statesJson.get(j);
                PlacedDrawable[] parts = new PlacedDrawable[state.size];
                for (int k = 0; k < state.size; k++) {
                    JsonValue part = state.get(k);
                    // A part is either a bare drawable name with default placement, or an object
                    // with "drawable", an optional x/y offset (default 0), r/g/b/a (default 1),
                    // "ignore_size" and "f".
                    if (part.isString()) {
                        parts[k] = new PlacedDrawable(ImageManager.getDrawable(part.asString()));
                    } else {
                        parts[k] = new PlacedDrawable(ImageManager.getDrawable(part.getString("drawable")));
                        parts[k].setOffset(part.getFloat("x", 0), part.getFloat("y", 0));
                        
                        if (part.getBoolean("ignore_size", false)) {
                            parts[k].hide();
                        }
                        parts[k].setColor(part.getFloat("r", 1f), part.getFloat("g", 1f), part.getFloat("b", 1f), part.getFloat("a", 1f));
                        
                        String flag = part.getString("f", null);
                        if (flag != null) {
                            // Only the value CENTER_X is recognised, mapped to horizontal align 0;
                            // any other value is ignored.
                            if (flag.equals("CENTER_X")) {
                                parts[k].setHorizontalAlign(0);
                            }
                        }
                    }
                }
                
                // putState lowercases the key, and the first state in file order becomes the
                // current one.
                pw.putState(state.name, parts);
            }
            
            Patchworks.register(pw);
        }
        
        EntityAnimations.registerAll();
    }
    
    /**
     * Returns the smallest value at or above next that no registered patchwork uses. Example: with
     * indices 0, 101 and 102 registered, nextFreeIndex(101) bumps to 102, rescans, bumps to 103
     * and returns 103.
     */
    public static int nextFreeIndex(int next) {
        // Restart the scan whenever the candidate index is already taken.
        for (int i = 0; i < patchworks.size; i++) {
            Patchwork patchwork = (Patchwork) patchworks.get(i);
            if (patchwork.index == next) {
                i = -1;
                next++;
            }
        }
        
        return next;
    }

    /**
     * No duplicate check: a second patchwork with an existing index is appended, but find returns
     * the earlier one.
     */
    public static void register(Patchwork patchwork) {
        Gdx.app.debug("Patchworks", "Created patchwork \"" + patchwork.name() + "\"");
        
        Patchworks.patchworks.add(patchwork);
    }
    
    /**
     * Returns a fresh Patchwork with the same index, label, states, current state and cached size,
     * or null when none matches. The map is new, but the PlacedDrawable arrays and parts are the
     * same objects, so timing or color changes on a copy's parts reach the original. The copy is a
     * plain Patchwork even when the source is a preset subclass.
     */
    public static Patchwork copy(int index) {
        Patchwork in;
        if ((in = find(index)) != null) {
            Patchwork out = new Patchwork(in.index, in.label);
            out.states.putAll(in.states);
            out.state = in.state;
            out.width = in.width;
            out.height = in.height;
            return out;
        } else {
            return null;
        }
    }
    
    /**
     * -1 means no patchwork and returns null at once. Otherwise it returns the first registered
     * patchwork with that index, or null.
     */
    public static Patchwork find(int index) {
        if (index == -1) {
            return null;
        }
        
        Patchwork patchwork;
        for (int i = 0; i < patchworks.size; i++) {
            patchwork = (Patchwork) patchworks.get(i);
            if (patchwork.index == index) {
                return patchwork;
            }
        }
        
        return null;
    }
}
