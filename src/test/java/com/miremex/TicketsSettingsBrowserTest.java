/*
 * Drives the app's screens under Robolectric and checks four flows: the Tickets buttons open the
 * show's pages in the in-app browser, Settings shows the version and the About page's links open
 * the browser, the browser's header buttons reload and close it, and low memory on the
 * manufacturers screen writes one event row. Each test opens the home screen for a chosen show,
 * taps a view, and opens the next screen from the intent returned by next. Page checks read what
 * the WebView's Robolectric shadow recorded, so no page is fetched.
 */
package com.miremex;

import static com.miremex.SharingTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.miremex.activity.home.DisplayUrlInWebviewActivity;
import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.home.ParticipatingManufacturersActivity;
import com.miremex.activity.settings.AboutMTASActivity;
import com.miremex.activity.settings.SettingsActivity;
import com.miremex.activity.tickets.TicketsActivity;
import com.miremex.db.DataBaseHelper;
import com.miremex.utility.MTASUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 11 to 14: Tickets, Settings and About, the in-app browser and the low-memory log.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsSettingsBrowserTest extends AppTestSupport {

	/** Taps the bottom menu's item at index and returns the intent it starts. */
	private static Intent menu(Activity activity, int index) {
		ViewGroup bar = (ViewGroup) activity.findViewById(R.id.APP_MENU_VIEW);
		// The item is reached through two nested ViewGroups under APP_MENU_VIEW, taking child 0 at
		// each level. If the menu's layout nesting changes, this lookup breaks with a
		// ClassCastException or a null item.
		View item = ((ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0)).getChildAt(index);
		long now = SystemClock.uptimeMillis();
		// DOWN is sent before UP because a view's touch handling treats only the pair as a tap. An
		// UP on its own would not click the item.
		item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		return next(activity);
	}

	/**
	 * Reads the URL that was last passed to loadUrl, as recorded by the WebView's shadow. No page
	 * is actually loaded.
	 */
	private static String loadedUrl(Activity browser) {
		return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
	}

	@Test
	public void ticketsButtonsOpenTheShowsPagesInTheBrowser() {
		// Menu index 2 is tapped on the home screen for show 1, so every URL expected below sits
		// under shows/las-vegas.
		Activity tickets = open(TicketsActivity.class, menu(open(HomeActivity.class, AppTestSupport.chooseShow(1)), 2));
		int[] buttons = {R.id.btnBuyTicketsOnline, R.id.btnLinkToFacebook, R.id.btnLinkToTwitter};
		String[] pages = {"tickets", "facebook", "twitter"};
		// next(tickets) is taken right after each click, so pages[i] must stay in the same order
		// as buttons[i]. For example, i=1 clicks btnLinkToFacebook and expects
		// .../las-vegas/facebook.html.
		for (int i = 0; i < buttons.length; i++) {
			tickets.findViewById(buttons[i]).performClick();
			assertEquals("http://feeds.example/shows/las-vegas/" + pages[i] + ".html",
					loadedUrl(open(DisplayUrlInWebviewActivity.class, next(tickets))));
		}
	}

	@Test
	public void settingsShowTheVersionAndAboutLinksOpenTheBrowser() {
		Activity settings = open(SettingsActivity.class, menu(open(HomeActivity.class, AppTestSupport.chooseShow(0)), 3));
		assertEquals("Version 1.0", ((TextView) settings.findViewById(R.id.txtInfo)).getText().toString());
		settings.findViewById(R.id.lytAboutMTAS).performClick();
		Activity about = open(AboutMTASActivity.class, next(settings));
		WebView web = (WebView) about.findViewById(R.id.webview);
		// The About text reaches the WebView as data with a base URL rather than as a URL. That is
		// why this check reads the shadow's last loadDataWithBaseURL call.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("largest auto show production company"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "www.magazine.example");
		assertEquals("http://www.magazine.example", loadedUrl(open(DisplayUrlInWebviewActivity.class, next(about))));
	}

	@Test
	public void browserRefreshesClosesAndDropsHistoryButtonsWithoutRefresh() {
		Activity home = open(HomeActivity.class, AppTestSupport.chooseShow(0));
		String url = "http://feeds.example/shows/arizona/show.html";
		// With true, the right header button is expected to reload the page. With false, further
		// down, it is expected to be collapsed along with the history buttons.
		MTASUtility.openIntentForUrl(home, url, "Show", true, 0);
		Activity browser = open(DisplayUrlInWebviewActivity.class, next(home));
		assertEquals(url, loadedUrl(browser));
		browser.findViewById(R.id.btnHeaderR).performClick();
		// The shadow counts reload calls, so exactly one click on the right button gives 1.
		assertEquals(1, shadowOf((WebView) browser.findViewById(R.id.webview)).getReloadInvocations());
		browser.findViewById(R.id.btnHeaderL).performClick();
		assertTrue(browser.isFinishing());

		MTASUtility.openIntentForUrl(home, url, "Show", false, 0);
		browser = open(DisplayUrlInWebviewActivity.class, next(home));
		assertEquals(url, loadedUrl(browser));
		// A collapsed button is recognised by a layout width of 0, not by its visibility.
		for (int id : new int[] {R.id.btnHeaderR, R.id.btnHistoryBack, R.id.btnHistoryForward}) {
			assertEquals(0, browser.findViewById(id).getLayoutParams().width);
		}
	}

	@Test
	public void lowMemoryOnManufacturersLogsOneEvent() {
		Activity home = open(HomeActivity.class, AppTestSupport.chooseShow(0));
		home.findViewById(R.id.btnParticipatingManufacturer).performClick();
		open(ParticipatingManufacturersActivity.class, next(home)).onLowMemory();
		// Reads tbl_event directly through the shared database handle. The count of 1 holds only
		// if the table had no rows before this test.
		Cursor events = DataBaseHelper.myDataBase.rawQuery("SELECT event FROM tbl_event", null);
		assertEquals(1, events.getCount());
		events.moveToFirst();
		assertEquals("onLowMemory", events.getString(0));
		events.close();
	}
}
