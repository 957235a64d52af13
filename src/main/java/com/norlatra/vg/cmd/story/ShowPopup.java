/*
 * Shows an AreaDisplayer for the current chapter on the current screen. When
 * Missions.currentChapter() returns null, nothing is added. Arguments are ignored.
 */
package com.norlatra.vg.cmd.story;

import com.norlatra.vg.mission.AreaDisplayer;
import com.norlatra.vg.mission2.Chapter;
import com.norlatra.vg.mission2.Missions;
import com.norlatra.vg.screen2.BaseScreen;
import com.norlatra.vg.screen2.ScreenObject;
import com.norlatra.vg.script2.Script;

public final class ShowPopup extends Script
{
	public ShowPopup()
	{
		super(300);
	}
	
	@Override
	public final void start(Object... args)
	{
		super.start(args);
		
		Chapter currentMission;
		if ((currentMission = Missions.currentChapter()) != null) BaseScreen.getCurrent().addObject((ScreenObject) new AreaDisplayer(currentMission));
	}
}
