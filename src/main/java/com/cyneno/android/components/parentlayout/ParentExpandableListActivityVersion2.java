/*
 * ExpandableListActivity counterpart of ParentActivityVersion2's menu handling: it forwards menu
 * taps to ParentActivityUtility and, through setSelectedMenuIndex, registers itself with the
 * APP_MENU_VIEW menu and highlights a tab.
 */
package com.cyneno.android.components.parentlayout;

import android.app.ExpandableListActivity;
import android.view.View;

import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;
import com.cyneno.android.components.menu2.MenuLikeIphoneMenuVersion2;
import com.miremex.R;

public class ParentExpandableListActivityVersion2 extends
		ExpandableListActivity implements IMenuLikeIphoneMenuListener {

	@Override
	public void onMenuClicked(int index) {
		ParentActivityUtility.onMenuClicked(this, index);
	}
	
	/**
	 * Must run after the content view holds APP_MENU_VIEW, or the menu never gets this activity as
	 * its listener.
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
