/*
 * Base Activity that screens extend to get the shared bottom menu and lifecycle housekeeping. On
 * pause it stores the current show in shared preferences, and on destroy it unbinds drawables
 * under lytMainLinearLayout. A subclass calls setSelectedMenuIndex after its layout is set; that
 * call finds the menu view, registers this activity as its listener and highlights a tab. Menu
 * taps then go to ParentActivityUtility.onMenuClicked.
 */
package com.cyneno.android.components.parentlayout;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyneno.android.components.ScrollView_D;
import com.cyneno.android.components.menu.Menu_D;
import com.cyneno.android.components.menu.ScrollViewHeightSetter;
import com.cyneno.android.components.menu2.IMenuLikeIphoneMenuListener;
import com.cyneno.android.components.menu2.MenuLikeIphoneMenuVersion2;
import com.miremex.R;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;

import java.util.ArrayList;

/**
 * This class is a wrapper class around the activity.
 * 
 * This class can be used which associates all menus
 * 
 * with imporatant activity variables.
 * 
 *
 */
public class ParentActivityVersion2 extends Activity implements IMenuLikeIphoneMenuListener {

	// Menu
	private Menu_D menuBar;
	private View clientView = null;
	private ScrollView_D parentLayout = null;
	private ArrayList<Object> importantVariables = new ArrayList<Object>();
	private ScrollViewHeightSetter scrollViewSizeSetter; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.out.println("ON LOW MEMORY CALLED");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the view tree under the view with id lytMainLinearLayout is handed to
		// unbindDrawables.
		MTASUtility.unbindDrawables(findViewById(R.id.lytMainLinearLayout));
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        //save the currently selected show in share preference
        MTASUtility.saveShowVOInSharedPref(this, GlobalVariables.getCurrShow(this), R.string.KEY_CURR_SHOW);
    }
	
	protected void setImportantVariables(){
	}
	/**
	 * Duplicates are judged by equal hashCode values, not equals, so a distinct object whose hash
	 * code matches one already held is not added. With an empty list the loop never runs and the
	 * object is added directly.
	 */
	protected void addObjectToImportantVariables(Object obj){
		boolean isDuplicate = false;
		for(Object object : importantVariables){
			if(object.hashCode() == obj.hashCode()){
				isDuplicate = true;
				break;
			}
		}
		if(isDuplicate == false){
			importantVariables.add(obj);
		}
	}
	
	// Menu Start
	@Override
	public void onMenuClicked(int index) {
		ParentActivityUtility.onMenuClicked(this, index);
	}
	
	/**
	 * The menu gets its listener only here, so without this call its taps are dropped. A layout
	 * without APP_MENU_VIEW leaves everything unchanged.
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
