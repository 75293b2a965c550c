/*
 * Stand-in for the Facebook SDK's FacebookError, which can't be had here: an error answered by
 * Facebook.
 */
package com.cyneno.android.facebook;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The SDK also has a constructor that takes an error type and code.
	 */
	public FacebookError(String message) {
		super(message);
	}
}
