package com.cyneno.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.miremex.R;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/***************************************************************
 * 
 * PURPOSE : This class provides utilities to send mail and share images
 * 
 * ************************************************************
 */
public class ShareUtility 
{
	
	/**
	 * PURPOSE: This method opens an intent to send mail, optionally with an image attached 
	 * @throws Exception
	 */
	public static void openIntentForMail(Activity activity, String imageUrl, String subject, String message) throws Exception 
	{
		// Both share methods write this same file name, so each share overwrites the previous
		// image.
		String imageName = "tempImgForEmail.png";
		Uri uri = null;
		if(imageUrl != null) {
    		Bitmap  bmp = Utility.getBitmapImageFromURL(imageUrl);
    		ImgUploadUtility.saveBitmapToSDCard(activity, bmp, imageName);
    		// The URI points at imageName in the external storage root, so it must match where
    		// saveBitmapToSDCard wrote the file.
    		uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName));
    	}

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("image/*");
		if(subject != null) {
			i.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if(message != null) {
			i.putExtra(Intent.EXTRA_TEXT, message);
		}
		if(uri != null) {
			i.putExtra(Intent.EXTRA_STREAM, uri);
		}
		
		activity.startActivity(i);
	}
	
	/**
	 * Builds a share intent for an image, targeted at the given app.
	 * @param activity current activity
	 * @param imageUrl url of the image to share; a blank image is used when empty
	 * @param extraValues extras to put into the intent
	 * @param whichApp part of the activity name of the target app
	 * @return the intent, or null if no matching app is found
	 */
	public static Intent shareImage(Activity activity, String imageUrl, HashMap<String, String> extraValues, String whichApp) {
		return openShareIntentOfType("image/*", activity, imageUrl, extraValues, whichApp);
	}
	
	/**
	 * Builds a share intent of the given type, targeted at the given app.
	 * @param type MIME type of the intent
	 * @param activity current activity
	 * @param imageUrl url of the image to share; a blank image is used when empty
	 * @param extraValues extras to put into the intent
	 * @param whichApp part of the activity name of the target app
	 * @return the intent, or null if no matching app is found
	 */
	private static Intent openShareIntentOfType(String type, Activity activity, String imageUrl, HashMap<String, String> extraValues, String whichApp) {
		 String imageName = "tempImgForEmail.png";
		 Uri uri = null;
	    	try {
	    		Bitmap bmp = null;
	    		// A null or empty URL falls back to the blank drawable, so an image is always
	    		// attempted.
	    		if(imageUrl != null && ! imageUrl.equals("")) {
		    		bmp = Utility.getBitmapImageFromURL(imageUrl);
	    		} else {
	    			Drawable blank = activity.getResources().getDrawable(R.drawable.blank);
	    	        bmp = ((BitmapDrawable) blank).getBitmap();
	    		}
	    		
	    		// A null bitmap means nothing is saved and no EXTRA_STREAM is attached.
	    		if(bmp != null) {
	    			ImgUploadUtility.saveBitmapToSDCard(activity, bmp, imageName);
	    			uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName));
	    		}
			} catch (Exception e) {
				// Any failure while loading or saving is printed, and the intent is still built
				// without an attachment.
				e.printStackTrace();
			}

		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType(type);
		if(uri != null) {
			i.putExtra(Intent.EXTRA_STREAM, uri);
		}
		
		// extraValues must not be null. Each entry is added as a String extra.
		Set<String> keys = extraValues.keySet();
		Iterator<String> iterator = keys.iterator();
		
		for (int j = 0; j < keys.size(); j++) {
			String key = iterator.next();
			i.putExtra(key, extraValues.get(key));
		}

		System.out.println();
		List<ResolveInfo> activityList = activity.getPackageManager().queryIntentActivities(i, 0);
		for (int cnt = 0; cnt < activityList.size(); cnt++) {
			final ResolveInfo app = activityList.get(cnt);
			// The first activity whose class name contains whichApp is used. If none matches, the
			// result is null, so callers must check before starting it.
			if (app.activityInfo.name.contains(whichApp)) {
				i.setClassName(app.activityInfo.packageName, app.activityInfo.name);
				return i;
			}
		}
		
		return null;
	}
}
