/*
 * Base for map actions: each has a type, a hitbox rectangle, a layer and an interaction flag, and
 * checkTrigger decides from the player's bounds and layer whether it fires, leaving the final yes
 * or no to the subclass's isReady. Non-interaction actions fire once per entry into the hitbox,
 * tracked by the active flag. The type, flag, layer and hitbox (as a string) round-trip through
 * JSON, with the type read by ActionType.create.
 */
package com.norlatra.vg.world.map.action;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.norlatra.vg.util.Named;
import com.norlatra.vg.overworld.npc.Npc;

public abstract class Action implements Serializable, Named
{
    /**
     * True while the player is inside the hitbox; this blocks step-on actions from firing again
     * until the player leaves.
     */
    private boolean active;
    /**
     * True for actions fired by an explicit interaction, false for actions fired by walking into
     * them.
     */
    private boolean interaction;
    private Rectangle hitbox;
    private int layer;
    private String name;
    private ActionType type;
    
    public Action(final ActionType type, final boolean interaction) {
        this.name = type.name() + " Action";
        this.type = type;
        this.hitbox = new Rectangle();
        this.interaction = interaction;
    }
    
    public abstract void draw(final SpriteBatch p0, final float p1, final float p2, final float p3, final float p4);
    
    public abstract boolean isReady();
    
    public final void setLayer(final int layer) {
        this.layer = layer;
    }
    
    public final int getLayer() {
        return this.layer;
    }
    
    public final void setInteraction(final boolean interaction) {
        this.interaction = interaction;
    }
    
    public final void setHitbox(final float x, final float y, final float w, final float h) {
        this.hitbox.set(x, y, w, h);
    }
    
    public final void setHitbox(final Rectangle hitbox) {
        this.hitbox = hitbox;
    }
    
    public final Rectangle getHitbox() {
        return this.hitbox;
    }
    
    public final void setName(final String name) {
        this.name = name;
    }
    
    @Override
    public String name() {
        return this.name;
    }
    
    public final boolean checkTrigger(final Npc player, final boolean wantInteraction) {
        // An interaction check never fires a step-on action, and the reverse also holds.
        if (this.interaction != wantInteraction) {
            return false;
        }
        final Rectangle hitbox = player.getBounds();
        // Being on another layer, sharing this very rectangle, or not overlapping resets active,
        // so the next entry can fire again.
        if (player != null && hitbox != null && (player.getLayer() != this.layer || hitbox == this.hitbox || !this.hitbox.overlaps(hitbox))) {
            this.active = false;
            return false;
        }
        // For step-on actions only the first overlapping check goes on to isReady; interaction
        // checks go on every time.
        if (this.active && !wantInteraction) {
            return false;
        }
        this.active = true;
        return this.isReady();
    }
    
    public boolean canTrigger(final Npc player) {
        final Rectangle hitbox = player.getBounds();
        // Unlike checkTrigger, this only ever reports interaction actions, and it does not change
        // the active state.
        return (player == null || hitbox == null || (player.getLayer() == this.layer && hitbox != this.hitbox && this.hitbox.overlaps(hitbox))) && this.interaction;
    }
    
    @Override
    public void read(final Json json, final JsonValue jsonData) {
        // The action's name is taken from its JSON key; type is not read here because
        // ActionType.create has already chosen the subclass.
        this.name = jsonData.name();
        this.interaction = jsonData.getBoolean("interaction");
        this.layer = jsonData.getInt("layer");
        this.hitbox.fromString(jsonData.getString("hitbox"));
    }
    
    @Override
    public void write(final Json json) {
        json.writeValue("type", this.type.name());
        json.writeValue("interaction", Boolean.valueOf(this.interaction));
        json.writeValue("layer", Integer.valueOf(this.layer));
        json.writeValue("hitbox", this.hitbox.toString());
    }
}
