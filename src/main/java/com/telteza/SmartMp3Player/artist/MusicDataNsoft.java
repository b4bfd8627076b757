/*
 * Mutable record for one track; album_id is package-private, and album_art starts as an empty
 * string.
 */
package com.telteza.SmartMp3Player.artist;

public class MusicDataNsoft {

	public long id;
	public String title;
	public String album;
	public String artist;
	public String media_uri;
	public String duration;	
	public long duration_millis;	
	public String artist_id;
	String album_id;
	public String album_art = "";	
}
