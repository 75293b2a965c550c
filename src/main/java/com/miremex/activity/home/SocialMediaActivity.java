/*
 * Posts the current show's details to Facebook or Twitter and reports the result in an alert
 * dialog. For Facebook, setFacebookPostDetails fills the post fields from the current show and
 * FacebookCredentialsUtility.postToWall is called; a successful login starts task 6, whose
 * onPostExecute checks facebookPostResponse for an "error" node. For Twitter, task
 * TASK_ID_DOWNLOAD_BITMAP fetches the image, and postToTwitter then sends the image and text
 * through SocialSharingUtils, even if the download threw. The outcomes of both flows reach
 * onDoneSharingShowMsg through the listener callbacks.
 */
package com.miremex.activity.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.JSONUtility;
import com.cyneno.android.utils.Utility;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.facebook.FacebookCredentialsUtility;
import com.miremex.facebook.IShareOnSocialMediaListener;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.IOnNewIntent;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.OnPostTwitterResponseListener;
import com.miremex.utility.SocialSharingUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialMediaActivity extends HomeTicketsParentActivity implements View.OnClickListener,
					IShareOnSocialMediaListener, IOnNewIntent, OnPostTwitterResponseListener {
	private Button btnPostOnFacebook = null;
	private Button btnPostOnTwitter = null;
	private Button btnBack = null;
	/**
	 * The Facebook post fields are refilled before each Facebook post; description is also
	 * overwritten by setTwitterPostDetails, so the two flows share it.
	 */
	private String name , imageUrl, imgUrl, message, description;
	private String postLink;
	private String title;
	private Facebook facebook = null;
	private Bitmap mBmpTwitterImage;
	
	/**
	 * Task TASK_ID_DOWNLOAD_BITMAP (4) fetches the Twitter image. Ids 5 and 6 choose the "posting"
	 * message and their onPostExecute branches.
	 */
	private int TASK_ID_POST_TO_TWITTER_INITIALIZATION = 5;
	private int TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1 = 6;
	
	private String facebookPostResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.social_media);
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);
		doHeaderSettings();

		hasTwitterSharingFunctionality = true;

		btnPostOnFacebook = (Button) findViewById(R.id.btnPostOnFacebook);
		btnPostOnTwitter = (Button) findViewById(R.id.btnPostOnTwitter);

		// Only direct children whose class is exactly Button get this listener; Button subclasses
		// fail the == check, and buttons nested deeper are not reached.
		ViewGroup homeMainLayout = (ViewGroup) findViewById(R.id.homeMainLayout);
		for(int i = 0; i < homeMainLayout.getChildCount(); i++)
		{
			View view = homeMainLayout.getChildAt(i);
			if(view.getClass() == Button.class)
				((Button)view).setOnClickListener(this);
		}
		// Registers so onNewIntentCalled reapplies the show background when a new intent arrives.
		super.setiOnNewIntent(this);
	}
	
	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle)).setText(R.string.social_media);
		btnBack = (Button)findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnPostOnFacebook) {
			// The fields must be refreshed first, because postToWall receives them as arguments.
			setFacebookPostDetails();
		
			FacebookCredentialsUtility.postToWall(this, this, facebook, name,
					message, imageUrl, postLink, description);
		}
		else if(v.getId() == R.id.btnPostOnTwitter) {
			setTwitterPostDetails_Show();
			// task 4 loads the twitter image and then posts
			new AsynchronousTask(this, TASK_ID_DOWNLOAD_BITMAP).execute();
		}
		else if(v.getId() == R.id.btnHeaderL) {
			finish();
		}
	}

	@Override
	public void onNewIntentCalled() {
		super.setBackground(GlobalVariables.getCurrShow(this).getShowData()[0]);		
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		// The parent's handling runs first for every task id; task 5 adds nothing here.
		super.doInBackground(taskId);
		
		if(taskId == TASK_ID_POST_TO_TWITTER_INITIALIZATION) {
		}
		else if(taskId == TASK_ID_DOWNLOAD_BITMAP) {
			mBmpTwitterImage = Utility.getBitmapImageFromURL(mTwitterImageUrl);
		}
	}

	@Override
	public String getMsg(Integer taskId) {
		// Tasks 5 and 6 show the "posting" text; other ids take the parent's message.
		if(taskId == TASK_ID_POST_TO_TWITTER_INITIALIZATION
				|| taskId == TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1) {
			return getString(R.string.posting);
		}
		else
			return super.getMsg(taskId);
	}
	
	@Override
	public void onException(Exception e, Integer taskId) {
		// A failed image download still posts, with whatever mBmpTwitterImage already held, which
		// is null if no image was ever loaded.
		if(taskId == TASK_ID_DOWNLOAD_BITMAP) {
			postToTwitter();
		}
	}

	@Override
	public void onPostExecute(Integer taskId) {
		super.onPostExecute(taskId);
		if(taskId == TASK_ID_POST_TO_TWITTER_INITIALIZATION) {
			setTwitterPostDetails();
		}
		else if(taskId == TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1) {
			try {
				// No "error" children means success; an error node without a "message" child shows
				// no dialog, and parse failures are only printed.
				ElementVO response = JSONUtility.getElementVoFromJsonString(new StringBuffer(facebookPostResponse));
				ArrayList<ElementVO> errorNodes = response.getChildrenByName("error");
				
				if(errorNodes.size() == 0) {
					onDoneSharingShowMsg("Facebook", true, null);
				}
				else if(errorNodes.get(0).getFirstChildByName("message") != null) {
					onDoneSharingShowMsg("Facebook", false, 
							errorNodes.get(0).getFirstChildByName("message").getValue());
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
		else if(taskId == TASK_ID_DOWNLOAD_BITMAP) {
			postToTwitter();
		}
	}
	
	private void postToTwitter() {
		HashMap<String, Object> data = new HashMap<String, Object>();
		
		// The tweet text is built from the inherited Twitter title and description fields.
		String message = MTASUtility.getStringBufferForPosts(mTwitterTitle, 
				mTwitterDescription).toString();
		
		data.put("image", mBmpTwitterImage);
		data.put("message", message);
		SocialSharingUtils.updateStatusUsingSpecifiedProvider(this,"twitter",data, this);
	}
	
	@Override
	public void onPreExecute(Integer taskId) {
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
	}

	private void setFacebookPostDetails() {
		message = GlobalVariables.getCurrShow(this).getTitleposttofacebook();
		// Blank counts as missing: a whitespace-only Facebook title falls back to the show title,
		// and if that is also blank, message becomes null.
		if(message == null || message.trim().equals("")) {
			message = GlobalVariables.getCurrShow(this).getTitle();
			if(message == null || message.trim().equals("")) {
				message = null;
			}
		}
		
		String showTitle = GlobalVariables.getCurrShow(this).getTitle();
		// When the show title is null, name keeps the value from any earlier call.
		if(showTitle != null) {
			name = showTitle;
		}
		postLink = GlobalVariables.getCurrShow(this).getShowUrlforFBTwitterPosting();
		if(postLink == null || postLink.trim().equals("")) {
			postLink = null;
		}
		
		imageUrl = GlobalVariables.getCurrShow(this).getShowlogourl();
		if(imageUrl == null || imageUrl.trim().equals("")) {
			imageUrl = null;
		}
		
		description = GlobalVariables.getCurrShow(this).getDescription();
		// A blank description becomes a single space rather than null.
		if(description == null || description.trim().equals("")) {
			description = " ";
		}
		
	}
	
	
	private void setTwitterPostDetails() {
		title = GlobalVariables.getCurrShow(this).getTitleposttotwitter();
		// A null title becomes empty; an empty title is left as it is.
		if(title == null) {
			title = "";
		}
		else if(title.equals("")) {
			title = "";
		}
		
		imgUrl = GlobalVariables.getCurrShow(this).getShowlogourl();
		
		description = GlobalVariables.getCurrShow(this).getShowUrlforFBTwitterPosting();
		if(description == null) {
			description = "";
		}
		
		// Here description holds the show URL, shortened, and replaces the value used for
		// Facebook.
		description = com.miremex.utility.Utility.shortenUrlUsingBitly(description);
	}

	public void onDoneSharingShowMsg(String whichSocialMedia, boolean success, 
			String errorMessage) 
	{
		// The success text joins the show title and the media name, e.g. "… details are
		// successfully posted on your Facebook profile".
		if(success) {
			new AlertDialogHandler(SocialMediaActivity.this, 
					GlobalVariables.getCurrShow(this).getTitle() + " details are successfully posted on your "
					+ whichSocialMedia + " profile", getString(R.string.information), 0, null);
		}
		else if(errorMessage != null) {
			// A failure with a null error message shows no dialog.
			String msg = errorMessage;
			// "-1" maps to a connection error message, and any message containing "403" is
			// reported as already posted; e.g. onFailure("twitter", 403) gives "403", which shows
			// the already-posted text.
			if(errorMessage.equals("-1")) {
				msg = "Twitter Connection error.";
			}
			else if(errorMessage.contains("403")) {
				msg = GlobalVariables.getCurrShow(this).getTitle() + " details are already posted on your "
								+ whichSocialMedia + " profile";
			}
			
			new AlertDialogHandler(SocialMediaActivity.this, 
					msg, getString(R.string.error), 0, null);
		}
	}

	@Override
	public void onSuccessfulLogin() {
		// A successful Facebook login starts task 6, which shows the "posting" message.
		new AsynchronousTask(this, TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1).execute();
	}

	@Override
	public void onDoneSharing(String whichSocialMedia, boolean success,
			String errorMessage) {
		onDoneSharingShowMsg(whichSocialMedia, success, errorMessage);
	}

	@Override
	public void onSuccess(String media) {
		onDoneSharingShowMsg(media, true, null);
	}

	@Override
	public void onFailure(String media, int errorCode) {
		// The numeric code is turned into a string so that it goes through the same "-1" and "403"
		// matching.
		onDoneSharingShowMsg(media, false, String.valueOf(errorCode));
	}	
}
