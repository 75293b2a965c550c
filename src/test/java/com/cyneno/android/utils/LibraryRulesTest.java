package com.cyneno.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.SAXException;

/**
 * The rules the library's calls rest on: the ElementVO walk, query strings and encoding, KML with
 * missing parts, SharedPrefUtility's narrowing, and a request body that is not XML.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	private static ElementVO xml(String s) throws Exception {
		return XMLUtility.createElementVO(new StringBuffer(s));
	}

	@Test
	public void elementTreeWalkFollowsFirstMatchAndReturnsNullForMissingLevels() throws Exception {
		ElementVO rss = xml("<rss><channel><item>a</item><item>b</item></channel><channel><item>c</item></channel>"
				+ "<note n=\"x\">one<br/>two</note></rss>");
		ArrayList<ElementVO> items = rss.getChildrenByParentChildRelation(new ArrayList<String>(Arrays.asList("channel", "item")));
		assertEquals("2 a b", items.size() + " " + items.get(0).getValue() + " " + items.get(1).getValue());
		assertNull(rss.getChildrenByParentChildRelation(new ArrayList<String>(Arrays.asList("channel", "link"))));
		assertNull(rss.getChildrenByParentChildRelation(new ArrayList<String>()));
		assertEquals(0, rss.getChildrenByName("missing").size());
		assertNull(rss.getChild(3));

		// Text after a child element is the element's value; a missing or non-numeric attribute has defaults.
		ElementVO note = rss.getFirstChildByName("note");
		assertEquals("two 1 ", note.getValue() + " " + note.getCountOfChildren() + " " + note.getAttributeByName("m"));
		assertEquals(Integer.MIN_VALUE, note.getIntegerAttributeByName("n").intValue());
	}

	@Test
	public void queryStringsEncodeValuesAsUtf8Percents() {
		LinkedHashMap<String, String> p = new LinkedHashMap<String, String>();
		p.put("q", "Las Vegas & café");
		p.put("empty", null);
		p.put("id", "a-b_c.d~9");
		assertEquals("http://api.example/find?q=Las%20Vegas%20%26%20caf%C3%A9&&id=a-b_c.d~9&",
				HttpUtility.buildQS("http://api.example/find", p));
		assertEquals("%0A%0D%09%01%7F%2F", HttpUtility.UrlEncode("\n\r\t\u0001\u007f/"));
		assertEquals("Las%20Vegas", Utility.replaceBlanksForMapSearch("Las   Vegas "));
	}

	@Test
	public void kmlPlacemarksKeepMissingPartsNull() throws Exception {
		ArrayList<Placemark> list = Utility.getPlacemarksFromGoogleDirectionDocument(XMLUtility.createXmlDocument(new StringBuffer(
				"<kml><Placemark><name>Gate</name></Placemark><Placemark/>"
				+ "<Placemark><Point><coordinates>-115.14</coordinates></Point></Placemark>"
				+ "<Placemark><Point><coordinates>east,36.17</coordinates></Point><address></address></Placemark>"
				+ "<Placemark><LookAt><latitude>north</latitude><longitude>2.0</longitude></LookAt></Placemark></kml>")));
		assertEquals(4, list.size());
		assertEquals("null 2.0 null", list.get(3).getLatitude() + " " + list.get(3).getLongitude() + " " + list.get(3).getRange());
		Placemark gate = list.get(0), lon = list.get(1), lat = list.get(2);
		assertEquals("Gate null null", gate.getName() + " " + gate.getLatitude() + " " + gate.getAddress());
		assertEquals("-115.14 null", lon.getLongitude() + " " + lon.getLatitude());
		assertEquals("null 36.17 null", lat.getLongitude() + " " + lat.getLatitude() + " " + lat.getAddress());
		assertEquals(0, Utility.getPlacemarksFromGoogleDirectionDocument(null).size());
	}

	@Test
	public void sharedPrefMapNarrowsDoubleAndLongAndSkipsOtherTypes() {
		Application app = RuntimeEnvironment.getApplication();
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("rating", Double.valueOf(4.25));
		values.put("visits", Long.valueOf(12));
		values.put("big", Long.valueOf((1L << 32) + 5));
		values.put("opened", new Date());
		values.put("none", null);
		SharedPrefUtility.putValues(values, app);
		HashMap<String, Object> back = SharedPrefUtility.getValues(app);
		assertEquals(Float.valueOf(4.25f), back.get("rating"));
		assertEquals(Integer.valueOf(12), back.get("visits"));
		assertEquals(Integer.valueOf(5), back.get("big"));
		assertEquals(3, back.size());
	}

	@Test
	public void isoTimesKeepTheirAfternoonHour() {
		assertEquals("2027-01-05T15:30:00", Utility.getDayTimeFormat5(Utility.getTime1("2027-01-05T15:30:00")).toString());
	}

	@Test
	public void restPostWithParameterThatIsNotXmlFailsBeforeSending() throws Exception {
		ArrayList<SoapParameter> params = new ArrayList<SoapParameter>();
		params.add(new SoapParameter("price < 10", "x"));
		try {
			// Nothing listens on this port: a sent request would fail with an IOException instead.
			RestUtility.makeRestCallAndGetResponseAsElementVO("http://127.0.0.1:9/", "search", params, null, "POST");
			fail();
		} catch (SAXException expected) {
		}
	}
}
