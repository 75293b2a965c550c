/*
 * Stand-in for the SocialAuth Android library's listener, which can't be had here: the answer of a
 * post, status update or image upload.
 */
package org.brickred.socialauth.android;

/**
 * Receives the result of a call made through SocialAuthAdapter.
 */
public interface SocialAuthListener<T> {

	/**
	 * The call's result, e.g. the HTTP status of a post, for the provider named in lowercase.
	 */
	public void onExecute(String provider, T t);

	public void onError(SocialAuthError e);
}
