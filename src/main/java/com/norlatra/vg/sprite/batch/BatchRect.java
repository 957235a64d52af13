/*
 * Draws a solid rectangle of any size on a screen layer by stretching a small white texture,
 * tinted through setColor. draw scales the texture to the stored width and height, shifts it by
 * the stored offsets, then calls the empty drawContent hook so a subclass can paint inside the
 * rectangle. The rectangle is never hidden or finished, and act does nothing.
 */
package com.norlatra.vg.sprite.batch;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.sprite.PlacedDrawable;

public class BatchRect extends PlacedDrawable implements ScreenObject
{
    private float offsetX, offsetY, width, height;
    private int layer;
    private Pixmap pixmap;

    public BatchRect (int x, int y, int layer, float width, float height)
    {
        this.offsetX = x;
        this.offsetY = y;
        this.width = width;
        this.height = height;
        this.layer = layer;

        // The texture is filled white so that the colour given to setColor shows as the
        // rectangle's colour.
        pixmap = new Pixmap(32, 24, Pixmap.Format.RGBA8888);
        pixmap.setColor(1, 1, 1, 1);
        pixmap.fillRectangle(0, 0, 32, 24);

        setTexture(new Texture(pixmap), 0);
        pixmap.dispose();
    }

    public BatchRect (
            int x, int y, int layer, float width, float height,
            float r, float g, float b,
            float alpha)
    {
        this(x, y, layer, width, height);

        setColor(r, g, b, alpha);
    }

    public BatchRect (int layer)
    {
        // A 1x1 rectangle at offset zero, sized later through setWidth and setHeight.
        this(0, 0, layer, 1, 1);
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
    public final void act (float delta)
    {
        return;
    }

    @Override
    public final void draw (SpriteBatch batch, float x, float y, float scaleX, float scaleY, float rotation, float offsetMidX, float offsetMidY, float offsetLeftX, float offsetLeftY)
    {
        // The scale stretches the texture to the target size: if getPixelWidth() is 32 and width
        // is 64, a scaleX of 1 becomes 2.
        float drawScaleX = scaleX * (width / getPixelWidth());
        float drawScaleY = scaleY * (height / getPixelHeight());

        float drawX = x + offsetX;
        float drawY = y + offsetY;

        super.draw(batch, drawX, drawY, drawScaleX, drawScaleY, rotation, offsetMidX, offsetMidY, offsetLeftX, offsetLeftY);
        // drawContent receives the shifted position and the rectangle's width and height in its
        // scaleX and scaleY slots.
        drawContent(batch, drawX, drawY, width, height);
    }

    public void drawContent (SpriteBatch batch, float offsetX, float offsetY, float scaleX, float scaleY)
    {

    }

    @Override
    public final boolean isFinished ()
    {
        return false;
    }

    @Override
    public String name ()
    {
        return "batch_rect";
    }

    public final void setOffsetY (float y)
    {
        this.offsetY = y;
    }

    public final void setWidth (float d)
    {
        this.width = d;
    }

    public final void setHeight (float d)
    {
        this.height = d;
    }
}
