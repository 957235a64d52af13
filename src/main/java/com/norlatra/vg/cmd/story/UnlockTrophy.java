/*
 * Adds the mission held in the static trophy field to MissionManager and plays the perk-equip
 * sound on every start, ignoring its arguments.
 */
package com.norlatra.vg.cmd.story;

import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

public final class UnlockTrophy extends Script
{
	/**
	 * This field is shared by every instance and read when start runs, so it must be assigned
	 * before the script starts.
	 */
	public static Mission trophy; 
	
	public UnlockTrophy()
	{
		super(301);
	}

	@Override
	public final void start(Object... args)
	{
		super.start(args);

		MissionManager.instance.addMission(trophy);
		SoundManager.playEvent(OtherSounds.perkEquip);
	}
}
