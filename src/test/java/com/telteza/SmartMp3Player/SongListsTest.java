package com.telteza.SmartMp3Player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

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

import java.io.File;
import java.util.List;
import java.util.function.LongFunction;

import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class SongListsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	static final List<String> TABS = List.of("SD Card", "Gallery", "Artists", "All Songs");

	@Test
	public void homeShowsEachFolderWithItsCount() throws Exception {
		List<String> screen = Phone.screen(Phone.start(Music.folder(temp)));
		assertTrue(screen.toString(), screen.containsAll(List.of("Rock | ( 2 )", "Jazz | ( 1 )")));
		assertEquals(6, screen.size());
	}

	@Test
	public void folderListsEveryFileWithItsSizeAndLength() throws Exception {
		File root = Music.folder(temp);
		Activity list = Phone.tap(Phone.start(root), "Rock");
		assertEquals(SongListSDcardActivity.class, list.getClass());
		List<String> screen = Phone.screen(list);
		assertTrue(screen.toString(), screen.containsAll(List.of("Rock", root + "/Rock/", "Total Songs : 2",
				"one.mp3 | 1,015.8 KB | 1:05", "two.mp3 | 31.4 KB | 0:02")));
	}

	@Test
	public void aFileMissingOrNotAudioHasNoLength() throws Exception {
		File root = Music.folder(temp);
		Activity list = Phone.tap(Phone.start(root), "Jazz");
		new File(root, "Jazz/blue.mp3").delete();
		List<String> screen = Phone.screen(list);
		assertTrue(screen.toString(), screen.contains("notes.txt | 9 B | 00:00"));
		assertTrue(screen.toString(), screen.get(4).startsWith("blue.mp3 | 0MB | ") || screen.get(5).startsWith("blue.mp3 | 0MB | "));
	}

	@Test
	public void artistsShowTheirSongCounts() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "Artists");
		assertEquals(List.of("Alpha | 2 Songs", "Beta | 1 Song"), Phone.screen(home).subList(4, 6));
	}

	@Test
	public void artistListsItsSongsWithTheirLengths() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "Artists");
		Activity songs = Phone.tap(home, "Alpha");
		assertEquals(SelectedSongListArtistActivity.class, songs.getClass());
		assertEquals(List.of("Artists", "Rocks", "2 songs", "Boulder | Alpha | 0:02", "Stone Song | Alpha | 1:05"),
				Phone.screen(songs));
		assertTrue(Phone.screen(Phone.tap(home, "Beta")).contains("1 song"));
	}

	@Test
	public void allSongsListsEveryTrack() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "All Songs");
		assertEquals(List.of("Blue Note | Beta | Cool | 47 KB", "Boulder | Alpha | Rocks | 31.4 KB",
				"Stone Song | Alpha | Rocks | 1,015.8 KB"), Phone.screen(home).subList(4, 7));
	}

	@Test
	public void eachTabMarksItselfAndSdCardShowsTheFoldersAgain() throws Exception {
		Activity home = Phone.start(Music.folder(temp));
		int[] buttons = { R.id.btSdCard_home_activity, R.id.btGallary_home_activity, R.id.Artistis_home_activity,
				R.id.btAllSongs_activity };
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
			assertEquals("0", size.apply(0));
			assertEquals("1,023 B", size.apply(1023));
			assertEquals("1.5 KB", size.apply(1536));
		}
	}

	@Test
	public void anEmptyMediaStoreOpensEmptyScreens() throws Exception {
		Activity home = Phone.start(temp.newFolder());
		assertEquals(TABS, Phone.screen(home));
		assertEquals(TABS, Phone.screen(Phone.tap(home, "Artists")));
		assertEquals(TABS, Phone.screen(Phone.tap(home, "All Songs")));
	}
}
