/*
 * After the base list activity's onCreate runs, the current show's first show-data entry is passed
 * to the inherited setBackground. Nothing is applied when the show has no show data.
 */
package com.miremex.activity.parent;

import android.os.Bundle;
import android.widget.Button;

import com.cyneno.android.components.menu.ListActivity_d;
import com.cyneno.android.facebook.Facebook;
import com.miremex.utility.GlobalVariables;

/**
 * Parent list activity that applies the current show's background.
 */
public class HomeTicketsParentListActivity extends ListActivity_d {

	private Facebook facebook;

	private Button btnLogout = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only a null array is guarded, so when data is present it must hold at least one element
		// for index 0.
		if (GlobalVariables.getCurrShow(this).getShowData() != null) {
			super.setBackground(GlobalVariables.getCurrShow(this)
					.getShowData()[0]);
		}
	}

}
