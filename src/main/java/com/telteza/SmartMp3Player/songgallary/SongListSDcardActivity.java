/*
 * Lists every entry of the folder that holds the path saved under "selected_save_path" and lets
 * the user start playback from one. onCreate drops the last segment of that path to get the folder
 * and stores it in the static pathofFile, which SongListSDcardAdapter reads to build full paths.
 * So pathofFile must be set before the adapter is created. The entry names then become a JSON
 * array of song records and fill the header. A tap saves that array, the position and this
 * activity's name to shared preferences, then opens MainPlayerActivity.
 */
package com.telteza.SmartMp3Player.songgallary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.Utilities;
import com.telteza.SmartMp3Player.home.MainPlayerActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListSDcardActivity extends Activity{
	
	SongListSDcardAdapter songListAdapter;
	ListView lvSongList;
	TextView tvFolderTitle, tvNumberOfSong, tvFolderLocation, mtvHeaderTitle;
	ImageView ivAlbumArt;
	JSONArray jSongs;
	/**
	 * Static so the adapter can read it; it outlives this activity instance, which is why onCreate
	 * clears it.
	 */
	public static String pathofFile = "" ;
	
	
	SharedPreferences prefs;
	String KEY_SAVE_PATH = "selected_save_path";
	String KEY_SAVE_IMAGE_PATH = "selected_image_save_path";
	String filePath = "";
	
	final String KEY_SONG_NAME = "song_name";
	final String KEY_SONG_FOLDER_NAME  = "song_folder_name";
	final String KEY_SONG_PATH = "song_pahth_dir";
	final String KEY_SONG_FULL_FILE_PATH = "song_full_name";
	final String KEY_SONG_ALBUM_ART = "song_album_art";
	final String KEY_ACTIVITY_NAME_SONG_LIST = "com.telteza.SmartMp3Player.songgallary.SongListSDcardActivity";
	final String KEY_SONG_JSON = "song_json";
	
	
	

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sogn_list);
		// The folder loop below appends to this value, so without the reset a second launch would
		// add onto the previous folder.
		pathofFile = "";
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		lvSongList  = findViewById(R.id.lvSongList);
		tvFolderTitle  = findViewById(R.id.tvFolderTitle_songlist);
		tvNumberOfSong  = findViewById(R.id.tvNoOfSong_songlist);
		tvFolderLocation  = findViewById(R.id.tvFolderLocation_songlist);
		ivAlbumArt = findViewById(R.id.ivAlbumArtImage_songList);
		mtvHeaderTitle  = findViewById(R.id.tvHeaderTitle);
		
		try {
			
			Typeface mPlayRegular = Typeface.createFromAsset(getAssets(),
					"Play-Regular.ttf");
			
			tvFolderTitle.setTypeface(mPlayRegular);
			tvNumberOfSong.setTypeface(mPlayRegular);
			tvFolderLocation.setTypeface(mPlayRegular);
			mtvHeaderTitle.setTypeface(mPlayRegular);
			
			tvFolderLocation.setSelected(true);
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		try {

			/************** Setting up ADMOB ******************/

			AdView mAdView = findViewById(R.id.adView);
			mAdView.loadAd(new AdRequest.Builder().build());

			// A second request is built that marks the emulator as a test device.
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);

		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("======Execption Addmob ");
		}
		
		
		
		try {
			// This is null if nothing was saved; split() then throws, the catch takes it, and
			// pathofFile stays "".
			filePath = prefs.getString(KEY_SAVE_PATH, null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		
		try {
			String ImagePath = prefs.getString(KEY_SAVE_IMAGE_PATH, null);
			try {
				ivAlbumArt.destroyDrawingCache();
				ivAlbumArt.setBackgroundDrawable(null);
				ivAlbumArt.setImageBitmap(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// A null bitmap falls through to the playlist placeholder background.
			Bitmap bitmap = Utilities.getImage(this, ImagePath);

			if (bitmap != null) {
				ivAlbumArt.setImageBitmap(bitmap);
				ivAlbumArt.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				ivAlbumArt.setBackgroundResource(R.drawable.ioc_playlists);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			ivAlbumArt.setImageBitmap(null);
		}
		
		String[]  pathofFilePart  = null;
		
		try {
			
			// "/sdcard/Music/a.mp3" splits to "", "sdcard", "Music", "a.mp3"; the loop skips the
			// last part and builds "/sdcard/Music/". The second-to-last part, "Music", later
			// serves as the folder name.
			pathofFilePart  = filePath.split("/");
			
			for (int i = 0; i < pathofFilePart.length-1; i++) 
			{
				pathofFile = pathofFile + pathofFilePart[i] + "/";
				
			}
			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		String[] allPath = null;
		
		
		try {
			
			 File files = new File(pathofFile); 
			 // list() returns bare names, not full paths, for every entry, folders included; no
			 // filtering happens here.
			 allPath =files.list();
			 // A folder that can't be listed shows as empty.
			 if (allPath == null) allPath = new String[0];
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		
		
		
		
		try {

			jSongs = new JSONArray();

			for (int i = 0; i < allPath.length; i++) 
			{
 
				JSONObject jSong = new JSONObject();
				jSong.put(KEY_SONG_NAME, allPath[i]);
				// A path with no "/" leaves one part, so index -1 throws on the first entry; the
				// catch then leaves jSongs empty.
				jSong.put(KEY_SONG_FOLDER_NAME,pathofFilePart[pathofFilePart.length-2]);
				jSong.put(KEY_SONG_PATH,pathofFile);
				jSong.put(KEY_SONG_FULL_FILE_PATH, pathofFile+allPath[i]);
				
				// An image path that was never saved is stored as "" so every record has the key.
				String ImagePath = prefs.getString(KEY_SAVE_IMAGE_PATH, null);
				if(ImagePath != null)
				{
					jSong.put(KEY_SONG_ALBUM_ART, ImagePath);
				}
				else
				{
					jSong.put(KEY_SONG_ALBUM_ART, "");
				}
				jSongs.put(jSong);

			}

			System.out.println("========" + "SONG JSON" + " ==== "+ jSongs.toString());

			
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			tvFolderLocation.setText(pathofFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		try {
			tvFolderTitle.setText(pathofFilePart[pathofFilePart.length-2]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
		try {
			// The count is every folder entry, matching the rows the adapter shows.
			tvNumberOfSong.setText(getResources().getString(R.string.total_songs)+" : "+allPath.length);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// The adapter gets bare names and prefixes them with pathofFile, which is already set at
		// this point.
		songListAdapter = new SongListSDcardAdapter(this, allPath);
		lvSongList.setAdapter(songListAdapter);

		lvSongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row position matches the index in jSongs because both come from allPath in
				// the same order. commit() writes synchronously, so the values are stored before
				// the player starts.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("activity_from", KEY_ACTIVITY_NAME_SONG_LIST);
				editor.putInt("song_positions", position);
				editor.putString(KEY_SONG_JSON, jSongs.toString());
				editor.commit();
				startActivity(new Intent(SongListSDcardActivity.this,MainPlayerActivity.class));

			}
		});

		
		
		
	}

}
