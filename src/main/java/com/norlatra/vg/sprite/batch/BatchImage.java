/*
 * Wraps a sprite as a placed drawable for a screen, with a fixed layer set at construction, never
 * hidden, and a constant name.
 */
package com.norlatra.vg.sprite.batch;

import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite.Sprite;

public final class BatchImage extends PlacedDrawable implements ScreenObject
{
    private int layer;

    public BatchImage (Sprite sprite, int layer, float x, float y, int w, int h)
    {
        // The given x and y are treated as the sprite's centre: a 32x16 sprite at (100, 50) is
        // placed at (84, 42).
        this(sprite, layer, x - sprite.getPixelWidth() * 0.5f, y - sprite.getPixelHeight() * 0.5f);
    }

    public BatchImage (Sprite sprite, int layer, float x, float y)
    {
        super(sprite, x, y);

        this.layer = layer;
    }

    @Override
    public final int getLayer ()
    {
        return layer;
    }

    @Override
    public final boolean isHidden ()
    {
        return false;
    }

    @Override
    public final String name ()
    {
        return "batch_img";
    }
}
