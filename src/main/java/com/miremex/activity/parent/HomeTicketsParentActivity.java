package com.miremex.activity.parent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyneno.android.components.parentlayout.ParentActivityVersion2;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.miremex.R;
import com.miremex.facebook.IShareOnSocialMediaListener;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.IOnNewIntent;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.Utility;

/**
 * Parent activity with Twitter posting functionality code.
 */
public class HomeTicketsParentActivity extends ParentActivityVersion2 implements IAsyncTask {

	private Facebook facebook;
	private static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/* Constants related to Twitter posting desc start */

	/**
	 * OAuth callback host for "ShowFeatureDetailsActivity".
	 */
	public static final String OAUTH_CALLBACK_HOST_SHOW_FEATURE_DETAILS_ACTIVITY = "ShowFeatureDetailsActivity";
	/**
	 * OAuth callback host for "SocialMediaActivity".
	 */
	public static final String OAUTH_CALLBACK_HOST_SOCIAL_MEDIA_ACTIVITY = "SocialMediaActivity";
	/**
	 * onNewIntent compares incoming data URIs against this scheme, so it must match the scheme of
	 * the registered callback.
	 */
	public static final String OAUTH_CALLBACK_SCHEME = "x-oauthflow-twitter";
	public static String OAUTH_CALLBACK_URL = ("");
	/** Twitter consumer key */
	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	/** Twitter consumer secret */
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	public static final String REQUEST_URL = "https://api.twitter.com/oauth/request_token";
	public static final String ACCESS_TOKEN_URL = "https://api.twitter.com/oauth/access_token";
	public static final String AUTH_URL = "https://api.twitter.com/oauth/authorize";

	public static final String TWITPIC_API_KEY = "YOUR_TWITPIC_API_KEY";

	/* Constants related to Twitter posting desc end */

	protected SharedPreferences prefs;
	/**
	 * check whether user has authenticated for twitter
	 */
	private boolean isAuthenticated;
	/*
	 * if true then activity have twitter functionality else false and its
	 * default value is false
	 */
	protected boolean hasTwitterSharingFunctionality = false;

	/**
	 * calledFrom is 0 for posting "Show" general data, 1 for posting
	 * "Show Feature's" data
	 * */
	protected int calledFrom;
	/**
	 * selPosition is used for getting the feature image url from
	 * currshow.Features[selPosition].ImageUrl(index 0)
	 */
	protected int mSelPosition;

	private Button btnLogout = null;

	private Uri uri = null;

	private boolean successOfTwitterPosting = false;// flag to store the
													// success/failure of
													// twitter posting
	private String currErrorMessage = null;

	protected String mTwitterDescription = null;
	protected String mTwitterTitle = null;
	protected String mTwitterImageUrl = null;

	public IShareOnSocialMediaListener shareOnSocialMediaListener = null;

	/**
	 * Interface to notify that onNewIntent get called .
	 */
	public IOnNewIntent iOnNewIntent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The first element of the show data is the background resource. It is skipped when the
		// array is null, but an empty array would fail at index 0.
		if (GlobalVariables.getCurrShow(this).getShowData() != null) {
			setBackground(GlobalVariables.getCurrShow(this).getShowData()[0]);
		}
	}

	/**
	 * backgroundResId is used as a drawable resource id. The content view holding lytMainLinearLayout must
	 * already be set, or findViewById returns null here.
	 */
	protected void setBackground(int backgroundResId) {
		ViewGroup lytMainLinearLayout = (ViewGroup) findViewById(R.id.lytMainLinearLayout);
		lytMainLinearLayout.setBackgroundResource(backgroundResId);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only subclasses that set hasTwitterSharingFunctionality react to new intents; the others
		// just get the super call.
		if (hasTwitterSharingFunctionality) {
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			uri = intent.getData();
			// Only a data URI with the Twitter callback scheme starts the post-authentication
			// task. A URI with any other scheme starts nothing and does not notify iOnNewIntent.
			if (uri != null
					&& uri.getScheme().equals(
							HomeTicketsParentActivity.OAUTH_CALLBACK_SCHEME)) {
				new AsynchronousTask(this, TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION)
						.execute();
			}

			// An intent without data is passed on to the listener instead of being treated as an
			// OAuth callback.
			if (uri == null && iOnNewIntent != null) {
				// calling the interface method for doing post execute
				iOnNewIntent.onNewIntentCalled();
			}

		}
	}

	@Override
	protected void onRestart() {
		// this will be called if this activity comes to front after other
		// activity is completed
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public IOnNewIntent getiOnNewIntent() {
		return iOnNewIntent;
	}

	public void setiOnNewIntent(IOnNewIntent iOnNewIntent) {
		this.iOnNewIntent = iOnNewIntent;
	}

	/**
	 * for getting the Feature_level title, status, and image url
	 * 
	 * @param selPosition
	 */
	protected void setTwitterPostDetails_FeatureDetails(int selPosition) {
		/* setValue Start */
		String imgUrl = GlobalVariables.getCurrShow(this).getShowDetails()
				.getShowFeatureAt(selPosition).getFeatureImageUrlAt(0);// getting
																		// image
																		// url
		String postString = "";
		String postTitle = "";
		String postLink = "";

		// Prefer the feature's twitter link, otherwise fall back to the show's link
		String tweetedLink = GlobalVariables.getCurrShow(this).getShowDetails()
				.getShowFeatureAt(selPosition).getTwitterurl();

		// A null or empty feature link falls back to the show-level link. If that is null too,
		// postLink stays "".
		if (tweetedLink == null || tweetedLink.equals("")) {
			// get the url from show_level
			String tempLink = GlobalVariables.getCurrShow(this)
					.getShowUrlforFBTwitterPosting();

			if (tempLink != null) {
				postLink = tempLink;
			}
		} else {
			postLink = tweetedLink;
		}

		// The link is shortened before the 140-character checks below, so those checks measure the
		// shortened length.
		postLink = Utility.shortenUrlUsingBitly(postLink);

		String titleposttotwitter = GlobalVariables.getCurrShow(this)
				.getShowDetails().getShowFeatureAt(selPosition).getTitleposttotwitter();

		if (titleposttotwitter != null && !titleposttotwitter.equals("")) {
			postTitle = titleposttotwitter;
			StringBuilder postingString = new StringBuilder();
			// 140 is tweet's max length
			if (postTitle.length() + " ".length() + postLink.length() <= 140) {
								
				postingString.append(postTitle);
				postingString.append(" ");
				postingString.append(postLink);
				postString = postingString.toString();
			} else {
				// The title is posted without the link and is not truncated.
				postString = postTitle;
			}
		} else {
			String featureTitle = GlobalVariables.getCurrShow(this)
					.getShowDetails().getShowFeatureAt(selPosition).getTitle();

			String showTitle = GlobalVariables.getCurrShow(this).getTitle();

			StringBuilder strbuilder = new StringBuilder();

			strbuilder.append("Show feature ").append(featureTitle)
					.append(" at ").append(showTitle);
			postTitle = strbuilder.toString();
			StringBuilder postingString = new StringBuilder();
			postingString.append("Check out the ");
			postingString.append(postTitle);
			postingString.append(" ");

			postingString.append(postLink);
			// 140 is tweet's max length
			if ("Check out the ".length() + postTitle.length() + " ".length()
					+ postLink.length() <= 140) {
				postString = postingString.toString();
			} else {
				// do not append the post link
				postingString = new StringBuilder();
				postingString.append("Check out the ");
				postingString.append(postTitle);
				postString = postingString.toString();
			}
		}

		// Only description and image are set here; mTwitterTitle keeps whatever value it had.
		mTwitterDescription = postString;

		mTwitterImageUrl = imgUrl;
		/* setValue End */
	}

	/**
	 * for getting the show_level title, status, and image url
	 * 
	 */
	protected void setTwitterPostDetails_Show() {
		/* setValue Start */
		String title = GlobalVariables.getCurrShow(this).getTitleposttotwitter();// getting

		// A null title becomes "", so mTwitterTitle is never null after this method.
		if (title == null) {
			title = "";

		} else if (title.equals("")) {

			title = "";
		}
		String imgUrl = GlobalVariables.getCurrShow(this).getShowlogourl();// getting
																			// image
																			// url
		String description = null;

		// For show-level posts the description is the show URL itself, not text.
		description = GlobalVariables.getCurrShow(this).getShowUrlforFBTwitterPosting();

		if (description == null) {
			description = "";
		}

		// Null was already replaced with "", so the shortener always receives a non-null string.
		description = Utility.shortenUrlUsingBitly(description);
		mTwitterTitle = title;
		mTwitterDescription = description;
		mTwitterImageUrl = imgUrl;
		/* setValue End */
	}

	// sets the twitter post details according to calledFrom
	private void setTwitterPostDetails(int selPosition) {

		// setData according to calledFrom and selPosition
		if (calledFrom == MtasConstants.SHARE_ACTIVITY_SHOW_FEATURE_DETAILS_ACTIVITY) {
			setTwitterPostDetails_FeatureDetails(selPosition);
		} else if (calledFrom == MtasConstants.SHARE_ACTIVITY_SOCIAL_MEDIA_ACTIVITY) {
			setTwitterPostDetails_Show();
		}
	}

	/**
	 * Constants start for twitter
	 */
	protected static final int TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION = 2;
	/**
	 * getMsg, onPostExecute and onPostExecute_NextTask branch on these ids, so they must stay
	 * distinct. Task 0 chains to 3 or 1.
	 */
	protected static final int TASK_ID_CHECK_IF_AUTHENTICATED = 0;
	protected static final int TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED = 3;
	protected static final int TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE = 1;
	protected static final int TASK_ID_DOWNLOAD_BITMAP = 4;
	/**
	 * Constants end for twitter
	 */

	@Override
	public void doInBackground(Integer taskId) throws Exception {
	}

	@Override
	public String getMsg(Integer taskId) {
		// Both posting tasks share one progress message; every id not listed falls through to the
		// generic posting text.
		if (taskId == TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED
				|| taskId == TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION) {
			return getString(R.string.msgForPostingOnTwitter);

		} else if (taskId == TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE) {

			return (getString(R.string.msgForRedirectingToTwitterLoginPAge));
		}

		return getString(R.string.posting);
	}

	@Override
	public void onException(Exception e, Integer taskId) {
	}

	@Override
	public void onPostExecute(Integer taskId) {

		// Only the two posting tasks report to the listener. The result is read from
		// successOfTwitterPosting and currErrorMessage, which must be set before this runs. With
		// no listener, the result is dropped.
		if (taskId == TASK_ID_SHARE_ON_TWITTER_AFTER_AUTHENTICATION
				|| taskId == TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED) {
			// post-execution done-post status code goes here
			if (this.successOfTwitterPosting) {
				if (shareOnSocialMediaListener != null) {
					shareOnSocialMediaListener.onDoneSharing(
							"Twitter", true, null);
				}

			} else {
				if (shareOnSocialMediaListener != null) {
					shareOnSocialMediaListener.onDoneSharing(
							"Twitter", false, currErrorMessage);
				}
			}
		}

	}

	@Override
	public void onPostExecute_NextTask(Integer taskId) {
		// After the authentication check, an authenticated user posts directly; otherwise the
		// login flow is started.
		if (taskId == TASK_ID_CHECK_IF_AUTHENTICATED) {
			if (isAuthenticated) {
				new AsynchronousTask(this,
						TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED, true)
						.execute();
			} else {
				new AsynchronousTask(this,
						TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE, true)
						.execute();
			}

		}

	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

}
