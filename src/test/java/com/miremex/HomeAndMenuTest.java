/*
 * Drives the Home screen and the bottom menu through Robolectric, with a show chosen by
 * AppTestSupport.chooseShow before each screen opens. The first test checks Home's text and logo,
 * follows each section button to the screen it starts, and checks the no-data toast for sections a
 * show lacks. It then takes a Home whose show has no data through a lifecycle round trip. The
 * second test opens each tab screen in turn and checks every menu item's image and the screen its
 * tap starts. Started intents are read from the activity shadow, which hands each one out only
 * once.
 */
package com.miremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.home.ParticipatingManufacturersActivity;
import com.miremex.activity.home.PricingHoursLocationActivity;
import com.miremex.activity.home.ShowFeaturesActivity;
import com.miremex.activity.home.ShowFloorMapListActivity;
import com.miremex.activity.home.SocialMediaActivity;
import com.miremex.activity.settings.SettingsActivity;
import com.miremex.activity.shows.ShowsActivity;
import com.miremex.activity.tickets.TicketsActivity;
import com.miremex.utility.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 and 4: the Home screen of a chosen show and the bottom menu on the tab screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMenuTest extends AppTestSupport {

	@Test
	public void homeShowsTheShowReloadsItsDetailsAndOpensEachSection() {
		Intent intent = AppTestSupport.chooseShow(0);
		// Details dropped before Home opens: only Home's own load-details task can bring them back.
		GlobalVariables.getCurrShow(RuntimeEnvironment.getApplication()).setShowDetails(null);
		HomeActivity home = open(HomeActivity.class, intent);
		// The description must be the one Home's load-details task rebuilt, since the details were
		// nulled before the screen opened.
		assertEquals("January 5 \nthrough\nJanuary 7, 2027 at the Desert Sky Expo Hall, Phoenix",
				((TextView) home.findViewById(R.id.txtDescription)).getText().toString());
		assertEquals(R.drawable.arizonalogo,
				shadowOf(((ImageView) home.findViewById(R.id.imgShowLogo)).getDrawable()).getCreatedFromResId());
		// buttons and screens are paired by index: the click at position i must start screens[i].
		int[] buttons = { R.id.btnPricingHoursLocation, R.id.btnShowFloorMap, R.id.btnParticipatingManufacturer,
				R.id.btnShowFeatures, R.id.btnSocialMedia };
		Class<?>[] screens = { PricingHoursLocationActivity.class, ShowFloorMapListActivity.class,
				ParticipatingManufacturersActivity.class, ShowFeaturesActivity.class, SocialMediaActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// screen its own click started.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// Las Vegas has no floor maps and no features.
		home = open(HomeActivity.class, AppTestSupport.chooseShow(1));
		for (int id : new int[] { R.id.btnShowFloorMap, R.id.btnShowFeatures }) {
			// Cleared so the toast read below can only come from this click.
			ShadowToast.reset();
			home.findViewById(id).performClick();
			// Null means the click started no screen.
			assertNull(shadowOf(home).getNextStartedActivity());
			assertEquals(home.getString(R.string.noDataAvailableForThisShow), ShadowToast.getTextOfLatestToast());
		}
		// A show without art: Home comes back to it from another screen as it opened.
		intent = AppTestSupport.chooseShow(1);
		GlobalVariables.getCurrShow(RuntimeEnvironment.getApplication()).setShowData(null);
		// Built directly instead of through open, so the controller stays at hand for the
		// lifecycle calls below.
		ActivityController<HomeActivity> bare = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		settle();
		// Pause, stop, restart and resume replay a return to Home from another screen; the current
		// show must still be the one chosen.
		bare.pause().stop().restart().resume();
		assertEquals("Las Vegas", GlobalVariables.getCurrShow(bare.get()).getTitle());
	}

	@Test
	public void bottomMenuShowsTheCurrentScreenAndOpensTheOthers() {
		AppTestSupport.chooseShow(1);
		Class<?>[] screens = { HomeActivity.class, ShowsActivity.class, TicketsActivity.class, SettingsActivity.class };
		// One row per menu item, in the order of screens; column 0 is the plain image and column 1
		// the image shown while that item's screen is open.
		int[][] images = { { R.drawable.nav_home, R.drawable.nav_home_s },
				{ R.drawable.nav_showson, R.drawable.nav_showson_s },
				{ R.drawable.nav_ticketson, R.drawable.nav_ticketson_s },
				{ R.drawable.nav_settings, R.drawable.nav_settings_s } };
		for (int screen = 0; screen < screens.length; screen++) {
			Activity activity = open(screens[screen].asSubclass(Activity.class), new Intent());
			// The menu items sit two levels inside APP_MENU_VIEW, in the same order as screens,
			// and each item's first child is its image.
			ViewGroup items = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.APP_MENU_VIEW))
					.getChildAt(0)).getChildAt(0);
			for (int item = 0; item < screens.length; item++) {
				ViewGroup menuItem = (ViewGroup) items.getChildAt(item);
				// The item for the open screen must show its column 1 image, every other item its
				// column 0 image.
				assertEquals(images[item][item == screen ? 1 : 0],
						shadowOf(((ImageView) menuItem.getChildAt(0)).getDrawable()).getCreatedFromResId());
				tap(menuItem);
				Intent next = shadowOf(activity).getNextStartedActivity();
				// Tapping the open screen's own item must start nothing; any other item must start
				// its screen.
				assertEquals(item == screen ? null : screens[item].getName(),
						next == null ? null : next.getComponent().getClassName());
			}
		}
	}

	/**
	 * Sends a press and a release at point (1, 1) inside the view, both stamped with the current
	 * uptime, through dispatchTouchEvent, so the item receives a full touch sequence as from a
	 * finger instead of a performClick call.
	 */
	private static void tap(ViewGroup view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

}
