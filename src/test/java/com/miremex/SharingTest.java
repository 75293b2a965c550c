/*
 * Posts a feature and a show to Facebook and Twitter and checks the result dialog and the message
 * sent. The static helpers read the next started intent, the latest dialog's message and, by
 * reflection, the static postedMessages map of SocialAuthAdapter; PostTextRulesTest uses them too.
 * Each test taps every share button twice: the first tap must give the successfully-posted dialog
 * and the second the already-posted one. Since the map is static, its sets keep every message
 * taken in the JVM, so checks look for membership.
 */
package com.miremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Spinner;

import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.home.ShowFeatureDetailsActivity;
import com.miremex.activity.home.ShowFeaturesActivity;
import com.miremex.activity.home.SocialMediaActivity;
import com.miremex.utility.Utility;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.brickred.socialauth.android.SocialAuthAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 9 and 10: sharing a feature and the show on Facebook and Twitter, with the result dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class SharingTest extends AppTestSupport {

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static String dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when no dialog has been shown; otherwise the most recent dialog, even one left from
		// an earlier tap.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	static String tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Settling lets the post complete before the dialog is read.
		AppTestSupport.settle();
		return dialog();
	}

	/** The messages the SocialAuth stand-in has taken on the provider in this JVM. */
	@SuppressWarnings("unchecked")
	static Set<String> posted(String provider) throws Exception {
		Field field = SocialAuthAdapter.class.getDeclaredField("postedMessages");
		field.setAccessible(true);
		// The map is keyed by provider name, here "facebook" or "twitter"; a provider with nothing
		// posted gives an empty set.
		Set<String> messages = ((Map<String, Set<String>>) field.get(null)).get(provider);
		return messages == null ? Collections.<String>emptySet() : messages;
	}

	@Test
	public void featureDetailsPostTheChosenFeatureOnceOnEachNetwork() throws Exception {
		Activity home = open(HomeActivity.class, AppTestSupport.chooseShow(0));
		home.findViewById(R.id.btnShowFeatures).performClick();
		Activity features = open(ShowFeaturesActivity.class, next(home));
		((Spinner) features.findViewById(R.id.spnManufacturers)).setSelection(1);
		// Go with position 1 selected opens the second feature, Classic Car Corral.
		features.findViewById(R.id.btnGo).performClick();
		Activity details = open(ShowFeatureDetailsActivity.class, next(features));

		// The first %s is "successfully" or "already", the second the provider.
		String done = "Arizona, Classic Car Corral feature details are %s posted on your %s profile";
		assertEquals(String.format(done, "successfully", "facebook"), tap(details, R.id.imgFacebook));
		assertEquals(String.format(done, "already", "facebook"), tap(details, R.id.imgFacebook));
		assertEquals(String.format(done, "successfully", "twitter"), tap(details, R.id.imgTwitter));
		assertEquals(String.format(done, "already", "twitter"), tap(details, R.id.imgTwitter));
		assertTrue(posted("facebook").contains("Checking out the Classic Car Corral at the Arizona Auto Show"));
		String link = Utility.shortenUrlUsingBitly("http://feeds.example/shows/arizona/show.html#classics");
		// The link itself is the failure message, so a failed shortening shows what came back.
		assertTrue(link, link.startsWith("http://bit.ly/"));
		assertTrue(posted("twitter").contains("Classic Car Corral at the Arizona Auto Show: " + link));
	}

	@Test
	public void socialMediaPostsTheShowOnceOnEachNetwork() throws Exception {
		// Las Vegas is chosen, so the show's own texts are posted rather than a feature's.
		Activity home = open(HomeActivity.class, AppTestSupport.chooseShow(1));
		home.findViewById(R.id.btnSocialMedia).performClick();
		Activity social = open(SocialMediaActivity.class, next(home));

		String done = "Las Vegas details are %s posted on your %s profile";
		assertEquals(String.format(done, "successfully", "facebook"), tap(social, R.id.btnPostOnFacebook));
		assertEquals(String.format(done, "already", "facebook"), tap(social, R.id.btnPostOnFacebook));
		assertEquals(String.format(done, "successfully", "twitter"), tap(social, R.id.btnPostOnTwitter));
		assertEquals(String.format(done, "already", "twitter"), tap(social, R.id.btnPostOnTwitter));
		// The Facebook post is the show's text; the tweet below joins the show's title and date
		// with its shortened link.
		assertTrue(posted("facebook").contains("Las Vegas Auto Show: new models, all under one roof"));
		String link = Utility.shortenUrlUsingBitly("http://feeds.example/shows/las-vegas/show.html");
		assertTrue(link, link.startsWith("http://bit.ly/"));
		assertTrue(posted("twitter").contains("Las Vegas Auto Show, November 17-21: " + link));
	}
}
