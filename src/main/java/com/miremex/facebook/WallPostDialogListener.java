/*
 * Reports the outcome of a Facebook wall-post dialog with a toast, then finishes the activity on
 * every path: success, error or cancel. setActivity must be called first, because each callback
 * uses the activity.
 */
package com.miremex.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.cyneno.android.facebook.DialogError;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.facebook.FacebookError;

class WallPostDialogListener implements Facebook.DialogListener {
	   
	   private Activity activity;
	   
	   @Override
	   public void onComplete(Bundle values) {
	      // A post_id in the result means the post was made, and its absence is treated as a
	      // cancel; for example, a result without post_id shows "Wall post cancelled!".
	      final String postId = values.getString("post_id");
	      if (postId != null) {
	    	  showToast("Message posted to your facebook wall!");
	      } else {
	    	  showToast("Wall post cancelled!");
	      }
	      activity.finish();
	   }
	   
	   @Override
	   public void onFacebookError(FacebookError e) {
		  showToast("Failed to post to wall!");
	      e.printStackTrace();
	      activity.finish();
	   }
	   @Override
	   public void onError(DialogError e) {
		  showToast("Failed to post to wall!");
	      e.printStackTrace();
	      activity.finish();
	   }
	   @Override
	   public void onCancel() {
		  showToast("Wall post cancelled!");
	      activity.finish();
	   }
	   
	   public void setActivity(Activity activity){
		   this.activity = activity;
	   }
	   
	   private void showToast(final String message){
			Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	   }
	}
