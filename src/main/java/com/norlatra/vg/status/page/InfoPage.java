/*
 * Read-only status page listing data, funds and up to eight equipped perks, built once from a
 * snapshot in the constructor. It is never available, so it cannot be activated, and opening it
 * only resets the button tips.
 */
package com.norlatra.vg.status.page;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.norlatra.vg.convert.StatusPage;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.item.PerkItem;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.profile.Wallet;
import com.norlatra.vg.tips.ButtonTips;

public final class InfoPage extends StatusPage {

    private String[] lines;

    public InfoPage() {
        super("Information");

        Array equippedPerks = UnitStats.instance.getPerks();

        // Three header lines plus one line per perk, capped at eight, or a single line when none
        // are equipped. For example, 10 perks give 11 lines and 0 perks give 4.
        lines = new String[3 +
                ((equippedPerks.size == 0) ?
                        1 : ((equippedPerks.size < 8) ?
                        equippedPerks.size : 8))
        ];

        lines[0] = "Data: " + Wallet.instance.getData() + "p.";
        lines[1] = "Funds: " + Wallet.instance.getMoney() + " Ebits";
        lines[2] = "Perks:";

        if (equippedPerks.size == 0) {
            lines[3] = "No perks equipped.";
        } else {
            for (int i = 0; (i + 3) < lines.length; ++i) {
                lines[i + 3] = ((PerkItem) equippedPerks.get(i)).name();
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float drawX, float drawY) {
        for (int i = 0; i < lines.length; ++i) {
            // Header rows step 17 px; perk rows step 15 px with an extra 4 px gap and an 8 px
            // indent, so row 3 lands at drawY + 127.
            final float drawYLevel = drawY + 192
                    - 16 - i * ((i < 3) ? 17 : 15) - ((i >= 3) ? 4 : 0);
            FontRegistry.draw(batch, lines[i],
                    drawX + 13
                            + ((i >= 3) ? 8 : 0),
                    drawYLevel,
                    -1, 1, "font_whited");
        }
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final void onOpen() {
        ButtonTips.instance
                .setButtons(0, 1)
                .setLabels("Upgrade", "Exit");
    }
}
