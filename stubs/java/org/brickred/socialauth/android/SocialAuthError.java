/*
 * Stand-in for the SocialAuth Android library's error, which can't be had here: what went wrong
 * in a sign-in or a post.
 */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {

	private static final long serialVersionUID = 1L;

	public SocialAuthError(String message, Exception cause) {
		super(message, cause);
	}
}
