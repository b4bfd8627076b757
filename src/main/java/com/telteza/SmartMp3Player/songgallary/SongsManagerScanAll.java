/*
 * Runs one media-store query for music tracks and turns each row into a map of strings keyed by
 * ConstantValues, the form the list screens and the player read.
 */
package com.telteza.SmartMp3Player.songgallary;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads every music track of the media store, one map a track under the keys of ConstantValues.
 */
public class SongsManagerScanAll {

	Context mContext;

	public SongsManagerScanAll(Context context) {
		mContext = context;
	}

	/**
	 * Sorted by title in locale order, so a position in the list stays the same between reads.
	 */
	public ArrayList<HashMap<String, String>> getPlayList() {
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		// The get calls below read columns by position in this order, 0 for title to 6 for size,
		// so adding or moving a column here shifts them.
		String[] projection = new String[] {
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.SIZE
		};
		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
					MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC");
			// A null cursor from the resolver ends the loop at once and gives an empty list.
			while (cur != null && cur.moveToNext()) {
				HashMap<String, String> song = new HashMap<String, String>();
				song.put(ConstantValues.SONG_TITLE, cur.getString(0));
				song.put(ConstantValues.SONG_NAME, cur.getString(1));
				song.put(ConstantValues.SONG_ARTIST_NAME, cur.getString(2));
				song.put(ConstantValues.SONG_ALBUM, cur.getString(3));
				// If this path is null or has no parent folder, the folder name below throws and
				// the catch returns the songs read so far.
				song.put(ConstantValues.SONG_PATH, cur.getString(4));
				// HomeActivity groups the songs on this name of the file's parent folder.
				song.put(ConstantValues.SONG_FOLDER_NAME, new File(cur.getString(4)).getParentFile().getName());
				// Built from the album id, so songs of one album share one art URI: album 2 gives
				// .../albumart/2.
				song.put(ConstantValues.SONG_IMAGE, "content://media/external/audio/albumart/" + cur.getLong(5));
				song.put(ConstantValues.SONG_SIZE, cur.getString(6));
				songsList.add(song);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return songsList;
	}
}
