/*
 * ListActivity counterpart with the same menu wiring: menu taps go to
 * ParentActivityUtility.onMenuClicked, and setSelectedMenuIndex attaches this activity as listener
 * to the APP_MENU_VIEW menu before highlighting a tab.
 */
package com.cyneno.android.components.parentlayout;

import android.app.ListActivity;
import android.view.View;

import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;
import com.cyneno.android.components.menu2.MenuLikeIphoneMenuVersion2;
import com.miremex.R;

public class ParentListActivityVersion2 extends ListActivity implements IMenuLikeIphoneMenuListener {
	
	@Override
	public void onMenuClicked(int index) {
		ParentActivityUtility.onMenuClicked(this, index);
	}
	/**
	 * If APP_MENU_VIEW is not in the current layout, nothing is registered or selected.
	 */
	public void setSelectedMenuIndex(int index){
		View v = findViewById(R.id.APP_MENU_VIEW);
		if(v != null){
			MenuLikeIphoneMenuVersion2 vMenu = (MenuLikeIphoneMenuVersion2)v;
			vMenu.setMenuLikeIphoneMenuListener(this);
			vMenu.setSelectedMenu(index);
		}
	}
}
