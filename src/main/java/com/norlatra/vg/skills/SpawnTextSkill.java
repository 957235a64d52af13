/*
 * Builds a card deck from the catalog entries whose ids are the script arguments, in argument
 * order, and gives it as the only role deck to the first unit's controller after calling
 * setRole(0, false). If there is no such controller, nothing happens.
 */
package com.norlatra.vg.skills;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.stage.BattleController;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.profile.CardDeck;
import com.norlatra.vg.voc.VocCatalog;

public final class SpawnTextSkill extends Script {

    public SpawnTextSkill() {
        super(30007);
    }

    @Override
    public final void start(Object... objs) {
        super.start(objs);
        BattleController controller;
        if ((controller = Battle.instance.getUnitInfo(0)) != null) {
            CardDeck deck = new CardDeck();
            for (int i = 0; i < objs.length; i++) {
                int id = toInt(objs[i]);
                deck.addCard(VocCatalog.findById(id, true));
            }
            controller.setRole(0, false);
            controller.setRoles(new CardDeck[]{deck});
        }
    }
}
