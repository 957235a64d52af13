/*
 * Serializes the whole pack list for savePacks by having each PackMap write its own object in list
 * order; reading does nothing.
 */
package com.norlatra.vg.localization;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

final class PackSerializer implements Serializable {
    @Override
    public final void write(Json json) {
        for (int i = 0; i < Localization.packs.size; i++)
            ((PackMap) Localization.packs.get(i)).write(json);
    }

    @Override
    public final void read(Json json, JsonValue jsonData) {
    }
}
