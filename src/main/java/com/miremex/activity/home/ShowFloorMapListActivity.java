/*
 * Lists the current show's floor maps and opens the image of the map the user taps. Loading runs
 * through AsynchronousTask: task 1 reads the maps in doInBackground, adding a placeholder when
 * there are none, and onPostExecute binds them to the ListView. Task 2 downloads the PDF of the
 * map at selectedPos to "currFloorMapPdf", then opens it or shows a toast. The header layout
 * reports its bounds to onLayout, which sets the height of both the list and a sizer image to the
 * display space left over.
 */
package com.miremex.activity.home;

import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.adapter.FloorMapsAdapter;
import com.miremex.components.IMtasOnLayoutChangeListener;
import com.miremex.components.MtasRelativeLayout;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.vo.FloorMapVO;

import java.util.ArrayList;

public class ShowFloorMapListActivity extends HomeTicketsParentActivity implements IAsyncTask, View.OnClickListener, IMtasOnLayoutChangeListener {

	/**
	 * Task ids passed to AsynchronousTask and handed back to doInBackground, getMsg and
	 * onPostExecute, which branch on them.
	 */
	private final static int TASK_ID_LOAD_FLOOR_MAPS = 1;
	private final static int TASK_ID_LOAD_PDF_OF_FLOOR_MAP = 2;
	private ArrayList<FloorMapVO> floorMaps = null;
	private ListView lv;
	private Button btnBack = null;
	
	/**
	 * Index into floorMaps of the map whose PDF task 2 downloads and then opens.
	 */
	private int selectedPos = 0;
	
	/**
	 * Written by task 2 in the background and read in onPostExecute to choose between opening the
	 * PDF and showing a toast.
	 */
	private boolean pdfDownloadSuccess = false;
	private int mHeaderHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.show_floor_map);
		super.onCreate(savedInstanceState);
			super.setSelectedMenuIndex(MtasConstants.MENU_HOME);
			doHeaderSettings();
			((MtasRelativeLayout)findViewById(R.id.rlHeader)).setListener(this);
			lv = (ListView)findViewById(android.R.id.list);
			lv.setTextFilterEnabled(true);
			lv.setDivider(null);
			
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The tapped position indexes floorMaps directly, because the adapter is built
					// from that same list.
					MTASUtility.openIntentForFloorMapImageUrl(ShowFloorMapListActivity.this,
							floorMaps.get(position).getFloorMapImageUrl(),
							floorMaps.get(position).getTitle(), false, MtasConstants.MENU_HOME);
				}
			});
			
			// The list stays without an adapter until task 1 finishes and onPostExecute calls
			// setList.
			new AsynchronousTask(ShowFloorMapListActivity.this, TASK_ID_LOAD_FLOOR_MAPS).execute();
	}

	private void doHeaderSettings() {
		((TextView) findViewById(R.id.txtHeaderTitle)).setText(R.string.show_floor_map);
		btnBack = (Button)findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		if (taskId == TASK_ID_LOAD_FLOOR_MAPS) {
			floorMaps = 
			GlobalVariables.getCurrShow(this).getShowDetails().getFloorMaps();
			
			// One placeholder titled "coming soon" is added so the list is not blank; it carries
			// only a title.
			if(floorMaps.size() == 0) {
				FloorMapVO commingSoon = new FloorMapVO();
				commingSoon.setTitle(getString(R.string.floorMapComingSoon));
				floorMaps.add(commingSoon);
			}
		}
		else if (taskId == TASK_ID_LOAD_PDF_OF_FLOOR_MAP) {
			pdfDownloadSuccess = MTASUtility.downloadFromUrl(floorMaps.get(selectedPos)
					.getPdflink(), "currFloorMapPdf");
		}
		
	}

	@Override
	public String getMsg(Integer taskId) {
		// Task 1 supplies no progress message, while task 2 supplies the loading text.
		if (taskId == TASK_ID_LOAD_FLOOR_MAPS) {
			
			return null;
		}
		else if (taskId == TASK_ID_LOAD_PDF_OF_FLOOR_MAP) {
			return getString(R.string.loadingFloorMap);
		}
		return null;
	}

	@Override
	public void onException(Exception e, Integer taskId) {
	}

	@Override
	public void onPostExecute(Integer taskId) {
		if (taskId == TASK_ID_LOAD_FLOOR_MAPS) {
			
			setList();
		}
		else if(taskId == TASK_ID_LOAD_PDF_OF_FLOOR_MAP) {
			// The PDF is opened from the local file name together with its source link.
			if(pdfDownloadSuccess)
				MTASUtility.openPdf(this, "currFloorMapPdf", floorMaps.get(selectedPos).getPdflink());
			else
				Toast.makeText(getApplicationContext(), R.string.noFloorMapAvailable, Toast.LENGTH_SHORT).show();			
		}
	}

	@Override
	public void onPreExecute(Integer taskId) {

	}

	@Override
	public void onProgressUpdate(Integer taskId) {

	}

	private void setList() {
		FloorMapsAdapter adapter = new FloorMapsAdapter(getApplicationContext(),
                R.layout.floor_map_list_row, floorMaps );
		lv.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnHeaderL) {
			finish();
		}
		
	}
	
	@Override
	protected void setImportantVariables() {
		super.setImportantVariables();
		super.addObjectToImportantVariables(GlobalVariables.getCurrShow(this));
	}
	
	private String getPdfViewerFormattedUrl(String inStr) {
		if(inStr != null) {
			String[][] charList = {{":", "%3A"}, {"/", "%2F"}};
			int size = charList.length;
			
			for(int i = 0; i < size; i++) {
				inStr = inStr.replaceAll(charList[i][0], charList[i][1]);
			}
		}
		return inStr;
	}

	@Override
	public void onLayout(int id, boolean changed, int l, int t, int r, int b) {
		if(id == R.id.rlHeader) {
			// Only the header's callback updates the height; for other ids the last measured value
			// is reused, which is 0 until the header has been laid out.
			mHeaderHeight = b - t;
		}
		
		// list fills the display below the header, minus fixed 90 and 120 px areas
		Display display = getWindowManager().getDefaultDisplay(); 
		int heightDisplay = display.getHeight();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) lv.getLayoutParams();
		// Example: an 800 px display with a 60 px header gives 800 - (60 + 90 + 120) = 530 px.
		lp.height = (heightDisplay - (mHeaderHeight + 90 + 120));
		lv.setLayoutParams(lp);
		
		// The sizer image gets the same height and is invalidated so it redraws at the new size.
		ImageView imgSizer = (ImageView)findViewById(R.id.imgMainScrollViewSizer);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) imgSizer.getLayoutParams();
		lp1.height = (heightDisplay - (mHeaderHeight + 90 + 120));
		imgSizer.setLayoutParams(lp1);
		imgSizer.invalidate();
	}
}
