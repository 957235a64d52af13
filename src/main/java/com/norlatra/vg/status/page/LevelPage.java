/*
 * Status page for spending stat points. refresh() rebuilds eight text rows and a matching bonus
 * array from the player and unit stats. While the page is active, input moves a cursor over the
 * four upgradable stats and the up input tries to upgrade the selected one. A successful upgrade
 * refreshes every page, and the page closes once isAvailable() turns false.
 */
package com.norlatra.vg.status.page;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.convert.StatusPage;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.stats.UnitStats;
import com.norlatra.vg.tips.ButtonTips;

public final class LevelPage extends StatusPage {

    private String[] labels;
    /**
     * Indexed like labels; only entries 2 to 5 (the four stat rows) are set, and the rest stay 0
     * and draw no bonus.
     */
    private int[] deltas;

    /**
     * One slide offset per upgradable stat, indexed as label row - 2.
     */
    private float[] offsets = new float[4];
    /**
     * Cursor over the four stats, 0 to 3; the highlighted row is selected + 2.
     */
    private int selected;

    public LevelPage() {
        // The title is captured once here; refresh() does not change it.
        super("Level " + PlayerStats.instance.getLevel());
        refresh();
    }

    @Override
    public final void refresh() {
        super.refresh();

        int levelCurve = PlayerStats.instance.getExpCurveForLevel();
        labels = new String[]{
                "Element: " + UnitStats.instance.getMode(),
                "HP: " + UnitStats.instance.getValue() + "/" + levelCurve,
                "Strength: " + PlayerStats.instance.getAtkValue(),
                "Defense: " + PlayerStats.instance.getDefValue(),
                "Speed: " + PlayerStats.instance.getSpdValue(),
                "Resistance: " + PlayerStats.instance.getResValue(),
                "EXP: " + ((PlayerStats.instance.isMaxLevel()) ?
                        "-" : PlayerStats.instance.getExp() + "/" +
                        PlayerStats.instance.getExpToNextLevel()),
                "Stat Points: " + PlayerStats.instance.getUnspentPoints()
        };

        // A fresh zeroed array on each refresh, so rows without a bonus read 0.
        deltas = new int[8];
        deltas[2] = UnitStats.instance.getAtk();
        deltas[3] = UnitStats.instance.getDef();
        deltas[4] = UnitStats.instance.getSpd();
        deltas[5] = UnitStats.instance.getRes();
    }

    @Override
    public final void activate() {
        super.activate();
        // Runs even when super.activate() refused, so the cursor resets either way.
        selected = 0;
    }

    @Override
    public final boolean isAvailable() {
        return (PlayerStats.instance.getUnspentPoints() > 0) &&
                (!PlayerStats.instance.isFullyUpgraded());
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        // Eases offsets toward 0 at 64 px per second. A negative offset rises only on the selected
        // row while the page is active, a positive one falls on every other row, and each clamps
        // at 0 instead of overshooting.
        for (int i = 0; i < offsets.length; ++i) {
            if ((i == selected) && isActive()) {
                if (offsets[i] < 0) {
                    offsets[i] += 64 * deltaTime;
                    if (offsets[i] > 0) {
                        offsets[i] = 0;
                    }
                }
            } else {
                if (offsets[i] > 0) {
                    offsets[i] -= 64 * deltaTime;
                    if (offsets[i] < 0) {
                        offsets[i] = 0;
                    }
                }
            }
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float drawX, float drawY) {
        for (int i = 0; i < labels.length; ++i) {
            // Rows step 17 px, with an extra 4 px gap before the stats and another before EXP; row
            // 2 lands at drawY + 138 and row 6 at drawY + 66.
            float drawYLevel = drawY + 192 - 16 - i * 17
                    - ((i > 1) ? 4 : 0) - ((i > 5) ? 4 : 0);
            float drawXLevel = drawX + 15f;
            float scaleX = 1;
            float scaleY = 1;
            float a = 1;
            // The stat rows and the last two rows pass different values in the four trailing
            // arguments, the same slots that carry the green and red values below. Only the stat
            // rows follow their slide offset.
            if (i > 5) {
                scaleX = 0.6f;
                scaleY = 0.6f;
            } else if (i > 1) {
                a = 0.4f;
                scaleY = 0.6f;
                drawXLevel += offsets[i - 2];
            }
            FontRegistry.draw(batch, labels[i],
                    drawXLevel,
                    drawYLevel,
                    -1, 1, "font_whited",
                    scaleX, scaleY, a, 1);
            // The label width plus 1 px places the bonus and the ++ marker directly after the
            // text.
            float w = FontRegistry.getFont("font_whited").getWidth(labels[i]) + 1;

            // Positive bonuses get an explicit plus sign, negative ones already carry their minus,
            // and zero is not drawn.
            if (deltas[i] != 0) {
                if (deltas[i] > 0) {
                    FontRegistry.draw(batch, "+" + deltas[i],
                            drawXLevel + w,
                            drawYLevel,
                            -1, 1, "font_whited",
                            0.2f, 0.9f, 0.2f, 1);
                } else if (deltas[i] < 0) {
                    FontRegistry.draw(batch, "" + deltas[i],
                            drawXLevel + w,
                            drawYLevel,
                            -1, 1, "font_whited",
                            0.9f, 0.2f, 0.2f, 1);
                }
            }
            if ((selected + 2 == i) && isActive()) {
                CornerDrawer.drawCorners(batch, drawXLevel - 4, drawYLevel - 16,
                        152 - 22, 21);
                FontRegistry.draw(batch, "++",
                        drawXLevel + w,
                        drawYLevel + 6,
                        -1, 1, "font_tiny_whited",
                        0.2f, 0.9f, 0.2f, 1);
            }
        }

        if (PlayerStats.instance.getUnspentPoints() > 0) {
            // Blinks once per second: the red values apply in the second half of each second, for
            // example at elapsed 3.7, since 0.7 - 0.5 > 0.
            boolean drawRed = (MainGame.elapsedTime % 1f) - 0.5f > 0;
            FontRegistry.draw(batch, "> Upgrade Stats! <",
                    drawX + 152 / 2,
                    drawY + 12,
                    0, -1, "font_whited",
                    drawRed ? 0.9f : 1,
                    drawRed ? 0.2f : 1,
                    drawRed ? 0.2f : 1,
                    1);
        }
    }

    @Override
    public final boolean onEvent(EmptyTouchEvent event) {
        if (event.isPressed()) {
            // Cursor moves are clamped to 0..3 and play the navigate sound only when the value
            // actually changes.
            if (event.isFired()) {
                ++selected;
                if (selected > 3) {
                    selected = 3;
                } else {
                    SoundManager.playEvent(OtherSounds.compinNavigate);
                }
            }
            if (event.isMapped()) {
                --selected;
                if (selected < 0) {
                    selected = 0;
                } else {
                    SoundManager.playEvent(OtherSounds.compinNavigate);
                }
            }
            if (event.isUp()) {
                PlayerStats stats = PlayerStats.instance;
                // && binds tighter than ||, so only the selected stat's tryUpgrade runs; a false
                // result plays the error sound.
                if ((selected == 0) && stats.tryUpgradeAtk()
                        || (selected == 1) && stats.tryUpgradeDef()
                        || (selected == 2) && stats.tryUpgradeSpd()
                        || (selected == 3) && stats.tryUpgradeRes()) {
                    // Closing here, before refreshAll(), makes deactivate's open() reset the
                    // button tips once the page is no longer available.
                    if (!isAvailable()) {
                        deactivate();
                    }
                    SoundManager.playEvent(OtherSounds.perkEquip);
                    refreshAll();
                } else {
                    SoundManager.playEvent(OtherSounds.compinError);
                }
            }
        }

        return super.onEvent(event);
    }

    @Override
    public final void onOpen() {
        ButtonTips.instance
                .setButtons(0, 1)
                .setLabels("Upgrade", "Exit");
    }
}
