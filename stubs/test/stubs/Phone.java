/*
 * Unlike a phone's list, which builds only the rows that fit on screen, screen and tap go through
 * every row an adapter has, and a tap calls click handlers directly rather than delivering a
 * touch.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telteza.SmartMp3Player.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app in its host, Robolectric, standing in for the phone. It indexes the folder
 * -Dmusic names, starts HomeActivity as the launcher does, prints the screen, then taps in turn
 * the texts that -Dtaps names ("A|B|..."), printing each screen it comes to.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	/** Indexes the music folder and starts the app, its loading finished. */
	public static Activity start(File musicDir) throws Exception {
		// Background work runs at once, so that a screen is whole when a tap returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MediaStoreProvider.index(musicDir);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
	}

	/** Each visible text of the screen, and each row of a list or grid as its texts joined by " | ". */
	public static List<String> screen(Activity activity) {
		List<List<String>> shown = new ArrayList<List<String>>();
		walk(activity.getWindow().getDecorView(), shown, new ArrayList<Runnable>());
		List<String> lines = new ArrayList<String>();
		for (List<String> texts : shown)
			lines.add(String.join(" | ", texts));
		return lines;
	}

	/**
	 * Taps the first button or row showing the text, as a finger would, and returns the screen then
	 * shown: the activity the tap started, else the same one; null when no such text is shown.
	 */
	public static Activity tap(Activity activity, String text) throws Exception {
		List<List<String>> shown = new ArrayList<List<String>>();
		List<Runnable> taps = new ArrayList<Runnable>();
		walk(activity.getWindow().getDecorView(), shown, taps);
		int index = 0;
		while (index < shown.size() && !shown.get(index).contains(text))
			index++;
		if (index == shown.size())
			return null;
		taps.get(index).run();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null)
			return activity;
		Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// The screen left behind is never paused or stopped here, as it would be on a phone.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Adds each visible text, and each row of a list or grid with its texts, and what a tap on it does. */
	private static void walk(View view, List<List<String>> shown, List<Runnable> taps) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			Adapter adapter = list.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				List<List<String>> cells = new ArrayList<List<String>>();
				walk(row, cells, new ArrayList<Runnable>());
				List<String> texts = new ArrayList<String>();
				cells.forEach(texts::addAll);
				shown.add(texts);
				int position = i;
				// A row with its own listener gets the click, else the list's item click.
				taps.add(row.hasOnClickListeners() ? row::performClick
						: () -> list.performItemClick(row, position, adapter.getItemId(position)));
			}
		} else if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString();
			if (!text.isEmpty()) {
				shown.add(List.of(text));
				taps.add(view::performClick);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				walk(((ViewGroup) view).getChildAt(i), shown, taps);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String line : screen(activity))
			System.out.println(line);
	}

	@Test
	public void run() throws Exception {
		Activity activity = start(new File(System.getProperty("music")));
		print(activity);
		for (String text : System.getProperty("taps", "").split("\\|")) {
			if (text.isEmpty())
				continue;
			activity = tap(activity, text);
			if (activity == null) {
				System.out.println("no such text: " + text);
				return;
			}
			print(activity);
		}
	}
}
