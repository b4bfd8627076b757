/*
 * Plain holder for one artist row, filled by MyArtistManager.scanSdcardArtists.
 */
package com.telteza.SmartMp3Player.artist;

public class ArtistData {

	public long artist_id;
	public String artist;
	public int no_of_tracks;
}
