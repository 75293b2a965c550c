/*
 * Checks three screens reached from Home: the manufacturers spinner and its Go button, the
 * features spinner with its remembered choice, and the feature details page with its text, image
 * gallery and full gallery. Navigation uses PricingAndFloorMapsTest's home, click and follow,
 * which perform a click, let background work finish and open the screen it started. The chosen
 * feature travels through GlobalVariables' selected feature position, which the details screen
 * reads again on a new intent.
 */
package com.miremex;

import static com.miremex.PricingAndFloorMapsTest.click;
import static com.miremex.PricingAndFloorMapsTest.follow;
import static com.miremex.PricingAndFloorMapsTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import com.miremex.activity.home.DisplayUrlInWebviewActivity;
import com.miremex.activity.home.ShowFeatureDetailsActivity;
import com.miremex.activity.home.ShowImages;
import com.miremex.utility.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Jobs 7, 8 and 9: Participating manufacturers, Show features and Feature details, run from Home
 * with a show chosen from the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ManufacturersAndFeaturesTest extends AppTestSupport {

	@Test
	public void goOpensChosenManufacturersLink() throws Exception {
		Activity manufacturers = click(home(0), R.id.btnParticipatingManufacturer);
		Spinner spinner = manufacturers.findViewById(R.id.spnManufacturers);
		// Three entries; position 1 is the manufacturer whose link Go must open.
		assertEquals(3, spinner.getCount());
		assertEquals("Kestrel Cars", spinner.getItemAtPosition(1));
		spinner.setSelection(1);

		Activity browser = click(manufacturers, R.id.btnGo);
		assertEquals(DisplayUrlInWebviewActivity.class, browser.getClass());
		// The browser screen must have loaded the chosen manufacturer's page, not the show's.
		assertEquals("http://feeds.example/makers/kestrel.html",
				shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void featuresPreselectLastViewedAndGoOpensChosen() throws Exception {
		Activity home = home(0);
		Activity features = click(home, R.id.btnShowFeatures);
		// The features screen reuses the spnManufacturers id for its own spinner.
		Spinner spinner = features.findViewById(R.id.spnManufacturers);
		assertEquals(2, spinner.getCount());
		// On first opening the first feature is preselected.
		assertEquals(0, spinner.getSelectedItemPosition());
		spinner.setSelection(1);
		Activity details = click(features, R.id.btnGo);
		assertEquals("Classic Car Corral", ((TextView) details.findViewById(R.id.txtHeaderTitle)).getText().toString());

		// Reopened from the same Home, the spinner starts on the feature last opened, position 1,
		// rather than 0.
		spinner = click(home, R.id.btnShowFeatures).findViewById(R.id.spnManufacturers);
		assertEquals(1, spinner.getSelectedItemPosition());
	}

	@Test
	public void featureDetailsShowTextAndGalleryThatOpensFullGallery() throws Exception {
		// Go without changing the selection opens the first feature.
		Activity details = click(click(home(0), R.id.btnShowFeatures), R.id.btnGo);
		assertEquals("Electric Vehicle Test Drive",
				((TextView) details.findViewById(R.id.txtHeaderTitle)).getText().toString());
		assertTrue(shadowOf((WebView) details.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
				.contains("indoor track"));
		Gallery gallery = details.findViewById(R.id.imageGallery);
		assertEquals(3, gallery.getCount());
		// Next twice from position 0 reaches 2; Prev then steps back to 1.
		details.findViewById(R.id.btnNext).performClick();
		details.findViewById(R.id.btnNext).performClick();
		assertEquals(2, gallery.getSelectedItemPosition());
		details.findViewById(R.id.btnPrev).performClick();
		assertEquals(1, gallery.getSelectedItemPosition());

		// Clicking the image at position 1 opens the full gallery at that same position.
		shadowOf(gallery).performItemClick(1);
		Activity images = follow(details);
		assertEquals(ShowImages.class, images.getClass());
		Gallery full = images.findViewById(R.id.examplegallery);
		assertEquals(3, full.getCount());
		assertEquals(1, full.getSelectedItemPosition());

		// A new intent after another feature was chosen shows that feature.
		GlobalVariables.setSelectedFeaturePosition(details, 1);
		((ShowFeatureDetailsActivity) details).onNewIntent(new Intent());
		// After the position is set to 1 and onNewIntent runs, the page shows the second feature
		// instead of the first.
		assertEquals("Classic Car Corral", ((TextView) details.findViewById(R.id.txtHeaderTitle)).getText().toString());
	}
}
