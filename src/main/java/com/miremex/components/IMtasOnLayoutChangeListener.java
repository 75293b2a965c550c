/*
 * Callback receiving a layout id, a changed flag and the four edge coordinates.
 */
package com.miremex.components;

public interface IMtasOnLayoutChangeListener {
	void onLayout(int layoutId, boolean changed, int left, int top, int right, int bottom);

}
