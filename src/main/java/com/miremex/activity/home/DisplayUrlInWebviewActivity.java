/*
 * Shows a page inside the app as a small browser. The url, header title and wantRefreshButton come
 * from the launching intent's extras. The header back button finishes the activity, and the
 * refresh and history buttons drive the WebView; when wantRefreshButton is false those three
 * buttons are collapsed to zero size. Link taps go through MTASUtility.loadUrlInWebview, and a
 * progress dialog covers each page from start to finish. The header layout calls onLayout, which
 * sizes the WebView and a sizer image to the display height that remains.
 */
package com.miremex.activity.home;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneno.android.components.LoadingImageView;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.ProgressDialogHandler;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.components.IMtasOnLayoutChangeListener;
import com.miremex.components.MtasRelativeLayout;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;

public class DisplayUrlInWebviewActivity extends HomeTicketsParentActivity implements View.OnClickListener, IAsyncTask,
		IMtasOnLayoutChangeListener {

	private LoadingImageView imgShowLogo = null;
	private TextView txtDescription = null;

	/** It will hold the back btn. */
	private Button btnBack = null;

	/** It will hold the refresh btn. */
	private Button btnRefresh = null;

	/** It will hold the web view. */
	private WebView webview = null;

	/** It will hold the url. */
	private String url = null;

	/** It will hold the header title */
	private String headerTitle = null;

	/** It will hold the history back btn. */
	private Button btnHistoryBack = null;

	/** It will hold the history forward btn. */
	private Button btnHistoryForward = null;

	/** It will be true when refresh button is needed. */
	private boolean wantRefreshButton = true;

	/** It will hold the height of the header. */
	private int mHeaderHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras must be present; headerTitle is read before doHeaderSettings needs it.
		headerTitle = this.getIntent().getExtras().getString("headerTitle");

		// Bundle.getBoolean gives false when the key is missing, so an intent without this extra
		// hides the refresh and history buttons.
		wantRefreshButton = this.getIntent().getExtras().getBoolean("wantRefreshButton");
		// The layout is set before super.onCreate, so the parent class's setup runs with these
		// views already in place.
		this.setContentView(R.layout.mini_browser_webview);
		super.onCreate(savedInstanceState);

		this.setSelectedMenuIndex(MtasConstants.MENU_HOME);
		doHeaderSettings();

		this.setBackground(R.drawable.blank);

		url = this.getIntent().getExtras().getString("url");

		btnHistoryBack = (Button) findViewById(R.id.btnHistoryBack);
		btnHistoryBack.setOnClickListener(this);
		btnHistoryBack.setBackgroundResource(R.drawable.btn_refresh_left_selector);

		// Zero width and height hide the button but keep it in the layout with its click listener.
		if (!wantRefreshButton) {
			ViewGroup.LayoutParams lp = btnHistoryBack.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			btnHistoryBack.setLayoutParams(lp);
		}

		btnHistoryForward = (Button) findViewById(R.id.btnHistoryForward);
		btnHistoryForward.setOnClickListener(this);
		btnHistoryForward.setBackgroundResource(R.drawable.btn_refresh_right_selector);

		if (!wantRefreshButton) {
			ViewGroup.LayoutParams lp = btnHistoryForward.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			btnHistoryForward.setLayoutParams(lp);
		}

		// Registering this activity means every layout pass of the header reaches onLayout.
		final MtasRelativeLayout header = (MtasRelativeLayout) this.findViewById(R.id.rlHeader);
		header.setListener(this);

		btnRefresh = (Button) findViewById(R.id.btnHeaderR);
		btnRefresh.setOnClickListener(this);
		btnRefresh.setBackgroundResource(R.drawable.btn_go_selector);
		btnRefresh.setText(R.string.refresh);

		if (!wantRefreshButton) {
			ViewGroup.LayoutParams lp = btnRefresh.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			btnRefresh.setLayoutParams(lp);
		}

		// Only direct children whose class is exactly Button get the listener, because the == test
		// excludes subclasses. onClick ignores any id it does not handle.
		ViewGroup homeMainLayout = (ViewGroup) this.findViewById(R.id.homeMainLayout);
		for (int i = 0; i < homeMainLayout.getChildCount(); i++) {
			View view = homeMainLayout.getChildAt(i);
			if (view.getClass() == Button.class) {
				view.setOnClickListener(this);
			}
		}

		webview = (WebView) this.findViewById(R.id.webview);

		webview = (WebView) this.findViewById(R.id.webview);
		webview.setWebViewClient(new MyWebViewClient());

		webview.getSettings().setJavaScriptEnabled(true);
		// Plugin state is set only on API level 8 or later.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			webview.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webview.requestFocus(View.FOCUS_DOWN);
		// Taking focus on down or up lets the page receive key input. Returning false leaves
		// normal touch handling to the WebView.
		webview.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_UP:
					if (!v.hasFocus()) {
						v.requestFocus();
					}
					break;
				}
				return false;
			}
		});

		webview.getSettings().setDomStorageEnabled(true);
		// Wide viewport lays the page out at full width. setInitialScale takes a percent, so 1
		// starts at the lowest zoom the WebView permits.
		webview.getSettings().setUseWideViewPort(true);
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.setInitialScale(1);
		webview.setHorizontalScrollBarEnabled(true);
		webview.setVerticalScrollBarEnabled(true);
		webview.loadUrl(url);
	}

	private void doHeaderSettings() {
		TextView txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText(headerTitle);

		btnBack = (Button) findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	@Override
	public void onClick(View v) {
		// History buttons act only when there is an entry to move to, so taps at either end of the
		// history are ignored.
		if (v.getId() == R.id.btnHeaderL) {
			finish();
		} else if (v.getId() == R.id.btnHeaderR) {
			webview.reload();
		} else if (v.getId() == R.id.btnHistoryBack) {
			if (webview.canGoBack()) {
				webview.goBack();
			}
		} else if (v.getId() == R.id.btnHistoryForward) {
			if (webview.canGoForward()) {
				webview.goForward();
			}
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Returning true stops the WebView from loading the link itself; MTASUtility decides what
		 * happens to it.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			MTASUtility.loadUrlInWebview(DisplayUrlInWebviewActivity.this, view, url);
			return true; // return false to load url & true if you want to load url by yourself.
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			ProgressDialogHandler.stopProgressDialog();
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// No dialog is started for an activity that is already finishing.
			if (!DisplayUrlInWebviewActivity.this.isFinishing()) {
				ProgressDialogHandler.startProgressDialog(DisplayUrlInWebviewActivity.this,
						"Retrieving browser data.");
			}
		}
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		// Reloads the current page, the same action as the refresh button.
		this.webview.reload();
	}

	@Override
	public String getMsg(Integer taskId) {
		return null;
	}

	@Override
	public void onException(Exception e, Integer taskId) {
	}

	@Override
	public void onPostExecute(Integer taskId) {
	}

	@Override
	public void onPreExecute(Integer taskId) {
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
	}

	@Override
	public void onLayout(int id, boolean changed, int left, int top, int right, int bottom) {
		// Header height is updated only for the header's id; calls from other views reuse the last
		// stored value, which is 0 until the header reports.
		if (id == R.id.rlHeader) {
			mHeaderHeight = bottom - top;
		}
		Display display = this.getWindowManager().getDefaultDisplay();
		int heightDisplay = display.getHeight();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webview.getLayoutParams();
		// For example, a display 800 high with a 60 high header gives 800 - (60 + 90 + 30) = 620.
		lp.height = heightDisplay - (mHeaderHeight + 90 + 30);
		webview.setLayoutParams(lp);

		ImageView imgSizer = (ImageView) findViewById(R.id.imgMainScrollViewSizer);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imgSizer.getLayoutParams();
		// The sizer image gets the same height as the WebView, so the two stay matched.
		lp1.height = heightDisplay - (mHeaderHeight + 90 + 30);
		imgSizer.setLayoutParams(lp1);
		imgSizer.invalidate();
	}
}
