/*
 * Lists the kinds of map action and builds the matching Action subclass from JSON by its "type"
 * string. create constructs the subclass and then always applies Action.read to the same JSON, so
 * the shared fields (name, interaction, layer, hitbox) come from the base reader.
 */
package com.norlatra.vg.world.map.action;

import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.ad.c.a.events.DialogueEvent;
import com.norlatra.vg.ad.c.a.events.EmptyAction;
import com.norlatra.vg.ad.c.a.events.NoiseAction;
import com.norlatra.vg.ad.c.a.events.ScriptEvent;
import com.norlatra.vg.ad.c.a.events.TalkEvent;
import com.norlatra.vg.ad.c.a.events.WarpEvent;

public enum ActionType
{
    EMPTY, 
    NOISE, 
    TALK, 
    SCRIPT, 
    PERSON_TALK, 
    WARP;
    
    public static Action create(final JsonValue val) {
        // valueOf throws IllegalArgumentException for a type string that names no constant.
        final ActionType type = ActionType.valueOf(val.getString("type"));
        Action action = null;
        switch (type) {
            case EMPTY: {
                action = new EmptyAction();
                break;
            }
            case NOISE: {
                // Built with no owning room; the noise constructor parses its own tile and reward
                // keys from the same JSON before read runs.
                action = new NoiseAction(null, val);
                break;
            }
            case TALK: {
                action = new TalkEvent();
                break;
            }
            case SCRIPT: {
                action = new ScriptEvent();
                break;
            }
            case PERSON_TALK: {
                action = new DialogueEvent();
                break;
            }
            case WARP: {
                action = new WarpEvent();
                break;
            }
        }
        // Runs after construction, so the base fields read here take precedence over any values
        // the constructor set for them, such as the noise's initial hitbox and layer.
        action.read(null, val);
        return action;
    }
}
