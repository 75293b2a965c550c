/*
 * Shows the current show's pricing, hours and location text as HTML in a WebView, with buttons for
 * online tickets, driving directions, going back and paging down. A picture listener shows the
 * down arrow only when the scaled content is taller than the view. The header and bottom button
 * layouts report their bounds through onLayout, which sizes the WebView and a sizer image from the
 * display height. Links tapped in the page go to MTASUtility.openIntentForUrl instead of loading
 * inside the WebView.
 */
package com.miremex.activity.home;

import android.graphics.Color;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyneno.android.utils.LocationSearchUtility;
import com.cyneno.android.utils.Utility;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.components.IMtasOnLayoutChangeListener;
import com.miremex.components.MtasRelativeLayout;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;

public class PricingHoursLocationActivity extends HomeTicketsParentActivity
		implements View.OnClickListener, IMtasOnLayoutChangeListener {

	private static final int TASK_ID_LOAD_SHOW_DETAILS = 1;

	private TextView txtDescription = null;

	private Button btnBack = null;

	private ImageView btnDown = null;

	private Button btnBuyTicketsOnline = null;

	private Button btnDirectionsAndMaps = null;

	private WebView webview;

	/**
	 * Scroll offset in pixels, moved forward by each down-arrow click and reset to 0 after the
	 * bottom is reached.
	 */
	private int webviewScrollYPos = 0;

	/**
	 * Both heights start at 0 and are set in onLayout, so until both layouts report, the sizing
	 * uses only the values seen so far.
	 */
	private int mHeaderHeight = 0;

	private int mBottomLayoutHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.pricing_hours_location);

		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);

		doHeaderSettings();

		((MtasRelativeLayout) findViewById(R.id.rlHeader)).setListener(this);
		((MtasRelativeLayout) findViewById(R.id.lytBottomButtons))
				.setListener(this);

		webview = (WebView) findViewById(R.id.webview);

		webview = (WebView) findViewById(R.id.webview);
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setBackgroundColor(Color.TRANSPARENT);

		// Content height is multiplied by the zoom scale to compare in view pixels. The listener
		// reads the btnDown field when it fires, and onCreate assigns that field further down.
		webview.setPictureListener(new WebView.PictureListener() {
			public void onNewPicture(WebView view, Picture picture) {

				int contentHeight = Math.round(view.getContentHeight()
						* view.getScale());
				int viewHeight = view.getHeight();
				if (contentHeight <= viewHeight) {

					btnDown.setVisibility(View.INVISIBLE);

				} else {

					btnDown.setVisibility(View.VISIBLE);
				}

			}
		});

		StringBuffer data = new StringBuffer();
		data.append("<html><head><style type=\"text/css\">" + "body{"
				+ "color: #ffffff;" + "}" + "</style></head>");
		// Requires show details with a pricing section; HomeActivity starts this screen only when
		// getPricingHoursLocation is non-null.
		String dataHtmlEquivalent = Utility.makeHtmlEquivalentString(GlobalVariables.getCurrShow(this).getShowDetails().getPricingHoursLocation().getDescription());
		data.append(dataHtmlEquivalent);
		data.append("</html>");

		// With a base URL, a '#' in the page (colours, character entities) is not read as the
		// start of a fragment.
		webview.loadDataWithBaseURL(null, data.toString(), "text/html", "utf-8", null);
		webview.reload();

		btnDown = (ImageView) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(this);
		// Hidden until the picture listener finds content taller than the view.
		btnDown.setVisibility(View.INVISIBLE);

		btnBuyTicketsOnline = (Button) findViewById(R.id.btnBuyTicketsOnline);
		btnDirectionsAndMaps = (Button) findViewById(R.id.btnDirectionsAndMaps);

		ViewGroup homeMainLayout = (ViewGroup) findViewById(R.id.lytBottomButtons);

		for (int i = 0; i < homeMainLayout.getChildCount(); i++) {

			View view = homeMainLayout.getChildAt(i);
			if (view.getClass() == Button.class) {
				view.setOnClickListener(this);
			}
		}
	}

	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle))
				.setText(R.string.pricing_hours_location);
		btnBack = (Button) findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btnBuyTicketsOnline) {

			MTASUtility.openIntentForUrl(this, GlobalVariables.getCurrShow(this).getOnlineticketurl(),null, true,MtasConstants.MENU_HOME);

		} else if (v.getId() == R.id.btnDirectionsAndMaps) {
			LocationSearchUtility lsu = new LocationSearchUtility(this);
			// Directions open only when both latitude and longitude are non-null; otherwise the
			// click does nothing.
			if(GlobalVariables.getCurrShow(this).getShowlocationLatitude()!=null
					&& GlobalVariables.getCurrShow(this).getShowlocationLongitude()!=null)
			lsu.ShowDrivingDirections(this, GlobalVariables.getCurrShow(this).getShowlocationLatitude(), GlobalVariables.getCurrShow(this).getShowlocationLongitude());

		} else if (v.getId() == R.id.btnHeaderL) {
			finish();
		} else if (v.getId() == R.id.btnDown) {

			// Scroll down by half a page, wrapping back to the top at the end
			int contentHeight = Math.round(webview.getContentHeight()
					* webview.getScale());
			int viewHeight = webview.getHeight();
			if (contentHeight > viewHeight) {

				// For content 1000 and view 400, the limit is 600 and the step is 200, so clicks
				// go 200, 400, 600 (clamped), and the next click goes back to 0.
				int increament = viewHeight / 2;
				if (webviewScrollYPos < (contentHeight - viewHeight)) {
					webviewScrollYPos = webviewScrollYPos + increament;
					if (webviewScrollYPos >= (contentHeight - viewHeight)) {
						webviewScrollYPos = contentHeight - viewHeight;
					}
				} else {
					webviewScrollYPos = 0;
				}

			}
			runOnUiThread(new Runnable() {
				public void run() {

					webview.scrollTo(0, webviewScrollYPos);

				}
			});

		}

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the link itself after it is handed to
			// openIntentForUrl.
			MTASUtility.openIntentForUrl(PricingHoursLocationActivity.this, url,null, true,MtasConstants.MENU_HOME);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			int contentHeight = view.getContentHeight();
			System.out.println(contentHeight);
		}
	}

	@Override
	protected void setImportantVariables() {
		super.setImportantVariables();
		// Registers the current show with the parent's important variables.
		super.addObjectToImportantVariables(GlobalVariables.getCurrShow(this));
	}

	@Override
	public void onLayout(int id, boolean changed, int l, int t, int r, int b) {
		if (id == R.id.rlHeader) {
			// Each layout's height comes from its bounds, b minus t.
			mHeaderHeight = b - t;
		} else if (id == R.id.lytBottomButtons) {
			mBottomLayoutHeight = b - t;
		}

		Display display = getWindowManager().getDefaultDisplay();
		int heightDisplay = display.getHeight();

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webview
				.getLayoutParams();
		// For a display of 800 with header 60 and bottom bar 100, the WebView gets 800 - (60 + 100
		// + 90 + 40) = 510.
		lp.height = heightDisplay
				- (mHeaderHeight + mBottomLayoutHeight + 90 + 40);
		webview.setLayoutParams(lp);

		ImageView imgSizer = (ImageView) findViewById(R.id.imgMainScrollViewSizer);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imgSizer
				.getLayoutParams();
		// The sizer excludes only the header and the fixed 90 and 40, so with the numbers above it
		// gets 800 - (60 + 130) = 610.
		lp1.height = heightDisplay - (mHeaderHeight + 90 + 40);
		imgSizer.setLayoutParams(lp1);
		imgSizer.invalidate();
	}

}
