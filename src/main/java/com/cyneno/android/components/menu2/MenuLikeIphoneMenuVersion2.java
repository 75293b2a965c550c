/*
 * Bottom navigation bar that lays out four MenuItemVersion2 tabs side by side inside a horizontal
 * scroll view the user cannot scroll by hand. Its height comes from the navbar drawable's
 * intrinsic height, which sizes each item and also sets the height in onMeasure. onMeasure splits
 * the available width evenly among at most five visible items. Item taps come back through
 * onMenuClick, which forwards them to the registered IMenuLikeIphoneMenuListener, and taps are
 * ignored until a listener is set. setSelectedMenu marks one item as selected and clears the rest.
 */
package com.cyneno.android.components.menu2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.miremex.R;

public class MenuLikeIphoneMenuVersion2 extends LinearLayout {
	private HorizontalScrollView hzScrollView;
	private LinearLayout internalLinearLayout;
	private IMenuLikeIphoneMenuListener mMenuLikeIphoneMenuListener = null;
	private int mMenuHeight = 0;

	public MenuLikeIphoneMenuVersion2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MenuLikeIphoneMenuVersion2(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setBackgroundResource(R.drawable.navbar);
		// Read once here, so the items, onMeasure and getRuntimeHeight all use this fixed value.
		mMenuHeight = getContext().getResources().getDrawable(R.drawable.navbar).getIntrinsicHeight();

		hzScrollView = new HorizontalScrollView(getContext());
		hzScrollView.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		hzScrollView.setHorizontalScrollBarEnabled(false);
		// Consume all touches so the user cannot scroll the menu by hand
		hzScrollView.setOnTouchListener(new OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		addView(hzScrollView);

		internalLinearLayout = new LinearLayout(getContext());
		internalLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		internalLinearLayout.setOrientation(HORIZONTAL);
		internalLinearLayout.setGravity(Gravity.CENTER);
		hzScrollView.addView(internalLinearLayout);

		createMenu();
	}
	
	public int getRuntimeHeight(){
		return mMenuHeight;
	}

	public void setMenuLikeIphoneMenuListener(
			IMenuLikeIphoneMenuListener mMenuLikeIphoneMenuListener) {
		this.mMenuLikeIphoneMenuListener = mMenuLikeIphoneMenuListener;
	}
	
	/**
	 * Indexes 0 to 3 are what the listener receives. For each item the pressed and selected images
	 * are the same drawable, and the text argument is -1.
	 */
	private void createMenu() {
		MenuItemVersion2 menuItem = new MenuItemVersion2(getContext(),
				mMenuHeight,
				R.drawable.nav_home,
				R.drawable.nav_home_s,
				R.drawable.nav_home_s,
				-1,
				0,
				this);
		internalLinearLayout.addView(menuItem);
		
		menuItem = new MenuItemVersion2(getContext(),
				mMenuHeight,
				R.drawable.nav_showson,
				R.drawable.nav_showson_s,
				R.drawable.nav_showson_s,
				-1,
				1,
				this);
		internalLinearLayout.addView(menuItem);
		
		menuItem = new MenuItemVersion2(getContext(),
				mMenuHeight,
				R.drawable.nav_ticketson,
				R.drawable.nav_ticketson_s,
				R.drawable.nav_ticketson_s,
				-1,
				2,
				this);
		internalLinearLayout.addView(menuItem);
		
		menuItem = new MenuItemVersion2(getContext(),
				mMenuHeight,
				R.drawable.nav_settings,
				R.drawable.nav_settings_s,
				R.drawable.nav_settings_s,
				-1,
				3,
				this);
		internalLinearLayout.addView(menuItem);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

		int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
		int actualHeight = mMenuHeight;
		int menuCount = internalLinearLayout.getChildCount();
		int leftOver = 0, width = 0;
		int leftOverL = 0;
		// At most 5 items share the visible width
		int size = menuCount;
		if(size > 5){
			size = 5;
		}
		
		// Example: a width of 482 with four items gives 120 each with 2 left over. The first item
		// takes 121 (half the remainder) and the last takes 121 (the rest), so the four add up to
		// 482. With no children nothing is resized and the division is skipped.
		if(size > 0){
			width = actualWidth/size;
			leftOver = actualWidth - (width * size);
			leftOverL = 0;
			
			if(leftOver > 0){
				leftOverL = leftOver/2;
			}
			
			int runTimeWidth = 0;
			
			for (int i = 0; i < menuCount; i++) {
				if(i == 0){	// First
					runTimeWidth = width + leftOverL;
				}else if(i == size - 1){ //Last
					runTimeWidth = width + (leftOver - leftOverL); 
				}else{
					runTimeWidth = width;
				}
				MenuItemVersion2 menuItem = (MenuItemVersion2) internalLinearLayout.getChildAt(i);
				menuItem.customSizing(runTimeWidth);
			}
		}
		// The height handed to super is mMenuHeight, not the height the parent offered.
		super.onMeasure(widthMeasureSpec, actualHeight);
	}
	
	public void setSelectedMenu(int index){
		// An index at or above the child count changes nothing and the old selection stays, while
		// a negative index clears every item. Items draw the change on their next layout pass.
		if(internalLinearLayout.getChildCount() > index){
			int size = internalLinearLayout.getChildCount();
			for (int i = 0; i < size; i++) {
				internalLinearLayout.getChildAt(i).setSelected(false);
				if(i == index){
					internalLinearLayout.getChildAt(i).setSelected(true);
				}
			}
		}
	}
	
	protected void onMenuClick(MenuItemVersion2 v, int index){
		if(mMenuLikeIphoneMenuListener != null){
			// Indexes 4 and 5 scroll the bar to its right or left end instead of reaching the
			// listener; these scroll actions also need a listener to be set.
			if(index == 4){
				hzScrollView.fullScroll(View.FOCUS_RIGHT);
			}else if(index == 5){
				hzScrollView.fullScroll(View.FOCUS_LEFT);
			}else{
				mMenuLikeIphoneMenuListener.onMenuClicked(index);
			}
		}
	}
}
