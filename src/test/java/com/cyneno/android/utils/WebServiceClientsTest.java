package com.cyneno.android.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The library's web-service clients against a loopback server that records each request and
 * answers what the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServiceClientsTest {

	/** Loopback server on an ephemeral port: keeps the last request, answers status and reply. */
	public static final class Recorder {
		public final HttpServer server;
		/**
		 * Overwritten on the server's thread by each request; the tests read them after the
		 * blocking client call has returned.
		 */
		public String method, uri, body;
		public Headers headers;
		/**
		 * Status and reply apply to every later request until a test changes them.
		 */
		public int status = 200;
		public byte[] reply = "<r/>".getBytes(UTF_8);

		public Recorder() throws IOException {
			// Port 0 asks the system for a free port, and a backlog of 0 leaves the system
			// default.
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			// A single context at the root catches every path, so any URL built by url() reaches
			// handle.
			server.createContext("/", this::handle);
			server.start();
		}

		public String url(String path) {
			// The real port is known only after binding, so it is read from the server's address
			// on each call.
			return "http://127.0.0.1:" + server.getAddress().getPort() + path;
		}

		private void handle(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod();
			uri = ex.getRequestURI().toString();
			headers = ex.getRequestHeaders();
			// The body is read in full before the response is sent; for a GET it is the empty
			// string.
			body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
			// This extra response header lets the tests check that headers reach
			// ElementVO.getHttpResponseHeaders.
			ex.getResponseHeaders().add("Served-by", "loopback");
			// Sends the status with the exact reply length, so a fixed-length body goes out even
			// for error statuses such as 404.
			ex.sendResponseHeaders(status, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		}
	}

	private final Recorder srv;

	public WebServiceClientsTest() throws IOException {
		srv = new Recorder();
	}

	@After
	public void stop() {
		srv.server.stop(0);
	}

	/**
	 * Wraps the varargs in a mutable ArrayList, the type the clients take; with no arguments it
	 * gives an empty list.
	 */
	private static ArrayList<SoapParameter> params(SoapParameter... p) {
		return new ArrayList<SoapParameter>(Arrays.asList(p));
	}

	@Test
	public void restGetAndPostSendParametersAndHookAndReturnTreeWithHeaders() throws Exception {
		// Header hook: the client passes its connection through this lambda, which adds X-Token
		// before the request goes out.
		IHttpHeader token = conn -> {
			conn.setRequestProperty("X-Token", "t1");
			return conn;
		};
		srv.reply = "<r><name>Aurora</name></r>".getBytes(UTF_8);
		ElementVO got = RestUtility.makeRestCallAndGetResponseAsElementVO(srv.url("/svc/"), "find",
				params(new SoapParameter("id", "5"), new SoapParameter("q", "abc")), token, "GET");
		// For GET, the method name is appended to the base URL and the parameters become the query
		// string in list order.
		assertEquals("GET /svc/find?id=5&q=abc t1", srv.method + " " + srv.uri + " " + srv.headers.getFirst("X-Token"));
		assertEquals("Aurora", got.getFirstChildByName("name").getValue());
		assertEquals("[loopback]", String.valueOf(got.getHttpResponseHeaders().get("Served-by")));

		// Values are URL-encoded; an empty list sends no query string.
		RestUtility.makeRestCallAndGetResponseAsElementVO(srv.url("/svc/"), "find",
				params(new SoapParameter("q", "a b&c=d")), null, "GET");
		// "a b&c=d" is encoded with the space as %20 and with & and = escaped, so the value stays
		// a single parameter.
		assertEquals("GET /svc/find?q=a%20b%26c%3Dd", srv.method + " " + srv.uri);
		RestUtility.makeRestCallAndGetResponseAsElementVO(srv.url("/svc/"), "all", params(), null, "GET");
		// An empty list gives the bare path with no trailing question mark.
		assertEquals("/svc/all", srv.uri);

		// A parameter with a null value and a child parameter is written as a nested element.
		SoapParameter addr = new SoapParameter("addr", null);
		addr.addChildSoapParameter(new SoapParameter("city", "Rome"));
		srv.reply = "<ok>1</ok>".getBytes(UTF_8);
		got = RestUtility.makeRestCallAndGetResponseAsElementVO(srv.url("/svc/"), "login",
				params(new SoapParameter("user", "u1"), addr, new SoapParameter("age", 42),
						new SoapParameter("note", "<b>R&D</b>")), token, "POST");
		assertEquals("POST /svc/login t1 application/xml", srv.method + " " + srv.uri + " "
				+ srv.headers.getFirst("X-Token") + " " + srv.headers.getFirst("Content-Type"));
		// The POST body is an XML document whose root is the method name, the int 42 is written as
		// text, and markup in values is escaped; endsWith skips the XML declaration.
		assertTrue(srv.body, srv.body.endsWith("?><login><user>u1</user><addr><city>Rome</city></addr>"
				+ "<age>42</age><note>&lt;b&gt;R&amp;D&lt;/b&gt;</note></login>"));
		assertEquals("ok", got.getName());

		// No parameters: no query string. An error status is thrown, not parsed.
		srv.status = 404;
		// With status 404, null parameters, a null hook and a null method, the call must throw
		// IOException, and the catch confirms the URI was /svc/gone with no query string.
		try {
			RestUtility.makeRestCallAndGetResponseAsElementVO(srv.url("/svc/"), "gone", null, null, null);
			fail();
		} catch (IOException expected) {
			assertEquals("/svc/gone", srv.uri);
		}
	}

	@Test
	public void soapCallPostsEnvelopeWithHookAndReadElementVOFromUrlGets() throws Exception {
		srv.reply = "<Envelope><Body><price>12</price></Body></Envelope>".getBytes(UTF_8);
		// The namespace URI is bound to the udc prefix in the envelope, and the method element is
		// written under that prefix.
		ElementVO got = SoapUtility.makeSoapCallAndGetResponseAsElementVO(1, srv.url("/soap"), "urn:coupons",
				"urn:GetPrice", "getPrice", params(new SoapParameter("id", 7), new SoapParameter("q", "a&b<c")), conn -> {
					conn.setRequestProperty("X-Api-Key", "k9");
					return conn;
				});
		// SOAPAction is sent wrapped in quotes, and the content type is text/xml with a utf-8
		// charset.
		assertEquals("POST \"urn:GetPrice\" k9 text/xml; charset=utf-8", srv.method + " "
				+ srv.headers.getFirst("SOAPAction") + " " + srv.headers.getFirst("X-Api-Key") + " "
				+ srv.headers.getFirst("Content-Type"));
		assertTrue(srv.body, srv.body.contains("xmlns:udc=\"urn:coupons\""));
		// Parameter values are escaped inside the prefixed method element: a&b<c becomes
		// a&amp;b&lt;c.
		assertTrue(srv.body, srv.body.contains("<udc:getPrice><id>7</id><q>a&amp;b&lt;c</q></udc:getPrice>"));
		// The returned tree starts at the envelope root, so the caller walks down through Body to
		// reach price.
		assertEquals("12", got.getFirstChildByName("Body").getFirstChildByName("price").getValue());
		assertEquals("[loopback]", String.valueOf(got.getHttpResponseHeaders().get("Served-by")));

		srv.reply = "<rss>\n<channel><title>Shows</title></channel>\n</rss>".getBytes(UTF_8);
		// readElementVOFromUrl issues a plain GET to the given URL and parses the reply as XML.
		got = SoapUtility.readElementVOFromUrl(srv.url("/rssfeed/"));
		assertEquals("GET /rssfeed/", srv.method + " " + srv.uri);
		assertEquals("Shows", got.getFirstChildByName("channel").getFirstChildByName("title").getValue());

		// A reply that is not XML surfaces as a SAXException from the parser rather than as null.
		srv.reply = "not xml".getBytes(UTF_8);
		try {
			SoapUtility.readElementVOFromUrl(srv.url("/bad"));
			fail();
		} catch (SAXException expected) {
		}
	}

	@Test
	public void httpUtilityGetsDocumentAndPostsFormWithBasicAuth() throws Exception {
		srv.reply = "<shows><show/></shows>".getBytes(UTF_8);
		// On success getHttpResponse returns a DOM Document whose root is the reply's root
		// element.
		assertEquals("shows", HttpUtility.getHttpResponse(srv.url("/list")).getDocumentElement().getNodeName());
		assertEquals("GET", srv.method);
		srv.reply = "<html><unclosed></html>".getBytes(UTF_8);
		// Malformed XML gives null here, whereas SoapUtility.readElementVOFromUrl throws.
		assertNull(HttpUtility.getHttpResponse(srv.url("/broken")));

		HashMap<String, String> form = new HashMap<String, String>();
		form.put("name", "Kestrel Cars");
		srv.reply = "<saved id=\"3\"/>".getBytes(UTF_8);
		// The form map is posted with basic auth switched on; the last argument is passed as null.
		ElementVO got = HttpUtility.getHttpResponseInElementVO(srv.url("/save"), form, true, "ann", "s3cret", null);
		assertEquals("3", got.getAttributeByName("id"));
		// Form fields are URL-encoded with the space as +, unlike the REST query string's %20.
		assertEquals("POST name=Kestrel+Cars", srv.method + " " + srv.body);
		// The expected header is "Basic " followed by the Base64 of user, colon and password.
		assertEquals("Basic " + java.util.Base64.getEncoder().encodeToString("ann:s3cret".getBytes(UTF_8)),
				srv.headers.getFirst("Authorization"));
		// With the flag false, no Authorization header is sent even though credentials are given.
		HttpUtility.getHttpResponseInElementVO(srv.url("/save"), form, false, "ann", "s3cret", null);
		assertNull(srv.headers.getFirst("Authorization"));
	}

	@Test
	public void webServiceAccessUtilityPostsCoupEnvelope() throws Exception {
		srv.reply = "<a>\n<b>ok</b>\n</a>".getBytes(UTF_8);
		// An empty parameter map still produces a complete envelope.
		StringBuffer got = WebServiceAccessUtility.getResponseFromQwooshSoapRequestURL(srv.url("/ws"), "urn:q",
				"getCoupons", "urn:Get", new HashMap<String, Object>());
		// Newlines are stripped from the returned buffer: "<a>\n<b>ok</b>\n</a>" comes back as
		// "<a><b>ok</b></a>".
		assertEquals("<a><b>ok</b></a>", got.toString());
		assertEquals("POST \"urn:Get\" text/xml; charset=utf-8", srv.method + " "
				+ srv.headers.getFirst("SOAPAction") + " " + srv.headers.getFirst("Content-Type"));
		assertTrue(srv.body, srv.body.contains("xmlns:coup=\"urn:q\"><soapenv:Header/><soapenv:Body><coup:getCoupons>"));
		// Parsing the request body checks that the sent envelope is well-formed XML, since a parse
		// error would throw and fail the test.
		XMLUtility.createXmlDocument(new StringBuffer(srv.body));

		// A 500 status must raise IOException, and the null parameter map must not raise some
		// other exception first.
		srv.status = 500;
		try {
			WebServiceAccessUtility.getResponseFromQwooshSoapRequestURL(srv.url("/ws"), "urn:q", "x", "a", null);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void xmlAndJsonAnswersBecomeElementTrees() throws Exception {
		// CDATA content is returned as its text, and the two empty floor elements are both kept as
		// children.
		ElementVO xml = XMLUtility.createElementVO(new StringBuffer(
				"<show id=\"az\"><title>Arizona</title><note><![CDATA[a < b]]></note><floor/><floor/></show>"));
		assertEquals("az Arizona a < b 2", xml.getAttributeByName("id") + " " + xml.getFirstChildByName("title").getValue()
				+ " " + xml.getFirstChildByName("note").getValue() + " " + xml.getChildrenByName("floor").size());

		// JSON objects become named children under a root named ROOT, and an array becomes
		// repeated children with the array's name.
		ElementVO json = JSONUtility.getElementVoFromJsonString(new StringBuffer(
				"{\"show\":{\"title\":\"Las Vegas\",\"halls\":[1,2],\"live\":true}}"));
		ElementVO show = json.getFirstChildByName("show");
		assertEquals("ROOT Las Vegas 2 true", json.getName() + " " + show.getFirstChildByName("title").getValue()
				+ " " + show.getChildrenByName("halls").size() + " " + show.getFirstChildByName("live").getValueObject());
		// Values keep their JSON types: the array's second element is the Integer 2, and true
		// comes back as a Boolean.
		assertEquals(2, show.getChildrenByName("halls").get(1).getValueObject());

		try {
			// Mismatched tags raise SAXException.
			XMLUtility.createElementVO(new StringBuffer("<a><b></a>"));
			fail();
		} catch (SAXException expected) {
		}
		try {
			// A top-level array raises JSONException, so the root has to be an object.
			JSONUtility.getElementVoFromJsonString(new StringBuffer("[1,2]"));
			fail();
		} catch (JSONException expected) {
		}
	}
}
