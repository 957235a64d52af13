/*
 * Models one pit or store: its seed count, its sprite, and floating text for count changes. count
 * is the live value and baseCount the last value shown. Each update turns any gap between them
 * into a "+n" or "-n" popup, then syncs the two. Setting a count with textOnly true moves both
 * together, so that change shows no popup.
 */
package com.norlatra.vg.board;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.CycleSelector;
import com.norlatra.vg.popup.AttackDisplayer;
import com.norlatra.vg.popup.AttackDisplayerPool;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.sprite.Sprite;

final class Pit {
    int count;

    private int baseCount;
    private Sprite sprite;
    private AttackDisplayer floatingText;

    public Pit(Sprite sprite) {
        // Pits default to 6 seeds; stores are built with 0.
        this(sprite, 6);
    }

    public Pit(Sprite sprite, int count) {
        this.sprite = sprite;

        this.count = count;
        // Starting with baseCount equal to count means no popup appears on creation.
        baseCount = this.count;
    }

    public final void addSeeds(int count) {
        // Negative amounts are ignored.
        if (count >= 0) {
            setCount(this.count + count, false);
        }
    }

    public final int takeSeeds(boolean textOnly) {
        // Takes every seed and returns how many there were; the pit is left at 0.
        int count = this.count;

        if (count >= 0) {
            if (this.count >= count) {
                setCount(this.count - count, textOnly);
            }
        }

        return count;
    }

    public final void setCount(int count, boolean textOnly) {
        this.count = count;

        // textOnly true moves the baseline too, hiding this change from the popup.
        if (textOnly) {
            baseCount = count;
        }
    }

    public final void update(float delta) {
        // show the change of the count as floating text
        if (baseCount != count) {
            String text = "";

            // With baseCount 6, count 8 gives "+2"; count 4 gives "-2", the sign coming from the
            // negative number itself.
            if (baseCount < count) {
                text += "+";
            }

            text += (count - baseCount);

            // A new popup replaces any still running.
            floatingText = AttackDisplayerPool.obtain(text, 0F, 0F);

            baseCount = count;
        }

        // advance the floating text until it is done
        if (floatingText != null) {
            floatingText.act(delta);

            // The popup is dropped once finished, so draw stops showing it.
            if (floatingText.isFinished()) {
                floatingText = null;
            }
        }
    }

    public final void draw(SpriteBatch spriteBatch, float x, float y, boolean selected) {
        sprite.draw(spriteBatch, x, y, 0F, 0, 0);

        if (selected) {
            CycleSelector.panelCycle5.draw(spriteBatch, x, y, 0F, 0, 0);
        }

        FontRegistry.draw(spriteBatch, String.valueOf(count), x, y, 0, 0, "font_whited");

        if (floatingText != null) {
            // The popup is offset 8 units from the pit's corner.
            floatingText.draw(spriteBatch, x + 8F, y + 8F);
        }
    }
}
