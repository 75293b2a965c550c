/*
 * Callback through which the bottom menu reports the index of a tapped item.
 */
package com.cyneno.android.components.menu2;

public interface IMenuLikeIphoneMenuListener {
	void onMenuClicked(int index);
}
