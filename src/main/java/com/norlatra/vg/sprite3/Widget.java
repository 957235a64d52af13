package com.norlatra.vg.sprite3;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.util.Named;

/**
 * Drawn at its own x, y relative to the caller's position. Sorted by layer, then by Y with higher
 * Y first.
 */
public abstract class Widget extends Group implements Named, ScreenObject, Comparable
{
    private String name;
    private Anchor anchor;
    private float x, y;
    private int layer;

    public Widget (String name, float x, float y)
    {
        this(name, null, x, y);
    }

    private Widget (String name, Anchor anchor, float x, float y)
    {
        this(name, null, x, y, -1);
    }

    /**
     * The anchor is applied before any binding exists, so its state is only selected by a later
     * refreshAnchor.
     */
    public Widget (String name, Anchor anchor, float x, float y, int binding)
    {
        this.name = name;
        setX(x);
        setY(y);
        add(anchor);
        setBinding(binding);
    }

    public final void setName (String name)
    {
        this.name = name;
    }

    @Override
    public String name ()
    {
        return name;
    }

    public final Anchor getAnchor ()
    {
        return anchor;
    }

    /**
     * Attaches an Anchor to this Widget
     *
     * Selects the binding state named after the Anchor.
     *
     * Note: has no effect on the binding's state if this Widget
     * has no binding yet
     *
     * @param anchor anchor to add to Widget
     * @see Anchor
     */
    public final void add (final Anchor anchor)
    {
        this.anchor = anchor;
        handleInput(getAnchorName());
    }

    /**
     * reselects the binding state named
     * after this widget's anchor and
     * resets its children back to their
     * first frames
     */
    public final void refreshAnchor ()
    {
        handleInput(getAnchorName());
        resetChildren();
    }

    public String getAnchorName ()
    {
        return anchor == null ? "" : anchor.name();
    }

    public float getX ()
    {
        return x;
    }

    public void setX (float x)
    {
        this.x = x;
    }

    public float recomputeBounds ()
    {
        return getX();
    }

    public float getY ()
    {
        return y;
    }

    public void setY (float y)
    {
        this.y = y;
    }

    public float applyTint ()
    {
        return getY();
    }

    public final void setLayer (int layer)
    {
        this.layer = layer;
    }

    @Override
    public int getLayer ()
    {
        return layer;
    }

    @Override
    public final void draw (SpriteBatch batch, float x, float y)
    {
        draw(batch, x, y, 1, 1);
    }

    @Override
    public void draw (SpriteBatch batch, float x, float y, float scaleX, float scaleY)
    {

        // Uses the absolute scale so a mirrored, negative scale still shifts the widget the same
        // way; e.g. x 10 at scaleX -2 adds 20.
        x += this.x * Math.abs(scaleX);
        y += this.y * Math.abs(scaleY);

        super.draw(batch, x, y, scaleX, scaleY);
    }

    @Override
    public final boolean isHidden ()
    {
        return false;
    }

    @Override
    public int compareTo (Object o)
    {

        Widget other = (Widget) o;
        Widget self = this;

        if (other == null) return -1;

        // Same layer: the higher Y sorts first. Otherwise the lower layer sorts first.
        return other.layer == self.layer ?
                Float.valueOf(other.getY()).compareTo(self.getY()) :
                self.layer - other.layer;

    }
}
