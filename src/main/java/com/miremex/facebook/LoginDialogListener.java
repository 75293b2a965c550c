/*
 * Receives the result of the Facebook authorization that loginAndPostToWall starts. On success it
 * stores the session through facebookSaveCredentials and then notifies the share listener; on
 * error or cancel it shows a modal alert over the activity. The setters must be called before
 * authorize, because every callback reads the stored activity, context and facebook.
 */
package com.miremex.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.cyneno.android.facebook.DialogError;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.facebook.FacebookError;

public class LoginDialogListener implements Facebook.DialogListener {
	
	private Activity activity;
	private IShareOnSocialMediaListener shareOnSocialMediaListener;
	private Context context;
	private Facebook facebook;
	private String message;
	private String imageUrl;
	private String link;
	private String description;
	 
	@Override
	public void onComplete(Bundle values) {
		// Credentials are saved before onSuccessfulLogin runs, so the listener can rely on the
		// stored token.
		FacebookCredentialsUtility.facebookSaveCredentials(context, facebook);
			if(shareOnSocialMediaListener != null){
				shareOnSocialMediaListener.onSuccessfulLogin();
			}
	}
	 
 @Override
	public void onFacebookError(FacebookError error) {
		showAlertDialog(error.getMessage());
	}
 
	@Override
	public void onError(DialogError e) {
		showAlertDialog(e.getMessage());
	}
	
	@Override
	public void onCancel() {
		showAlertDialog("Authentication with Facebook cancelled!");
	}
	
	/**
	 * The back button cannot dismiss the dialog; the Ok button has no action of its own and only
	 * closes it. A non-null activity is needed as its owner.
	 */
	private void showAlertDialog(final String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message).setCancelable(false)
			.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Sets in one call the four references that the callbacks read.
	 */
	public void setActivityShareListenerContextFacebook(Activity activity,IShareOnSocialMediaListener listener,final Context context,final Facebook facebook){
		this.activity = activity;
		this.shareOnSocialMediaListener = listener;
		this.context = context;
		this.facebook = facebook;
	}
	
	public void setMessage(String message){
		this.message = message;
	}
	public void setImage(String imageUrl){
		this.imageUrl = imageUrl;
	}
	public void setLink(String link){
		this.link = link;
	}
}
