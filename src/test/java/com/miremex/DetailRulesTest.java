/*
 * Tests screen rules on top of AppTestSupport, which starts the feed server for the class and
 * pauses AsyncTasks for each test. Screens are reached through PricingAndFloorMapsTest's home and
 * click helpers or through chooseShow. Results are read back as the next started intent, a toast,
 * a gallery position or a list's entries. One test edits the current show held in GlobalVariables
 * and then reuses the same screen.
 */
package com.miremex;

import static com.miremex.PricingAndFloorMapsTest.click;
import static com.miremex.PricingAndFloorMapsTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Spinner;

import com.miremex.activity.home.DisplayUrlInWebviewActivity;
import com.miremex.activity.home.ShowFeatureDetailsActivity;
import com.miremex.activity.home.ShowFeaturesActivity;
import com.miremex.activity.home.ShowFloorMapListActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.vo.FloorMapVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the show's detail screens rest on: the link cut out of a manufacturer's description,
 * the URL checks of MTASUtility's open-URL helpers, the gallery arrows at the ends, and the
 * "coming soon" entries of a show without floor maps or features.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest extends AppTestSupport {

	/**
	 * Selects the manufacturer at the given position, taps Go and returns what the screen started,
	 * or null if it started nothing.
	 */
	private static Intent go(Activity manufacturers, int position) {
		((Spinner) manufacturers.findViewById(R.id.spnManufacturers)).setSelection(position);
		manufacturers.findViewById(R.id.btnGo).performClick();
		return shadowOf(manufacturers).getNextStartedActivity();
	}

	@Test
	public void manufacturerLinkIsCutFromHttpToCite() throws Exception {
		// home(1) opens Home for the show at Shows-spinner position 1, and the manufacturers
		// screen is opened from there.
		Activity manufacturers = click(home(1), R.id.btnParticipatingManufacturer);
		// Meridian's description has no link: the whole text goes to the device's browser.
		Intent intent = go(manufacturers, 1);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Without http in the description, the data of the ACTION_VIEW intent is the whole
		// description text, markup included.
		assertEquals("<p>Stand to be announced.</p>", intent.getDataString());

		// Changes the loaded show in place, so the next Go on the same screen reads the new
		// description.
		GlobalVariables.getCurrShow(manufacturers).getShowDetails().getParticipatingManufacturerAt(0)
				.setDescription("Stand 7, see http://feeds.example/makers/aurora.html");
		// The link here runs from http to the end of the text, and it goes into the url extra
		// instead of the intent's data.
		assertEquals("http://feeds.example/makers/aurora.html", go(manufacturers, 0).getStringExtra("url"));
	}

	@Test
	public void openUrlHelpersCheckTheUrl() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MTASUtility.openIntentForUrl(activity, "www.example.com/tickets", "Tickets", true, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(DisplayUrlInWebviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://www.example.com/tickets", intent.getStringExtra("url"));

		// Without the www prefix, the text is passed unchanged as ACTION_VIEW data, and no title
		// is given.
		MTASUtility.openIntentForUrl(activity, "feeds.example/tickets", null, true, 0);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("feeds.example/tickets", intent.getDataString());

		// The same www URL through the floor-map helper with false starts nothing and shows the
		// invalid-URL toast instead.
		MTASUtility.openIntentForFloorMapImageUrl(activity, "www.example.com/map.png", "Map", false, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.urlInvalid), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void galleryArrowsStopAtTheEnds() {
		AppTestSupport.chooseShow(0);
		// Stored before the details screen is built, so the screen opens on the feature at
		// position 1.
		GlobalVariables.setSelectedFeaturePosition(RuntimeEnvironment.getApplication(), 1);
		Activity details = Robolectric.buildActivity(ShowFeatureDetailsActivity.class).setup().get();
		Gallery gallery = details.findViewById(R.id.imageGallery);
		View next = details.findViewById(R.id.btnNext);
		View prev = details.findViewById(R.id.btnPrev);
		// From the first image, next, next, prev ends at 0 only if the second next stopped at the
		// last image; after that, prev at 0 stays put and next gives 1.
		next.performClick();
		next.performClick();
		prev.performClick();
		assertEquals(0, gallery.getSelectedItemPosition());
		prev.performClick();
		next.performClick();
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void showWithoutFloorMapsOrFeaturesListsComingSoon() {
		// Show 1 has no floor maps or features in the feed, so both lists hold a single
		// placeholder entry.
		AppTestSupport.chooseShow(1);
		Activity maps = Robolectric.buildActivity(ShowFloorMapListActivity.class).setup().get();
		AppTestSupport.settle();
		ListView list = maps.findViewById(android.R.id.list);
		assertEquals(1, list.getCount());
		// The single entry is a FloorMapVO titled with the floorMapComingSoon string.
		assertEquals(maps.getString(R.string.floorMapComingSoon), ((FloorMapVO) list.getItemAtPosition(0)).getTitle());

		Activity features = Robolectric.buildActivity(ShowFeaturesActivity.class).setup().get();
		Spinner spinner = features.findViewById(R.id.spnManufacturers);
		assertEquals(1, spinner.getCount());
		// The features spinner holds the plain comingSoon string as its only item.
		assertEquals(features.getString(R.string.comingSoon), spinner.getItemAtPosition(0));
	}
}
