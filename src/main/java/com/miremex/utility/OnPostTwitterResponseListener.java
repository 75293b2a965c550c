package com.miremex.utility;

/**
 * This is the callback through which post twitter response will be received
 * asynchronously.
 * 
 */
public interface OnPostTwitterResponseListener {

	/**
	 * This is the method called when message is successfully posted on
	 * twitteer.
	 * 
	 * @param provider
	 */
	public void onSuccess(String provider);

	/**
	 * This is the method called when an error occurs during posting message on
	 * twitter.
	 * 
	 * @param provider
	 * @param errorStatusCode
	 */
	public void onFailure(String provider, int errorStatusCode);
}
