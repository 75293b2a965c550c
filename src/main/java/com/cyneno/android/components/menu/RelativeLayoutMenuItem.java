/*
 * A RelativeLayout with only the three standard constructors; Menu_D1.resizeMenu uses this type to
 * tell item containers from other children.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout used as the menu item view in {@link Menu_D1}.
 */
public class RelativeLayoutMenuItem extends RelativeLayout {

	public RelativeLayoutMenuItem(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public RelativeLayoutMenuItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RelativeLayoutMenuItem(Context context) {
		super(context);
	}

}
