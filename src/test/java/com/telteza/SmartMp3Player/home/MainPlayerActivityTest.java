/*
 * Opens the player from each kind of list and checks its texts and the file given to Robolectric's
 * MediaPlayer. Only files the media store indexed are registered with that player, so only they
 * prepare and play.
 */
package com.telteza.SmartMp3Player.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telteza.SmartMp3Player.Music;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;

import stubs.Phone;

@RunWith(RobolectricTestRunner.class)
public class MainPlayerActivityTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Checks the screen's first texts (name, album or folder, length, buttons) and the file playing. */
	private void assertPlays(Activity player, List<String> texts, String path) {
		assertEquals(texts, Phone.screen(player));
		MainPlayerActivity screen = (MainPlayerActivity) player;
		// toDataSource gives the same key setDataSource recorded for the path, so they match only
		// for the same file.
		assertEquals(DataSource.toDataSource(new File(temp.getRoot(), path).getPath()), shadowOf(screen.mp).getDataSource());
		assertTrue(screen.mp.isPlaying());
	}

	@Test
	public void playsTheTappedFileOfAFolder() throws Exception {
		Activity home = Phone.start(Music.folder(temp));
		// A folder's file shows its file name and folder, not its tag's title and album.
		assertPlays(Phone.tap(Phone.tap(home, "Rock"), "two.mp3"), List.of("two.mp3", "Rock", "0:02", "Prev", "Pause", "Next"),
				"Rock/two.mp3");
		// A file that isn't audio opens the player stopped, its name shown.
		MainPlayerActivity player = (MainPlayerActivity) Phone.tap(Phone.tap(home, "Jazz"), "notes.txt");
		// Not registered with the player, so prepare fails and playSong's 00:00 and Play stay.
		assertEquals(List.of("notes.txt", "Jazz", "00:00", "Prev", "Play", "Next"), Phone.screen(player));
		assertFalse(player.mp.isPlaying());
	}

	@Test
	public void playsTheTappedSongOfAnArtist() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "Artists");
		assertPlays(Phone.tap(Phone.tap(home, "Alpha"), "Stone Song"),
				List.of("Stone Song", "Rocks", "1:05", "Prev", "Pause", "Next"), "Rock/one.mp3");
	}

	@Test
	public void playsTheTappedTrackOfAllSongs() throws Exception {
		Activity home = Phone.tap(Phone.start(Music.folder(temp)), "All Songs");
		assertPlays(Phone.tap(home, "Boulder"), List.of("Boulder", "Rocks", "0:02", "Prev", "Pause", "Next"), "Rock/two.mp3");
	}

	@Test
	public void prevAndNextStopAtTheListsEndsAndPlayPauses() throws Exception {
		Activity player = Phone.tap(Phone.tap(Phone.start(Music.folder(temp)), "All Songs"), "Blue Note");
		List<String> blue = List.of("Blue Note", "Cool", "0:03", "Prev", "Pause", "Next");
		// Blue Note is first of the three, so Prev asks for -1 and changes nothing.
		assertPlays(Phone.tap(player, "Prev"), blue, "Jazz/blue.mp3");
		// Two Next taps reach Stone Song, the last; the third below is ignored.
		Phone.tap(player, "Next");
		Phone.tap(player, "Next");
		List<String> stone = List.of("Stone Song", "Rocks", "1:05", "Prev", "Pause", "Next");
		assertPlays(Phone.tap(player, "Next"), stone, "Rock/one.mp3");
		// Pause stops the player and the label reads back Play; Play resumes the same file.
		Phone.tap(player, "Pause");
		assertFalse(((MainPlayerActivity) player).mp.isPlaying());
		assertEquals("Play", Phone.screen(player).get(4));
		assertPlays(Phone.tap(player, "Play"), stone, "Rock/one.mp3");
	}
}
