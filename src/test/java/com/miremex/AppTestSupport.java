/*
 * Shares one feed server and one paused AsyncTask executor across the app's tests through static
 * fields. The server starts once per test class and is reused if it is already running. The
 * executor is replaced before every test, so tasks queued in one test never run in another.
 * settle() alternates idling the main looper and draining the executor, so work that schedules
 * more work is followed through; open() and chooseShow() settle after each screen they build.
 */
package com.miremex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.miremex.activity.EntryActivity;
import com.miremex.activity.shows.ShowsActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.sun.net.httpserver.HttpServer;

/**
 * Test support: the feed stand-in (stubs/feeds/FeedServer.java, compiled with the tests) on the
 * port the app's URLs use, and AsyncTasks run on demand so a test steps the app deterministically.
 * The app's tests extend it: the feed runs for each test class, and each test's tasks wait for
 * settle().
 */
public abstract class AppTestSupport {

	/**
	 * Null when no server is running; start and stop are synchronized so the null check and the
	 * assignment happen together.
	 */
	private static HttpServer server;
	private static PausedExecutorService executor;

	@BeforeClass
	public static void startFeeds() throws Exception {
		startFeedServer();
	}

	@AfterClass
	public static void stopFeeds() throws Exception {
		stopFeedServer();
	}

	@Before
	public void pause() {
		pauseAsyncTasks();
	}

	/** Builds the screen with the intent, as the host starts it, and lets it settle. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return activity;
	}

	public static synchronized void startFeedServer() throws Exception {
		if (server == null) {
			// Called by reflection because FeedServer is in the default package, which named
			// packages cannot import; its static start(int) is given port 80.
			server = (HttpServer) Class.forName("FeedServer").getMethod("start", int.class).invoke(null, 80);
		}
	}

	public static synchronized void stopFeedServer() throws Exception {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Holds every AsyncTask until settle() runs it. Call before the activity is built. */
	public static void pauseAsyncTasks() {
		executor = new PausedExecutorService();
		// Robolectric's paused AsyncTask shadow then queues tasks on this executor instead of
		// running them at once.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	/** Runs pending background work and the main looper until neither has anything left. */
	public static void settle() {
		// Idling first lets main-thread posts queue background tasks; runAll returns how many
		// tasks ran, and the loop repeats while any did, because their results can post more
		// main-thread work.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Launches the app as the host does, picks the show at position in the Shows spinner, taps
	 * Continue and returns the intent that opens Home with it.
	 */
	public static Intent chooseShow(int position) {
		Activity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
		settle();
		// Entry's started intent is used to build ShowsActivity, as the host would.
		ShowsActivity shows = Robolectric.buildActivity(ShowsActivity.class,
				shadowOf(entry).getNextStartedActivity()).setup().get();
		settle();
		((Spinner) shows.findViewById(R.id.spnShows)).setSelection(position);
		shows.findViewById(R.id.btnContinue).performClick();
		settle();
		// Null if tapping Continue started nothing.
		return shadowOf(shows).getNextStartedActivity();
	}
}
