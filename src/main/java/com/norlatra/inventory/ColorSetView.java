/*
 * Builds one ItemGridPanel per slot of a Deck, three in all, in a row, and each frame draws them
 * followed by a label naming the deck's selected slot in that slot's color. A non-null deck must
 * be set before draw is called, since draw reads it directly.
 */
package com.norlatra.inventory;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.skill.remove.RemoveAction;

/**
 * Used to render the three ItemGridPanels of a Deck, along with the name
 * of its selected default set
 * @see com.norlatra.vg.voc.Deck
 * @see ItemGridPanel
 */
public final class ColorSetView {
    private ItemGridPanel[] colorBoxes = new ItemGridPanel[3];
    private int x, y, spacing;
    private com.norlatra.vg.voc.Deck colorSet;

    public ColorSetView(com.norlatra.vg.voc.Deck colorSet, int x, int y, int spacing, int width) {
        this.x = x;
        this.y = y;
        this.spacing = spacing;
        setColorSet(colorSet);
    }

    public void setColorSet(com.norlatra.vg.voc.Deck colorSet) {
        this.colorSet = colorSet;
        // A null deck leaves the previous panels in place.
        if (colorSet == null) return;
        for (int i = 0; i < colorBoxes.length; i++) {
            // Panel i sits at x + spacing * i, so x 10 and spacing 60 give 10, 70 and 130.
            colorBoxes[i] = new ItemGridPanel(colorSet.getSlot(i), x + spacing * i, y,
                52, 113,
                    new ItemAction[]{new RemoveAction()});
            colorBoxes[i].tint = colorSet.getSlotColor(i);
        }
    }

    public void draw(SpriteBatch batch, float x, float y) {
        for (int i = 0; i < colorBoxes.length; i++) {
            // Tint is re-read every frame so slot color changes show without rebuilding the
            // panels.
            colorBoxes[i].tint = colorSet.getSlotColor(i);
            colorBoxes[i].render(batch, x, y);
        }
        // -1 means no slot is selected, so no label is drawn.
        int totals = colorSet.getSelected();
        if (totals != -1) {
            com.badlogic.gdx.graphics.Color mainColor = colorSet.getSlotColor(totals);
            FontRegistry.draw(batch,
                    "Default set: " + colorSet.getSlots()[totals].getName(), 320.0f, 30.0f, 0,
                    -1, "font_whited", mainColor.r, mainColor.g, mainColor.b, 1);
        }
    }
}
