/*
 * A single tab of the bottom menu: a RelativeLayout with one ImageView pinned to the bottom
 * center, whose image and background follow a pressed or selected state. Touch events set the
 * pressed flag and call requestLayout, which makes onLayout pick the matching drawable. A release
 * inside the item's bounds reports mIndex to the owning MenuLikeIphoneMenuVersion2, and that menu
 * sets each item's width through customSizing during its own measure pass.
 */
package com.cyneno.android.components.menu2;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miremex.R;

public class MenuItemVersion2 extends RelativeLayout {
	
	private int mImgDefult;
	private int mImgPressed;
	private int mImgSelected;
	private int mText;
	private int mIndex;
		
	private ImageView imageView = null;
		
	private boolean isSelected = false;
	private boolean isPressed = false;
	
	private MenuLikeIphoneMenuVersion2 mMenuLikeIphoneMenuVersion2 = null;
	
	public MenuItemVersion2(Context context, int height, int imgDefault, int imgPressed, int imgSelected,int text,int index,MenuLikeIphoneMenuVersion2 menuLikeIphoneMenuVerion2) {
		super(context);
		mImgDefult = imgDefault;
		mImgPressed = imgPressed;
		mImgSelected = imgSelected;
		mText = text;
		mIndex = index;
		mMenuLikeIphoneMenuVersion2 = menuLikeIphoneMenuVerion2;

		// Width starts as WRAP_CONTENT and the real width arrives later through customSizing,
		// while the height stays the value the menu passes in.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, height);
		this.setLayoutParams(lp);
		init();
	}
	
	private void init(){
		imageView = new ImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		imageView.setLayoutParams(lp);
		// Placeholder image, replaced by one of the three state drawables on the first onLayout.
		imageView.setImageResource(R.drawable.icon);
		
		addView(imageView);
	}
	
	/**
	 * Fixes both the image and the item itself to the given pixel width, so the item's share of
	 * the bar does not depend on the image's own size.
	 */
	public void customSizing(int width){
		this.imageView.measure(width, this.getHeight());
		
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		lp.width = width;
		imageView.setLayoutParams(lp);
		
		ViewGroup.LayoutParams lp1 = this.getLayoutParams();
		lp1.width = width;
		this.setLayoutParams(lp1);
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Selected wins over pressed. Within each branch the second background call replaces the
		// first, so selected shows nav_select, pressed shows solid blue and the default shows a
		// transparent background.
		if(isSelected){
			setBackgroundColor(Color.TRANSPARENT);
			setBackgroundResource(R.drawable.nav_select);
			imageView.setImageResource(mImgSelected);
		}else if(isPressed){
			setBackgroundResource(R.drawable.blank);
			setBackgroundColor(Color.BLUE);
			imageView.setImageResource(mImgPressed);
		}else{
			setBackgroundResource(R.drawable.blank);
			setBackgroundColor(Color.TRANSPARENT);
			imageView.setImageResource(mImgDefult);
		}

		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Returning true below keeps this view receiving the rest of the gesture, so the UP or
		// CANCEL that clears the pressed state arrives here.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			isPressed = true;
			requestLayout();
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			isPressed = false;
			requestLayout();
			
			// Only a release inside the item counts as a click. For a 96 by 50 item, lifting at x
			// = 100 clears the highlight but reports nothing.
			if(x >= 0 && x <= this.getWidth() && y >= 0 && y <= this.getHeight()){
				mMenuLikeIphoneMenuVersion2.onMenuClick(this, mIndex);
			}
		}else if(event.getAction() == MotionEvent.ACTION_CANCEL){
			isPressed = false;
			requestLayout();
		}
		return true;
	}
	
	@Override
	public void setSelected(boolean selected) {
		this.isSelected = selected;
	}
	

}
