/*
 * Keeps a running play-time total in seconds by adding the wall-clock time since the previous read
 * whenever the total is queried, and formats a total as hours and minutes.
 */
package com.norlatra.vg.stats;

import com.norlatra.vg.util.Approacher;

public final class GameClock {
	
	private static double totalSeconds;
	private static long lastUpdateMillis = System.currentTimeMillis();
	
	public static void setSeconds(double daSeconds) {
		GameClock.totalSeconds = daSeconds;
		// Restarts the baseline so time from before the set is not added on top.
		GameClock.lastUpdateMillis = System.currentTimeMillis();
	}
	
	public static double getSeconds() {
		accumulate();
		return totalSeconds;
	}
	private static void accumulate() {
		totalSeconds += (System.currentTimeMillis() - lastUpdateMillis)*0.001;
		lastUpdateMillis = System.currentTimeMillis();
	}

	public static String getFormattedTime() {
		accumulate();
		return formatTime(totalSeconds);
	}
	
	public static String formatTime(double daSeconds) {
		double rawMinutes = daSeconds/60.0;
		double hrs = rawMinutes / 60.0;
		// For example, 3725 seconds is 62.08 minutes, giving hours 1 and minutes 2. Past 999
		// hours, hours and minutes are capped at 999 and 59.
		int hours = (int)hrs, minutes = (int)(rawMinutes%60);
		if (hours > 999) {
			hours = 999;
			minutes = 59;
		}
		return "Time "+Approacher.padNumber(hours, 3)+":"+Approacher.padNumber(minutes, 2);
	}
	
}
