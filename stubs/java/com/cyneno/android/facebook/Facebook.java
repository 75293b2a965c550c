/*
 * Stand-in for the Facebook SDK's Facebook class (sign-in and its session), which can't be had
 * here. Sign-in completes at once with an empty answer and no network.
 */
package com.cyneno.android.facebook;

import android.app.Activity;
import android.os.Bundle;

public class Facebook {

	/**
	 * Receives the end of a Facebook dialog.
	 */
	public interface DialogListener {

		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	private String accessToken = null;

	/**
	 * When the access token expires, in milliseconds since the epoch; 0 for never.
	 */
	private long accessExpires = 0;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public void setAccessExpires(long accessExpires) {
		this.accessExpires = accessExpires;
	}

	/**
	 * True while there is an access token that has not expired.
	 */
	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	/**
	 * Completes at once: the listener's onComplete gets an empty Bundle.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// Unlike the SDK, no dialog is shown and no access token is set, so isSessionValid returns
		// the same after this call as before it.
		listener.onComplete(new Bundle());
	}
}
