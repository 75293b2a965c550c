/*
 * Stand-in for the SocialAuth Android library's adapter (sign-in to and posting on social networks),
 * which can't be had here. Sign-in completes at once, with no network; a post is answered at once
 * with 200, or 403 when the same message was already posted to that provider.
 */
package org.brickred.socialauth.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class SocialAuthAdapter {

	/**
	 * The networks one can sign in to and post on.
	 */
	public enum Provider {
		FACEBOOK, TWITTER
	}

	/**
	 * Messages posted so far in this process, by provider name.
	 */
	private static final Map<String, Set<String>> postedMessages = new HashMap<String, Set<String>>();

	private DialogListener listener;

	/**
	 * The provider signed in to by authorize.
	 */
	private Provider provider;

	public SocialAuthAdapter(DialogListener listener) {
		this.listener = listener;
	}

	public void setListener(DialogListener listener) {
		this.listener = listener;
	}

	/**
	 * The logo is the provider's button image, which this stand-in does not show.
	 */
	public void addProvider(Provider provider, int logo) {
	}

	/**
	 * The callback is where the provider's sign-in page returns to, which this stand-in does not open.
	 */
	public void addCallBack(Provider provider, String callBack) {
	}

	/**
	 * Signs in to the provider at once and hands the listener a Bundle whose "provider" is the
	 * provider's name in lowercase ("facebook", "twitter").
	 */
	public void authorize(Context context, Provider provider) {
		this.provider = provider;
		Bundle values = new Bundle();
		values.putString("provider", providerName());
		listener.onComplete(values);
	}

	/**
	 * Posts a story (message with a link and picture) on the provider signed in to.
	 */
	public void updateStory(String message, String name, String caption, String description,
			String link, String picture, SocialAuthListener<Integer> listener)
			throws UnsupportedEncodingException {
		// Only the message is used; name, caption, description, link and picture are dropped. Two
		// stories with the same message but different links therefore count as duplicates.
		post(message, listener);
	}

	/**
	 * Posts a status message on the provider signed in to.
	 */
	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareOption) {
		post(message, listener);
	}

	/**
	 * Posts a message with an image on the provider signed in to.
	 */
	public void uploadImageAsync(String message, String fileName, Bitmap bitmap, int quality,
			SocialAuthListener<Integer> listener) throws Exception {
		// The bitmap, file name and quality are ignored, and nothing is uploaded.
		post(message, listener);
	}

	/**
	 * Answers the listener with the HTTP status of the post: 200, or 403 for a duplicate.
	 */
	private void post(String message, SocialAuthListener<Integer> listener) {
		if (provider == null) {
			listener.onError(new SocialAuthError("Not signed in", null));
			return;
		}
		Set<String> posted = postedMessages.get(providerName());
		if (posted == null) {
			posted = new HashSet<String>();
			postedMessages.put(providerName(), posted);
		}
		// The answer arrives synchronously, before this method returns, not later from a network
		// call. Duplicates are tracked in a static map, so they are recognised across adapters
		// within one process.
		listener.onExecute(providerName(), posted.add(message) ? 200 : 403);
	}

	private String providerName() {
		return provider.name().toLowerCase(Locale.ROOT);
	}
}
