/*
 * Records its own height on every layout pass and passes the pass's bounds, tagged with getId(),
 * to one optional listener, so a single listener can serve several such layouts.
 */
package com.miremex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports each of its layout passes, with its own id, to the listener set by
 * setListener, so a screen can size its other views from this one's height.
 */
public class MtasRelativeLayout extends RelativeLayout {

	private IMtasOnLayoutChangeListener listener = null;

	/**
	 * Height given by the last layout pass; 0 before the first one.
	 */
	private int layoutHeight = 0;

	public MtasRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(IMtasOnLayoutChangeListener listener) {
		this.listener = listener;
	}

	public int getLayoutHeight() {
		return layoutHeight;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Taken after super.onLayout, so the children are already placed. For example, bounds t =
		// 100 and b = 340 give 240.
		layoutHeight = b - t;
		// With no listener set, the pass is only recorded.
		if (listener != null) {
			listener.onLayout(getId(), changed, l, t, r, b);
		}
	}

}
