/*
 * Builds the HUD for every active battle unit as adjacent pairs: a combatant panel at index 2k and
 * an attack panel at index 2k+1, both for unit k.
 */
package com.norlatra.vg.battle.ui;

import com.norlatra.vg.stage.Battle;
import com.norlatra.vg.battle.entity.EntityList;
import com.norlatra.vg.battle.ui.panel.AttackPanel;
import com.norlatra.vg.battle.ui.panel.CombatantPanel;
import com.norlatra.vg.hud2.HudElement;
import com.norlatra.vg.hud2.HudPanel;

public final class WidgetArrayFactory extends HudPanel {

	@Override
	public final HudElement[] createElements() {
		EntityList units = Battle.instance.getActiveUnits();
		// Two elements per unit, so 3 units give 6 elements.
		HudElement[] elements = new HudElement[units.size << 1];
		
		for (int i = 0; i < elements.length; i += 2) {
			elements[i] = new CombatantPanel(i / 2);
			elements[i + 1] = new AttackPanel(i / 2);
		}
		
		return elements;
	}
}
