/*
 * Callback for a dialog's outcome: onComplete carries a Bundle of values, onError a
 * SocialAuthError, and onCancel and onBack no data.
 */
package org.brickred.socialauth.android;

import android.os.Bundle;

/**
 * Listener for Dialog
 */
public interface DialogListener {
	/**
	 * Each method marks one way the dialog can end: complete, error, cancel or back.
	 */
	public abstract void onComplete(Bundle values);

	public abstract void onError(SocialAuthError error);

	public abstract void onCancel();

	public abstract void onBack();
}
