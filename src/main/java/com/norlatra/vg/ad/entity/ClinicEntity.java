package com.norlatra.vg.ad.entity;

import com.norlatra.vg.world.map.action.Action;

/**
 * A shop building whose warp leads into a clinic.
 */
public final class ClinicEntity extends ShopEntity {

    public ClinicEntity(String name, float x, float y, int id, Action action) {
        super(name, x, y, id, action);
    }

    @Override
    public final String syncTileIndex() {
        // Sends the warp to the clinic_ map of the room instead of shop_.
        return "clinic_";
    }

}
