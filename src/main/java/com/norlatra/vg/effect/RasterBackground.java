/*
 * Effect whose constructor only loads the raster image into a libGDX Texture.
 */
package com.norlatra.vg.effect;

import com.badlogic.gdx.graphics.Texture;

public final class RasterBackground implements Effect {
    public RasterBackground() {
        new Texture("images/general/misc/raster.png");
    }
}
