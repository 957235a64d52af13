package com.norlatra.vg.sprite3;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.patchwork.Patchwork;
import com.norlatra.vg.patchwork.Patchworks;
import com.norlatra.vg.sprite.PlacedDrawable;
import com.norlatra.vg.sprite.Sprite;

/**
 * A group of PlacedDrawables which
 * acts like multiple Sprites, but
 * can be tinted and made to blink
 * as a whole
 */
public class Group
{
    /**
     * children holds everything drawn, including the binding and temporaries; temporaries only
     * tracks which children to drop once finished.
     */
    private Array children, temporaries;
    private Patchwork binding;
    /**
     * 1 in every channel is the untinted state that resetTint returns to.
     */
    private float red = 1.0f, green = 1.0f, blue = 1.0f, alpha = 1.0f;
    private Blinker blinker;
    private float contentWidth, contentHeight;

    public Group ()
    {
        children = new Array(4);
        temporaries = new Array(4);

        blinker = new Blinker(this);
    }

    /**
     * starts this Group blinking
     * @param timeLeft how long to blink
     * @param red tint red
     * @param green tint green
     * @param blue tint blue
     * @param alpha tint alpha
     */
    public final void startBlink (float timeLeft, float red, float green, float blue, float alpha)
    {
        // Stopping first restores the normal tint, so a restarted blink never begins from the old
        // flash colour.
        if (blinker.isFlashing()) blinker.stop();

        blinker.timeLeft = timeLeft;
        blinker.red = red;
        blinker.green = green;
        blinker.blue = blue;
        blinker.alpha = alpha;
        // elapsed starts at 0.02 so the very next act call switches to the flash colour.
        blinker.elapsed = 0.02f;
        blinker.flipped = false;
    }

    public final boolean isBlinking ()
    {
        return blinker.isFlashing();
    }

    /**
     * returns this group's patchwork
     * @return group's patchwork
     */
    public final Patchwork getBinding ()
    {
        return binding;
    }

    /**
     * adds a sprite to this widget
     * @param sprite sprite to add
     * @return reference to the
     * PlacedDrawable
     */
    public final PlacedDrawable add (Sprite sprite)
    {
        return addAt(sprite, -1, 0, 0);
    }

    /**
     * adds a sprite to this widget with
     * a specified Anchor
     * @param sprite sprite to add
     * @param anchor anchoring to utilize
     * @return PlacedDrawable that was created
     */
    public final PlacedDrawable add (Sprite sprite, Anchor anchor)
    {
        if (sprite == null) return null;

        // Centres the sprite's scaled size on the anchor point of the current content; e.g.
        // content 100 wide, RIGHT anchor, 20 px sprite at scale 1 gives offsetX 100 - 10 = 90.
        return addAt(
                sprite, -1,
                anchorOffsetX(anchor) - sprite.getPixelWidth() * 0.5f * sprite.getScale() + 0,
                anchorOffsetY(anchor) - sprite.getPixelHeight() * 0.5f * sprite.getScale() + 0
        );
    }

    /**
     * adds a sprite to this widget, placing
     * it at a specific index and position
     * on this widget
     * @param sprite sprite to add
     * @param index index to place it at
     * @param offsetX offset from this widget's
     * origin's X position to place the drawable
     * @param offsetY offset from this widget's
     * origin's Y position to place the drawable
     * @return PlacedDrawable that was created
     */
    public final PlacedDrawable addAt (Sprite sprite, int index, float offsetX, float offsetY)
    {
        return insertChild(new PlacedDrawable(sprite, offsetX, offsetY), index);
    }

    /**
     * Inserts an already created PlacedDrawable into this Widget
     * @param drawable drawable to insert into the Widget
     * @param index index to insert the drawable at
     * @return drawable that was inserted into the widget.
     */
    public final PlacedDrawable insertChild (PlacedDrawable drawable, int index)
    {
        // A drawable already present, compared by reference, is ignored, so it is never counted or
        // tinted twice.
        if (drawable != null && !children.contains(drawable, true))
        {
            // -1 appends; any other index goes to Array.insert, which requires 0..size.
            if (index == -1) children.add(drawable);
            else children.insert(index, drawable);

            // Refreshing bounds and tint gives the new child the group's current colour and lets
            // anchors see its size.
            recomputeBounds();
            applyTint();
        }

        return drawable;
    }

    /**
     * Left-side anchors give 0, right-side give the full content width, and UP, DOWN, CENTER or
     * null give half.
     */
    private float anchorOffsetX (Anchor anchor)
    {
        return (anchor == Anchor.LEFT || anchor == Anchor.LEFT_DOWN || anchor == Anchor.LEFT_UP ? 0 :
                (anchor == Anchor.RIGHT || anchor == Anchor.RIGHT_DOWN || anchor == Anchor.RIGHT_UP ?
                        getContentWidth() : getContentWidth() * 0.5f));
    }

    /**
     * Down-side anchors give 0, up-side give the full content height, and LEFT, RIGHT, CENTER or
     * null give half.
     */
    private float anchorOffsetY (Anchor anchor)
    {
        return (anchor == Anchor.DOWN || anchor == Anchor.LEFT_DOWN || anchor == Anchor.RIGHT_DOWN ? 0 :
                (anchor == Anchor.UP || anchor == Anchor.LEFT_UP || anchor == Anchor.RIGHT_UP ?
                        getContentHeight() : getContentHeight() * 0.5f));
    }

    /**
     * removes a PlacedDrawable from this Widget
     * @param drawable PlacedDrawable to remove
     */
    public final void remove (PlacedDrawable drawable)
    {
        if (drawable != null)
        {
            children.removeValue(drawable, true);
            recomputeBounds();
        }
    }

    /**
     * adds a sprite to this Widget which
     * is removed again once it has finished
     * @param sprite sprite to add temporarily
     * @param anchor anchor to utilize
     */
    public final void addTemporary (Sprite sprite, Anchor anchor)
    {
        float offsetX = anchorOffsetX(anchor) - sprite.getPixelWidth() * 0.5f;
        float offsetY = anchorOffsetY(anchor) - sprite.getPixelHeight() * 0.5f;

        PlacedDrawable placed = new PlacedDrawable(sprite, offsetX, offsetY);

        if (!temporaries.contains(placed, true))
        {
            temporaries.add(placed);
            // It starts hidden; update calls show on it once it finishes, then removes it.
            placed.setHidden(true);
            insertChild(placed, -1);
        }
    }

    public void act (float delta)
    {
        if (blinker != null && blinker.isFlashing())
        {
            blinker.timeLeft -= delta;
            blinker.elapsed += delta;

            // if time ends while flashing
            // stop the flashing
            if (blinker.timeLeft <= 0)
                blinker.stop();
            else
            {
                // every 0.02 seconds switch
                // between the flash and no flash
                // colors
                if (blinker.elapsed >= 0.02f)
                {
                    // Subtracting rather than zeroing keeps the leftover time, so the 0.02 s
                    // rhythm holds across uneven frames.
                    blinker.elapsed -= 0.02f;

                    // flipped true means the flash colour is showing, so this flip restores the
                    // normal tint.
                    if (blinker.flipped) blinker.owner.resetTint();
                    else blinker.owner.setTint(blinker.red, blinker.green, blinker.blue, blinker.alpha);

                    blinker.flipped = !blinker.flipped;
                }
            }
        }

        // Children keep animating while the group blinks.
        update(delta);
    }

    public void update(float delta)
    {
        for (int i = 0; i < children.size; i++)
            ((PlacedDrawable) children.get(i)).act(delta);

        // Stepping i back after a removal keeps the element that shifted into slot i from being
        // skipped.
        for (int i = 0; i < temporaries.size; i++)
        {
            PlacedDrawable placed = (PlacedDrawable) temporaries.get(i);

            if (placed.isFinished())
            {
                placed.show();
                // Removes the drawable from both lists: temporaries by index, and children through
                // remove, which also recomputes bounds.
                remove((PlacedDrawable) temporaries.removeIndex(i));
                i--;
            }
        }

        // Recomputed every frame because animated children can change size.
        recomputeBounds();
    }

    /**
     * sets the Patchwork of this
     * Group to a copy of the one
     * with the given id
     */
    public final void setBinding (int id)
    {
        Patchwork patchwork = Patchworks.copy(id);

        // The binding is an ordinary child, so it is drawn, tinted and measured with the rest. The
        // old one is taken out even when the new lookup yields null, which leaves no binding.
        if (binding != null) children.removeValue(binding, true);
        if (patchwork != null) children.add(patchwork);

        binding = patchwork;

        applyTint();
        recomputeBounds();
    }

    public void handleInput (String state)
    {
        // Bounds only change when the state actually switched.
        if (binding != null && binding.selectState(state)) recomputeBounds();
    }

    public void resetChildren ()
    {
        for (int i = 0; i < children.size; i++)
            ((PlacedDrawable) children.get(i)).resetTime();
    }

    public final boolean isHeld (String state)
    {
        return (binding != null && binding.isCurrent(state));
    }

    private void applyTint ()
    {
        for (int i = 0; i < children.size; i++)
            ((PlacedDrawable) children.get(i)).setColor(red, green, blue, alpha);
    }

    public final void setTint (float red, float green, float blue, float alpha)
    {
        // Channels are clamped to 0..2, so a tint can brighten up to double; e.g. 3 becomes 2 and
        // -1 becomes 0.
        this.red = red < 0 ? 0 : (red > 2 ? 2 : red);
        this.green = green < 0 ? 0 : (green > 2 ? 2 : green);
        this.blue = blue < 0 ? 0 : (blue > 2 ? 2 : blue);
        this.alpha = alpha < 0 ? 0 : (alpha > 2 ? 2 : alpha);

        applyTint();
    }

    public final float getRed ()
    {
        return red;
    }

    public final float getGreen ()
    {
        return green;
    }

    public final float getBlue ()
    {
        return blue;
    }

    public final void setAlpha (float a)
    {
        // Here alpha is capped at 1, whereas setTint allows up to 2.
        alpha = a < 0 ? 0 : (a > 1 ? 1 : a);
        applyTint();
    }

    public final float getAlpha ()
    {
        return alpha;
    }

    public final void resetTint ()
    {
        setTint(1, 1, 1, 1);
    }

    /**
     * Bounds are the farthest right and top edges measured from the origin; e.g. a child at offset
     * 10 that is 20 wide gives width 30. They never go below 0.
     */
    private void recomputeBounds ()
    {
        contentHeight = 0;
        contentWidth = 0;

        for (int i = 0; i < children.size; i++)
        {
            PlacedDrawable child = (PlacedDrawable) children.get(i);

            float w = child.getOffsetX() + child.getPixelWidth();
            float h = child.getOffsetY() + child.getPixelHeight();

            if (contentWidth < w) contentWidth = w;
            if (contentHeight < h) contentHeight = h;
        }
    }

    public final float getContentWidth ()
    {
        return contentWidth;
    }

    public final float getContentHeight ()
    {
        return contentHeight;
    }

    public void draw (SpriteBatch batch, float x, float y, float breadth, float depth)
    {
        // Calls outside batch begin/end are skipped without drawing.
        if (batch == null || !batch.isDrawing()) return;

        // breadth and depth are passed on as the scale factors.
        for (int i = 0; i < children.size; i++)
            ((PlacedDrawable) children.get(i)).draw(batch, x, y, breadth, depth);
    }
}
