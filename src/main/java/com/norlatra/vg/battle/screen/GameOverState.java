package com.norlatra.vg.battle.screen;

import com.norlatra.vg.screen.MainMenuScreen;
import com.norlatra.vg.screen2.transition.TransitionType;
import com.norlatra.vg.stage.Battle;

/**
 * Once closed, the battle is disposed and the game returns to the main menu.
 */
public final class GameOverState extends BattleMessage {

	public GameOverState() {
		super("Game over");
	}

	@Override
	void done() {
		Battle.instance.dispose();
		Battle.instance.transitionTo(MainMenuScreen.instance, TransitionType.FADE_TO_BLACK);
	}
}
