/*
 * Writes real files so the media store indexer reads titles, lengths and sizes from them.
 */
package com.telteza.SmartMp3Player;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The tests' music folder: Rock (two songs by Alpha) and Jazz (one song by Beta, and a file that
 * is not audio).
 */
public class Music {

	public static File folder(TemporaryFolder temp) throws IOException {
		File root = temp.getRoot();
		mp3(new File(root, "Rock/one.mp3"), "Stone Song", "Alpha", "Rocks", 65000);
		mp3(new File(root, "Rock/two.mp3"), "Boulder", "Alpha", "Rocks", 2000);
		mp3(new File(root, "Jazz/blue.mp3"), "Blue Note", "Beta", "Cool", 3000);
		Files.write(new File(root, "Jazz/notes.txt").toPath(), "not audio".getBytes());
		return root;
	}

	/** A 128 kbit/s MPEG-1 layer III file of the given length, with an ID3v1 tag. */
	static void mp3(File file, String title, String artist, String album, int millis) throws IOException {
		file.getParentFile().mkdirs();
		// At 16 bytes a millisecond, 128 kbit/s: 65000 ms gives 1,040,128 bytes with the tag, read
		// back as 65,008 ms (1:05) and shown as 1,015.8 KB.
		byte[] data = new byte[millis * 16 + 128];
		// A frame header that durationMillis reads as MPEG-1, layer III, bitrate index 9, which is
		// 128 kbit/s.
		data[0] = (byte) 0xff;
		data[1] = (byte) 0xfb;
		data[2] = (byte) 0x90;
		// readTag finds each field 30 characters apart after "TAG", in the last 128 bytes.
		String tag = String.format("TAG%-30s%-30s%-30s", title, artist, album);
		System.arraycopy(tag.getBytes(StandardCharsets.ISO_8859_1), 0, data, millis * 16, tag.length());
		Files.write(file.toPath(), data);
	}
}
