/*
 * Builds a fixed four-slot table of background effects once in the constructor and keeps a
 * selection index into it. The constructor also publishes the new manager through the static
 * instance field.
 */
package com.norlatra.vg.effect;

public final class EffectManager {
    public static EffectManager instance;
    
    private Effect[] effectList;
    private int index;
    
    public EffectManager() {
        instance = this;
        
        // Index 0 is left empty.
        this.effectList = new Effect[4];
        this.effectList[1] = new ScanlinesBackground();
        this.effectList[2] = new PixelsBackground();
        this.effectList[3] = new RasterBackground();
    }
    
    /**
     * Out-of-range input is clamped, not rejected: with four slots, setIndex(7) stores 3 and
     * setIndex(-2) stores 0.
     */
    public final void setIndex(int index) {
        // Clamp to the list's bounds
        if (index < 0) {
            index = 0;
        } if (index >= this.effectList.length) {
            index = this.effectList.length - 1;
        }
        
        this.index = index;
    }
    
    public final int getIndex() {
        return this.index;
    }
}
