/*
 * Shows one feature of the current show: its title in the header, an image gallery with
 * previous/next arrows, its HTML description in a WebView with a down arrow that pages through the
 * text, and Facebook and Twitter share icons. onCreate resolves the selected feature from
 * GlobalVariables and stores it back as the show's preferred feature, then displayAllData builds
 * the screen; a new intent runs displayAllData again through onNewIntentCalled. Three
 * MtasRelativeLayouts report their heights to onLayout, which sizes the WebView into the space
 * left. Sharing runs through AsynchronousTask ids handled in doInBackground and onPostExecute, and
 * every outcome ends in an onDoneSharingShowMsg dialog.
 */
package com.miremex.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.JSONUtility;
import com.cyneno.android.utils.Utility;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.adapter.GalleryAdapter;
import com.miremex.components.IMtasOnLayoutChangeListener;
import com.miremex.components.MtasRelativeLayout;
import com.miremex.facebook.FacebookCredentialsUtility;
import com.miremex.facebook.IShareOnSocialMediaListener;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.IOnNewIntent;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.OnPostTwitterResponseListener;
import com.miremex.utility.SocialSharingUtils;
import com.miremex.vo.ShowFeaturesVO;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowFeatureDetailsActivity extends HomeTicketsParentActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, 
		AdapterView.OnItemSelectedListener, IMtasOnLayoutChangeListener, 
		IShareOnSocialMediaListener, IOnNewIntent, OnPostTwitterResponseListener {

	

	/**
	 * Index of the feature inside the current show's details; share texts, the success and error
	 * dialogs and the ShowImages intent all look the feature up by this index.
	 */
	private   int selPosition;

	private ShowVO currShow;
	private ShowFeaturesVO selectedFeature;
	
	private GalleryAdapter m_adapter = null;	
	
	private Button btnBack = null;

	private ImageView imgFacebook = null;
	private ImageView imgTwitter = null;
	private ImageView btnDown = null;

	private WebView webview = null;

	/**
	 * Scroll offset in screen pixels kept by the down-arrow handler; displayAllData does not reset
	 * it.
	 */
	private int webviewScrollYPos = 0;
	private Gallery gallery = null;
	/**
	 * Index of the gallery image in view, updated by the arrow clicks and by onItemSelected so
	 * both stay in step.
	 */
	private int currPosOfGalleryElement = 0;

	private int galleryImagesCount = 0;
	
	/**
	 * Heights reported through onLayout; each stays 0 until its layout has been laid out once, so
	 * early passes overestimate the free space.
	 */
	private int mHeaderHeight = 0;
	private int mGalleryHeight = 0;
	
	private int mShareLayoutHeight = 0;
	private int mMenuHeight = 0;
	
	/// Variables to share information on facebook server using SDK
	private String name, postString, imgUrl, postLink, description;
	private Facebook facebook;
	/**
	 * Ids that tell this activity's tasks apart in doInBackground, getMsg and onPostExecute, next
	 * to ids inherited from the parent such as TASK_ID_DOWNLOAD_BITMAP.
	 */
	private int TASK_ID_POST_TO_TWITTER_INIT = 5, TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1 = 6 ;
	/**
	 * JSON reply from the Facebook post; onPostExecute treats an "error" child as failure.
	 */
	private String facebookPostResponse;
	
	/**
	 * Image fetched on the background thread from mTwitterImageUrl and attached to the tweet in
	 * onPostExecute.
	 */
	private Bitmap mBmpTwitterImage;
	
	/// Twitter
	private String postTitle;
	private boolean twitterAuthenticated;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		//Getting the selected feature of the current show.
		hasTwitterSharingFunctionality = true;
		// The selection is resolved and saved back as the preferred feature before the layout is
		// set, so the show in GlobalVariables already names this feature.
		selPosition = GlobalVariables.getSelectedFeaturePosition(this);
		currShow = GlobalVariables.getCurrShow(this);
		selectedFeature = currShow.getShowDetails().getShowFeatureAt(selPosition);
		currShow.setPreferredFeature(selectedFeature);
		GlobalVariables.setCurrShow(this, currShow);

		setContentView(R.layout.show_feature_details);

		// The layout is set before super.onCreate, so the parent's onCreate runs with the view
		// hierarchy already inflated.
		super.onCreate(savedInstanceState);

		//Selecting Home in the menu.
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);

		doHeaderSettings();
		webview = (WebView) findViewById(R.id.webview);
		// Registers this activity so a new intent calls onNewIntentCalled, which rebuilds the
		// screen for the newly selected feature.
		super.setiOnNewIntent(this);
		displayAllData();
	}

	/**
	 * Turns the left header button into Back; the menu_home title set here is replaced by the
	 * feature title in displayAllData.
	 */
	private void doHeaderSettings() {
		((TextView)findViewById(R.id.txtHeaderTitle)).setText(R.string.menu_home);

		btnBack = (Button) findViewById(R.id.btnHeaderL);		
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	private void displayAllData(){


		// Reads the position and feature again instead of using the onCreate fields, so a new
		// intent that changed the selection is shown.
		selPosition = GlobalVariables.getSelectedFeaturePosition(this);
		selectedFeature = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition);
		super.setBackground(GlobalVariables.getCurrShow(this).getShowData()[0]);
		((TextView)findViewById(R.id.txtHeaderTitle)).setMinLines(2);

		((TextView)findViewById(R.id.txtHeaderTitle)).setText(selectedFeature.getTitle());


		((MtasRelativeLayout)findViewById(R.id.rlHeader)).setListener(this);
		((MtasRelativeLayout)findViewById(R.id.lytGallery)).setListener(this);
		((MtasRelativeLayout)findViewById(R.id.lytShare)).setListener(this);

		gallery = (Gallery) findViewById(R.id.imageGallery);
		// The gallery is filled only when the feature has at least one image URL; otherwise it is
		// made INVISIBLE, which keeps its space in the layout and its reported height.
		if(selectedFeature.getFeatureImageUrls()!=null && selectedFeature.getFeatureImageUrls().size()!=0){
			m_adapter = new GalleryAdapter(getApplicationContext(), this, selectedFeature.getFeatureImageUrls(),200);
			gallery.setAdapter(m_adapter);
			gallery.setOnItemClickListener(this);
			gallery.setOnItemSelectedListener(this);
			galleryImagesCount = selectedFeature.getFeatureImageUrlsCount();
			// Next is shown only for two or more images; Prev starts hidden and is turned on by
			// the click and selection handlers.
			if(galleryImagesCount> 1){
				((ImageView)findViewById(R.id.btnNext)).setImageResource(R.drawable.btnnext);
				((ImageView)findViewById(R.id.btnNext)).setOnClickListener(this);			
			}


		}else{
			((MtasRelativeLayout)findViewById(R.id.lytGallery)).setVisibility(View.INVISIBLE);
		}


		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setBackgroundColor(Color.TRANSPARENT);		
		webview.clearCache(true);		
		webview.setScrollbarFadingEnabled(true);

		// Compares the content height in CSS pixels with the view height converted by the zoom
		// scale: content 800, view 600 px at scale 1.5 gives 400, so the down arrow appears. The
		// callback reads btnDown after this method has assigned it, because pictures arrive later
		// on the UI thread.
		webview.setPictureListener(new WebView.PictureListener() {		
			@Override
			public void onNewPicture(WebView view, Picture picture) {				
				float contentHeight = view.getContentHeight();
				int viewHeight = Math.round(view.getHeight()/view.getScale());
				if(contentHeight > viewHeight){
					btnDown.setVisibility(View.VISIBLE);
				}else{
					btnDown.setVisibility(View.INVISIBLE);
				}
			
			}
		});

		// Wraps the converted description in a minimal page whose body text is white, to sit on
		// the transparent WebView over the show background.
		StringBuffer data = new StringBuffer();
		data.append("<html><head><style type=\"text/css\">body{color: #ffffff;}</style></head>");
		String dataHtmlEquivalent =  Utility.makeHtmlEquivalentString(selectedFeature.getDescription());
		data.append(dataHtmlEquivalent);
		data.append("</html>");
		// Clears the previous feature's page so it does not show while the new data loads.
		webview.clearView();		
		webview.loadDataWithBaseURL(null, data.toString(), "text/html", "UTF-8", null);


		btnDown = (ImageView) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(this);
		
		// Stays hidden until the picture listener finds the text taller than the view.
		btnDown.setVisibility(View.INVISIBLE);
		
		selectedFeature.getTitle();

		ViewGroup shareLayout = (ViewGroup) findViewById(R.id.shareLayout);
		imgFacebook = (ImageView) findViewById(R.id.imgFacebook);
		imgTwitter = (ImageView) findViewById(R.id.imgTwitter);

		imgFacebook.setOnClickListener(this);
		imgTwitter.setOnClickListener(this);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		int rlHeaderParamHeight = ((MtasRelativeLayout)findViewById(R.id.rlHeader)).getLayoutHeight();
		System.out.println(rlHeaderParamHeight);
	}

	/**
	 * Dispatches on the id of the clicked view; the arrow and share icons all share this listener.
	 */
	@Override
	public void onClick(final View v) {

		if(v.getId() == R.id.btnHeaderL){
			finish();

		}else if(v.getId() == R.id.imgFacebook){
			setFacebookPostDetails();
			// The share fields are filled first, then posted with this activity as context and as
			// listener, so results come back through onDoneSharing.
			FacebookCredentialsUtility.postToWall(this, this, facebook, name, postString, imgUrl, postLink, description);
	
		}else if(v.getId() == R.id.imgTwitter){
			
			// Prepares the Twitter post for this feature; TASK_ID_DOWNLOAD_BITMAP then fetches the
			// image in doInBackground and posts it in onPostExecute.
			setTwitterPostDetails_FeatureDetails(selPosition);
			new AsynchronousTask(this, TASK_ID_DOWNLOAD_BITMAP).execute();
			
		}

		else if(v.getId() == R.id.btnDown){

			// Scroll down by half a page, wrapping back to the top at the end
			int webContentHeight = Math.round(webview.getContentHeight()*webview.getScale());
			int webviewHeight = webview.getHeight();		
			if(webContentHeight > webviewHeight){
				int increament = webviewHeight/2;				
				if(webviewScrollYPos < (webContentHeight-webviewHeight)){
					webviewScrollYPos += increament;
					if(webviewScrollYPos >= (webContentHeight-webviewHeight)){
						webviewScrollYPos = (webContentHeight-webviewHeight);
					}

				}else{
					webviewScrollYPos = 0;
				}	
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					webview.scrollTo(0, webviewScrollYPos);	
				}
			});		

		}
		else if(v.getId() == R.id.btnNext){	
			// Clamped to the last index: with 3 images at index 1 this gives 2, the last, so the
			// Next arrow is blanked. A blanked arrow keeps its listener, and the clamp keeps
			// further clicks at the end.
			currPosOfGalleryElement = Math.min(currPosOfGalleryElement + 1, galleryImagesCount - 1);
			((ImageView)findViewById(R.id.btnPrev)).setImageResource(R.drawable.btnprevious);
			((ImageView)findViewById(R.id.btnPrev)).setOnClickListener(this);
			if(currPosOfGalleryElement < galleryImagesCount){
				gallery.setSelection(currPosOfGalleryElement);
			}
			if(currPosOfGalleryElement == (galleryImagesCount-1))
				((ImageView)findViewById(R.id.btnNext)).setImageResource(R.drawable.blank);

		}
		else if(v.getId() == R.id.btnPrev){	
			// Clamped to 0 the same way; stepping back re-enables Next, and reaching 0 blanks
			// Prev.
			currPosOfGalleryElement = Math.max(currPosOfGalleryElement - 1, 0);
			((ImageView)findViewById(R.id.btnNext)).setImageResource(R.drawable.btnnext);
			((ImageView)findViewById(R.id.btnNext)).setOnClickListener(this);
			if(currPosOfGalleryElement  >= 0){
				gallery.setSelection(currPosOfGalleryElement);
			}
			if(currPosOfGalleryElement  == 0)
				((ImageView)findViewById(R.id.btnPrev)).setImageResource(R.drawable.blank);

		}
	}




	/**
	 * Fills the Facebook fields. The text falls back from the feature's Facebook title to "Show,
	 * Feature Title" (for example "Gala, Feature Lights"), then to the feature title alone, then
	 * null. name changes only when the show title is non-null.
	 */
	private void setFacebookPostDetails() {

		postString = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitleposttofacebook();

		String showname;
		String featuretitle;

		if(postString==null || postString.trim().equals("") ){
			showname=GlobalVariables.getCurrShow(this).getTitle();
			featuretitle = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitle();
			if(showname!=null && !showname.trim().equals("") && featuretitle!=null && !featuretitle.trim().equals(""))
				postString=showname+", Feature "+featuretitle;
			else if(featuretitle!=null && !featuretitle.trim().equals(""))
				postString=featuretitle;
			else
				postString=null;

		}

		String showTitle = GlobalVariables.getCurrShow(this).getTitle();

		if(showTitle!=null){
			name = showTitle; 
		}		 

		// Link is the feature's Facebook URL, else the show's share URL; a blank result becomes
		// null.
		postLink = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getFacebookurl();
		if(postLink==null || postLink.trim().equals(""))
			postLink = GlobalVariables.getCurrShow(this).getShowUrlforFBTwitterPosting();
		if(postLink==null || postLink.trim().equals(""))
			postLink=null;

		imgUrl = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getFeatureImageUrlAt(0);

		if(imgUrl==null || imgUrl.trim().equals(""))
			imgUrl= null;

		// HTML tags are stripped for the post; a blank description becomes a single space, not
		// null.
		description=GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getDescription();
		if(description!=null && !description.trim().equals(""))
			description=Html.fromHtml(description).toString();
		else
			description=" ";

	}

	/**
	 * Builds Twitter text. The link comes from the feature's Twitter URL, else the show's share
	 * URL, and may still be "" before shortening. With a Twitter title the text is the title and
	 * link, plus " Feature Image link " when a first image URL exists; otherwise it is "Check out
	 * the Show feature X at Y" plus the link.
	 */
	private void setTwitterPostDetails() {
		
		imgUrl= GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getFeatureImageUrlAt(0);
		
		postTitle = "";
		postLink = "";		
		postString = "";
		
		String featureTwitterUrl = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTwitterurl();
		if(featureTwitterUrl!=null && !featureTwitterUrl.equals("")){
			
			postLink = featureTwitterUrl;
		}
		else { 
			String showShareUrl = GlobalVariables.getCurrShow(this).getShowUrlforFBTwitterPosting();
			if (showShareUrl != null)
				postLink = showShareUrl;
		}
		postLink = com.miremex.utility.Utility.shortenUrlUsingBitly(postLink);
		
		String titleposttotwitter = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitleposttotwitter();	
		
		if(titleposttotwitter!=null && !titleposttotwitter.equals("")){
			postTitle = titleposttotwitter; 
			
			if((imgUrl!=null && !imgUrl.equals("")) ){				
				
				postString= postTitle+ " "+ postLink+" Feature Image link ";
			}
			else{				
				postString= postTitle+ " "+ postLink;
			}		
			
		}
		
		if(postTitle.equals("")){
			String featuretitle = GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitle();	
			String showTitle = GlobalVariables.getCurrShow(this).getTitle();
			
			postTitle = "Show feature "+ featuretitle+" at "+showTitle;
			postString = "Check out the "+postTitle+" "+postLink;
			
		}	
	}
	
	/**
	 * Opens ShowImages with the feature position and the index of the tapped image.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent intent = new Intent(getApplicationContext(), ShowImages.class);
		intent.putExtra("SelPosition", selPosition);
		intent.putExtra("SelIndex", position);
		startActivity(intent);		

	}

	/**
	 * Each of the three layouts reports here; after storing its height, the WebView gets the
	 * display height minus header, gallery, share bar, 90, 40 and 15. Display 800 with heights
	 * 100, 200 and 50 gives 800 - 480 - 15 = 305, and the scroll sizer gets 800 - 230 = 570.
	 */
	@Override
	public void onLayout(int id, boolean changed, int left, int top, int right,
			int bottom) {

		if(id == R.id.rlHeader)
			mHeaderHeight = bottom - top;
		else if(id == R.id.lytGallery)
			mGalleryHeight = bottom - top;
		else if(id == R.id.lytShare)
			mShareLayoutHeight = bottom - top;

		
		Display disp = getWindowManager().getDefaultDisplay();

		int heightDisplay = disp.getHeight();

		// Fit the web view into the space left by the header, gallery and share bar
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) webview.getLayoutParams();
		param.height = (heightDisplay - (mHeaderHeight + mGalleryHeight + mShareLayoutHeight + 90 + 40)) - 15;
		webview.setLayoutParams(param);

		ImageView imgScrollViewSizer = (ImageView) findViewById(R.id.imgMainScrollViewSizer);
		RelativeLayout.LayoutParams scrollSizerParams = (RelativeLayout.LayoutParams) imgScrollViewSizer.getLayoutParams();
		scrollSizerParams.height = heightDisplay - (mHeaderHeight + 90 + 40);
		imgScrollViewSizer.setLayoutParams(scrollSizerParams);
		imgScrollViewSizer.invalidate();
	}

	/**
	 * Keeps the arrows in step with the gallery, swipes included: Prev shows when the position is
	 * above 0, and Next shows while another image follows.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,long id) {	

		currPosOfGalleryElement = position;
		if((currPosOfGalleryElement - 1) > -1){
			((ImageView)findViewById(R.id.btnPrev)).setImageResource(R.drawable.btnprevious);
			((ImageView)findViewById(R.id.btnPrev)).setOnClickListener(this);
		}else{
			((ImageView)findViewById(R.id.btnPrev)).setImageResource(R.drawable.blank);
		}
		if((currPosOfGalleryElement + 1) < galleryImagesCount){
			((ImageView)findViewById(R.id.btnNext)).setImageResource(R.drawable.btnnext);
			((ImageView)findViewById(R.id.btnNext)).setOnClickListener(this);
		}else{
			((ImageView)findViewById(R.id.btnNext)).setImageResource(R.drawable.blank);
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onDoneSharing(String whichSocialMedia, boolean shared, String errMessage) {
		onDoneSharingShowMsg(whichSocialMedia, shared, errMessage);
	}		



	@Override
	public void onNewIntentCalled() {		
		displayAllData();
	}

	/**
	 * After login the post runs as Facebook sub-task 1; its reply is read in onPostExecute.
	 */
	@Override
	public void onSuccessfulLogin() {
		/// successfully logged-in

		new AsynchronousTask(this, TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1).execute();
	}

	@Override
	public void doInBackground(Integer asynchronousTaskId)
			throws Exception {
		super.doInBackground(asynchronousTaskId);
		// Beyond the parent's work, only the bitmap download does anything here, fetching the
		// Twitter image off the UI thread.
		if (asynchronousTaskId != TASK_ID_POST_TO_TWITTER_INIT && asynchronousTaskId == TASK_ID_DOWNLOAD_BITMAP) {
			mBmpTwitterImage = Utility.getBitmapImageFromURL(mTwitterImageUrl);
		}
	}

	

	/**
	 * Both of this activity's posting tasks show the posting text; other ids use the parent's
	 * message.
	 */
	@Override
	public String getMsg(Integer asynchronousTaskId) {	
		if (asynchronousTaskId == TASK_ID_POST_TO_TWITTER_INIT)
			return getString(R.string.posting);
		else  if (asynchronousTaskId == TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1)
			return getString(R.string.posting);
		else
			return super.getMsg(asynchronousTaskId);
	}

	@Override
	public void onException(Exception e, Integer asynchronousTaskId) {

	}

	/**
	 * Runs after the parent's handling. The Twitter init task chooses a direct status update when
	 * already authenticated, else authentication first. The Facebook reply shows success when it
	 * has no "error" child and shows the error's message when one is present. An error with no
	 * message shows nothing.
	 */
	@Override
	public void onPostExecute(Integer asynchronousTaskId) {
		super.onPostExecute(asynchronousTaskId);

		if (asynchronousTaskId == TASK_ID_POST_TO_TWITTER_INIT) {
			if (twitterAuthenticated)
				new AsynchronousTask(this, TASK_ID_UPDATE_STATUS_IF_PREVIOUSLY_AUTHENTICATED, true).execute();
			else
				new AsynchronousTask(this, TASK_ID_SHARE_ON_TWITTER_AUTHENTICATE, true).execute();
		}

		else if (asynchronousTaskId == TASK_ID_POST_TO_FACEBOOK_SUB_TASK_1) {
			try
			{
				ElementVO vo = JSONUtility.getElementVoFromJsonString(new StringBuffer(facebookPostResponse));   

				ArrayList<ElementVO> childNodes = vo.getChildrenByName("error");

				if (childNodes.size() == 0) {
					onDoneSharingShowMsg("Facebook", true, null);
				}	 
				else if (childNodes.get(0).getFirstChildByName("message") != null) {
					onDoneSharingShowMsg("Facebook", false, childNodes.get(0).getFirstChildByName("message").getValue());
				}
			}
			catch (Exception e)
			{
				// Parse failures are only printed, so no dialog appears.
				e.printStackTrace();
			}
		}
		else  if (asynchronousTaskId == TASK_ID_DOWNLOAD_BITMAP) {
			// Sends the downloaded image and a status built from mTwitterTitle and
			// mTwitterDescription to Twitter, with this as listener, so onSuccess or onFailure
			// follows.
			HashMap<String, Object> img_contentValues = new HashMap<String, Object>();
			String status = MTASUtility.getStringBufferForPosts(mTwitterTitle, mTwitterDescription).toString();
			img_contentValues.put("image", mBmpTwitterImage);
			img_contentValues.put("message", status);
			SocialSharingUtils.updateStatusUsingSpecifiedProvider(this, "twitter",
					img_contentValues, this);
		}
	}

	@Override
	public void onPreExecute(Integer asynchronousTaskId) {

	}

	@Override
	public void onProgressUpdate(Integer asynchronousTaskId) {

	}

	/**
	 * Every link tapped in the description is handed to MTASUtility.openIntentForUrl; returning
	 * true stops the WebView from loading it itself.
	 */
	private class MyWebViewClient extends  WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MTASUtility.openIntentForUrl(ShowFeatureDetailsActivity.this, url, null, true, MtasConstants.MENU_HOME);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {		
			super.onPageFinished(view, url);	



		}		
	}

	/**
	 * Success shows "Show, Feature feature details are successfully posted on your X profile". On
	 * failure "-1" becomes a connection error, any message containing "403" becomes an
	 * already-posted notice, and other text is shown as is. A failure with a null message shows no
	 * dialog.
	 */
	public void onDoneSharingShowMsg(String whichSocialMedia, boolean shared,
			String errMessage) {
		if(shared){	
			new AlertDialogHandler(ShowFeatureDetailsActivity.this, 
					GlobalVariables.getCurrShow(this).getTitle()+", "+
					GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitle()+
					" feature details are successfully posted on your "+whichSocialMedia+" profile", 

					getString(R.string.information),0,null
					);
		}else if(errMessage != null){
			if(errMessage.equals("-1")){
				errMessage = "Twitter Connection error.";
			}
			else if(errMessage.contains("403")){
				errMessage = GlobalVariables.getCurrShow(this).getTitle()+", "+
						GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getTitle()+
						" feature details are already posted on your "+whichSocialMedia+" profile";	
			}
				new AlertDialogHandler(ShowFeatureDetailsActivity.this, errMessage, 
						getString(R.string.error),0,null
						);
		}
	}

	@Override
	public void onSuccess(String media) {		
		onDoneSharingShowMsg(media, true, null);
	}

	@Override
	public void onFailure(String media, int errCode) {
		// The error code is turned into text so the "-1" and "403" checks apply; onFailure with
		// 403 shows the already-posted notice.
		onDoneSharingShowMsg(media, false, String.valueOf(errCode));
	}

}
