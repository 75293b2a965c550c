/*
 * Covers Pricing, Hours & Location and the floor maps, reached from Home. Its static helpers home,
 * click and follow, also used by other test classes, open Home for a chosen show, perform a click,
 * wait for background work and build the screen the click started, so each test reads as a chain
 * of screens. Directions are driven by enabling GPS in the location manager shadow and delivering
 * one location after the tap. Because Robolectric's web view lays out and renders nothing, the
 * scrolling check gives it a height and a page height by hand.
 */
package com.miremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.text.Html;
import android.webkit.WebView;
import android.webkit.WebViewProvider;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.android.utils.LocationSearchUtility;
import com.miremex.activity.home.DisplayUrlInWebviewActivity;
import com.miremex.activity.home.FloorMapWebviewActivity;
import com.miremex.activity.home.HomeActivity;
import com.miremex.vo.FloorMapVO;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 5 and 6: Pricing, Hours & Location and Floor maps, run from Home with a show chosen from
 * the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PricingAndFloorMapsTest extends AppTestSupport {

	/** Home with the show at position (0 Arizona, 1 Las Vegas) chosen on the Shows screen. */
	static Activity home(int position) {
		// chooseShow's intent carries the show picked on Shows; setup runs create, start and
		// resume before background work settles.
		Activity home = Robolectric.buildActivity(HomeActivity.class, AppTestSupport.chooseShow(position))
				.setup().get();
		AppTestSupport.settle();
		return home;
	}

	/** Clicks the view and opens the screen that the click started. */
	static Activity click(Activity from, int viewId) throws Exception {
		from.findViewById(viewId).performClick();
		return follow(from);
	}

	static Activity follow(Activity from) throws Exception {
		// Settling first also catches a screen that is started only once the click's background
		// work has finished; if nothing was started, next is null and the lines below throw.
		AppTestSupport.settle();
		Intent next = shadowOf(from).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		AppTestSupport.settle();
		return screen;
	}

	/** Taps Directions and hands the location manager a fix, as the device would. */
	private static void directionsFrom(Activity pricing, double lat, double lon) {
		// Each directions call starts with LocationSearchUtility's static location manager
		// cleared.
		LocationSearchUtility.gLocationManager = null;
		LocationManager manager = (LocationManager) pricing.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the tap so the tap's location request has a provider to use.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		pricing.findViewById(R.id.btnDirectionsAndMaps).performClick();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lon);
		fix.setTime(System.currentTimeMillis());
		// The location is delivered after the tap, to the listeners the tap registered, as a
		// device would report a position later.
		shadowOf(manager).simulateLocation(fix);
		AppTestSupport.settle();
	}

	@Test
	public void pricingShowsTextBuysTicketsGivesDirectionsAndScrolls() throws Exception {
		Activity pricing = click(home(0), R.id.btnPricingHoursLocation);
		WebView webview = pricing.findViewById(R.id.webview);
		assertTrue(shadowOf(webview).getLastLoadDataWithBaseURL().data.contains("Desert Sky Expo Hall"));

		Activity browser = click(pricing, R.id.btnBuyTicketsOnline);
		assertEquals(DisplayUrlInWebviewActivity.class, browser.getClass());
		assertEquals("http://feeds.example/shows/arizona/tickets.html",
				shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());

		directionsFrom(pricing, 33.5, -112.1);
		// The start address is the delivered location and the destination the show's own
		// coordinates.
		assertEquals("http://maps.google.com/maps?saddr=33.5,-112.1&daddr=33.4484,-112.074",
				shadowOf(pricing).getNextStartedActivity().getDataString());

		// Robolectric's web view renders nothing: give it the height and the page height that a
		// device's would have, a page three views tall.
		ReflectionHelpers.setField(webview, "mBottom", 200);
		Object provider = ReflectionHelpers.getField(webview, "mProvider");
		// The proxy answers getContentHeight and getScale itself and passes every other call to
		// the web view's own provider, so the rest of the web view still works.
		ReflectionHelpers.setField(webview, "mProvider", Proxy.newProxyInstance(
				WebViewProvider.class.getClassLoader(), new Class<?>[] { WebViewProvider.class },
				(proxy, method, args) -> method.getName().equals("getContentHeight") ? 600
						: method.getName().equals("getScale") ? 1f : method.invoke(provider, args)));
		pricing.findViewById(R.id.btnDown).performClick();
		AppTestSupport.settle();
		// One press of Down must leave the view scrolled to 100.
		assertEquals(100, webview.getScrollY());
	}

	@Test
	public void directionsDoNothingForShowWithoutCoordinates() throws Exception {
		Activity pricing = click(home(1), R.id.btnPricingHoursLocation);
		assertTrue(shadowOf((WebView) pricing.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("Silver Palms Convention Hall"));
		// Las Vegas has no coordinates, so even with a location delivered no map intent is
		// started.
		directionsFrom(pricing, 36.1, -115.1);
		assertNull(shadowOf(pricing).getNextStartedActivity());
	}

	@Test
	public void floorMapRowOpensItsImageOrWarnsOfInvalidUrl() throws Exception {
		Activity maps = click(home(0), R.id.btnShowFloorMap);
		ListView list = maps.findViewById(android.R.id.list);
		// Three rows; row 1 holds the North Hall map.
		assertEquals(3, list.getCount());
		assertEquals("North Hall", ((FloorMapVO) list.getItemAtPosition(1)).getTitle());

		shadowOf(list).performItemClick(1);
		Activity map = follow(maps);
		assertEquals(FloorMapWebviewActivity.class, map.getClass());
		assertEquals("North Hall", ((TextView) map.findViewById(R.id.txtHeaderTitle)).getText().toString());
		String[] image = new String[1];
		// Html.fromHtml calls the image getter once for each img tag; it records the source and
		// returns null, so only the URL is captured.
		Html.fromHtml(shadowOf((WebView) map.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data,
				Html.FROM_HTML_MODE_LEGACY, source -> {
					image[0] = source;
					return null;
				}, null);
		assertEquals("http://feeds.example/images/arizona-north-hall.png", image[0]);

		// Row 2's URL is invalid: no screen starts and the urlInvalid toast is shown.
		shadowOf(list).performItemClick(2);
		assertNull(shadowOf(maps).getNextStartedActivity());
		assertEquals(maps.getString(R.string.urlInvalid), ShadowToast.getTextOfLatestToast());
	}
}
