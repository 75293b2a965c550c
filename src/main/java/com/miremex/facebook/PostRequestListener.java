/*
 * Handles the response to a Facebook post request. onComplete parses the JSON reply and reports
 * success, or the first error message, to the share listener on the UI thread; transport failures
 * show a toast instead. setActivity must be called before any response arrives, because every path
 * posts to that activity's UI thread.
 */
package com.miremex.facebook;

import android.app.Activity;
import android.widget.Toast;

import com.cyneno.android.facebook.AsyncFacebookRunner;
import com.cyneno.android.facebook.FacebookError;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.JSONUtility;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class PostRequestListener implements AsyncFacebookRunner.RequestListener {

	private IShareOnSocialMediaListener shareOnSocialMediaListener = null;
	private Activity activity = null;

	@Override
	public void onComplete(String response, Object state) {
		
		try {
			StringBuffer jstr = new StringBuffer(response);
			// Any parse failure lands in the catch below, which only prints the stack, so the
			// share listener gets no callback.
			final ElementVO jsonVo = JSONUtility.getElementVoFromJsonString(jstr);
			final ArrayList<ElementVO> errors = jsonVo.getChildrenByName("error");
			
			callOnDoneSharing(errors);
 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFacebookError(FacebookError e, Object state) {

		System.out.println("Done");
		showToast("Colud not post on your wall");
	}

	@Override
	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		showToast(e.getMessage());
	}

	@Override
	public void onIOException(IOException e, Object state) {
		showToast(e.getMessage());
	}

	@Override
	public void onMalformedURLException(MalformedURLException e, Object state) {
		showToast(e.getMessage());
	}
	
	private void callOnDoneSharing(final ArrayList<ElementVO> errors){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// No error children means success. Otherwise the first error's message is
				// reported, and if that error has no message child nothing is reported.
				if(errors.size() == 0){
					if(shareOnSocialMediaListener != null){
						shareOnSocialMediaListener.onDoneSharing("Facebook", true, null);
					}
				}else if(shareOnSocialMediaListener != null && errors.get(0).getFirstChildByName("message") != null){
						shareOnSocialMediaListener.onDoneSharing("Facebook", false, errors.get(0).getFirstChildByName("message").getValue());
				}
			}
		});	
	}
	
	/**
	 * A Toast must be made on a thread with a Looper, so the call is posted to the activity's UI
	 * thread.
	 */
	private void showToast(final String message){
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	public void setActivity(Activity activity){
		this.activity = activity;
	}
	public void setShareOnSocialMediaListener(IShareOnSocialMediaListener listener){
		shareOnSocialMediaListener = listener;		
	}
}
