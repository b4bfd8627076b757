/*
 * Reads every artist on external storage from the platform media store into ArtistData records,
 * sorted by name with locale-aware collation. Its one static method opens its own cursor and
 * closes it before returning.
 */
package com.telteza.SmartMp3Player.artist;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

public class MyArtistManager {
	
	public static ArrayList<ArtistData> scanSdcardArtists(Context c) {		
		Cursor curAlbum = null;
		String[] projection_album = new String[] { 
												   MediaStore.Audio.Artists._ID,
												   MediaStore.Audio.Artists.ARTIST,
												   MediaStore.Audio.Artists.NUMBER_OF_TRACKS
												   };
		
		ArrayList<ArtistData> al_md = new ArrayList<ArtistData>();
		try {
			Uri uri_album = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
			// Column indexes 0, 1 and 2 read below follow the order of projection_album, so the
			// two must change together.
			curAlbum = c.getContentResolver().query(uri_album, projection_album, null, null,MediaStore.Audio.Artists.ARTIST+ " COLLATE LOCALIZED ASC");
			if (curAlbum != null) {
				while (curAlbum.moveToNext()) {
					ArtistData md = new ArtistData();
					md.artist_id= curAlbum.getLong(0);
					md.artist = curAlbum.getString(1);
					md.no_of_tracks = curAlbum.getInt(2);
					al_md.add(md);
				}
			}
		} catch (Exception e) {
			// Failures are only logged; the caller gets whatever rows were read before the
			// failure, possibly none.
			Log.e(e.toString(), "e");
		} finally {if (curAlbum != null) {curAlbum.close();}}
		return al_md;
	}

   
}
