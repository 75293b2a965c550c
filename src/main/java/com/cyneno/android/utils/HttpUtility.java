/*
 * Gives HTTP helpers for this package. One method GETs a URL and parses the body into an XML DOM.
 * Another POSTs a form-encoded map and collects the response text, which the ElementVO variant
 * hands to XMLUtility. There are also builders for query strings, with UrlEncode doing
 * percent-encoding against a sorted table of unreserved characters.
 */
package com.cyneno.android.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class HttpUtility {

	private static final String unreservedCharsString = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.~"; 
	/**
	 * Arrays.binarySearch in UrlEncode needs this array sorted; the static block sorts it once
	 * when the class loads.
	 */
	private static char[] unreservedChars = unreservedCharsString.toCharArray();

	static {
		Arrays.sort(unreservedChars);
	}

	/**
	 * Any failure, from a bad URL to a parse error, is caught and yields null, so callers must
	 * check the result.
	 */
	public static Document getHttpResponse(String urlString) {
		Document doc = null;
		HttpURLConnection urlConnection = null;
		try {
			URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");
			// No request body: on Android an output-enabled GET is sent as POST.
			urlConnection.setDoOutput(false);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities from the downloaded document
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// feature not supported by this parser
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(urlConnection.getInputStream());
		} catch (MalformedURLException e) {
		} catch (IOException | ParserConfigurationException | SAXException e) {
		} catch (Exception e) {
		} finally {
			// Runs after parsing has read the stream, on success and on failure alike.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		return doc;
	}

	public static ElementVO getHttpResponseInElementVO(String pUrl, HashMap<String, String> parameters,
			boolean isAuthenticated, String userId, String password, IHttpHeader iHttpHeader) throws IOException,
			SAXException, ParserConfigurationException {
		// An IOException from the request is thrown on, not parsed.
		return XMLUtility.createElementVO(getHttpResponseInStringBuffer(pUrl, parameters, isAuthenticated,
				userId, password, iHttpHeader));
	}

	/**
	 * POSTs parameters as a form-encoded body and returns the whole response body. parameters must
	 * be non-null, because its keys are iterated.
	 */
	@SuppressWarnings("deprecation")
	public static StringBuffer getHttpResponseInStringBuffer(String pUrl, HashMap<String, String> parameters,
			boolean isAuthenticated, String userId, String password, IHttpHeader iHttpHeader) throws IOException {
		StringBuffer s = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(pUrl);
		// Adds an Authorization header of "Basic " plus Base64.encodeBytes of "userId:password";
		// the string's bytes use the platform default charset.
		if (isAuthenticated) {
			StringBuffer sbUserIdPasswd = new StringBuffer();
			sbUserIdPasswd.append(userId).append(":").append(password);
			post.setHeader("Authorization", "Basic " + Base64.encodeBytes(sbUserIdPasswd.toString().getBytes()));
		}
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			Iterator<String> iterator = parameters.keySet().iterator();
			String key;

			while (iterator.hasNext()) {
				key = iterator.next();
				nameValuePairs.add(new BasicNameValuePair(key, parameters.get(key)));
			}
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse response = client.execute(post);
			// Reads with the platform default charset. readLine drops line terminators, so a body
			// of "a\nb" comes back as "ab".
			BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = "";
			while ((line = rd.readLine()) != null) {
				System.out.println(line);
				s.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Rethrown after printing so the caller still sees the failure; the finally block
			// shuts down the client's connection manager either way.
			throw e;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return s;
	}

	/**
	 * Appends key=value for each entry, with the value passed through UrlEncode and the key left
	 * as is, and follows every entry with '&'. For example, base "b" and {q="a b"} give
	 * "b?q=a%20b&".
	 */
	public static String buildQS(String baseUrl, HashMap<String, String> parameters) {
		Iterator<String> iterator = parameters.keySet().iterator();
		StringBuilder req = new StringBuilder();
		req.append(baseUrl);
		req.append("?");
		while (iterator.hasNext()) {
			String key = iterator.next();
			String val = parameters.get(key);
			if (val != null) {
				req.append(key);
				req.append('=');
				req.append(UrlEncode(val));
			}
			req.append('&');
		}
		return req.toString();
	}

	/**
	 * Keeps A-Z, a-z, 0-9 and "-_.~" and writes every other character as uppercase %XX UTF-8
	 * bytes. For example, "é" becomes "%C3%A9" and a space becomes "%20".
	 */
	public static String UrlEncode(String value) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char symbol = value.charAt(i);
			if (Arrays.binarySearch(unreservedChars, symbol) >= 0) {
				result.append(symbol);
			} else if (value.charAt(i) == '\n') {
				result.append("%0A");
			} else if (value.charAt(i) == '\r') {
				result.append("%0D");
			} else if (value.charAt(i) == '\t') {
				result.append("%09");
			} else {
				byte[] bytes;
				// A surrogate pair is one character: its two halves are encoded together.
				int length = Character.charCount(value.codePointAt(i));
				try {
					bytes = value.substring(i, i + length).getBytes("UTF-8");
				} catch (Exception e) {
					return null;
				}
				// Moves past the second half of a surrogate pair, which was already encoded with
				// the first half.
				i += length - 1;
				for (byte b : bytes) {
					// %X on a negative byte prints its unsigned value, so byte 0xC3 is written as
					// C3.
					result.append(String.format("%%%02X", b));
				}
			}
		}
		return result.toString();
	}

	/**
	 * Joins the pairs with '&', with no leading '?', and encodes both key and value with
	 * URLEncoder, which turns a space into '+'. A null map gives an empty string.
	 */
	@SuppressWarnings("rawtypes")
	private static String getParameterString(HashMap<String, String> parameters) throws UnsupportedEncodingException {
		if (parameters != null) {
			Iterator iterator = parameters.keySet().iterator();
			StringBuilder sb = new StringBuilder();
			String key;
			boolean isFirst = true;
			while (iterator.hasNext()) {
				key = iterator.next().toString();
				if (isFirst) {
					isFirst = false;
				} else {
					sb.append("&");
				}
				sb.append(URLEncoder.encode(key, "UTF-8")).append("=")
						.append(URLEncoder.encode(parameters.get(key), "UTF-8"));
			}
			return sb.toString();
		} else {
			return "";
		}

	}

}
