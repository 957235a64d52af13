/*
 * Removes the mission held in the static trophy field from MissionManager and plays the
 * perk-unequip sound on every start, ignoring its arguments.
 */
package com.norlatra.vg.cmd.story;

import com.norlatra.vg.mission2.Mission;
import com.norlatra.vg.p.stage.MissionManager;
import com.norlatra.vg.script2.Script;
import com.norlatra.vg.audio.SoundManager;
import com.norlatra.vg.audio.sfx.other.OtherSounds;

public final class LockTrophy extends Script
{
	/**
	 * This field is shared by every instance and read when start runs, so it must be assigned
	 * before the script starts.
	 */
	public static Mission trophy;
	
	public LockTrophy()
	{
		super(302);
	}

	@Override
	public final void start(Object... args)
	{
		super.start(args);

		MissionManager.instance.removeMission(trophy);
		SoundManager.playEvent(OtherSounds.perkUnequip);
	}
}
