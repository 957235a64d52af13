/*
 * Modal yes/no prompt for raising one skill role by a level. open() builds two message lines from
 * the role's current state. draw() dims the screen behind the box, and drawContent() prints the
 * heading and those lines. Yes runs ConfirmAction and No runs CancelAction.
 */
package com.norlatra.vg.status.boost;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;
import com.norlatra.vg.font.FontRegistry;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.skill.AceSkill;
import com.norlatra.vg.message.Choice;
import com.norlatra.vg.message.DialogBox;
import com.norlatra.vg.voc.Voc;
import com.norlatra.vg.voc.VocCatalog;

public final class BoostDialog extends DialogBox {

    AceSkill role;

    private String[] messages;
    private Choice yesAction = new ConfirmAction(this);
    private Choice noAction = new CancelAction(this);

    public BoostDialog(AceSkill role) {
        setWidth(220);
        setHeight(100);
        setLabels("Yes", "No");
        setChoices(yesAction, noAction);
        // Yes is preselected.
        setSelected(0);
        this.role = role;
    }

    @Override
    public final void open() {
        super.open();
        // The second line depends on whether the next level is the unlock threshold. At level 4
        // with threshold 5 it names the skill that unlocks; with threshold 8 it reads "Next unlock
        // on role Lv8".
        int nextLevel = role.getLevel() + 1;
        Voc nextSkill = VocCatalog.findById(role.getNextSkillId());
        String nextUnlocks = "This will unlock: Lv" + nextSkill.getLevel() + " " + nextSkill.name();
        String nextUnlocksOn = "Next unlock on role Lv" + role.getNextThreshold();
        messages = new String[]{
                "Boost " + role.getSkillType().getLabel()
                        + " role to Lv" + nextLevel + "?",
                (role.getNextThreshold() == nextLevel) ? nextUnlocks : nextUnlocksOn
        };
        SoundManager.playEvent(OtherSounds.compinSelect);
    }

    //- DRAW BG
    @Override
    public final void draw(SpriteBatch batch, float offsetX, float offsetY) {
        // Dims whatever is behind the dialog before the box is drawn over it.
        BaseScreen.clearWithAlpha(0.6F);
        super.draw(batch, offsetX, offsetY);
    }

    @Override
    public final void drawContent(SpriteBatch batch, float drawX, float drawY, float width, float height) {
        FontRegistry.draw(batch, "GEIST Boost:",
                drawX + width * 0.5F,
                drawY + height - 15,
                0, 0, "font_whited");

        // Needs open() to have built messages first. Lines stack downward 22 px apart, starting 32
        // px below the top and left-aligned 10 px in.
        for (int i = 0; i < messages.length; i++) {
            if (messages[i] != null) {
                FontRegistry.draw(batch, messages[i],
                        drawX + 10, drawY + height - 32 - i * 22,
                        -1, 0, "font_whited");
            }
        }
    }
}
