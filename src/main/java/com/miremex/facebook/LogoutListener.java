/*
 * Request listener for logout that only logs to standard output. Every callback prints complete,
 * whether it reports success or an error, and onComplete also prints the response body. No error
 * is rethrown or shown to the user.
 */
package com.miremex.facebook;

import com.cyneno.android.facebook.AsyncFacebookRunner;
import com.cyneno.android.facebook.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class LogoutListener implements AsyncFacebookRunner.RequestListener {

	@Override
	public void onComplete(String response, Object state) {
		System.out.println("complete");
		System.out.println(response);

	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {
		System.out.println("complete");
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		System.out.println("complete");
	}

	@Override
	public void onIOException(IOException e, Object state) {
		System.out.println("complete");
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		System.out.println("complete");
	}

}
