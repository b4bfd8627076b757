/*
 * The all-songs list under another name; MainPlayerActivity reads it again itself, so a saved
 * position names the same track only while the media store is unchanged.
 */
package com.telteza.com.ntss.SmartMp3Player.songmaneger;

import android.content.Context;

import com.telteza.SmartMp3Player.songgallary.SongsManagerScanAll;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The all-songs list: the same tracks, in the same order, as SongsManagerScanAll.
 */
public class SongsManager extends SongsManagerScanAll {

	public SongsManager(Context context) {
		super(context);
	}

	public ArrayList<HashMap<String, String>> getAlbumPlayList() {
		return getPlayList();
	}
}
