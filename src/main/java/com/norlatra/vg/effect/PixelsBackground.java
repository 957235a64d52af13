/*
 * Effect whose constructor only loads the pixels image into a libGDX Texture.
 */
package com.norlatra.vg.effect;

import com.badlogic.gdx.graphics.Texture;

public final class PixelsBackground implements Effect {
    public PixelsBackground() {
        new Texture("images/general/misc/pixels.png");
    }
}
