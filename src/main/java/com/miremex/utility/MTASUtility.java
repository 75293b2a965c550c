package com.miremex.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.cyneno.android.utils.SharedPrefUtility;
import com.google.gson.Gson;
import com.miremex.R;
import com.miremex.activity.home.DisplayUrlInWebviewActivity;
import com.miremex.activity.home.FloorMapWebviewActivity;
import com.miremex.vo.ShowVO;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class MTASUtility {

	/**
	 * This method is used to unbind drawables from a view and its children.
	 * 
	 * @param view
	 */
	public static void unbindDrawables(View view) {

		// Works depth-first. Clearing each background callback stops the drawable from calling
		// back into the view.
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}

			if (view instanceof ViewGroup) {
				// Children are visited before removeAllViews, because the loop reads them through
				// getChildCount and getChildAt.
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				// Some ViewGroups, such as AdapterView, throw here. In that case the view keeps
				// its children.
				try {
					((ViewGroup) view).removeAllViews();
				} catch (UnsupportedOperationException exception) {
					// do not do anything
				}
			}
		}

	}

	/**
	 * Stored as JSON under the key named by the string resource keyResId, so it must be read back
	 * with the same key.
	 */
	public static void saveShowVOInSharedPref(Context context, ShowVO showVO, int keyResId) {
		Gson gson = new Gson();
		String jsonString = gson.toJson(showVO);
		SharedPrefUtility.putValues(context, context.getString(keyResId), jsonString);
	}

	public static boolean isShowOutOfLiveShows(ShowVO showVO) {
		// Spaces and carriage returns are removed before matching, so SHOW_KEYS entries must
		// contain neither. A null title throws NullPointerException.
		String showTitle = showVO.getTitle().replace(" ", "").replace("\r", "");
		for (String title : MtasConstants.SHOW_KEYS) {
			if (showTitle.contains(title)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method to return array from MTASConstants file
	 * 
	 * @param selectedShow
	 * @return
	 */
	public static int[] getShowDataOfSelectedShow(String selectedShow) {
		// selectedShow is matched unstripped. The first key in SHOW_KEYS order that is a substring
		// wins. Returns null when no key matches.
		for (String key : MtasConstants.SHOW_KEYS) {
			if (selectedShow.contains(key)) {
				int[] showData = (int[]) MtasConstants.SHOW_DATA.get(key);
				return showData;
			}
		}
		return null;
	}

	public static void saveBitmapToSDCard(Context context, Bitmap bmImg, String imageName)
			throws Exception {
		@SuppressWarnings("unused")
		String pathOnSDCard = Environment.getExternalStorageDirectory().getAbsolutePath();

		// The file goes to the app's private data directory, not external storage. A file with the
		// same name is overwritten.
		String dataDirPath = context.getApplicationContext().getApplicationInfo().dataDir;

		File dir = new File(dataDirPath);
		File file = new File(dir, imageName);
		FileOutputStream fOut = new FileOutputStream(file);

		// JPEG at quality 85 on the 0–100 scale.
		bmImg.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
		fOut.flush();
		fOut.close();

	}

	/**
	 * Title and description are joined when they fit in 140 chars. For example, title "Expo" (4)
	 * and a 120-char description give 4+1+120=125 ≤ 140, which yields "Expo " followed by the
	 * description. With a null or empty title, or when the two do not fit, a description of up to
	 * 140 chars is posted on its own; otherwise the title is kept.
	 */
	public static StringBuffer getStringBufferForPosts(String pTitle, String pDescription) {
		StringBuffer sb = new StringBuffer();
		String title = pTitle;
		if (title == null) {
			title = "";
		} else if (title.equals("")) {
			title = "";
		}

		sb.append(title);
		if ((title != null) && (pDescription != null)) {
			if ((!title.equals("")) && ((title.length() + pDescription.length() + 1) <= 140)) {
				sb.append(" ");
				sb.append(pDescription);
			} else if (pDescription.length() <= 140) // Add pDescription only
			{
				sb.setLength(0);
				sb.append(pDescription);
			}

		}
		return sb;
	}

	/**
	 * Opening the stream creates show.pdf, or truncates an existing one to zero bytes.
	 */
	public static void savePDFToSDCard() throws Exception {
		File sdCard = Environment.getExternalStorageDirectory();
		File dir = new File(sdCard.getAbsolutePath() + "/MTAS_PDF");
		dir.mkdirs();
		File file = new File(dir, "show.pdf");
		new FileOutputStream(file).close();
	}

	/**
	 * Function to download a file from given URL and save it in the temp files folder.
	 * 
	 * @param DownloadUrl
	 * @param fileName
	 * @return true if the file was saved, false on an I/O error
	 */
	public static boolean downloadFromUrl(String DownloadUrl, String fileName) {
		try {
			Environment.getExternalStorageDirectory();

			// Created on demand. openPdf(Activity, String, String) reads downloads from this same
			// folder.
			File dir = new File(MtasConstants.tempFilesPath.toString());
			if (!dir.exists()) {
				dir.mkdirs();
			}

			URL url = new URL(DownloadUrl);
			File file = new File(dir, fileName);

			System.currentTimeMillis();

			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream inputStream = ucon.getInputStream();
			// A malformed URL or a failed connection raises IOException, so the method returns
			// false.
			BufferedInputStream bis = new BufferedInputStream(inputStream);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			// The whole body is held in memory before the file is opened. A read failure therefore
			// leaves any existing file of that name untouched.
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			bis.close();

			/* Write the bytes read to the file. */
			FileOutputStream fos = new FileOutputStream(file);
			// Overwrites a file of the same name.
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Open pdf file from the temp files folder using external application.
	 * 
	 * @param activity
	 * @param fileNameOnSdCard
	 *            pdf file to be opened present in the temp files folder
	 * @param pdfurl
	 *            url of the pdf; when no viewer is found, nothing is shown if it is null
	 */
	public static void openPdf(Activity activity, String fileNameOnSdCard, String pdfurl) {
		File pdfFile = new File(MtasConstants.tempFilesPath.toString(), fileNameOnSdCard);

		// If the file is missing, nothing happens and no message is shown.
		if (pdfFile.exists()) {
			Uri path = Uri.fromFile(pdfFile);
			Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
			pdfIntent.setDataAndType(path, "application/pdf");
			// setFlags replaces any flags the intent already had.
			pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			boolean isWorkingPdfViewverPresent = false;
			// Only one hard-coded viewer package is launched, even when other PDF apps resolve the
			// intent. Otherwise the user is sent to that package's store page.
			List<ResolveInfo> activityList = activity.getPackageManager().queryIntentActivities(pdfIntent, 0);
			if (activityList.size() > 0) {
				for (int i = 0; i < activityList.size(); i++) {
					ResolveInfo ri = activityList.get(i);
					if (ri.activityInfo.packageName.equals("com.mobisystems.office")) {
						isWorkingPdfViewverPresent = true;
						pdfIntent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
						break;
					}
				}
				if (isWorkingPdfViewverPresent) {
					try {
						activity.startActivity(pdfIntent);
					} catch (ActivityNotFoundException ex) {
						ex.printStackTrace();
						Toast.makeText(activity.getApplicationContext(),
								R.string.cannotReadPDF, Toast.LENGTH_LONG).show();
					}
				} else {
					// Send the user to the market page of the supported pdf viewer
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.mobisystems.office"));
					// This startActivity has no catch, so an ActivityNotFoundException reaches the
					// caller.
					activity.startActivity(intent);
				}
			} else {
				// When no app handles PDFs, the toast and store page appear only if pdfurl is
				// non-null. Otherwise nothing happens.
				if (pdfurl != null) {
					Toast.makeText(activity.getApplicationContext(),
							R.string.noApplicationFoundToViewPDF, Toast.LENGTH_LONG).show();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.mobisystems.office"));
					activity.startActivity(intent);
				}
			}
		}
	}

	/**
	 * @param activity
	 * @param fileName
	 * @param webview
	 */
	public static void openPdf(Activity activity, String fileName, WebView webview) {
		File pdfFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/MTAS_Temp/" + fileName);
		if (pdfFile.exists()) {
			Uri path = Uri.fromFile(pdfFile);
			webview.loadUrl(path.toString());
		}
	}

	/**
	 * Open given URL into browser or in our standard webview space
	 * 
	 * @param activity
	 * @param strUrl
	 * @param headerTitle
	 * @param wantRefreshButton
	 * @param menuIndex
	 */
	public static void openIntentForUrl(Activity activity, String strUrl, String headerTitle,
			boolean wantRefreshButton, int menuIndex) {

		// Check if given URL contain 'http'. in case it does not have then convert it into proper structure
		// and try to show inside webview
		if ((strUrl != null) && (strUrl.contains("www.")) && (!strUrl.contains("http"))) {
			strUrl = "http://" + strUrl;
		}

		boolean isUrlValid = true;

		// Check if it's valid url then open it in our webview otherwise open it in browser
		try {
			// Throws for null, for a missing scheme or for an unknown protocol. Such strings go to
			// the browser branch instead.
			new URL(strUrl);
		} catch (Exception exception) {
			isUrlValid = false;
		}

		if (isUrlValid) {
			// open with our webview i.e., DisplayUrlInWebviewActivity
			Intent intent = new Intent(activity, DisplayUrlInWebviewActivity.class);
			// These extra keys must match what the target activity reads. Note the capital M in
			// "MenuIndex".
			intent.putExtra("url", strUrl);
			intent.putExtra("headerTitle", headerTitle);
			intent.putExtra("wantRefreshButton", wantRefreshButton);
			intent.putExtra("MenuIndex", menuIndex);
			activity.startActivity(intent);
		} else {
			// open with default browser
			try {
				// Uri.parse(null) and a missing handler both throw here. The error is only
				// printed.
				Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(strUrl));
				activity.startActivity(viewIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method is used to load Urls in webview
	 * 
	 * @param activity
	 * @param webview
	 * @param strUrl
	 */
	public static void loadUrlInWebview(Activity activity, WebView webview, String strUrl) {
		boolean isUrlValid = true;
		// Check if it's valid url then open it in our webview otherwise open it in browser
		try {
			new URL(strUrl);
		} catch (Exception exception) {
			isUrlValid = false;
		}
		if (isUrlValid) {
			webview.loadUrl(strUrl);
		} else {
			try {
				Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(strUrl));
				activity.startActivity(viewIntent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Open given URL in the floor map webview, or show an invalid url message
	 * 
	 * @param activity
	 * @param strUrl
	 * @param headerTitle
	 * @param wantRefreshButton
	 * @param menuIndex
	 */
	public static void openIntentForFloorMapImageUrl(Activity activity, String strUrl,
			String headerTitle, boolean wantRefreshButton, int menuIndex) {

		boolean isUrlValid = true;

		// Check if it's valid url then open it in the floor map webview otherwise show a message
		try {
			// Unlike the other URL helpers, an invalid URL shows a toast instead of opening a
			// browser.
			new URL(strUrl);
		} catch (Exception exception) {
			isUrlValid = false;
		}
		if (isUrlValid) {

			// Uses the same extra keys as openIntentForUrl.
			Intent intent = new Intent(activity, FloorMapWebviewActivity.class);
			intent.putExtra("url", strUrl);
			intent.putExtra("headerTitle", headerTitle);
			intent.putExtra("wantRefreshButton", wantRefreshButton);
			intent.putExtra("MenuIndex", menuIndex);
			activity.startActivity(intent);

		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.urlInvalid),
					Toast.LENGTH_SHORT).show();
		}
	}
}
