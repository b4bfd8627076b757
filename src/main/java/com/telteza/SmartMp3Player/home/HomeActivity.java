/*
 * Home screen with four tab buttons over one shared grid, whose adapter and column count change
 * per tab. The folder tab is shown at start: it runs LoadingSong to scan all songs in the
 * background, group them by folder, and bind FolderAdapter to the resulting index-aligned lists.
 * The static tabPosition decides what a grid click does. On the folder tab, a click saves the
 * folder's first song path and image to shared preferences and opens the folder song list; on the
 * all-songs tab, it saves the clicked position and opens the player. Artist cells handle their own
 * clicks and store the artist id in the same preferences.
 */
package com.telteza.SmartMp3Player.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.telteza.SmartMp3Player.R;
import com.telteza.SmartMp3Player.artist.ArtistData;
import com.telteza.SmartMp3Player.artist.MyArtistManager;
import com.telteza.SmartMp3Player.artist.SelectedSongListArtistActivity;
import com.telteza.SmartMp3Player.songgallary.SongListSDcardActivity;
import com.telteza.SmartMp3Player.songgallary.SongsManagerScanAll;
import com.telteza.com.ntss.SmartMp3Player.songmaneger.SongsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class HomeActivity extends Activity {
	GridView gridview;
	FolderAdapter folderAdapter;
	/**
	 * Read by the grid click listener: 0 means folder tiles and 3 means the all-songs list, while
	 * any other value makes a grid click do nothing. Because it is static, it outlives one
	 * activity instance, so onCreate resets it.
	 */
	static int tabPosition;

	Button btSdCard, btGallery, btArtists, btAllSongs;
	SongsManagerScanAll mSongManager;

	PlayListAdapter listAdapter;

	ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> songsListData;
	/**
	 * FolderNameListOnly, numberOfSongsInFolder, ImagePathOfFolder and FilePathOfFolder are
	 * index-aligned per folder. FolderAdapter holds these same list objects.
	 */
	ArrayList<HashMap<String, String>> FolderList = new ArrayList<HashMap<String, String>>();
	ArrayList<String> FolderNameListOnly = new ArrayList<String>();
	ArrayList<String> numberOfSongsInFolder = new ArrayList<String>();
	ArrayList<String> ImagePathOfFolder = new ArrayList<String>();
	ArrayList<String> FilePathOfFolder = new ArrayList<String>();
	Typeface PlayRegular;
	/**
	 * Preference keys under which the clicked folder's first song path and image path are saved
	 * before the folder song list screen starts.
	 */
	String KEY_SAVE_PATH = "selected_save_path";
	String KEY_SAVE_IMAGE_PATH = "selected_image_save_path";
	/**
	 * Stored under "activity_from" alongside the song position when a song is opened from the
	 * all-songs tab.
	 */
	final String KEY_ACTIVITY_NAME_HOME_ALL_LIST = "com.telteza.SmartMp3Player.songgallary.HomeActivity";
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_activity);

		gridview = findViewById(R.id.gridview_home_activity);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		try {
			AdView mAdView = findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("======Execption Addmob ");
		}

		gridview.setNumColumns(3);
		tabPosition = 0;
		btSdCard = findViewById(R.id.btSdCard_home_activity);
		btGallery = findViewById(R.id.btGallary_home_activity);
		btArtists = findViewById(R.id.Artistis_home_activity);
		btAllSongs = findViewById(R.id.btAllSongs_activity);
		try {
			PlayRegular = Typeface.createFromAsset(getAssets(),
					"Play-Regular.ttf");
			btSdCard.setTypeface(PlayRegular);
			btGallery.setTypeface(PlayRegular);
			btArtists.setTypeface(PlayRegular);
			btAllSongs.setTypeface(PlayRegular);

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			btSdCard.setBackgroundResource(R.drawable.bg_player_header_h);
			btGallery.setBackgroundResource(R.drawable.bg_player_header);
			btArtists.setBackgroundResource(R.drawable.bg_player_header);
			btAllSongs.setBackgroundResource(R.drawable.bg_player_header);

			// The folder tab is selected and its load started at launch, matching the button
			// highlighted above.
			new LoadingSong().execute();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// On song list item click
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				try {
					// Position indexes different lists on each tab, so the branch must match the
					// adapter currently on the grid. The tab buttons keep the two in step by
					// setting both.
					if (tabPosition == 0) {

						// FilePathOfFolder holds the path of the first song found in each folder,
						// at the same index as the tile. commit writes synchronously, so the
						// values are stored before the next screen starts.
						String path = FilePathOfFolder.get(position)
								.trim();
						String ImagePath = ImagePathOfFolder.get(position)
								.trim();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(KEY_SAVE_PATH, path);
						editor.putString(KEY_SAVE_IMAGE_PATH, ImagePath);
						editor.commit();

						startActivity(new Intent(HomeActivity.this,
								SongListSDcardActivity.class));
					} else if (tabPosition == 3) {

						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("activity_from",
								KEY_ACTIVITY_NAME_HOME_ALL_LIST);
						// Here position is an index into the list from getAlbumPlayList that the
						// all-songs tab bound to the grid.
						edit.putInt("song_positions", position);
						edit.commit();
						startActivity(new Intent(HomeActivity.this,
								MainPlayerActivity.class));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btSdCard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Returning to the folder tab rescans from scratch, and LoadingSong replaces the
				// lists rather than appending to them.
				gridview.setNumColumns(3);
				tabPosition = 0;
				btSdCard.setBackgroundResource(R.drawable.bg_player_header_h);
				btGallery.setBackgroundResource(R.drawable.bg_player_header);
				btArtists.setBackgroundResource(R.drawable.bg_player_header);
				btAllSongs.setBackgroundResource(R.drawable.bg_player_header);

				try {
					new LoadingSong().execute();
				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		});

		btGallery.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the highlight and tabPosition change; the grid keeps whatever adapter it
				// already had.
				tabPosition = 1;
				btSdCard.setBackgroundResource(R.drawable.bg_player_header);
				btGallery.setBackgroundResource(R.drawable.bg_player_header_h);
				btArtists.setBackgroundResource(R.drawable.bg_player_header);
				btAllSongs.setBackgroundResource(R.drawable.bg_player_header);

			}
		});

		btArtists.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPosition = 2;
				gridview.setNumColumns(1);

				tabPosition = 0;
				btSdCard.setBackgroundResource(R.drawable.bg_player_header);
				btGallery.setBackgroundResource(R.drawable.bg_player_header);
				btArtists.setBackgroundResource(R.drawable.bg_player_header_h);
				btAllSongs.setBackgroundResource(R.drawable.bg_player_header);
				try {

					// The artist scan runs on the UI thread and the results are shown one per row.
					// Each cell's own click listener opens that artist's songs.
					ArrayAdapter<ArtistData> ad = new ArtistSongAdapter(
							HomeActivity.this, R.layout.artist_view_cell,
							MyArtistManager.scanSdcardArtists(HomeActivity.this));
					gridview.setAdapter(ad);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		btAllSongs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tabPosition = 3;
				btSdCard.setBackgroundResource(R.drawable.bg_player_header);
				btGallery.setBackgroundResource(R.drawable.bg_player_header);
				btArtists.setBackgroundResource(R.drawable.bg_player_header);
				btAllSongs
						.setBackgroundResource(R.drawable.bg_player_header_h);

				// The songs are copied into a fresh list so the adapter holds its own list rather
				// than the one songsList names, since LoadingSong reassigns songsList on the next
				// folder load.
				songsListData = new ArrayList<HashMap<String, String>>();

				SongsManager plm = new SongsManager(HomeActivity.this);

				songsList = plm.getAlbumPlayList();
				for (int i = 0; i < songsList.size(); i++) {
					HashMap<String, String> song = songsList.get(i);
					// adding HashList to ArrayList
					songsListData.add(song);
				}
				listAdapter = new PlayListAdapter(HomeActivity.this,
						songsListData);

				gridview.setNumColumns(1);
				gridview.setAdapter(listAdapter);

			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	private class LoadingSong extends AsyncTask<Void, Void, Void> {

		ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				pd = new ProgressDialog(HomeActivity.this);
				pd.setMessage(getResources().getString(
						R.string.Loading_songs_Please_wait));
				pd.setCancelable(false);
				pd.show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Runs on the UI thread before the background fill. All four lists are replaced so
				// a repeat load does not append to the old results, nor change the lists that the
				// grid's adapter shows meanwhile.
				if (FolderNameListOnly != null) {

					FolderNameListOnly = new ArrayList<String>();

				}
				// the per-folder lists are rebuilt together with the folder names
				numberOfSongsInFolder = new ArrayList<String>();
				ImagePathOfFolder = new ArrayList<String>();
				FilePathOfFolder = new ArrayList<String>();
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Runs off the UI thread. songsList is reassigned here and read again by the count
			// loop below.
			mSongManager = new SongsManagerScanAll(HomeActivity.this);
			songsList = mSongManager.getPlayList();

			// Collects one folder name per song, duplicates included; the set below reduces them.
			for (int k = 0; k < songsList.size(); k++) {

				FolderNameListOnly.add(songsList.get(k).get("songFolder"));
			}

			try {
				// HashSet drops duplicates but has no defined order. Folder tiles can therefore
				// appear in any order, and the per-folder lists built below follow that same
				// order.
				Set<String> hs = new HashSet<>();
				hs.addAll(FolderNameListOnly);
				// A song with no folder value gets no tile; the loop below skips it too.
				hs.remove(null);
				FolderNameListOnly.clear();
				FolderNameListOnly.addAll(hs);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// For each distinct folder every song is scanned once, so the work is folders × songs.
			// For example, songs in A, B, A give folders {A, B}: A counts 2 and takes its image
			// and path from the first A song, and B counts 1.
			for (int m = 0; m < FolderNameListOnly.size(); m++) {

				String folderName = FolderNameListOnly.get(m);
				int songCount = 0;
				for (int n = 0; n < songsList.size(); n++) {

					String songFolderName = songsList.get(n).get(
							"songFolder");
					// If a song has no folder value, equals throws; that song is logged and
					// skipped.
					try {

						if (songFolderName
								.equals(folderName)) {
							songCount = songCount + 1;
							// Only the first match adds an image and path. Every name in the set
							// came from some song, so each folder gains exactly one entry in those
							// two lists, keeping them aligned with the names.
							if (songCount == 1) {
								ImagePathOfFolder.add(songsList.get(n).get(
										"songImage"));
								FilePathOfFolder.add(songsList.get(n).get(
										"songPath"));
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The count is stored as text because FolderAdapter shows it directly.
				numberOfSongsInFolder.add("" + songCount);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// pd stays null if the dialog failed to build in onPreExecute; the catch covers
				// that case.
				pd.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The adapter is built only after the background fill ends, so it never reads the
				// lists while they are still growing.
				folderAdapter = new FolderAdapter(HomeActivity.this,
						FolderNameListOnly, numberOfSongsInFolder,
						ImagePathOfFolder);

				gridview.setAdapter(folderAdapter);
				gridview.setNumColumns(3);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private class ArtistSongAdapter extends ArrayAdapter<ArtistData> {
		Context mContext;
		ArrayList<ArtistData> my_al;

		public ArtistSongAdapter(Context context, int textViewResourceId,
				ArrayList<ArtistData> al) {
			super(context, textViewResourceId, al);
			my_al = al;
			mContext = context;

		}

		/**
		 * Rows are recycled through convertView, but each call still looks up the text views and
		 * loads the font again.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.artist_view_cell, null);
			}

			TextView title = v.findViewById(R.id.tv_title);
			title.setText(my_al.get(position).artist);

			TextView album = v.findViewById(R.id.tv_album);
			try {
				Typeface mPlayRegular = Typeface.createFromAsset(getAssets(),
						"Play-Regular.ttf");
				title.setTypeface(mPlayRegular);
				album.setTypeface(mPlayRegular);

			} catch (Exception e) {
				e.printStackTrace();

			}

			// The singular label is used only for exactly one track: 1 gives "1 Song", while 0 or
			// 2 give "0 Songs" or "2 Songs".
			if (my_al.get(position).no_of_tracks == 1)
				album.setText(my_al.get(position).no_of_tracks + " Song");
			else
				album.setText(my_al.get(position).no_of_tracks + " Songs");

			// A new listener is attached on every bind, so a recycled cell opens the artist at its
			// current position. The id is saved as a string.
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("artist_id", "" + my_al.get(position).artist_id);
					edit.putString("from", "artist");
					edit.commit();

					startActivity(new Intent(HomeActivity.this, SelectedSongListArtistActivity.class));
				}
			});

			return v;
		}
	}
}
