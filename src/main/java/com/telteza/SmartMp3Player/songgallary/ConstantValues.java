/*
 * Holds the string keys for per-song maps; PlayListAdapter uses the same literals directly, so
 * changing a value here means changing it there too.
 */
package com.telteza.SmartMp3Player.songgallary;

public class ConstantValues {

	
	
	public static final String SONG_ALBUM = "album";
	public static final String SONG_ARTIST_NAME = "artistNmae";
	public static final String SONG_TITLE = "songTitle";
	public static final String SONG_IMAGE = "songImage";
	public static final String SONG_PATH = "songPath";
	public static final String SONG_SIZE = "size";
	public static final String SONG_NAME = "songName";
	public static final String SONG_FOLDER_NAME = "songFolder";
	

}
