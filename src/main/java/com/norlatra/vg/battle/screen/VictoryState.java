package com.norlatra.vg.battle.screen;

import com.norlatra.vg.achievement.Achievement;
import com.norlatra.vg.stage.Battle;

/**
 * Lists the achievements the battle unlocked, with their points, under its heading. Once closed,
 * the heading is put back and the battle goes on to its rewards or leaves.
 */
public final class VictoryState extends BattleMessage {

	private String heading;

	public VictoryState() {
		super("Victory!");
	}

	@Override
	public void open() {
		heading = getText();
		StringBuilder text = new StringBuilder(heading);
		for (Achievement achievement : Battle.instance.getHud().getUnlockedAchievements()) {
			text.append('\n').append(achievement.getTitle()).append(' ').append(achievement.getPoints());
		}
		setText(text.toString());
		super.open();
	}

	@Override
	void done() {
		setText(heading);
		Battle.instance.onRetry();
	}
}
