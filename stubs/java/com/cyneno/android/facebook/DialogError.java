/*
 * Stand-in for the Facebook SDK's DialogError, which can't be had here: a Facebook dialog that
 * failed to load.
 */
package com.cyneno.android.facebook;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	/**
	 * The SDK's constructor also takes an error code and the failing URL.
	 */
	public DialogError(String message) {
		super(message);
	}
}
