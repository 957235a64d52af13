/*
 * Status page for the five skill roles. refresh() rebuilds a name line, a skill-count line and a
 * level string for each role, and draw() lays these out as two-line entries tinted by role. While
 * the page is active, the cursor picks a role and the up input opens a BoostDialog for it unless
 * the role is at max level. update() closes the page once isAvailable() turns false.
 */
package com.norlatra.vg.status.page;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.assets.MainGame;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.convert.StatusPage;
import com.norlatra.vg.status.boost.BoostDialog;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.node.check.CornerDrawer;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.stats.PlayerStats;
import com.norlatra.vg.skill.AceSkill;
import com.norlatra.vg.voc.Role;

public final class SkillPage extends StatusPage {

    private String[] labels;
    private String[] levels;
    private AceSkill[] skills;

    private float[] offsets = new float[6];
    private int selected;

    public SkillPage() {
        super("GEIST System");

        AceSkill skillAtk = PlayerStats.instance.getBranch(Role.ATTACK);
        AceSkill skillDef = PlayerStats.instance.getBranch(Role.GUARD);
        AceSkill skillSpd = PlayerStats.instance.getBranch(Role.EXECUTION);
        AceSkill skillRes = PlayerStats.instance.getBranch(Role.SYNERGY);
        AceSkill skillGen = PlayerStats.instance.getBranch(Role.VIRUS);

        // This order drives every per-role array: 0 guard, 1 execution, 2 virus, 3 attack, 4
        // synergy.
        skills = new AceSkill[]{skillDef, skillSpd, skillGen, skillAtk, skillRes};

        refresh();
    }

    @Override
    public final void refresh() {
        super.refresh();

        // Two labels per role: even index 2i holds the role name and odd index 2i+1 the
        // unlocked-count line, such as "Skills: 03/12".
        labels = new String[10];
        for (int i = 0; i < skills.length; ++i) {
            labels[i << 1] = skills[i].getSkillType().getLabel();
            labels[(i << 1) + 1] = "Skills: " +
                    formatTwoDigits(skills[i].countUnlockedSkills())
                    + "/" + skills[i].getLevelCount();
        }

        levels = new String[5];
        for (int i = 0; i < levels.length; ++i) {
            levels[i] = "Lv" + formatTwoDigits(skills[i].getLevel());
        }
    }

    @Override
    public final void activate() {
        super.activate();
        selected = 0;
    }

    @Override
    public final boolean isAvailable() {
        // Available while getSpentPoints() is above 0, the same count that draw() shows as tokens.
        return PlayerStats.instance.getSpentPoints() > 0;
    }

    @Override
    public final void update(float deltaTime) {
        super.update(deltaTime);
        // Offsets ease toward 0 at 64 px per second and clamp there, the selected row only while
        // the page is active.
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

        // Closes the page as soon as it stops being available, for example once the count drawn as
        // tokens reaches 0.
        if (isActive() && !isAvailable()) {
            deactivate();
        }
    }

    @Override
    public final void draw(SpriteBatch batch, float drawX, float drawY) {
        for (int i = 0; i < labels.length; ++i) {
            // Even entries are left-aligned at x 15 with "Lv" and the level prepended; odd entries
            // are right-aligned at x 137, so each role fills one pair of rows.
            final float drawXLevel = drawX + 15f + ((i % 2 == 0) ? 0 : 122)
                    + offsets[i / 2];
            // Rows step 14 px plus 2 px per role, so entry i = 3 lands at drawY + 132.
            final float drawYLevel = drawY + 192 - 16 - i * 14 - ((i / 2) << 1)
                    - ((i > 9) ? 5 : 0);
            Color c = (i / 2 < skills.length) ? skills[i / 2].getSkillType().getColor() : null;
            FontRegistry.draw(batch,
                    ((i % 2 == 0) && (i / 2 < levels.length) &&
                            (levels[i / 2] != null) ? levels[i / 2] + " " : "") +
                            labels[i],
                    drawXLevel,
                    drawYLevel,
                    ((i % 2) == 0) ? -1 : 1,
                    1, "font_whited", c);

            // The cursor box starts 29 px below the role's name line and is 33 px tall, covering
            // both lines of the pair.
            if (((selected << 1) == i) && isActive()) {
                CornerDrawer.drawCorners(batch, drawXLevel - 4, drawYLevel - 29,
                        152 - 22, 33);
            }
        }

        int tokens = PlayerStats.instance.getSpentPoints();
        if (tokens > 0) {
            boolean drawRed = (MainGame.elapsedTime % 1f) - 0.5f > 0;
            FontRegistry.draw(batch,
                    "> Tokens: " + tokens + " <",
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
            if (event.isFired()) {
                ++selected;
                // Clamped to the five roles, 0 to 4, and the navigate sound plays only on a real
                // move.
                if (selected > 4) {
                    selected = 4;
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
                // The dialog is shown by whatever screen is current; its Yes choice raises the
                // role and refreshes every page.
                if (!skills[selected].isMaxLevel()) {
                    BaseScreen.getCurrent().showMessage(new BoostDialog(skills[selected]));
                } else {
                    SoundManager.playEvent(OtherSounds.compinError);
                }
            }
        }

        return super.onEvent(event);
    }

    /**
     * Leaves the button tips unchanged when the page is opened while available.
     */
    @Override
    public final void onOpen() {
    }

    /**
     * Pads values below 10 with a leading 0: 7 gives "07", and 12 stays "12".
     */
    private static String formatTwoDigits(int number) {
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }
}
