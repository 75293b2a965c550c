/*
 * Posts shared content to Facebook or Twitter through the SocialAuth Android adapter.
 * updateStatusUsingSpecifiedProvider opens a progress dialog, builds an adapter and starts
 * authorization; the adapter then calls ResponseListener, which posts from the data map.
 * MessageListener receives the post result, reports it to the caller's
 * OnPostTwitterResponseListener and closes the dialog. The dialog is therefore opened here and
 * closed only by whichever listener callback ends the flow.
 */
package com.miremex.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cyneno.android.utils.ProgressDialogHandler;
import com.miremex.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

/**
 * <p>
 * This class will be used for share data over social medias Facebook, Twitter
 * and Pocket
 */
public class SocialSharingUtils {

	/**
	 * <p>
	 * Pocket consumer key.
	 */
	public static final String CONSUMER_KEY_OF_POCKET = "YOUR_POCKET_CONSUMER_KEY";

/**
 * This method posts the data using the given provider (facebook or twitter).
 * @param context
 * @param provider
 * @param data
 * @param listener
 */
	public static void updateStatusUsingSpecifiedProvider(Activity context,
			String provider, HashMap<String, Object> data,
			OnPostTwitterResponseListener listener) {
		
		// Opened before the provider check; it is closed only by the listener callbacks, not by
		// this method.
		ProgressDialogHandler.startProgressDialog(context,
				"Posting your message..");

		// Matching is case-sensitive ("Facebook" matches neither branch), and a null provider
		// throws NullPointerException.
		if (provider.equals("facebook")) {
			SocialAuthAdapter.Provider providerName = null;
			// A new adapter per call; ResponseListener keeps a reference to it so the post goes
			// through the same authorized session.
			SocialAuthAdapter adapter = new SocialAuthAdapter(null);
			adapter.setListener(new ResponseListener(context, adapter, data, listener));
			providerName = SocialAuthAdapter.Provider.FACEBOOK;
			adapter.addProvider(providerName, R.drawable.icon_twitter);
			// Authorization runs asynchronously; its outcome arrives in
			// ResponseListener.onComplete, onError, onCancel or onBack.
			adapter.authorize(context, providerName);

		} else if (provider.equals("twitter")) {

			SocialAuthAdapter.Provider providerName = null;
			SocialAuthAdapter adapter = new SocialAuthAdapter(null);
			adapter.setListener(new ResponseListener(context, adapter, data, listener));
			providerName = SocialAuthAdapter.Provider.TWITTER;
			adapter.addProvider(providerName, R.drawable.icon_twitter);
			// Only the Twitter branch registers a callback address for its authorization redirect.
			adapter.addCallBack(providerName,
					"http://www.eventapp.example");
			adapter.authorize(context, providerName);

		}

	}

/**
 * Dialog listener that posts the data once the provider has been authorized
 *
 */
	private static final class ResponseListener implements DialogListener {

		/**
		 * The context is passed on to MessageListener for its error toast; data is read by key
		 * when posting.
		 */
		Context context;
		SocialAuthAdapter socialAdapter;
		HashMap<String, Object> data;
		OnPostTwitterResponseListener listener;

		public ResponseListener(Context context, SocialAuthAdapter adapter,
				HashMap<String, Object> data,
				OnPostTwitterResponseListener listener) {
			this.context = context;
			this.socialAdapter = adapter;
			this.data = data;
			this.listener = listener;
		}
		@Override
		public void onComplete(Bundle values) {
			Log.d("ShareButton", "Done");
			// The provider name in the returned bundle picks the post type; if it is absent,
			// nothing is posted.
			String providerName = values.getString("provider");
			if (providerName != null) {

				if (providerName.equals("facebook")) {

					try {

						// Reads keys message, name, caption, description, link and imageUrl, each
						// cast to String; a missing key passes null.
						socialAdapter.updateStory((String) data
								.get("message"),
								(String) data
										.get("name"),
								(String) data
										.get("caption"),
								(String) data
										.get("description"),
								(String) data
										.get("link"),
								(String) data
										.get("imageUrl"),
								new MessageListener(context, listener));

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (providerName.equals("twitter")) {
					try {
						String message = (String) data
								.get("message");
						// An "image" entry, when present, must be a Bitmap and is uploaded under
						// the name "image.jpg" with the message; otherwise only the text is
						// posted.
						if (data.get("image") != null) {
							Bitmap image = (Bitmap) data
									.get("image");
							socialAdapter
									.uploadImageAsync(message, "image.jpg",
											image, 85, new MessageListener(
													context, listener));
						} else {
							socialAdapter.updateStatus(message,
									new MessageListener(context, listener),
									false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		}

		@Override
		public void onError(SocialAuthError error) {
			// Error, cancel and back only log and close the dialog; the caller's listener is not
			// called on these paths.
			Log.d("ShareButton", "Error");
			ProgressDialogHandler.stopProgressDialog();
		}

		@Override
		public void onCancel() {
			Log.d("ShareButton", "onCancel");
			ProgressDialogHandler.stopProgressDialog();
		}

		@Override
		public void onBack() {
			Log.d("ShareButton", "onBack");
			ProgressDialogHandler.stopProgressDialog();
		}

	}

	/**
	 * This is the SocialAuthListener listener class to receive the response
	 * status of a post, status update or image upload.
	 * 
	 * 
	 */
	
	private static final class MessageListener implements
			SocialAuthListener<Integer> {

		Context context;
		OnPostTwitterResponseListener listener;

		public MessageListener(Context context,
				OnPostTwitterResponseListener listener) {
			this.context = context;
			this.listener = listener;
		}
		/**
		 * Shows the provider's error text, hides the dialog and tells the caller's listener of a
		 * connection error (-1).
		 */
		@Override
		public void onError(SocialAuthError error) {
			Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT)
					.show();
			ProgressDialogHandler.stopProgressDialog();
			if (listener != null) {
				listener.onFailure(null, -1);
			}
		}

		@Override
		public void onExecute(String provider, Integer result) {
			// The result is the HTTP status of the post: 200, 201 and 204 count as success; any
			// other, e.g. 403, goes to onFailure(provider, 403).
			int status = result.intValue();

			if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED
					|| status == HttpURLConnection.HTTP_NO_CONTENT) {

				if (listener != null) {
					listener.onSuccess(provider);
				}
			} else {
				if (listener != null) {
					listener.onFailure(provider, status);
				}
			}
			// Runs after either outcome, so the dialog closes once the caller has been told.
			ProgressDialogHandler.stopProgressDialog();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
