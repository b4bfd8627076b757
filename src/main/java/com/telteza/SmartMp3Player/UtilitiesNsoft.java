/*
 * Static route to the same timer text, building a new Utilities on each call.
 */
package com.telteza.SmartMp3Player;

public class UtilitiesNsoft {

	/**
	 * Same format as Utilities.milliSecondsToTimer.
	 */
	public static String formatTimeMillis(long milliseconds) {
		return new Utilities().milliSecondsToTimer(milliseconds);
	}
}
