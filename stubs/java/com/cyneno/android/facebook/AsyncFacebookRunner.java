/*
 * Stand-in for the Facebook SDK's AsyncFacebookRunner, which can't be had here. The code only
 * implements its RequestListener; no request is made.
 */
package com.cyneno.android.facebook;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Unlike the SDK class, this has no request methods, only RequestListener, so nothing here can
 * start a request.
 */
public class AsyncFacebookRunner {

	/**
	 * Receives the end of a Graph API request: its answer or what went wrong.
	 */
	public interface RequestListener {

		public void onComplete(String response, Object state);

		public void onFacebookError(FacebookError e, Object state);

		public void onFileNotFoundException(FileNotFoundException e, Object state);

		public void onIOException(IOException e, Object state);

		public void onMalformedURLException(MalformedURLException e, Object state);
	}
}
