/*
 * Builds one vertical text row per item held in a static list that any caller fills through
 * addMenu, and turns a row tap into a call back to the owning Menu_D. Each row is tagged with its
 * position in that list. onClick adds Menu_D.getMoreAddedAt() to that position, so rows line up
 * with menu indexes only while the static list holds the items from that offset on.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The list shown in the More popup of {@link Menu_D}. The items are static, so every instance
 * lists the same ones. Row i stands for the menu item at Menu_D.getMoreAddedAt() + i.
 */
public class ListLayout extends LinearLayout implements View.OnClickListener {

	/**
	 * Shared by every instance and filled only through addMenu. A popup copies it into rows when
	 * it is constructed, so items added later show only in the next popup.
	 */
	private static ArrayList<MenuItem> otherMenus = new ArrayList<MenuItem>();

	private Menu_D menu;

	public static void addMenu(MenuItem menuItem) {
		otherMenus.add(menuItem);
	}

	public static int getOtherMenuCount() {
		return otherMenus.size();
	}

	public ListLayout(Context context, AttributeSet attrs, Menu_D menu) {
		super(context, attrs);
		this.menu = menu;
		setOrientation(VERTICAL);
		setBackgroundColor(Color.BLACK);

		// With an empty list the popup is a black box with no rows.
		for (int i = 0; i < otherMenus.size(); i++) {
			MenuItem menuItem = otherMenus.get(i);
			TextView row = new TextView(context);
			row.setText(menuItem.getMenuName());
			row.setTextColor(menuItem.isEnabled() ? Color.WHITE : Color.GRAY);
			row.setTextSize(18);
			row.setCompoundDrawablesWithIntrinsicBounds(menuItem.getDrawableId(), 0, 0, 0);
			row.setPadding(20, 20, 20, 20);
			// Read back in onClick; a tag that is not an Integer would throw there.
			row.setTag(Integer.valueOf(i));
			// Taps on disabled items are ignored, as in the bar.
			row.setEnabled(menuItem.isEnabled());
			row.setOnClickListener(this);
			addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Hands the tapped item to the menu by its index in the menu, then closes the popup.
	 */
	@Override
	public void onClick(View v) {
		int position = ((Integer) v.getTag()).intValue();
		// Example: with More at slot 1, row 2 becomes menu index 1 + 2 = 3.
		menu.callOnMenuItemClicked(Menu_D.getMoreAddedAt() + position);
		// Runs after the callback, so the listener runs while the popup is still showing.
		menu.closePopup();
	}
}
