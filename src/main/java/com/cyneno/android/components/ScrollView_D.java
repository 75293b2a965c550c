/*
 * A ScrollView whose touch interception can be switched off. While disableScrolling is true,
 * onInterceptTouchEvent returns false and child views keep their gestures; setScrollingOn and
 * setScrollingOff flip the flag.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollView_D extends ScrollView
{
	private boolean disableScrolling = false;
	
	public ScrollView_D(Context context)
	{
		super(context);
	}

	public ScrollView_D(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollView_D(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// Only interception is blocked; touches delivered to the scroll view itself still reach
		// super.onTouchEvent.
		return  disableScrolling ? false : super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return super.onTouchEvent(ev);
	}

	public boolean isDisableScrolling()
	{
		return disableScrolling;
	}
	
	public void setScrollingOn()
	{
		disableScrolling = false;
	}

	public void setScrollingOff()
	{
		disableScrolling = true;
	}

}
