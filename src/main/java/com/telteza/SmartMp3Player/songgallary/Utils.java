/*
 * A preference key shared by the screens that save and read it.
 */
package com.telteza.SmartMp3Player.songgallary;

public class Utils {

	/**
	 * Preference key of the id of the song last tapped in an artist's list.
	 */
	public static final String CURRENT_SONGS_ID = "current_songs_id";
}
