/*
 * Covers the launch through EntryActivity and the Shows screen: which splash is shown, which
 * screen the launch starts and with what extra, which shows the spinner lists, and which dialog
 * appears when the network is off or a feed fails. Every launch goes through launch, which builds
 * EntryActivity and lets its background work settle before the started intent is read. Tests that
 * stop the feed server or change a show's link put them back afterwards. A restart is imitated by
 * clearing GlobalVariables' static fields, after which the saved show index must bring back the
 * last show.
 */
package com.miremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.miremex.activity.EntryActivity;
import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.shows.ShowsActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.vo.ShowVO;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1 and 2: the launch through EntryActivity and the Shows screen, with their error dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndShowsTest extends AppTestSupport {

	@Test
	public void firstLaunchOpensShowsInWelcomeModeWithLiveShowsOnly() {
		Activity entry = launch(new Intent());
		// The splash image view's background must be the splash drawable on a normal launch.
		assertEquals(R.drawable.splash, resId(entry.findViewById(R.id.imgSplash).getBackground()));
		Intent next = shadowOf(entry).getNextStartedActivity();
		// The default is false, so a missing extra fails the assertion.
		assertTrue(next.getBooleanExtra("isItAFirstLaunch", false));
		ShowsActivity shows = open(ShowsActivity.class, next);
		assertEquals(View.VISIBLE, shows.findViewById(R.id.txtWelcome).getVisibility());
		// In welcome mode the welcome text is shown and the bottom menu hidden.
		assertEquals(View.GONE, shows.findViewById(R.id.APP_MENU_VIEW).getVisibility());
		assertEquals("[Arizona, Las Vegas]", items(shows));
	}

	@Test
	public void shareFromAnotherAppGetsBlankSplash() {
		Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///x.png"));
		// A share intent carrying a stream gets the blank drawable as its splash background
		// instead of the splash.
		assertEquals(R.drawable.blank, resId(launch(share).findViewById(R.id.imgSplash).getBackground()));
	}

	@Test
	public void launchWithoutNetworkOrWithFailingFeedShowsDialogAndOpensNothing() throws Exception {
		AppTestSupport.stopFeedServer();
		// The finally block restarts the feed server even if an assertion fails, so the
		// network-off half below and later tests have a working feed.
		try {
			Activity entry = launch(new Intent());
			assertDialog(R.string.msgForCouldNotLoadData);
			// No screen is started while the error dialog is up.
			assertNull(shadowOf(entry).getNextStartedActivity());
		} finally {
			AppTestSupport.startFeedServer();
		}
		// The network is turned off only after the server is back, so this dialog comes from the
		// network state alone.
		networkOff();
		Activity entry = launch(new Intent());
		assertDialog(R.string.msgForDisabledNetwork);
		assertNull(shadowOf(entry).getNextStartedActivity());
	}

	/** Continue for each show: Home with its background and logo, the choice saved across a restart. */
	@Test
	public void continueOpensHomeWithChosenShowAndRestartReopensIt() throws Exception {
		int[][] art = { { R.drawable.arizonabgimg, R.drawable.arizonalogo },
				{ R.drawable.las_vegasbgimg, R.drawable.las_vegaslogo } };
		for (int i = 0; i < 2; i++) {
			HomeActivity home = open(HomeActivity.class, AppTestSupport.chooseShow(i));
			assertEquals(art[i][0], resId(home.findViewById(R.id.lytMainLinearLayout).getBackground()));
			assertEquals(art[i][1], resId(((ImageView) home.findViewById(R.id.imgShowLogo)).getDrawable()));
			// The chosen position is saved under preserveSelectedShow / showIndex; the default -1
			// never equals a position, so a missing value fails.
			assertEquals(i, context().getSharedPreferences("preserveSelectedShow", Context.MODE_PRIVATE)
					.getInt("showIndex", -1));
		}
		// A restart loses the statics; the saved Las Vegas comes back from the preferences.
		for (String name : new String[] { "currShow", "showsList" }) {
			// Nulling both statics by reflection imitates a process restart, leaving only the
			// saved preferences.
			Field field = GlobalVariables.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		// A plain launch now starts Home directly, with the saved Las Vegas as its show.
		Intent next = shadowOf(launch(new Intent())).getNextStartedActivity();
		HomeActivity home = open(HomeActivity.class, next);
		assertEquals(R.drawable.las_vegaslogo, resId(((ImageView) home.findViewById(R.id.imgShowLogo)).getDrawable()));
		assertEquals("November 17 \nthrough\nNovember 21, 2027 at the Silver Palms Convention Hall",
				((TextView) home.findViewById(R.id.txtDescription)).getText().toString());
	}

	@Test
	public void showsRefreshesTheListWhenNotFirstLaunch() {
		// Seeds GlobalVariables with a one-show list unlike the feed's, so the assertion below can
		// tell whether Shows reloaded it.
		ShowVO stale = new ShowVO();
		stale.setTitle("Utah");
		ArrayList<ShowVO> list = new ArrayList<ShowVO>();
		list.add(stale);
		GlobalVariables.setShowsList(context(), list);
		ShowsActivity shows = open(ShowsActivity.class, new Intent());
		// Without the first-launch extra the bottom menu is visible.
		assertEquals(View.VISIBLE, shows.findViewById(R.id.APP_MENU_VIEW).getVisibility());
		// The Utah list has been replaced by the feed's two shows.
		assertEquals("[Arizona, Las Vegas]", items(shows));
	}

	@Test
	public void continueWithShowWithoutSectionsOrWithoutNetworkShowsDialog() throws Exception {
		// Reaches Shows the way a first launch does, through the intent EntryActivity started.
		ShowsActivity shows = open(ShowsActivity.class,
				shadowOf(launch(new Intent())).getNextStartedActivity());
		// The shows feed itself stands for a details feed with no sections.
		GlobalVariables.getShowsList(shows).get(1).setLink("http://feeds.example/rssfeed/");
		((Spinner) shows.findViewById(R.id.spnShows)).setSelection(1);
		// Continue with Las Vegas selected now reads its details from the shows feed, which has no
		// sections, so the details-error dialog is expected and no screen starts.
		shows.findViewById(R.id.btnContinue).performClick();
		AppTestSupport.settle();
		assertDialog(R.string.msgForCouldNotLoadShowDetails);
		assertNull(shadowOf(shows).getNextStartedActivity());
		// The same selection with the network off gives the disabled-network dialog instead.
		networkOff();
		shows.findViewById(R.id.btnContinue).performClick();
		AppTestSupport.settle();
		assertDialog(R.string.msgForDisabledNetwork);
		assertNull(shadowOf(shows).getNextStartedActivity());
		// Puts back the Las Vegas link, as the show list is held in GlobalVariables' static
		// fields.
		GlobalVariables.getShowsList(shows).get(1).setLink("http://feeds.example/shows/las-vegas/");
	}

	private static Activity launch(Intent intent) {
		// setup runs create, start and resume; settle then lets the work the activity began finish
		// before callers read its started intent or dialog.
		Activity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
		AppTestSupport.settle();
		return entry;
	}

	private static String items(Activity shows) {
		Spinner spinner = (Spinner) shows.findViewById(R.id.spnShows);
		ArrayList<Object> items = new ArrayList<Object>();
		for (int i = 0; i < spinner.getCount(); i++) {
			items.add(spinner.getItemAtPosition(i));
		}
		// ArrayList.toString joins the items as "[Arizona, Las Vegas]", the form the assertions
		// compare against.
		return items.toString();
	}

	private static int resId(Drawable drawable) {
		// Robolectric's drawable shadow records the resource id the drawable was loaded from,
		// which the tests compare with R.drawable ids.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static void assertDialog(int messageId) {
		// Only the most recent dialog is checked: it must still be showing and carry the given
		// string.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context().getString(messageId), shadowOf(dialog).getMessage());
	}

	private static void networkOff() {
		// Robolectric then reports the default network as inactive for the rest of the test.
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setDefaultNetworkActive(false);
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}
}
