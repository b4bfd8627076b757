/*
 * Full-screen player for one list of songs. onCreate builds that list, either fresh from the media
 * store through SongsManager or from a JSON array an earlier screen saved in the default
 * preferences, then wires the three buttons and plays the saved position. playSong alone moves the
 * current index; it refreshes the texts and art and loads the new path into the one MediaPlayer.
 * Prev and Next reach it with the index moved by one.
 */
package com.telteza.SmartMp3Player.home;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.Utilities;
import com.telteza.SmartMp3Player.songgallary.ConstantValues;
import com.telteza.com.ntss.SmartMp3Player.songmaneger.SongsManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plays the song at "song_positions" of the list that the starting screen named under
 * "activity_from"; previous and next move through that list.
 */
public class MainPlayerActivity extends Activity {

	MediaPlayer mp = new MediaPlayer();
	Utilities utils = new Utilities();
	TextView tvSongName, tvAlbum, tvDuration;
	ImageView ivAlbumArt;
	Button btPrev, btPlay, btNext;
	SharedPreferences prefs;
	/**
	 * One map a song under the keys of ConstantValues: title, album or folder, path and image.
	 */
	ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	int currentSongIndex;
	/**
	 * Matched against the "activity_from" preference; any other value, or none, makes onCreate
	 * read "song_json" instead.
	 */
	final String KEY_ACTIVITY_NAME_HOME_ALL_LIST = "com.telteza.SmartMp3Player.songgallary.HomeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_player);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		tvSongName = findViewById(R.id.tvSongName_player);
		tvAlbum = findViewById(R.id.tvAlbum_player);
		tvDuration = findViewById(R.id.tvDuration_player);
		ivAlbumArt = findViewById(R.id.ivAlbumArt_player);
		btPrev = findViewById(R.id.btPrev_player);
		btPlay = findViewById(R.id.btPlay_player);
		btNext = findViewById(R.id.btNext_player);
		try {
			Typeface mPlayRegular = Typeface.createFromAsset(getAssets(), "Play-Regular.ttf");
			tvSongName.setTypeface(mPlayRegular);
			tvAlbum.setTypeface(mPlayRegular);
			tvDuration.setTypeface(mPlayRegular);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// If parsing fails partway, songsList keeps the rows added before the failure.
		try {
			if (KEY_ACTIVITY_NAME_HOME_ALL_LIST.equals(prefs.getString("activity_from", ""))) {
				// The all-songs tab hands only a position into this same list.
				songsList = new SongsManager(this).getAlbumPlayList();
			} else {
				// An absent "song_json" reads as an empty array, so the list stays empty and
				// nothing plays.
				JSONArray songs = new JSONArray(prefs.getString("song_json", "[]"));
				for (int i = 0; i < songs.length(); i++) {
					JSONObject jSong = songs.getJSONObject(i);
					HashMap<String, String> song = new HashMap<String, String>();
					song.put(ConstantValues.SONG_TITLE, jSong.optString("song_name"));
					song.put(ConstantValues.SONG_ALBUM, jSong.optString("song_folder_name"));
					song.put(ConstantValues.SONG_PATH, jSong.optString("song_full_name"));
					song.put(ConstantValues.SONG_IMAGE, jSong.optString("song_album_art"));
					songsList.add(song);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// At the first or last song the moved index is out of range and playSong ignores it, so
		// Prev and Next stop at the ends instead of wrapping.
		btPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSong(currentSongIndex - 1);
			}
		});
		btNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				playSong(currentSongIndex + 1);
			}
		});
		btPlay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (mp.isPlaying())
						mp.pause();
					else
						mp.start();
					// The label is read back from the player, so it shows Pause only if start took
					// effect.
					btPlay.setText(mp.isPlaying() ? R.string.pause : R.string.play);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		playSong(prefs.getInt("song_positions", 0));
	}

	/**
	 * Shows and plays the song at the index; an index outside the list changes nothing. A file
	 * that can't be played leaves the player stopped with its name shown.
	 */
	void playSong(int songIndex) {
		// With three songs, Prev from index 0 asks for -1 and Next from 2 asks for 3; both return
		// here.
		if (songIndex < 0 || songIndex >= songsList.size())
			return;
		currentSongIndex = songIndex;
		HashMap<String, String> song = songsList.get(songIndex);
		tvSongName.setText(song.get(ConstantValues.SONG_TITLE));
		tvAlbum.setText(song.get(ConstantValues.SONG_ALBUM));
		// Set before the file is tried, so a file that fails keeps 00:00 and the Play label.
		tvDuration.setText("00:00");
		btPlay.setText(R.string.play);

		Bitmap bitmap = Utilities.getImage(this, song.get(ConstantValues.SONG_IMAGE));
		if (bitmap != null) {
			ivAlbumArt.setImageBitmap(bitmap);
		} else {
			ivAlbumArt.setImageResource(R.drawable.ioc_playlists);
		}

		try {
			// setDataSource needs the idle state, and reset brings the player there whatever the
			// previous song left it in.
			mp.reset();
			mp.setDataSource(song.get(ConstantValues.SONG_PATH));
			// prepare is synchronous, so getDuration below has its value; when it throws, as for a
			// file that isn't audio, the catch skips start, the Pause label and the length.
			mp.prepare();
			mp.start();
			btPlay.setText(R.string.pause);
			tvDuration.setText(utils.milliSecondsToTimer(mp.getDuration()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player with the screen; mp can't be used afterwards.
		mp.release();
	}
}
