/*
 * Declares a single no-argument callback, onNewIntentCalled, for implementers.
 */
package com.miremex.utility;

public interface IOnNewIntent {
	void onNewIntentCalled();
}
