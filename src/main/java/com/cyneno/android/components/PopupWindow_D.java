/*
 * A PopupWindow that remembers the anchor passed to its latest showAsDropDown call and returns it
 * from getAnchoreView. Every constructor forwards to the superclass unchanged.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindow_D extends PopupWindow
{
	/**
	 * Null until the first drop-down show; other show methods are not overridden, so they leave
	 * the earlier anchor in place.
	 */
	private View anchoreView = null;

	public PopupWindow_D()
	{
		super();
	}

	public PopupWindow_D(int width, int height)
	{
		super(width, height);
	}

	public PopupWindow_D(Context context)
	{
		super(context);
	}

	public PopupWindow_D(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PopupWindow_D(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public PopupWindow_D(View contentView)
	{
		super(contentView);
	}

	public PopupWindow_D(View contentView, int width, int height)
	{
		super(contentView, width, height);
	}

	public PopupWindow_D(View contentView, int width, int height, boolean focusable)
	{
		super(contentView, width, height, focusable);
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff)
	{
		super.showAsDropDown(anchor, xoff, yoff);
		// Recorded after the superclass call, so if that call throws the anchor is not stored.
		anchoreView = anchor;
	}

	@Override
	public void showAsDropDown(View anchor)
	{
		super.showAsDropDown(anchor);
		anchoreView = anchor;
	}

	public View getAnchoreView()
	{
		return anchoreView;
	}
}
