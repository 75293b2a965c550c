/*
 * Shows a dropdown of the current show's feature titles and opens a detail screen for the one
 * chosen. On create and again on restart, it reads the feature list from the current show held by
 * GlobalVariables, rebuilds the spinner, and preselects the feature whose title matches the show's
 * preferred feature. The Go button stores the selected position globally and passes it as the
 * "SelPosition" extra to ShowFeatureDetailsActivity. The header back button finishes the screen.
 */
package com.miremex.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.Spinner_D;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MtasConstants;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowFeaturesVO;

import java.util.ArrayList;

public class ShowFeaturesActivity extends HomeTicketsParentActivity implements View.OnClickListener {
	private Button btnGo = null;
	private Spinner_D spnShowFeatures = null;
	private ShowDetailsVO showDetails = null;
	private ArrayList<ShowFeaturesVO> mShowFeatures = null;
	private ArrayList<String> mStrShowFeatures = new ArrayList<String>();	
	private Button btnBack = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.show_features);
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);
		doHeaderSettings();
		spnShowFeatures = (Spinner_D) findViewById(R.id.spnManufacturers);
		
		mShowFeatures =
			GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatures();
		btnGo = (Button) findViewById(R.id.btnGo);
		btnGo.setOnClickListener(this);
		setAdapterOfFeaturesList();
	}

	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle)).setText(R.string.show_features);
		btnBack = (Button)findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	/**
	 * Builds a fresh title list on every call so a rebuild never adds to old entries; if
	 * mShowFeatures is null the spinner gets an empty adapter and selection 0.
	 */
	private void setAdapterOfFeaturesList() {
		mStrShowFeatures = new ArrayList<String>();
		
		int selPos = 0;
		if(mShowFeatures != null) {
			// An empty list gets one "coming soon" entry appended to mShowFeatures itself, so the
			// spinner always shows at least one item when the list exists.
			if(mShowFeatures.size() == 0) {
				ShowFeaturesVO comingSoon = new ShowFeaturesVO();
				comingSoon.setTitle(getString(R.string.comingSoon));
				comingSoon.setDescription(getString(R.string.thankYouForVisitingOurShow));
				comingSoon.addFeatureImageUrl("http://icons.iconarchive.com/icons/dryicons/simplistica/48/delete-icon.png");
				mShowFeatures.add(comingSoon);
			}
			
			// pos counts in the same order as the adapter's titles, so selPos is a valid spinner
			// index.
			int pos = 0;
			for(ShowFeaturesVO feature: mShowFeatures) {
				mStrShowFeatures.add(feature.getTitle());
				
				if(GlobalVariables.getCurrShow(this).getPreferredFeature() != null) {
					// A later match overwrites an earlier one, so with titles [A, B, A] and
					// preferred A, selPos ends at 2; with no match it stays 0.
					if(feature.getTitle().equals(GlobalVariables.getCurrShow(this).getPreferredFeature().getTitle())) {
						selPos = pos;
					}
				}
				pos++;
			}
		}
		
		ArrayAdapter<String> adpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrShowFeatures);
		adpt.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		spnShowFeatures.setAdapter(adpt);
		spnShowFeatures.setSelection(selPos);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnGo) {
			// The spinner position equals the feature's index in the show's list, because the
			// adapter was built from that list in order.
			int selPosition = spnShowFeatures.getSelectedItemPosition();
			GlobalVariables.setSelectedFeaturePosition(this, selPosition);
			Intent intent = new Intent(getApplicationContext(), ShowFeatureDetailsActivity.class);
			intent.putExtra("SelPosition", selPosition);
			startActivity(intent);
		}
		else if(v.getId() == R.id.btnHeaderL) {
			finish();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-reads the list and rebuilds the spinner so changes to the current show appear when
		// the user comes back, then reapplies the background from the show's first data entry.
		mShowFeatures =
			GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatures();
		
		setAdapterOfFeaturesList();
		
		super.setBackground(GlobalVariables.getCurrShow(this).getShowData()[0]);
	}
}
