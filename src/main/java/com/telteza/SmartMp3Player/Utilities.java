/*
 * Helpers for the player screens: album art loaded through the content resolver as a bitmap, and a
 * length in milliseconds turned into the text shown beside a song.
 */
package com.telteza.SmartMp3Player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class Utilities {

	/**
	 * The bitmap behind a content URI, such as a song's album art. Any failure, including a null
	 * path or a URI with no image, gives null, and callers then show a placeholder.
	 */
	public static Bitmap getImage(Context context, String songImage) {
		try {
			return MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(songImage));
		} catch (Exception exception) {
			return null;
		}
	}

	/**
	 * Minutes and two-digit seconds: 185000 gives "3:05".
	 */
	public String milliSecondsToTimer(long milliseconds) {
		// Minutes never carry into hours, so 5,400,000 ms shows as 90:00.
		return String.format("%d:%02d", milliseconds / 60000, milliseconds / 1000 % 60);
	}
}
