/*
 * Adds two static helpers to the library's Utility. One writes an int to a private preferences
 * file. The other makes one GET request to bit.ly and returns the response body as the link,
 * falling back to the input on any failure.
 */
package com.miremex.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyneno.android.utils.HttpUtility;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The library's Utility with the app's own helpers added: saving the chosen show and shortening
 * links for posts.
 */
public class Utility extends com.cyneno.android.utils.Utility {

	/** bit.ly v3 API address of the shorten call */
	private static final String BITLY_SHORTEN_URL = "http://api.bit.ly/v3/shorten";
	/** bit.ly login */
	private static final String BITLY_LOGIN = "YOUR_BITLY_LOGIN";
	/** bit.ly API key */
	private static final String BITLY_API_KEY = "YOUR_BITLY_API_KEY";

	/**
	 * Saves the index of the chosen show in the shows list, where EntryActivity reads it back on
	 * the next start.
	 */
	public static void saveCurrShowToSharedPref(Context context, int index) {
		SharedPreferences pref = context.getSharedPreferences(
				MtasConstants.SHARED_PREF_FILE_NAME_PRESERVE_SELECTED_SHOW, Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		pref.edit().putInt(MtasConstants.KEY_SHOW_INDEX, index).commit();
	}

	/**
	 * Asks bit.ly for the short link of the url (answer in text format). An empty url, or a call
	 * that fails, gives the url back unchanged.
	 */
	public static String shortenUrlUsingBitly(String url) {
		if (!isValidString(url)) {
			return url;
		}
		HttpURLConnection httpConn = null;
		try {
			URL shortenUrl = new URL(BITLY_SHORTEN_URL + "?login=" + BITLY_LOGIN + "&apiKey="
					+ BITLY_API_KEY + "&longUrl=" + HttpUtility.UrlEncode(url) + "&format=txt");
			httpConn = (HttpURLConnection) shortenUrl.openConnection();
			// Any status other than 200 returns the input before the body is read.
			if (httpConn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return url;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
			StringBuilder response = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				response.append(line);
			}
			in.close();
			// Lines are joined without separators and trimmed, so a trailing newline in the body
			// is dropped.
			String shortUrl = response.toString().trim();
			return (shortUrl.length() > 0) ? shortUrl : url;
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		} finally {
			// Runs on every path, the early returns included.
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
}
