/*
 * Keeps a Facebook session's access token and expiry in private SharedPreferences, and drives
 * login and wall posting. loginAndPostToWall loads a LoginDialogListener with the post fields and
 * starts authorization; on success that listener calls facebookSaveCredentials, and
 * facebookRestoreCredentials later reloads the stored pair into a Facebook object. postToWall puts
 * the post fields into a map and hands them to SocialSharingUtils under the provider name
 * facebook.
 */
package com.miremex.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.cyneno.android.facebook.Facebook;
import com.miremex.utility.OnPostTwitterResponseListener;
import com.miremex.utility.SocialSharingUtils;
import com.miremex.utility.Utility;

import java.util.HashMap;

/**
 * This class is used to store the facebook credentials in user preference and to send a post on user facebook
 * wall
 * 
 *
 */
public class FacebookCredentialsUtility {

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Permissions requested when authorize is called in loginAndPostToWall.
	 */
	private static final String[] PERMISSIONS = new String[] {"publish_stream"};
	/**
	 * Preference file name; TOKEN and EXPIRES are the keys inside it, and save and restore must
	 * use the same three strings.
	 */
	private static final String KEY = "facebook-credentials";
	private static final String TOKEN = "access_token";
	private static final String EXPIRES = "expires_in";

	
	/**
	 * Stores the access token and expiration date in SharedPreferences
	 * 
	 * @param context 	The current context
	 * @param facebook 	The Facebook SDK for Android object
	 * @return	True if the credentials were saved
	 */
	public static boolean facebookSaveCredentials(Context context , Facebook facebook) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY, Context.MODE_PRIVATE)
					.edit();
			editor.putString(TOKEN, facebook.getAccessToken());
			editor.putLong(EXPIRES, facebook.getAccessExpires());
			// commit writes synchronously and returns false if the write failed.
			return editor.commit();
	}
	
	/**
	 * Restores the facebook credentials from SharedPreferences
	 * 
	 * @param context 	The current context
	 * @param facebook	The Facebook SDK for Android object
	 * @return	True if the credentials were restored
	 */
	public static boolean facebookRestoreCredentials(Context context ,Facebook facebook) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
			// A missing entry restores a null token and an expiry of 0; whether that counts as a
			// session is left to isSessionValid.
			facebook.setAccessToken(sharedPreferences.getString(TOKEN, null));
			facebook.setAccessExpires(sharedPreferences.getLong(EXPIRES, 0));
		return facebook.isSessionValid();
	}
	
	
	
	/**
	 * Starts Facebook authorization; the listener is notified once login succeeds.
	 * @throws Exception 
	 */
	
	public static void loginAndPostToWall(Activity activity,final IShareOnSocialMediaListener listener,final Context context,final Facebook facebook,final String message,String imageUrl,String fbLink,String fbDescription ) throws Exception {
	 	
		// The listener carries the post fields and the caller's callbacks into the authorization
		// result; a null imageUrl leaves its image field unset.
		LoginDialogListener loginListener = new LoginDialogListener();
		loginListener.setActivityShareListenerContextFacebook(activity, listener, context, facebook);
		loginListener.setMessage(message);
		if(imageUrl != null){
			loginListener.setImage(imageUrl);
		}
		loginListener.setLink(fbLink);
		loginListener.setDescription(fbDescription);
		facebook.authorize(activity, PERMISSIONS, loginListener);
	  }

	/**
	 * Posts a message to the user's Facebook wall
	 */
	public static void postToWall(Activity activity,final OnPostTwitterResponseListener listener,final Facebook facebook,
			String title,String message,String imageUrl,String link,String description){
		Bundle params = new Bundle();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		String caption;
		// Without a link, caption and description are both forced to two spaces, which replaces
		// any description passed in.
		if(link == null){
			caption = "  ";
			description = "  ";
		}else{
			caption = link;
		}
		
		if(title != null){
			// Ampersands become "and", so "Tom & Jerry" gives "Tom and Jerry"; the title goes only
			// into the map, under name.
			title = title.replace("&", "and");
			parameters.put("name", title);
		}
		if(message != null){
			params.putString("message", message);
			parameters.put("message", message);
		}
		
		if(imageUrl != null){
			params.putString("picture", imageUrl);
			parameters.put("imageUrl", imageUrl);
		}
		
		if(link != null){
			// The posted link is the shortened form, while caption keeps the full link.
			params.putString("link", Utility.shortenUrlUsingBitly(link));
			parameters.put("link", Utility.shortenUrlUsingBitly(link));
		}
		
		params.putString("caption", caption);
		parameters.put("caption", caption);
		
		params.putString("description", description);
		parameters.put("description", description);
		
		// Posting goes through the generic provider path under the key facebook, and the outcome
		// reaches listener.
		SocialSharingUtils.updateStatusUsingSpecifiedProvider(activity, "facebook", parameters, listener);
		
	}
}
