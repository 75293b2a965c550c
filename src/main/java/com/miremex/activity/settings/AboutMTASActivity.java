/*
 * Shows the about screen. The about text is wrapped in an HTML page with white body text and
 * loaded into a transparent WebView. A picture listener shows a scroll-down button only when the
 * rendered content is taller than the view. Each click on that button pages the view down by half
 * its height and wraps back to the top after the bottom. Tapped links are handed to
 * MTASUtility.openIntentForUrl instead of loading in the WebView.
 */
package com.miremex.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyneno.android.components.parentlayout.ParentActivityVersion2;
import com.cyneno.android.utils.Utility;
import com.miremex.R;
import com.miremex.activity.home.HomeActivity;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;

public class AboutMTASActivity extends ParentActivityVersion2 implements
		View.OnClickListener {

	private Button btnBack = null;
	private TextView txtInfo = null;
	private WebView webview = null;
	private ImageView btnDown=null;
	private int webviewScrollYPos=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the header and WebView views already exist
		// when the base class and doHeaderSettings look them up.
		setContentView(R.layout.about_mtas);
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_SETTINGS);
		doHeaderSettings();
		
		webview = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setBackgroundColor(Color.TRANSPARENT);
		// The callback reads btnDown, which is assigned a few lines below, so it depends on
		// pictures arriving only after onCreate has finished.
		webview.setPictureListener(new WebView.PictureListener() {
			
			@Override
			public void onNewPicture(WebView view, Picture  picture) {
				// show the scroll-down button only when the content is taller than the view
				int contentHeight = Math.round(view.getContentHeight() * view.getScale() );
				int wvh = view.getHeight();
				
				if(contentHeight<=wvh)
				{
					btnDown.setVisibility(View.INVISIBLE);
				}
				else
				{
					btnDown.setVisibility(View.VISIBLE);
				}
				
				
			}
		});
		
		btnDown = (ImageView)findViewById(R.id.btnDown);
		btnDown.setOnClickListener(this);
		
		// The button stays hidden until the picture listener has measured the rendered page.
		btnDown.setVisibility(View.INVISIBLE);
		
		StringBuffer data = new StringBuffer();
		
		data.append("<html><head><style type=\"text/css\">body{color: #ffffff;}</style></head>");
		String aboutHtml = Utility.makeHtmlEquivalentString(MtasConstants.ABOUT_MTAS_TEXT.toString());
		data.append(aboutHtml);
		data.append("</html>");
		
		// A null base URL is passed, and the page is decoded as UTF-8.
		webview.loadDataWithBaseURL(null, data.toString(), "text/html", "utf-8", null);	

		webview.setWebViewClient(new MyWebViewClient());
	}

	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle))
				.setText(R.string.about_MTAS);
		btnBack = ((Button) findViewById(R.id.btnHeaderL));
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from navigating itself, so links leave this screen
			// through the opened intent.
			MTASUtility.openIntentForUrl(AboutMTASActivity.this, url, null, true, MtasConstants.MENU_SETTINGS);
			return true;
		}

	}

	@Override
	public void onClick(View v) {
		// The back button is identified by its hash code rather than by view id.
		if (btnBack.hashCode() == v.hashCode()) {
			finish();
		} else if (v.getId() == R.id.lytAboutMTAS) {
			Intent intent = new Intent(getApplicationContext(),
					HomeActivity.class);
			startActivity(intent);
		}
		else if(v.getId() == R.id.btnDown) {
			int contentHeight = Math.round(webview.getContentHeight() * webview.getScale() );
			int wvh = webview.getHeight();
			
			// scroll down by half a page, wrapping back to the top at the end
			if(contentHeight>wvh)
			{
				// For example, with wvh 600 and contentHeight 1500, the maximum offset is 900.
				// Clicks move the offset 0, 300, 600, 900, with the last value clamped. The next
				// click finds 900 not below 900 and resets it to 0.
				int increament = wvh / 2;
				if (webviewScrollYPos < (contentHeight - wvh)) {

					webviewScrollYPos+=increament;
					if (webviewScrollYPos >= (contentHeight - wvh)) {
						webviewScrollYPos = contentHeight - wvh;
					}
				}
				else
				{
					webviewScrollYPos = 0;
				}
				
			}
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The offset scrolled to is the one tracked in webviewScrollYPos, not the
					// view's current position, so manual scrolling does not change where the next
					// click lands.
					webview.scrollTo(0, webviewScrollYPos);
				}
			});
			
		}
	}
}
