/*
 * Tests the text rules behind sharing: how feature tweets and Facebook posts are built and when
 * they fall back to show and feature names, how MTASUtility.getStringBufferForPosts joins a title
 * and link within 140 characters, which dialog message each post result gives, and a show tweet
 * keeping its full link when shortening fails. Posts are read back with SharingTest's posted, a
 * set of every message taken for a provider, so each check asks whether the exact text is among
 * them. Feature data is changed on the current show's objects between taps to steer each post.
 */
package com.miremex;

import static com.miremex.SharingTest.dialog;
import static com.miremex.SharingTest.next;
import static com.miremex.SharingTest.posted;
import static com.miremex.SharingTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.home.ShowFeatureDetailsActivity;
import com.miremex.activity.home.SocialMediaActivity;
import com.miremex.facebook.IShareOnSocialMediaListener;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.OnPostTwitterResponseListener;
import com.miremex.utility.Utility;
import com.miremex.vo.ShowFeaturesVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the sharing jobs rest on: the post texts, the result message and the bit.ly fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class PostTextRulesTest extends AppTestSupport {

	/**
	 * Set by firstFeature so a test can go on from the same Home, as the result-message test does
	 * to reach Social media.
	 */
	private Activity home;

	/** Opens the details of the Arizona show's first feature. */
	private Activity firstFeature() {
		home = open(HomeActivity.class, AppTestSupport.chooseShow(0));
		// Position 0 is selected before the details open, so the details screen shows the first
		// feature.
		GlobalVariables.setSelectedFeaturePosition(home, 0);
		return open(ShowFeatureDetailsActivity.class, new Intent(home, ShowFeatureDetailsActivity.class));
	}

	private static String chars(char c, int count) {
		// new char[count] is filled with '\0', which replace turns into c: chars('f', 3) gives
		// "fff", count 0 gives "", and a negative count throws.
		return new String(new char[count]).replace('\0', c);
	}

	@Test
	public void featureTweetKeepsTo140CharactersAndFallsBackToTheNames() throws Exception {
		Activity details = firstFeature();
		ShowFeaturesVO feature = GlobalVariables.getCurrShow(details).getShowDetails().getShowFeatureAt(0);
		// The same shortening the app uses, so the expected text carries the same link.
		String link = Utility.shortenUrlUsingBitly(feature.getTwitterurl());
		// Title, space and link make exactly 140: joined. One more character: the title alone.
		String fits = "Fits " + chars('f', 140 - 1 - link.length() - 5);
		feature.setTitleposttotwitter(fits);
		tap(details, R.id.imgTwitter);
		assertTrue(posted("twitter").contains(fits + " " + link));
		feature.setTitleposttotwitter(fits + "!");
		tap(details, R.id.imgTwitter);
		// One character over 140: the post is exactly the title, without link.
		assertTrue(posted("twitter").contains(fits + "!"));

		// No Twitter title or link: the names and the show's link, which is dropped when over 140.
		feature.setTitleposttotwitter("");
		// Blank Twitter title and link make the post fall back to the feature and show names with
		// the show's own link.
		feature.setTwitterurl("");
		feature.setTitle("Rule Corral");
		tap(details, R.id.imgTwitter);
		String showLink = Utility.shortenUrlUsingBitly("http://feeds.example/shows/arizona/show.html");
		assertTrue(posted("twitter").contains("Check out the Show feature Rule Corral at Arizona " + showLink));
		// "Long " plus 90 is 95 characters, so the sentence is 27 + 95 + 11 = 133 characters and a
		// space plus the link would pass 140; only the sentence is posted.
		String longTitle = "Long " + chars('l', 90);
		feature.setTitle(longTitle);
		tap(details, R.id.imgTwitter);
		assertTrue(posted("twitter").contains("Check out the Show feature " + longTitle + " at Arizona"));
	}

	@Test
	public void featureFacebookPostFallsBackToShowAndFeatureNames() throws Exception {
		Activity details = firstFeature();
		ShowFeaturesVO feature = GlobalVariables.getCurrShow(details).getShowDetails().getShowFeatureAt(0);
		// A title of a single space counts as missing, so the show and feature names are used.
		feature.setTitleposttofacebook(" ");
		feature.setTitle("Fallback Garage");
		tap(details, R.id.imgFacebook);
		assertTrue(posted("facebook").contains("Arizona, Feature Fallback Garage"));
		// With the show title blank too, only the feature title remains.
		GlobalVariables.getCurrShow(details).setTitle(" ");
		tap(details, R.id.imgFacebook);
		assertTrue(posted("facebook").contains("Fallback Garage"));
	}

	@Test
	public void showTweetJoinsTitleAndLinkOnlyWithin140Characters() {
		String link = "http://bit.ly/7";
		assertEquals("Expo " + link, MTASUtility.getStringBufferForPosts("Expo", link).toString());
		// A null or empty title leaves the link alone, and a null link the title alone.
		assertEquals(link, MTASUtility.getStringBufferForPosts(null, link).toString());
		assertEquals(link, MTASUtility.getStringBufferForPosts("", link).toString());
		assertEquals("Expo", MTASUtility.getStringBufferForPosts("Expo", null).toString());
		String title = chars('t', 140 - link.length());
		// A 125-character title plus space plus link would be 141, so only the link is kept.
		assertEquals(link, MTASUtility.getStringBufferForPosts(title, link).toString());
		// A link of 141 characters with no title cannot fit at all, giving an empty string.
		assertEquals("", MTASUtility.getStringBufferForPosts(null, chars('d', 141)).toString());
	}

	@Test
	public void resultMessageTellsSuccessDuplicateConnectionErrorOrNothing() {
		Activity details = firstFeature();
		// Social media is opened from the same Home so both screens' listeners can be checked.
		home.findViewById(R.id.btnSocialMedia).performClick();
		Activity social = open(SocialMediaActivity.class, next(home));
		Activity[] screens = {social, details};
		// Paired by index with screens: the subject each screen names in its messages.
		String[] subjects = {"Arizona details", "Arizona, Electric Vehicle Test Drive feature details"};
		for (int i = 0; i < screens.length; i++) {
			OnPostTwitterResponseListener listener = (OnPostTwitterResponseListener) screens[i];
			listener.onSuccess("twitter");
			assertEquals(subjects[i] + " are successfully posted on your twitter profile", dialog());
			// Failure code 403 is reported as already posted, naming the provider given.
			listener.onFailure("facebook", 403);
			assertEquals(subjects[i] + " are already posted on your facebook profile", dialog());
			// Code -1 gives the connection error.
			listener.onFailure("twitter", -1);
			assertEquals("Twitter Connection error.", dialog());
			((IShareOnSocialMediaListener) screens[i]).onDoneSharing("Facebook", false, null);
			// The latest dialog is still the connection error, so onDoneSharing with false showed
			// no new dialog.
			assertEquals("Twitter Connection error.", dialog());
		}
	}

	@Test
	public void showTweetKeepsTheLongLinkWhenBitlyCannotBeReached() throws Exception {
		home = open(HomeActivity.class, AppTestSupport.chooseShow(0));
		home.findViewById(R.id.btnSocialMedia).performClick();
		Activity social = open(SocialMediaActivity.class, next(home));
		// With the feed server stopped the link cannot be shortened; the finally block restarts it
		// even if the tap throws.
		AppTestSupport.stopFeedServer();
		try {
			tap(social, R.id.btnPostOnTwitter);
		} finally {
			AppTestSupport.startFeedServer();
		}
		// The tweet carries the full show URL instead of a shortened one.
		assertTrue(posted("twitter").contains("Arizona Auto Show, January 5-7: http://feeds.example/shows/arizona/show.html"));
	}
}
