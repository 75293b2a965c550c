/*
 * Click callback; an item tapped in the More popup arrives with its index in the whole bar, such
 * as 3 for the fourth item.
 */
package com.cyneno.android.components.menu;

/**
 * Receives the tapped item of a {@link Menu_D} or {@link Menu_D1} bar with its index in the bar's
 * list of items.
 */
public interface IOnMenuItemClick {
	public void onMenuItemClciked(int index, MenuItem menuItem);
}
