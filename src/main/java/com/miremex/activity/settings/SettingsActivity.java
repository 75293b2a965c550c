/*
 * Shows the settings screen. The header title is set, the left header button is hidden, and
 * txtInfo shows "Version " followed by the installed package's versionName. Tapping the About row
 * starts AboutMTASActivity.
 */
package com.miremex.activity.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneno.android.components.parentlayout.ParentActivityVersion2;
import com.cyneno.android.facebook.Facebook;
import com.miremex.R;
import com.miremex.utility.MtasConstants;

public class SettingsActivity extends ParentActivityVersion2 implements
		View.OnClickListener {

	private TextView txtInfo = null;
	private Facebook facebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.settings);
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_SETTINGS);
		doHeaderSettings();

		txtInfo = ((TextView) findViewById(R.id.txtInfo));

		// The lookup uses this app's own package name. If NameNotFoundException is thrown, the
		// stack trace is printed and txtInfo keeps its layout text.
		try {
			txtInfo.setText("Version "
					+ (getPackageManager().getPackageInfo(
							getApplication().getPackageName(),
							PackageManager.GET_META_DATA)).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ViewGroup lytAboutMTAS = (ViewGroup) findViewById(R.id.lytAboutMTAS);
		lytAboutMTAS.setOnClickListener(this);

	}

	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle)).setText(R.string.menu_settings);
		// INVISIBLE rather than GONE keeps the button's space, so the header title stays where it
		// is.
		findViewById(R.id.btnHeaderL).setVisibility(View.INVISIBLE);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.lytAboutMTAS) {

			Intent intent = new Intent(getApplicationContext(),
					AboutMTASActivity.class);
			startActivity(intent);
		}
	}
}
