/*
 * Lists the titles of the current show's participating manufacturers in a spinner. Go opens a link
 * cut out of the selected manufacturer's description, and the header back button finishes the
 * screen. Spinner positions match indexes in the show's manufacturer list, because the titles are
 * added in list order. A low-memory event is logged as a row in tbl_event.
 */
package com.miremex.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.Spinner_D;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.db.DataBaseHelper;
import com.miremex.db.DbUtils;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.vo.ParticipatingManufacturerVO;
import com.miremex.vo.ShowDetailsVO;

import java.util.ArrayList;
import java.util.HashMap;

public class ParticipatingManufacturersActivity extends HomeTicketsParentActivity implements
		View.OnClickListener {
	
	

	private static final int TASK_ID_LOAD_SHOW_DETAILS = 1;

	private Button btnBack = null;
	
	private Button btnGo = null;
	
	private Spinner_D spnManufacturers = null;
	
	private ShowDetailsVO showDetails = null;
	
	private ArrayList<ParticipatingManufacturerVO> mManufacturers = null;
	
	/**
	 * Holds the titles in the same order as mManufacturers, so a spinner position maps straight to
	 * a manufacturer index.
	 */
	private ArrayList<String> mStrManufacturers = new ArrayList<String>() ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.participating_manufacturers);
		
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);				
		doHeaderSettings();		

		btnGo = (Button)findViewById(R.id.btnGo);
		btnGo.setOnClickListener(this);
		
		spnManufacturers = (Spinner_D) findViewById(R.id.spnManufacturers);

		
		// getShowDetails is used without a null check; HomeActivity opens this screen only when
		// the details exist and this list is non-empty.
		mManufacturers = GlobalVariables.getCurrShow(this).getShowDetails().getParticipatingManufacturers();
		if (mManufacturers != null) {
			for (ParticipatingManufacturerVO manufacturer : mManufacturers) {
				mStrManufacturers.add(manufacturer.getTitle());
			}
		}
		ArrayAdapter<String> adpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrManufacturers);
		// Closed items use the platform's single-line layout, and dropdown rows use a multiline
		// layout so long titles fit.
		adpt.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		spnManufacturers.setAdapter(adpt);		
	}
	
	private void doHeaderSettings(){
		((TextView)findViewById(R.id.txtHeaderTitle)).setText(R.string.participating_manufacturers);		
		btnBack = (Button)findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnGo){
			
			// The selected position indexes the list read again from GlobalVariables, which is the
			// list that filled the adapter.
			String strDescription = GlobalVariables.getCurrShow(this).getShowDetails().getParticipatingManufacturers().get(spnManufacturers.getSelectedItemPosition()).getDescription();
			// Extract the URL from the description, dropping anything before "http" and from "</cite>" on
			String url = strDescription;
			if(strDescription.indexOf("http")!= -1)
			{
				url=url.substring(strDescription.indexOf("http"));
			}
			// For a description of "Visit <cite>" plus a link plus "</cite>", the first cut leaves
			// the link and "</cite>", and this cut leaves just the link. It cuts at the first
			// "</cite>". A description without "http" is kept whole.
			if(url.lastIndexOf("</cite>")!= -1)
			{
				url=url.substring(0,url.indexOf("</cite>"));
			}
			// The selected manufacturer's title is passed along with the link.
			MTASUtility.openIntentForUrl(this, url, GlobalVariables.getCurrShow(this).getShowDetails().getParticipatingManufacturers().get(spnManufacturers.getSelectedItemPosition()).getTitle(), true,MtasConstants.MENU_HOME);
		}
		else if(v.getId() == R.id.btnHeaderL)
		{
			finish();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();

		// Each low-memory call inserts one row holding the event name in its "event" column.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("event", DbUtils.getStringForDb("onLowMemory"));
		DbUtils.insertInDb(DataBaseHelper.myDataBase, this, "tbl_event",
				data);
	}
}
