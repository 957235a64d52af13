/*
 * An item action labelled "REMOVE" whose handler passes the given Voc to
 * ProgramManager.tryAddToCurrentDeck and reports the event handled; render draws the Voc with an
 * oscillating offset.
 */
package com.norlatra.vg.skill.remove;

import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.inventory.ItemAction;
import com.norlatra.vg.profile.ProgramManager;
import com.norlatra.vg.voc.Voc;

public class RemoveAction implements ItemAction {
    @Override
    public boolean onEvent(Voc voc) {
        // A null Voc is skipped but still reported handled.
        if (voc != null) {
            ProgramManager.instance.tryAddToCurrentDeck(voc);
        }
        return true;
    }

    @Override
    public String getLabel(Voc voc) {
        return "REMOVE";
    }

    @Override
    public void render(Voc voc, float x, float y) {
        // dy is 5 plus whatever BattleUtils.lerpOscillating(0, 3, 2) returns, added to x and
        // subtracted from y, so the Voc shifts diagonally.
        float dy = 5 + BattleUtils.lerpOscillating(0, 3, 2);
        voc.drawWithState(x + dy, y - dy, true);
    }
}
