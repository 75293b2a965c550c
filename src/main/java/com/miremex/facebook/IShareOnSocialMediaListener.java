/*
 * Callbacks for a share's outcome, with provider and failure text, and for login success.
 */
package com.miremex.facebook;

public interface IShareOnSocialMediaListener {
	void onDoneSharing(String providerName, boolean isSucessful, String failureMessage);
	void onSuccessfulLogin();
	
}
