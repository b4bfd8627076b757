/*
 * Drives the home, folder, artist and all-songs screens through Phone over the folder Music
 * writes, and checks the texts each one shows. Each test gets a fresh temporary folder, indexed
 * anew, so every count, size and length below follows from the files Music writes.
 */
package com.telteza.SmartMp3Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.telteza.SmartMp3Player.artist.SelectedSongListArtistActivity;
import com.telteza.SmartMp3Player.home.FolderAdapter;
import com.telteza.SmartMp3Player.home.PlayListAdapter;
import com.telteza.SmartMp3Player.songgallary.SongListSDcardActivity;
import com.telteza.SmartMp3Player.songgallary.SongListSDcardAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.LongFunction;

import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The four tab labels, which head the home screen's texts.
	 */
	static final List<String> TABS = List.of("SD Card", "Gallery", "Artists", "All Songs");

	@Test
	public void homeShowsEachFolderWithItsCount() throws Exception {
		Activity home = Phone.start(Music.folder(temp));
		List<String> screen = Phone.screen(home);
		assertTrue(screen.toString(), screen.containsAll(List.of("Rock | ( 2 )", "Jazz | ( 1 )")));
		// Four tabs and two folder rows; Jazz counts 1 because only .mp3 files are indexed.
		assertEquals(6, screen.size());
		// A tap on the tab rescans in the background; the grid shows the old folders until it ends.
		List<Runnable> scan = new ArrayList<Runnable>();
		// Holds the rescan's work instead of running it, undoing Phone.start's run-at-once
		// executor for this tap.
		ShadowPausedAsyncTask.overrideExecutor(scan::add);
		Phone.tap(home, "SD Card");
		assertEquals(screen, Phone.screen(home));
		// Running the held scan and idling the main looper must bring back the same folders, as no
		// file changed.
		scan.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen, Phone.screen(home));
	}

	@Test
	public void folderListsEveryFileWithItsSizeAndLength() throws Exception {
		File root = Music.folder(temp);
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Activity list = Phone.tap(Phone.start(root), "Rock");
		assertEquals(SongListSDcardActivity.class, list.getClass());
		List<String> screen = Phone.screen(list);
		// one.mp3 is 65000 × 16 + 128 = 1,040,128 bytes, 1,015.75 KB, shown with one decimal;
		// two.mp3 is 32,128 bytes, 31.4 KB.
		assertTrue(screen.toString(), screen.containsAll(List.of("Rock", root + "/Rock/", "Total Songs : 2",
				"one.mp3 | 1,015.8 KB | 1:05", "two.mp3 | 31.4 KB | 0:02")));
		// Each row's player is released once its length is read.
		assertTrue(players.stream().filter(p -> shadowOf(p).getState() != ShadowMediaPlayer.State.END).count() <= 1);
	}

	@Test
	public void aFolderGoneOpensEmptyAndAFileMissingOrNotAudioHasNoLength() throws Exception {
		File root = Music.folder(temp);
		Activity home = Phone.start(root);
		// Rock goes after the home screen read it, so the grid still offers it but its list finds
		// no files.
		for (File file : new File(root, "Rock").listFiles())
			file.delete();
		new File(root, "Rock").delete();
		assertTrue(Phone.screen(Phone.tap(home, "Rock")).contains("Total Songs : 0"));
		Activity list = Phone.tap(home, "Jazz");
		// Deleted after the list opened; Phone.screen builds the rows again, so they reflect the
		// disk as it is now.
		new File(root, "Jazz/blue.mp3").delete();
		List<String> screen = Phone.screen(list);
		assertTrue(screen.toString(), screen.contains("notes.txt | 9 B | 00:00"));
		// The gone blue.mp3 keeps its row with 0MB as size; either of the two rows is accepted.
		assertTrue(screen.toString(), screen.get(4).startsWith("blue.mp3 | 0MB | ") || screen.get(5).startsWith("blue.mp3 | 0MB | "));
	}

	@Test
	public void artistsShowTheirSongCounts() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "Artists");
		// The rows follow the four tabs; one song takes the singular.
		assertEquals(List.of("Alpha | 2 Songs", "Beta | 1 Song"), Phone.screen(home).subList(4, 6));
	}

	@Test
	public void artistListsItsSongsWithTheirLengths() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "Artists");
		Activity songs = Phone.tap(home, "Alpha");
		assertEquals(SelectedSongListArtistActivity.class, songs.getClass());
		// Title order, not file order: Boulder is two.mp3.
		assertEquals(List.of("Artists", "Alpha", "2 songs", "Boulder | Alpha | 0:02", "Stone Song | Alpha | 1:05"),
				Phone.screen(songs));
		ListView rows = songs.findViewById(R.id.lv_songs);
		// The host's bitmaps name their source: the art of Rocks, album 2.
		ImageView art = rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_album_art);
		assertEquals("Bitmap for content://media/external/audio/albumart/2",
				shadowOf(((BitmapDrawable) art.getDrawable()).getBitmap()).getDescription());
		// home still works after the earlier tap, so another artist opens from it.
		assertTrue(Phone.screen(Phone.tap(home, "Beta")).contains("1 song"));
	}

	@Test
	public void allSongsListsEveryTrack() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "All Songs");
		// Title order; Blue Note's 48,128 bytes are exactly 47 KB, so no decimal is shown.
		assertEquals(List.of("Blue Note | Beta | Cool | 47 KB", "Boulder | Alpha | Rocks | 31.4 KB",
				"Stone Song | Alpha | Rocks | 1,015.8 KB"), Phone.screen(home).subList(4, 7));
	}

	@Test
	public void eachTabMarksItselfAndSdCardShowsTheFoldersAgain() throws Exception {
		Activity home = Phone.start(Music.folder(temp));
		int[] buttons = { R.id.btSdCard_home_activity, R.id.btGallary_home_activity, R.id.Artistis_home_activity,
				R.id.btAllSongs_activity };
		// SD Card comes last, so the folder grid must return after the other tabs replaced it.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			Phone.tap(home, TABS.get(tab));
			for (int b = 0; b < buttons.length; b++)
				assertEquals(b == tab ? R.drawable.bg_player_header_h : R.drawable.bg_player_header,
						shadowOf(home.findViewById(buttons[b]).getBackground()).getCreatedFromResId());
		}
		assertTrue(Phone.screen(home).contains("Rock | ( 2 )"));
	}

	@Test
	public void readableFileSizeOfTheThreeAdapters() {
		for (LongFunction<String> size : List.<LongFunction<String>>of(FolderAdapter::readableFileSize,
				PlayListAdapter::readableFileSize, SongListSDcardAdapter::readableFileSize)) {
			// Zero has no unit, below 1024 stays in bytes with a thousands separator, and 1536 is
			// 1.5 KB, in all three adapters alike.
			assertEquals("0", size.apply(0));
			assertEquals("1,023 B", size.apply(1023));
			assertEquals("1.5 KB", size.apply(1536));
		}
	}

	@Test
	public void anEmptyMediaStoreOpensEmptyScreens() throws Exception {
		// An empty folder indexes nothing, so each tab shows only the four labels.
		Activity home = Phone.start(temp.newFolder());
		assertEquals(TABS, Phone.screen(home));
		assertEquals(TABS, Phone.screen(Phone.tap(home, "Artists")));
		assertEquals(TABS, Phone.screen(Phone.tap(home, "All Songs")));
	}
}
