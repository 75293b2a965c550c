/*
 * Resizes an image used as a sizer so it fills the screen height left after a header and, when the
 * menu is shown, a fixed menu allowance, then asks menu1 to resize itself against the same
 * activity. Callers set the activity, scroll view, sizer and menus through the setters and then
 * call adjustSize. adjustSize runs the work at once by calling the onPostExecute callback
 * directly, and the other task callbacks do nothing. The isMenuVisible flag persists between
 * calls, so adjustSize() reuses whatever adjustSize(boolean) last stored, starting from true.
 */
package com.cyneno.android.components.menu;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cyneno.android.utils.IAsyncTask;

public class ScrollViewHeightSetter implements IAsyncTask {

	private static final int TASK_SET_SCROLL_VIEW_SIZE = 0;

	private ActivityMenuBase callingActivity = null;
	private View scrollView = null;
	private ImageView scrollViewSizer = null;
	private Menu_D menu = null;
	private Menu_D1 menu1 = null;
	private boolean isMenuVisible = true;
	
	public void setCallingActivity(ActivityMenuBase callingActivity) {
		this.callingActivity = callingActivity;
	}

	public void setScrollView(View scrollView) {
		this.scrollView = scrollView;
	}

	public void setScrollViewSizer(ImageView scrollViewSizer) {
		this.scrollViewSizer = scrollViewSizer;
	}
	
	public void setMenu1(Menu_D1 menu1) {
		this.menu1 = menu1;
	}

	public void setMenu(Menu_D menu) {
		this.menu = menu;
	}

	/**
	 * Does nothing until both scrollView and callingActivity are set; onPostExecute dereferences
	 * callingActivity without a check of its own.
	 */
	public void adjustSize(){
		if(scrollView != null && callingActivity != null){
			this.onPostExecute(TASK_SET_SCROLL_VIEW_SIZE);
		}
	}
	
	public void adjustSize(boolean isMenuVisible){
		this.isMenuVisible =isMenuVisible;
		this.adjustSize();
	}
	
	@Override
	public void onException(Exception e, Integer taskNum) {

	}

	/**
	 * No background step exists here; all the sizing happens in onPostExecute on the caller's
	 * thread.
	 */
	@Override
	public void doInBackground(Integer taskNum) throws Exception {

	}

	@Override
	public void onPostExecute(Integer taskNum) {
		Display display = ((WindowManager) callingActivity
				.getApplicationContext().getSystemService(
						Activity.WINDOW_SERVICE)).getDefaultDisplay();
		int menuHeight = 0;
		int headerHeight = 0;
		
		// The 130 pixels are taken off only while the menu is visible, so hiding the menu gives
		// that space to the sizer.
		if(isMenuVisible){
			menuHeight = 130;
		}
		// Header height counts only when the activity has a header layout. Example: a display
		// height of 800 with the menu visible and a header of 70 gives 800 - 130 - 70 = 600; with
		// the menu hidden it gives 730.
		if(callingActivity.getHeaderLayout() != null){
			headerHeight = callingActivity.getHeaderHeight();
		}
					
		// Size the sizer image to the screen area left below the header and above the menu
		int height = display.getHeight() - menuHeight - headerHeight;
		int width = display.getWidth();

		// The sizer is optional; without it only the menu1 resize below runs.
		if (scrollViewSizer != null) {
			ViewGroup.LayoutParams lpImg = scrollViewSizer.getLayoutParams();
			lpImg.height = height;
			lpImg.width = width;
			scrollViewSizer.setLayoutParams(lpImg);
			scrollViewSizer.invalidate();
		}
		
		if(menu1 != null){
			menu1.resizeMenu(callingActivity);
		}
	}

	@Override
	public String getMsg(Integer taskNum) {
		return null;
	}

	@Override
	public void onPreExecute(Integer taskNum) {
		
	}

	@Override
	public void onProgressUpdate(Integer taskNum) {
		
	}

	@Override
	public void onPostExecute_NextTask(Integer taskNum) {
		
	}

}
