/*
 * Lists the music tracks of one artist, whose media-store id is read from default shared
 * preferences under "artist_id". onCreate queries the tracks, binds them to MyAdapter, then copies
 * the adapter's rows into the JSON array jSongs, loads a banner ad and fills in the title and song
 * count. Tapping a row writes the song id, its position, this activity's name and the serialized
 * jSongs into the same preferences, then opens MainPlayerActivity. Each setup step sits in its own
 * try block, so one failure does not stop the others.
 */
package com.telteza.SmartMp3Player.artist;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.Utilities;
import com.telteza.SmartMp3Player.UtilitiesNsoft;
import com.telteza.SmartMp3Player.home.MainPlayerActivity;
import com.telteza.SmartMp3Player.songgallary.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectedSongListArtistActivity extends Activity {


	ListView song_list	;	
	/**
	 * Static, so each onCreate replaces whatever adapter an earlier instance stored here.
	 */
	public static MyAdapter ad;	
	TextView tvTitle,tvNoofSongs,tvtxtTitle;	
	SharedPreferences prefs;
	String mArtistId; 
	/**
	 * song_ids collects each track's media id in query order; jSongs holds one JSON object per
	 * adapter row and is saved when a row is tapped.
	 */
	JSONArray song_ids, jSongs;

	
	/**
	 * Keys of each jSongs entry; KEY_SONG_JSON is the preference key the whole array is saved
	 * under.
	 */
	final String KEY_SONG_NAME = "song_name";
	final String KEY_SONG_FOLDER_NAME = "song_folder_name";
	final String KEY_SONG_PATH = "song_pahth_dir";
	final String KEY_SONG_FULL_FILE_PATH = "song_full_name";
	final String KEY_SONG_ALBUM_ART = "song_album_art";
	final String KEY_SONG_JSON = "song_json";	
	/**
	 * Saved under "activity_from" on a tap to record which screen opened the player.
	 */
	final String KEY_ACTIVITY_NAME_SELECTED_SONGLIST_ARTIST="com.telteza.SmartMp3Player.artist.SelectedSongListArtistActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.selected_song_list_activity);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		song_list 			= findViewById(R.id.lv_songs);
		tvTitle 			= findViewById(R.id.tv_title);
		tvNoofSongs 		= findViewById(R.id.tvNoofsongs_selected_songs);
		tvtxtTitle 			= findViewById(R.id.txtTitle);


		// A missing key yields an empty id, which is passed unchanged as the query's bound
		// argument.
		mArtistId = prefs.getString("artist_id", "");
		ArrayList<MusicDataNsoft> al = getSongListByID(mArtistId);

		try{
			// A missing or unreadable font asset is caught, and the views keep the default
			// typeface.
			Typeface mPlayRegular = Typeface.createFromAsset(getAssets(), "Play-Regular.ttf");
			tvTitle.setTypeface(mPlayRegular);
			tvNoofSongs.setTypeface(mPlayRegular);
			tvtxtTitle.setTypeface(mPlayRegular);
		}catch(Exception ex){
			ex.printStackTrace();
		}

		ad = new MyAdapter(SelectedSongListArtistActivity.this, R.layout.songs_view_cell, al);
		song_list.setAdapter(ad);

		// Built in adapter order, so jSongs index i matches list position i, the value later
		// stored as "song_positions". Both path keys get media_uri, which holds the DATA column.
		try {			
			jSongs = new JSONArray();
			for (int i = 0; i < ad.getCount(); i++) {						

				JSONObject jSong = new JSONObject();
				jSong.put(KEY_SONG_NAME, ad.getItem(i).title);
				jSong.put(KEY_SONG_FOLDER_NAME, ad.getItem(i).album);
				jSong.put(KEY_SONG_PATH, ad.getItem(i).media_uri);
				jSong.put(KEY_SONG_FULL_FILE_PATH, ad.getItem(i).media_uri);
				jSong.put(KEY_SONG_ALBUM_ART, ad.getItem(i).album_art);
				jSongs.put(jSong);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}


		try{
			// Ad loading failures are caught so the list still displays.
			AdView mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}catch(Exception ex){
			ex.printStackTrace();

			System.out.println("======Execption Addmob ");
		}

		try
		{
			// An empty list makes get(0) throw, and a null artist makes trim() throw; either is
			// caught, and the title keeps its layout text.
			tvTitle.setText(al.get(0).artist.trim());
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}

		try
		{
			// Only a count of exactly one uses the singular string; zero gives "0" followed by the
			// plural string.
			if(ad.getCount()==1)
			{
				tvNoofSongs.setText(ad.getCount()+" "+getResources().getString(R.string.song));
			}else
				tvNoofSongs.setText(ad.getCount()+" "+getResources().getString(R.string.songs));
		}catch(Exception ex)
		{
			ex.printStackTrace();
		}		
	}

	/**
	 * Builds the selection "is_music != 0 AND artist_id = ?" with the id bound as an argument, and
	 * sorts by title. As a side effect it replaces song_ids. Column indexes follow projection, and
	 * the duration at index 8 is turned into text by UtilitiesNsoft.formatTimeMillis.
	 */
	private ArrayList<MusicDataNsoft> getSongListByID(String mArtistId) {

		String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0" + " AND ";
		selection += MediaStore.Audio.Media.ARTIST_ID + " = ?";
		String[] selectionArgs = new String[] { mArtistId };

		String[] projection = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ARTIST_ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.DURATION
		};

		Cursor cur = null;
		ArrayList<MusicDataNsoft> al_md = new ArrayList<MusicDataNsoft>();
		song_ids = new JSONArray();
		try {
			Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			cur = getContentResolver().query(uri, projection, selection, selectionArgs, MediaStore.Audio.AudioColumns.TITLE+ " COLLATE LOCALIZED ASC");
			if (cur != null) {
				while (cur.moveToNext()) {
					MusicDataNsoft md = new MusicDataNsoft();
					md.id = cur.getLong(0);
					md.title = cur.getString(1);
					md.album_id = cur.getString(2);
					md.album = cur.getString(3);
					md.artist_id = cur.getString(4);
					md.artist = cur.getString(5);
					md.media_uri = cur.getString(6);
					md.duration = UtilitiesNsoft.formatTimeMillis(cur.getLong(8));
					song_ids.put(md.id);
					al_md.add(md);
				}
			}
		}catch (Exception e) {
			// Errors are printed and swallowed; rows read before the failure are still returned,
			// and the finally block closes the cursor.
			e.printStackTrace();
		}
		finally {if (cur != null) {cur.close();}}
		return al_md;
	}

	/**
	 * Keeps its own reference to the list given to the superclass, so my_al.get(position) and
	 * getItem(position) return the same track.
	 */
	class MyAdapter extends ArrayAdapter<MusicDataNsoft> {

		ArrayList<MusicDataNsoft> my_al;
		Context mContext;

		public MyAdapter(Context context, int textViewResourceId,ArrayList<MusicDataNsoft> al) {
			super(context, textViewResourceId, al);
			this.my_al = al;
			this.mContext = context;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Recycled row views are reused; a new one is inflated only when none is offered.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.songs_view_cell, null);
			}

			TextView title = v.findViewById(R.id.tv_title);
			title.setText(my_al.get(position).title);
			title.setSelected(true);
			title.requestFocus();

			TextView album = v.findViewById(R.id.tv_album);
			album.setText(my_al.get(position).artist);

			TextView duration = v.findViewById(R.id.tv_duration);
			duration.setText(my_al.get(position).duration);
			try{
				Typeface mPlayRegular = Typeface.createFromAsset(getAssets(), "Play-Regular.ttf");
				title.setTypeface(mPlayRegular);
				album.setTypeface(mPlayRegular);
				duration.setTypeface(mPlayRegular);
			}catch(Exception ex){
				ex.printStackTrace();
			}

			ImageView album_art = v.findViewById(R.id.iv_album_art);
			try {
				Uri sArtworkUri  = Uri.parse("content://media/external/audio/albumart");
				Uri albumArtUri  = ContentUris.withAppendedId(sArtworkUri, Long.parseLong(my_al.get(position).album_id));
				try {
					try {
						// Clears whatever image and background the recycled view still shows
						// before the new art is set.
						album_art.destroyDrawingCache();
						album_art.setBackgroundDrawable(null);
						album_art.setImageBitmap(null);
					} catch (Exception e) {e.printStackTrace();}
					Bitmap bitmap = Utilities.getImage(SelectedSongListArtistActivity.this, albumArtUri.toString());
					// When no bitmap comes back, a fallback drawable is set as the background
					// instead of an image.
					if (bitmap != null) {
						album_art.setImageBitmap(bitmap);
						album_art.setScaleType(ImageView.ScaleType.FIT_XY);
					}else{
						album_art.setBackgroundResource(R.drawable.ioc_playlists);
					}
				} catch (Exception e) {e.printStackTrace();album_art.setImageBitmap(null);}
			} catch (Exception e) {e.printStackTrace();}

			// A new listener is attached on every bind, so it always captures the position this
			// view currently shows.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Both editors use commit, which writes synchronously, so the values are saved
					// before the player activity starts.
					SharedPreferences.Editor edit = prefs.edit();
					edit.putLong(Utils.CURRENT_SONGS_ID, my_al.get(position).id);
						edit.putInt("pos", position);
					edit.commit();

					
						// The second batch records the origin screen, the tapped position and the
						// whole track list as JSON text.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("activity_from",KEY_ACTIVITY_NAME_SELECTED_SONGLIST_ARTIST);
						editor.putInt("song_positions", position);
						editor.putString(KEY_SONG_JSON, jSongs.toString());
				
						editor.commit();			
				
					Intent i = new Intent(SelectedSongListArtistActivity.this,   MainPlayerActivity.class);

					startActivity(i);

				}
			});

			return v;
		}
	}
}
