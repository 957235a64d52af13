package com.norlatra.vg.mission2;

import com.badlogic.gdx.utils.Json;

// empty, just to clarify it's a goal
public abstract class Goal implements Json.Serializable {
    
}
