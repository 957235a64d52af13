/*
 * A drawable assembled from named states, each an array of placed parts. Only the selected state's
 * parts are advanced, drawn, recolored and measured. State names are lowercased on entry, and the
 * state that first fills the table is selected automatically. Selecting a state resets timers,
 * recomputes the cached bounding size and copies this object's color onto the new parts. Width and
 * height are cached and refreshed on selection or frame-index change, so the size getters ignore
 * their time argument.
 */
package com.norlatra.vg.patchwork;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.util.Named;

import java.util.HashMap;

public class Patchwork extends PlacedDrawable implements Named, Comparable {
    String label;
    int index;
    
    /**
     * Maps lowercased state name to its PlacedDrawable[] parts; the raw type makes readers cast on
     * lookup.
     */
    HashMap states;
    /**
     * Key of the selected state, or null until a state is selected.
     */
    String state;
    
    /**
     * Bounding size of the current state's parts, as set by recomputeBounds.
     */
    int width;
    int height;
    
    public Patchwork(int index, String name) {
        this.index = index;
        this.label = name;
        this.states = new HashMap<String, PlacedDrawable[]>(10);
    }

    @Override
    public String name() {
        // Label and index joined by a colon, such as "Battle - Fin: 0" for label "Battle - Fin"
        // and index 0.
        return label + ": " + index;
    }
    
    public final int getIndex() {
        return index;
    }
    
    /**
     * Lowercasing makes state lookups case-insensitive. Null stays null, and hasState and
     * isCurrent report that as absent.
     */
    private static String normalizeKey(String in) {
        if (in == null) {
            return null;
        }
        return in.toLowerCase();
    }
    
    /**
     * Putting an existing name replaces its parts. When this put leaves exactly one state in the
     * table, that state is selected, so a patchwork is drawable after a single call.
     */
    public final void putState(String name, PlacedDrawable... parts) {
        name = normalizeKey(name);
        this.states.put(name, parts);
        
        if (this.states.size() == 1) {
            selectState(name);
        }
    }
    
    /**
     * Returns false and changes nothing for an unknown or already selected state. Otherwise it
     * resets the outgoing parts, switches the key, resets this object and the incoming parts,
     * re-measures, then pushes the color down.
     */
    public final boolean selectState(String state) {
        state = normalizeKey(state);
        if (!hasState(state) || isCurrent(state)) {
            return false;
        }
        
        PlacedDrawable[] parts;
        // Must run before this.state changes, because currentParts reads that field and would
        // otherwise return the incoming parts.
        if ((parts = currentParts()) != null) {
            for (PlacedDrawable part : parts) {
                part.resetTime();
            }
        }

        this.state = state;
        
        resetTime();
        
        recomputeBounds();
        
        layoutParts();
        
        return true;
    }
    
    /**
     * Resets this object and only the current state's parts. Parts of other states are reset by
     * selectState when left.
     */
    @Override
    public final void resetTime() {
        super.resetTime();

        PlacedDrawable[] parts;
        if ((parts = currentParts()) != null) {
            for (PlacedDrawable part : parts) {
                part.resetTime();
            }
        }
    }
    
    /**
     * Advances this object and the current state's parts by the same delta; parts of inactive
     * states do not advance.
     */
    @Override
    public final void act(float delta) {
        super.act(delta);

        PlacedDrawable[] parts;
        if ((parts = currentParts()) != null) {
            for (PlacedDrawable part : parts) {
                part.act(delta);
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float x, float y, float vsx, float vsy, float r, float g, float b, float a, float time) {
        PlacedDrawable[] parts;
        if ((parts = currentParts()) != null) {
            for (int i = 0; i < parts.length; i++) {
                parts[i].draw(batch, x, y, vsx, vsy, r, g, b, a, time);
            }
        }
    }
    
    /**
     * Null when no state is selected.
     */
    private PlacedDrawable[] currentParts() {
        if (!hasState(state)) {
            return null;
        }
        
        return (PlacedDrawable[]) this.states.get(this.state);
    }
    
    private boolean hasState(String state) {
        if ((state = normalizeKey(state)) == null) {
            return false;
        }
        
        return this.states.containsKey(state);
    }
    
    public final boolean isCurrent(String state) {
        if ((state = normalizeKey(state)) == null || this.state == null) {
            return false;
        }
        
        return state.equals(this.state);
    }
    
    /**
     * Width and height are the largest right and top extents, size plus offset, over the current
     * parts, truncated to int. Example: a 16x8 part at (0,0) and a 10x12 part at (8,2) give width
     * 18 and height 14. With no parts or no state, both stay 0.
     */
    private void recomputeBounds() {
        this.width = 0;
        this.height = 0;
        
        PlacedDrawable[] parts;
        if ((parts = currentParts()) != null) {
            for (int i = 0; i < parts.length; i++) {
                PlacedDrawable part = parts[i];
                if (this.width < part.getPixelWidth() + part.getOffsetX()) {
                    this.width = (int) (part.getPixelWidth() + part.getOffsetX());
                }
                if (this.height < part.getPixelHeight() + part.getOffsetY()) {
                    this.height = (int) (part.getPixelHeight() + part.getOffsetY());
                }
            }
        }
    }
    
    /**
     * Requires a selected state, since the parts array is used without a null check. It
     * re-measures afterwards so width and height follow any size change.
     */
    @Override
    public final void setFrameIndex(int index) {
        PlacedDrawable[] parts = currentParts();
        for (int i = 0; i < parts.length; i++) {
            parts[i].setFrameIndex(index);
        }
        recomputeBounds();
    }
    
    /**
     * Runs on state selection and on setColor, so the current parts always carry this object's
     * color; other states' parts receive it when selected.
     */
    private void layoutParts() {
        PlacedDrawable[] parts;
        if ((parts = currentParts()) != null) {
            for (int i = 0; i < parts.length; i++) {
                // Parts take over this patchwork's color.
                parts[i].setColor(getColorR(), getColorG(), getColorB(), getColorA());
            }
        }
    }

    @Override
    public final void setColor(float r, float g, float b, float a) {
        super.setColor(r, g, b, a);
        layoutParts();
    }
    
    /**
     * Both overloads return the cached width from recomputeBounds, whatever the time.
     */
    @Override
    public final int getPixelWidth() {
        return getPixelWidth(0f);
    }

    @Override
    public final int getPixelWidth(float time) {
        return this.width;
    }

    @Override
    public final int getPixelHeight() {
        return getPixelHeight(0f);
    }

    @Override
    public final int getPixelHeight(float time) {
        return this.height;
    }

    /**
     * Orders by label only; the index is ignored, so equal labels compare as 0, and a null label
     * on this side also gives 0.
     */
    @Override
    public int compareTo(Object o) {
        return this.label == null ? 0 : this.label.compareTo(((Patchwork) o).label);
    }
}
