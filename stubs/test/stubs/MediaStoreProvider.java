/*
 * Filled only by index; unlike the phone's media store, its insert, update and delete change
 * nothing, and getType is null.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * Stand-in for the phone's media store (authority "media"), which Robolectric lacks: an SQLite
 * index of the .mp3 files under a music folder, answering external/audio/media and
 * external/audio/artists queries. It has no album art. Each indexed file also gets its duration
 * in Robolectric's media player, which refuses files it knows nothing of.
 */
public class MediaStoreProvider extends ContentProvider {

	private static final int[] MPEG1_KBPS = { 0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320 };
	private static final int[] MPEG2_KBPS = { 0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160 };

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, artist_id INTEGER,"
				+ " album_id INTEGER, _data TEXT, _display_name TEXT, duration INTEGER, _size INTEGER, is_music INTEGER)");
		db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, COUNT(*) AS number_of_tracks FROM media GROUP BY artist_id");
		return true;
	}

	/** Registers the media store and indexes every .mp3 file under the folder. */
	public static void index(File musicDir) throws Exception {
		MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ArrayList<File> files = new ArrayList<File>();
		collect(musicDir, files);
		ArrayList<String[]> tags = new ArrayList<String[]>();
		TreeSet<String> artists = new TreeSet<String>(), albums = new TreeSet<String>();
		ArrayList<Long> durations = new ArrayList<Long>();
		for (File file : files) {
			byte[] data = Files.readAllBytes(file.toPath());
			String[] tag = readTag(file.getName(), data);
			durations.add(durationMillis(data));
			tags.add(tag);
			artists.add(tag[1]);
			albums.add(tag[2]);
		}
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			String[] tag = tags.get(i);
			long duration = durations.get(i);
			ContentValues row = new ContentValues();
			row.put("title", tag[0]);
			row.put("artist", tag[1]);
			row.put("album", tag[2]);
			row.put("artist_id", artists.headSet(tag[1]).size() + 1);
			row.put("album_id", albums.headSet(tag[2]).size() + 1);
			row.put("_data", file.getAbsolutePath());
			row.put("_display_name", file.getName());
			row.put("duration", duration);
			row.put("_size", file.length());
			row.put("is_music", 1);
			store.db.insert("media", null, row);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
					new ShadowMediaPlayer.MediaInfo((int) duration, 0));
		}
	}

	private static void collect(File dir, ArrayList<File> files) {
		File[] children = dir.listFiles();
		if (children == null)
			return;
		Arrays.sort(children);
		for (File child : children) {
			if (child.isDirectory())
				collect(child, files);
			else if (child.getName().toLowerCase().endsWith(".mp3"))
				files.add(child);
		}
	}

	/** Title, artist and album of the ID3v1 tag; else the file's name and "<unknown>". */
	private static String[] readTag(String name, byte[] data) {
		String[] tag = { name.substring(0, name.lastIndexOf('.')), "<unknown>", "<unknown>" };
		if (data.length < 128)
			return tag;
		byte[] last = Arrays.copyOfRange(data, data.length - 128, data.length);
		if (last[0] != 'T' || last[1] != 'A' || last[2] != 'G')
			return tag;
		for (int i = 0; i < 3; i++) {
			String field = new String(last, 3 + 30 * i, 30, StandardCharsets.ISO_8859_1).replace('\0', ' ').trim();
			if (!field.isEmpty())
				tag[i] = field;
		}
		return tag;
	}

	/** The audio's length from the file's size and the bitrate of its first MPEG layer III frame; 0 without one. */
	static long durationMillis(byte[] data) {
		int start = 0;
		if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3')
			start = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f));
		for (int i = start; i + 2 < data.length; i++) {
			int version = data[i + 1] >> 3 & 3, layer = data[i + 1] >> 1 & 3, index = data[i + 2] >> 4 & 15;
			if ((data[i] & 0xff) == 0xff && (data[i + 1] & 0xe0) == 0xe0 && version != 1 && layer == 1 && index > 0 && index < 15) {
				int kbps = (version == 3 ? MPEG1_KBPS : MPEG2_KBPS)[index];
				return (data.length - i) * 8L / kbps;
			}
		}
		return 0;
	}

	/**
	 * Only the last path segment names the table, so a URI ending in a row id finds no table here,
	 * where the phone's store returns that row.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// "media" and "artists" are the table and view of the same names.
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
