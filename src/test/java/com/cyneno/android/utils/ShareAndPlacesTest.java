/*
 * Drives ShareUtility, the Utility places calls and LocationSearchUtility against a
 * WebServiceClientsTest.Recorder loopback server and Robolectric's shadow activity, package
 * manager and location manager. Each test calls the library and then reads back what it produced:
 * the next started intent from the shadow activity, the file behind EXTRA_STREAM, or the parsed
 * placemark list. The Recorder answers with a PNG by default, so any image download gets real
 * bytes, and stop() frees its port after each test. The location tests push fixes through the
 * shadow LocationManager and idle the main looper before they assert.
 */
package com.cyneno.android.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * ShareUtility's intents with the saved image, and the places calls: KML placemarks and the last
 * location fix.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPlacesTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets its own server on its own port.
	 */
	private final WebServiceClientsTest.Recorder srv;
	/**
	 * A bare Activity set up through Robolectric acts as the context and as the recorder of
	 * started intents.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	public ShareAndPlacesTest() throws Exception {
		srv = new WebServiceClientsTest.Recorder();
		// Every path serves these image bytes until a test replaces reply, which is why the
		// attached files have a non-zero length.
		srv.reply = Files.readAllBytes(Paths.get("stubs/feeds/data/images/arizona-logo.png"));
	}

	@After
	public void stop() {
		// Stops with zero delay so the port is released before the next test's server starts.
		srv.server.stop(0);
	}

	/**
	 * Reads the stream extra as a Uri and turns its path into a local File; an intent without a
	 * stream gives a NullPointerException here.
	 */
	private static File streamFile(Intent intent) {
		return new File(((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void mailIntentCarriesTextAndTheSavedImage() throws Exception {
		// Image URL, subject and text are all given, so the intent should carry all three extras
		// plus a downloaded file.
		ShareUtility.openIntentForMail(activity, srv.url("/logo.png"), "Arizona Auto Show", "See you there");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		// Action, type, subject and text are joined into one string so a single assertion reports
		// every mismatch at once.
		assertEquals(Intent.ACTION_SEND + " image/* Arizona Auto Show See you there", mail.getAction() + " " + mail.getType()
				+ " " + mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		// A non-zero length shows the PNG bytes were written to the file named in EXTRA_STREAM.
		assertTrue(streamFile(mail).length() > 0);

		// With a null URL and a null subject, the second intent must leave out both extras rather
		// than carry empty ones.
		ShareUtility.openIntentForMail(activity, null, null, "Text only");
		mail = shadowOf(activity).getNextStartedActivity();
		assertFalse(mail.hasExtra(Intent.EXTRA_STREAM) || mail.hasExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Text only", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void imageShareIntentTargetsTheNamedApp() throws Exception {
		// Registers two activities that accept ACTION_SEND with an image type, giving shareImage
		// candidates to choose between by the name it is passed.
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		for (ComponentName app : new ComponentName[] { new ComponentName("com.facebook.katana", "com.facebook.ShareActivity"),
				new ComponentName("com.twitter.android", "com.twitter.PostActivity") }) {
			pm.addActivityIfNotPresent(app);
			pm.addIntentFilterForActivity(app, filter);
		}
		HashMap<String, String> extras = new HashMap<String, String>();
		extras.put(Intent.EXTRA_TEXT, "Classic Car Corral");

		// The last argument is matched against the registered apps; here it resolves to the second
		// component, whose class name is checked below.
		Intent share = ShareUtility.shareImage(activity, srv.url("/ev.png"), extras, "twitter");
		assertEquals("com.twitter.PostActivity Classic Car Corral", share.getComponent().getClassName() + " "
				+ share.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(streamFile(share).length() > 0);
		// No image URL: the blank image is attached.
		share = ShareUtility.shareImage(activity, "", extras, "facebook");
		// An empty image URL still resolves to the first registered package and still attaches a
		// non-empty file.
		assertEquals("com.facebook.katana", share.getComponent().getPackageName());
		assertTrue(streamFile(share).length() > 0);
		// No registered activity matches this name, so the method returns null instead of an
		// intent.
		assertNull(ShareUtility.shareImage(activity, "", extras, "instagram"));
	}

	@Test
	public void placemarksAreReadFromKmlAnswer() {
		// Two placemarks in the two shapes the parser reads: one with LookAt latitude, longitude
		// and range, and one with only a Point whose coordinates run longitude, latitude,
		// altitude.
		srv.reply = ("<kml><Response><Placemark><name>North Hall</name><address>1 Main St</address>"
				+ "<LookAt><latitude>33.4484</latitude><longitude>-112.074</longitude><range>250</range></LookAt></Placemark>\n"
				+ "<Placemark>\n<description>Lot B</description>\n<Point><coordinates>-115.14,36.17,0</coordinates></Point>\n"
				+ "</Placemark></Response></kml>").getBytes(UTF_8);
		ArrayList<Placemark> list = Utility.getPlacemarksForGivenURL(srv.url("/geo?q=Phoenix"));
		Placemark hall = list.get(0), lot = list.get(1);
		assertEquals("North Hall 1 Main St 33.4484 -112.074 250.0", hall.getName() + " " + hall.getAddress() + " "
				+ hall.getLatitude() + " " + hall.getLongitude() + " " + hall.getRange());
		// The Point's "-115.14,36.17,0" gives latitude 36.17 and longitude -115.14, so the first
		// value is the longitude; the missing name stays null.
		assertEquals("Lot B 36.17 -115.14 null", lot.getDescription() + " " + lot.getLatitude() + " "
				+ lot.getLongitude() + " " + lot.getName());
		assertEquals(2, list.size());

		// An error status makes the call return null rather than throw.
		srv.status = 404;
		assertNull(Utility.getPlacemarksForGivenURL(srv.url("/geo?q=Nowhere")));
	}

	@Test
	public void currentLocationIsTheLastFixTheRegisteredListenerGot() {
		// Grants fine-location permission so requestLocationUpdates is not refused.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
		GpsLocationListener listener = new GpsLocationListener();
		lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
		shadowOf(lm).simulateLocation(fix(33.4484, -112.074));
		shadowOf(lm).simulateLocation(fix(36.17, -115.14));
		// Idling delivers both simulated fixes before getCurrentLocation reads them, and the later
		// fix, at latitude 36.17, is the one returned.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(36.17, Utility.getCurrentLocation(activity).getLatitude(), 1e-9);

		// Once the listener is removed, the fix at 41.88 must not replace the stored one, so the
		// longitude stays at the earlier -115.14.
		lm.removeUpdates(listener);
		shadowOf(lm).simulateLocation(fix(41.88, -87.63));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-115.14, Utility.getCurrentLocation(activity).getLongitude(), 1e-9);
	}

	@Test
	public void drivingDirectionsSearchAgainAndAlertWithoutProvider() {
		// Resets the static gLocationManager so no manager left over from an earlier test is
		// reused here.
		LocationSearchUtility.gLocationManager = null;
		LocationManager lm = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
		// GPS is on and network is off, so only the GPS provider can answer the search.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		LocationSearchUtility search = new LocationSearchUtility(activity);
		// Searches twice on one instance, for destinations 1,1 and then 2,2, to show that a second
		// search starts again after the first fix arrives.
		for (double dest = 1; dest <= 2; dest++) {
			search.ShowDrivingDirections(activity, dest, dest);
			shadowOf(lm).simulateLocation(fix(33.5, -112.1));
			shadowOf(Looper.getMainLooper()).idle();
			// The fix 33.5,-112.1 becomes saddr and the loop value becomes daddr; for dest 1 that
			// is daddr=1.0,1.0, because a double concatenates with its decimal part.
			assertEquals("http://maps.google.com/maps?saddr=33.5,-112.1&daddr=" + dest + "," + dest,
					shadowOf(activity).getNextStartedActivity().getDataString());
			// The progress dialog shown during the search is gone once the directions intent has
			// started.
			assertFalse(ProgressDialogHandler.isShowing());
		}

		// No provider: the alert says so, and its OK takes the progress dialog away too.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// Both providers are now disabled, so the search shows an alert instead of waiting for a
		// fix.
		new LocationSearchUtility(activity).ShowDrivingDirections(activity, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Pressing the alert's positive button must dismiss the progress dialog as well as the
		// alert.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ProgressDialogHandler.isShowing());
	}

	/**
	 * Builds a GPS-provider Location at the given coordinates, stamped with the current clock
	 * time.
	 */
	private static Location fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}
}
