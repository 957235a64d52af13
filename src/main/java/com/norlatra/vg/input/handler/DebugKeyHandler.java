/*
 * Turns keyboard events into debug commands. Holding the key with id 129 arms the handler, and the
 * next press of a command key while armed saves a screenshot, saves a rendered world map, or
 * toggles GIF recording. Each command that runs disarms the handler, so one press of the arming
 * key allows one command.
 */
package com.norlatra.vg.input.handler;

import com.norlatra.vg.input.InputHandler;
import com.norlatra.vg.input.event.EmptyTouchEvent;
import com.norlatra.vg.input.event.TouchInputEvent;
import com.norlatra.vg.n.d.battle.BattleUtils;
import com.norlatra.vg.util.GifRecorder;
import com.norlatra.vg.worldmap.WorldMap;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DebugKeyHandler implements InputHandler
{
	/**
	 * True while the arming key is held and no command has run since it was pressed.
	 */
	private boolean awaitingCommand;

	public DebugKeyHandler()
	{
		// The constructed recorder is not kept here; the G command reaches the recorder through
		// GifRecorder.instance.
		new GifRecorder();
	}

	@Override
	public final boolean onEvent(EmptyTouchEvent event)
	{
		if (event.id == 129) // Left Control
		{
			// A press arms and a release disarms. Returning false lets other handlers also see
			// this key.
			awaitingCommand = event.isPressed();
			return false;
		}
		
		if (awaitingCommand == true)
		{
			if (event.id == 47) // S
			{
				if (event.isPressed())
				{
					Date d = new Date();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
					String g = sdf.format(d);
					// The name embeds the current time to the second, so two captures within the
					// same second get the same name.
					BattleUtils.captureScreen("javaw " + g + ".png", false);
					awaitingCommand = false;
				}
				// Returned for both press and release while armed, so other handlers do not see
				// this key.
				return true;
			}
			if (event.id == 41) // M
			{
				if (event.isPressed())
				{
					BattleUtils.savePng(WorldMap.instance.renderPixmap(), "world.png");
					awaitingCommand = false;
				}
				return true;
			}
			// Unlike S and M, G is not consumed: the method still returns false after toggling.
			if (event.id == 35 && event.isPressed()) // G
			{
				if (GifRecorder.instance.isRecording())
					GifRecorder.instance.stopRecording();
				else
					GifRecorder.instance.startRecording();
				awaitingCommand = false;
			}
		}
		return false;
	}

	@Override
	public final boolean isEnabled()
	{
		return false;
	}

	@Override
	public final boolean handle(TouchInputEvent event)
	{
		return false;
	}
}
