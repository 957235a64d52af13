/*
 * Effect whose constructor only loads the scanlines image into a libGDX Texture.
 */
package com.norlatra.vg.effect;

import com.badlogic.gdx.graphics.Texture;

public final class ScanlinesBackground implements Effect {
    public ScanlinesBackground() {
        new Texture("images/general/misc/scanlines.png");
    }
}
