/*
 * Lets the user pick a trade show from a spinner and, on Continue, loads that show's details in
 * the background and then opens HomeActivity. The show list and the chosen show are both held in
 * GlobalVariables. onCreate fills the spinner from the cached list. Unless this is a first launch,
 * it also starts a task that refreshes the list from the web service, and the spinner is refilled
 * in onPostExecute. Each task runs doInBackground and then onPostExecute with the same task ID, so
 * fields such as selectedShowDetails and isNetworkAvailable carry results from one call to the
 * other. Spinner positions match indexes into the cached show list, which is how a selection is
 * mapped back to a ShowVO.
 */
package com.miremex.activity.shows;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.cyneno.android.components.Spinner_D;
import com.cyneno.android.components.parentlayout.ParentActivityVersion2;
import com.cyneno.android.facebook.Facebook;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.miremex.R;
import com.miremex.activity.home.HomeActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.Utility;
import com.miremex.utility.WebServiceCallsUtility;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

public class ShowsActivity extends ParentActivityVersion2  implements View.OnClickListener,IAsyncTask{
	
	private static final int TASK_ID_LOAD_SHOW_DETAILS = 0;
	/**
	 * Never assigned, so it stays null; each task-ID check tests this field first, before any
	 * comparison with the int constant, which unboxes the argument.
	 */
	private Integer TASK_ID_LOAD_SHOWS_LIST;
	
	private Button btnBack = null;
	private Button btnContinue = null;
	private Spinner_D spnShows;
	private ArrayList<String> mStrShows = new ArrayList<String>(); 
	private boolean isActivityRecreated = false;
	private boolean isItAFirstLaunch;
	private TextView txtPageDescription = null;
	/**
	 * Written by doInBackground for the details task and read by onPostExecute to choose between
	 * the disabled-network alert and normal result handling.
	 */
	private boolean isNetworkAvailable = true;
	private Facebook facebook;
	/**
	 * Result of the last details request; null until one completes or when the service returns
	 * nothing.
	 */
	private ShowDetailsVO selectedShowDetails = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		/*
		 * Setting the screen content layout.
		 */
		setContentView(R.layout.shows);				
		// Set before super.onCreate runs and cleared again in onRestart.
		isActivityRecreated = true;
		super.onCreate(savedInstanceState);
		/*
		 * Setting screen header title.
		 */
		TextView txtHeaderTitle = (TextView) findViewById(R.id.txtHeaderTitle);
		txtHeaderTitle.setText(R.string.menu_shows);
		/*
		 * Setting bottom menu button color to show that this is the parent screen of the currently loaded activity.
		 */
		super.setSelectedMenuIndex(MtasConstants.MENU_SHOWS);
		/*
		 * Initializing instance variables.
		 */
		isItAFirstLaunch  = getIntent().getBooleanExtra("isItAFirstLaunch", false);
		btnBack = (Button) findViewById(R.id.btnHeaderL);
		btnBack.setVisibility(View.INVISIBLE);
		txtPageDescription = (TextView) findViewById(R.id.txtPageDescription);
		/*
		 * Setting different welcome title if this is the first app launch.
		 */
		TextView txtWelcome = (TextView)findViewById(R.id.txtWelcome);
		// On first launch the bottom menu is hidden and no refresh is started, so the spinner
		// shows only what is already cached.
		if(isItAFirstLaunch)
		{
			txtPageDescription.setText(R.string.showsScreenDescriptionWelcome);
			txtWelcome.setVisibility(View.VISIBLE);
			findViewById(R.id.APP_MENU_VIEW).setVisibility(View.GONE);
		}
		else
		{
			// Other launches refresh the show list in the background, and onPostExecute rebuilds
			// the spinner when the list arrives.
			txtWelcome.setVisibility(View.INVISIBLE);
			/*
			 * Loading current shows data
			 */
			new AsynchronousTask(this, TASK_ID_LOAD_SHOWS_LIST, true).execute();
		}
		/*
		 * Loading shows into the shows spinner.
		 */
		try{
	        spnShows = (Spinner_D) findViewById(R.id.spnShows);
	        if(GlobalVariables.getShowsList(this)!=null)
	        {
		        // Titles are added in list order, so spinner position N is show list index N.
		        for (ShowVO show : GlobalVariables.getShowsList(this)) {
		        	mStrShows.add(show.getTitle());
				}
	        }
	        ArrayAdapter<String> adpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrShows);
	        adpt.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
	        spnShows.setAdapter(adpt);
	        
	        
			if(GlobalVariables.getCurrShow(this)!=null)
			{
				// The saved index is applied as is; any exception in this block is printed and
				// leaves the spinner as built so far.
				spnShows.setSelection(GlobalVariables.getCurrShow(this).getIndex());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		/*
		 * Preparing the continue button.
		 */
		btnContinue = (Button)findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		// Only the continue button starts the show-details task.
		if(btnContinue.hashCode()==v.hashCode())
		{
			new AsynchronousTask(this, TASK_ID_LOAD_SHOW_DETAILS).execute();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		isActivityRecreated = false;
	}
	
	@Override
	public void finish() 
	{
		super.finish();
	}

	@Override
	public void onException(Exception e, Integer task_ID) {
		
	}

	@Override
	public void doInBackground(Integer task_ID) throws Exception {
		if(task_ID==TASK_ID_LOAD_SHOWS_LIST)
		{
			// Replaces the cached show list with the web service result.
			GlobalVariables.setShowsList(this, WebServiceCallsUtility.getShows());
		}
		else if(task_ID==TASK_ID_LOAD_SHOW_DETAILS)
		{
			// The network state is kept in the field so onPostExecute can show the
			// disabled-network alert.
			if((isNetworkAvailable=Utility.isNetworkAvailable(this)))
			{
				// Fetches details from the link of the show at the spinner's selected position.
				selectedShowDetails = WebServiceCallsUtility.getShowDetails(GlobalVariables.getShowsList(this).get(spnShows.getSelectedItemPosition()).getLink());
				
				// Details count as usable when pricing/hours/location is present or any of floor
				// maps, manufacturers or features is non-empty, and only then is the selection
				// committed; onPostExecute repeats this same test.
				if(selectedShowDetails!=null && (selectedShowDetails.getPricingHoursLocation()!=null || selectedShowDetails.getFloorMaps().size()>0 || selectedShowDetails.getParticipatingManufacturers().size()>0 || selectedShowDetails.getShowFeatures().size()>0))
				{
					/*
					 * Saving selected Show's index to the shared preference.
					 */
					Utility.saveCurrShowToSharedPref(this, spnShows.getSelectedItemPosition());
					
					// Tells HomeActivity to reload its data for the newly chosen show.
					HomeActivity.shouldLoadData = true;
					
					GlobalVariables.setCurrShow(this, GlobalVariables.getShowsList(this).get(spnShows.getSelectedItemPosition()));
					
					/*
					 * Preparing filter data.
					 */
					String selectedShow = GlobalVariables.getCurrShow(this).getTitle().replace(" ", "").replace("\r", "");
					
					// The lookup key is the title with spaces and carriage returns removed, so a
					// title of Spring Expo followed by a carriage return gives SpringExpo; when no
					// data matches the key, the default entry is used.
					if(MTASUtility.getShowDataOfSelectedShow(selectedShow)!=null)
					{
						GlobalVariables.getCurrShow(this).setShowData(MTASUtility.getShowDataOfSelectedShow(selectedShow));
					}
					else
					{
						GlobalVariables.getCurrShow(this).setShowData(MTASUtility.getShowDataOfSelectedShow("default"));
					}
				}
			}
		}
	}

	@Override
	public void onPreExecute(Integer task_ID) {
		
	}

	@Override
	public void onProgressUpdate(Integer task_ID) {
		
	}

	@Override
	public void onPostExecute_NextTask(Integer task_ID) {
		
	}

	@Override
	public void onPostExecute(Integer task_ID) {
		
		if(task_ID==TASK_ID_LOAD_SHOWS_LIST)
		{
			try{
				// Clears the old titles so the refreshed list replaces them rather than extending
				// them.
				mStrShows.clear();
		        spnShows = (Spinner_D) findViewById(R.id.spnShows);
		        if(GlobalVariables.getShowsList(this)!=null)
		        {
			        for (ShowVO show : GlobalVariables.getShowsList(this)) {
			        	mStrShows.add(show.getTitle());
					}
		        }
		        ArrayAdapter<String> adpt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mStrShows);
		        adpt.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
		        spnShows.setAdapter(adpt);
				if(GlobalVariables.getCurrShow(this)!=null)
				{
					int index = GlobalVariables.getCurrShow(this).getIndex();
					// The saved index is applied only when it is not -1 and still inside the
					// refreshed list; for example, index 5 with 4 shows keeps the default
					// selection.
					if(index!=-1 && index<GlobalVariables.getShowsList(this).size())
						spnShows.setSelection(GlobalVariables.getCurrShow(this).getIndex());
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(task_ID==TASK_ID_LOAD_SHOW_DETAILS)
		{
			if(isNetworkAvailable)
			{
				if(selectedShowDetails!=null && (selectedShowDetails.getPricingHoursLocation()!=null || selectedShowDetails.getFloorMaps().size()>0 || selectedShowDetails.getParticipatingManufacturers().size()>0 || selectedShowDetails.getShowFeatures().size()>0))
				{
					// This branch uses the same condition as doInBackground, so the current show
					// here is the one set there; the details are attached to it before
					// HomeActivity opens.
					ShowVO currShow = GlobalVariables.getCurrShow(this);
					currShow.setShowDetails(selectedShowDetails);
					GlobalVariables.setCurrShow(this, currShow); 
					
					Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// HomeActivity starts in a new task, and any activities above an existing
					// instance of it are cleared.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else
				{
					// The service answered but gave no usable details, so the current show is left
					// unchanged.
					new AlertDialogHandler(this, getString(R.string.msgForCouldNotLoadShowDetails), getString(R.string.couldNotLoadData), R.drawable.icon, null);
				}
			}
			else
			{
				new AlertDialogHandler(this, getString(R.string.msgForDisabledNetwork), getString(R.string.titleForDisabledNetwork), R.drawable.icon, null);
			}
		}
	}

	@Override
	public String getMsg(Integer task_ID) {
		// Progress text for each task; any other ID gets null.
		if(task_ID==TASK_ID_LOAD_SHOWS_LIST)
		{
			return getString(R.string.refreshingShowsData);
		}
		else if(task_ID==TASK_ID_LOAD_SHOW_DETAILS)
		{
			return getString(R.string.loadingShowData);
		}
		else
		{
			return null;
		}		
	}

}
