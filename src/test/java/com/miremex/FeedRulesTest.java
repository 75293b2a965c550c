/*
 * Checks rules in MTASUtility and VoPopulationUtility with no screens and no server: feed XML is
 * parsed by XMLUtility into an ElementVO and handed straight to the populate methods. The
 * live-show check goes by a show's title, and the art lookup goes by a key without spaces; an
 * unknown key gives null, while the default key gives the default art pair.
 */
package com.miremex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.XMLUtility;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.VoPopulationUtility;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the launch, Shows and Home jobs rest on: which shows are live, each show's art, and the
 * reading of the shows and details feeds into ShowVO and ShowDetailsVO.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

	@Test
	public void liveShowsAreThoseWithArtAndOthersGetTheDefault() {
		// A trailing carriage return in the title still counts as the live show.
		assertTrue(MTASUtility.isShowOutOfLiveShows(show("Las Vegas\r")));
		assertFalse(MTASUtility.isShowOutOfLiveShows(show("Great Lakes")));
		// Returns a pair: the background drawable first, the logo second.
		assertArrayEquals(new int[] { R.drawable.las_vegasbgimg, R.drawable.las_vegaslogo },
				MTASUtility.getShowDataOfSelectedShow("LasVegas"));
		// A show without art gives null, so callers have to fall back to SHOW_DEFAULT themselves.
		assertNull(MTASUtility.getShowDataOfSelectedShow("GreatLakes"));
		assertArrayEquals(new int[] { R.drawable.settings_bg, R.drawable.chooselogo },
				MTASUtility.getShowDataOfSelectedShow(MtasConstants.SHOW_DEFAULT));
	}

	@Test
	public void showItemGivesSpacedDescriptionAndOnlyCoordinatesThatParse() throws Exception {
		// The description "Jan 5through&#10;Jan 7" comes back as "Jan 5 through Jan 7": the
		// newline becomes a space, and a space is added before "through".
		ShowVO show = VoPopulationUtility.getShowVO(xml("<item><title>Utah</title>"
				+ "<description>Jan 5through&#10;Jan 7</description><showlocationLatitude>north</showlocationLatitude>"
				+ "<showlocationLongitude> -111.89 </showlocationLongitude></item>"));
		assertEquals("Jan 5 through Jan 7", show.getDescription());
		// A latitude that does not parse as a number leaves the field null instead of throwing,
		// while the longitude's surrounding spaces do not stop it from parsing.
		assertNull(show.getShowlocationLatitude());
		assertEquals(-111.89, show.getShowlocationLongitude(), 0);
	}

	@Test
	public void detailsItemsAreRoutedByTitle() throws Exception {
		// Each item's title decides which field it fills, and the manufacturers title matches even
		// in capitals.
		ShowDetailsVO details = VoPopulationUtility.getShowDetailsVO(xml("<rss><channel>"
				+ "<item><title>Pricing, Hours &amp; Location</title><post><description>Adults $5</description></post></item>"
				+ "<item><title>Show Floor Map</title><post><title>A</title></post><post><title>B</title></post></item>"
				+ "<item><title>PARTICIPATING MANUFACTURERS</title><post><title>Aurora</title></post></item>"
				+ "<item><title>Show Features</title>"
				+ "<post><featureImage>x</featureImage><featureImage>y</featureImage></post></item>"
				+ "<item><title>News</title><post><title>N</title></post></item></channel></rss>"));
		assertEquals("Adults $5", details.getPricingHoursLocation().getDescription());
		assertEquals(2, details.getFloorMaps().size());
		assertEquals("Aurora", details.getParticipatingManufacturerAt(0).getTitle());
		// Both featureImage elements of the single post count as image URLs of the first feature.
		assertEquals(2, details.getShowFeatureAt(0).getFeatureImageUrlsCount());
	}

	private static ShowVO show(String title) {
		ShowVO show = new ShowVO();
		show.setTitle(title);
		return show;
	}

	/**
	 * Parses the text with XMLUtility, which throws on malformed XML.
	 */
	private static ElementVO xml(String text) throws Exception {
		return XMLUtility.createElementVO(new StringBuffer(text));
	}
}
