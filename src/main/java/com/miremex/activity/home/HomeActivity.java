/*
 * Shows the current show's home screen: its logo and description come from GlobalVariables, and a
 * column of buttons opens the detail screens. While the static shouldLoadData flag is true,
 * onCreate clears it, keeps the current show in a static field and starts an AsynchronousTask. The
 * task's doInBackground fetches the show details, and onPostExecute attaches them to the current
 * show or shows an error dialog. onClick opens a detail screen only when that part of the details
 * is present, and otherwise shows a toast. onRestart writes the stored show back into
 * GlobalVariables.
 */
package com.miremex.activity.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneno.android.components.LoadingImageView;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.Utility;
import com.miremex.R;
import com.miremex.activity.parent.HomeTicketsParentActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.WebServiceCallsUtility;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowVO;

public class HomeActivity extends HomeTicketsParentActivity implements
		View.OnClickListener, IAsyncTask {
	
	

	/**
	 * Task id handed to AsynchronousTask and passed back to the callbacks; getMsg returns the
	 * loading text only for this id.
	 */
	private static final int TASK_ID_LOAD_SHOW_DETAILS = 1;

	private Button btnPricingHoursLocation = null;
	
	private Button btnShowFloorMap = null;
	
	private Button btnParticipatingManufacturers = null;
	
	private Button btnShowFeatures = null;
	
	private Button btnSocialMedia = null;
	
	private LoadingImageView imgShowLogo = null;	
	
	private TextView txtDescription = null;
	
	private ShowDetailsVO showDetails = null;
	
	/**
	 * Static, so it outlives each instance; onCreate sets it to false once the load starts, so
	 * later instances skip the fetch until something sets it true again.
	 */
	public static boolean shouldLoadData = true;
	
	/**
	 * Static copy of the current show, taken when the load starts and refreshed after details
	 * arrive, so onRestart can put it back into GlobalVariables.
	 */
	private static ShowVO mCurrShow = null;
	
	/**
	 * Written as a side effect in doInBackground and read in onPostExecute to choose between
	 * storing the details and showing the disabled-network dialog.
	 */
	private boolean isNetworkAvailable = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The content view is set before super.onCreate, so the layout's views already exist when
		// the parent's onCreate runs.
		setContentView(R.layout.home);
		
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);				
		doHeaderSettings();
		
		btnPricingHoursLocation = (Button)findViewById(R.id.btnPricingHoursLocation);
		btnShowFloorMap = (Button)findViewById(R.id.btnShowFloorMap);
		btnParticipatingManufacturers = (Button)findViewById(R.id.btnParticipatingManufacturer);
		btnShowFeatures = (Button)findViewById(R.id.btnShowFeatures);
		btnSocialMedia = (Button)findViewById(R.id.btnSocialMedia);
		imgShowLogo = (LoadingImageView)findViewById(R.id.imgShowLogo);
		// Element 1 of getShowData is passed as the logo drawable; onRestart passes element 0 as
		// the background.
		if(GlobalVariables.getCurrShow(this).getShowData()!=null)
		{
			imgShowLogo.setImageResource(GlobalVariables.getCurrShow(this).getShowData()[1]);
		}
		txtDescription = (TextView)findViewById(R.id.txtDescription);
		
		if (GlobalVariables.getCurrShow(this).getDescription() != null) {

			String strDescription = GlobalVariables
					.getCurrShow(this).getDescription();
			// Only the first "through" is split out; 7 is its length. For "Friday through Sunday",
			// str1 is "Friday " and str2 is " Sunday", which gives "Friday <br>through<br>
			// Sunday".
			int indexOfOcc = strDescription.indexOf("through");

			if (indexOfOcc != -1) {
				String str1 = strDescription.substring(0, indexOfOcc);
				String str2 = strDescription.substring(indexOfOcc + 7);

				txtDescription.setText(Html.fromHtml(str1 + "<br>" + "through"
						+ "<br>" + str2));

			} else {

				txtDescription.setText(Html.fromHtml(strDescription));
			}
		}
		// The details are fetched only while the flag is set; otherwise onClick relies on details
		// already stored on the current show.
		if(shouldLoadData)
		{
			mCurrShow=GlobalVariables.getCurrShow(this);
			shouldLoadData=false;
			new AsynchronousTask(this, TASK_ID_LOAD_SHOW_DETAILS, true).execute();
		}
		ViewGroup homeMainLayout = (ViewGroup) findViewById(R.id.homeMainLayout);
		
		// Only direct children whose class is exactly Button get this listener, so subclasses and
		// nested buttons are skipped; onPostExecute repeats the same loop.
		for(int i=0;i<homeMainLayout.getChildCount();i++){
			
			View view = homeMainLayout.getChildAt(i);
			if(view.getClass() == Button.class){
				view.setOnClickListener(this);				
			}			
		}
	}
	
	
	/**
	 * Builds a dialog that the back key cannot dismiss, with a single Ok button that closes it.
	 */
	private void showAlertDialog(String message){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	private void doHeaderSettings(){
		((TextView)findViewById(R.id.txtHeaderTitle)).setText(R.string.menu_home);
		// The left header button is hidden because the home screen has nothing to go back to.
		findViewById(R.id.btnHeaderL).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();		
		// Puts the captured show back into GlobalVariables, then redraws the background and logo
		// from its getShowData() elements 0 and 1 when it has them, as onCreate does.
		if(mCurrShow!=null)
		{
			GlobalVariables.setCurrShow(this, mCurrShow);
			if(mCurrShow.getShowData()!=null)
			{
				super.setBackground(GlobalVariables.getCurrShow(this).getShowData()[0]);
				imgShowLogo.setImageResource(GlobalVariables.getCurrShow(this).getShowData()[1]);
			}
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		 
		// Starts true and is cleared when the show has no details or when the chosen section is
		// null or empty; one toast at the end covers all of these cases.
		boolean isDataAvailable = true;
		if(GlobalVariables.getCurrShow(this).getShowDetails()!=null){
			    
				if(v.getId()==R.id.btnPricingHoursLocation){
					
					if(GlobalVariables.getCurrShow(this).getShowDetails().getPricingHoursLocation()!=null){
						Intent intent = new Intent(getApplicationContext(), PricingHoursLocationActivity.class);				
						startActivity(intent);
					}else{				
						isDataAvailable = false;
					}
					
				}else if(v.getId()==R.id.btnShowFloorMap){
					
					// Floor maps, manufacturers and features each need a non-empty list before
					// their screen opens.
					if(GlobalVariables.getCurrShow(this).getShowDetails().getFloorMaps().size()>0){
						Intent intent = new Intent(getApplicationContext(), ShowFloorMapListActivity.class);				
						startActivity(intent);
					}else{				
						isDataAvailable = false;
					}
					
				}else if(v.getId()==R.id.btnParticipatingManufacturer){
					
					if(GlobalVariables.getCurrShow(this).getShowDetails().getParticipatingManufacturers().size()>0){
						Intent intent = new Intent(getApplicationContext(), ParticipatingManufacturersActivity.class);				
						startActivity(intent);
					}else{				
						isDataAvailable = false;
					}					
				
				}else if(v.getId()==R.id.btnShowFeatures){
					
					if(GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatures().size()>0){
						Intent intent = new Intent(getApplicationContext(), ShowFeaturesActivity.class);				
						startActivity(intent);
					}else{				
						isDataAvailable = false;
					}
					
				}else if(v.getId()==R.id.btnSocialMedia){
					
					
							// Social media opens without checking any show details.
							Intent intent = new Intent(getApplicationContext(), SocialMediaActivity.class);				
							startActivity(intent);
				
				}
		}else{
			isDataAvailable = false;
		}
					
		if(!isDataAvailable){
			Toast.makeText(getApplicationContext(), R.string.noDataAvailableForThisShow,
					Toast.LENGTH_SHORT).show();
		}				
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		
		// The assignment inside the condition records the network state for onPostExecute; with no
		// network, showDetails keeps its previous value.
		if(isNetworkAvailable = Utility.isNetworkAvailable(this)){
			// Fetches the details from the current show's link.
			showDetails = WebServiceCallsUtility.getShowDetails(GlobalVariables.getCurrShow(this).getLink());
		}		
	}

	@Override
	public String getMsg(Integer taskId) {
		if (taskId == TASK_ID_LOAD_SHOW_DETAILS) {
			return getString(R.string.loadingShowData);
		}
		return null;
	}

	@Override
	public void onException(Exception e, Integer taskId) {
		
	}

	@Override
	public void onPostExecute(Integer taskId) {
		
		// There are three outcomes: details are stored, a could-not-load dialog is shown when the
		// fetch returned null, or a disabled-network dialog is shown.
		if(isNetworkAvailable){
			
			if(showDetails!=null){
				
				// Attaches the fetched details to the current show and saves it. The static copy
				// is refreshed so that onRestart restores the show with its details.
				ShowVO currShow = GlobalVariables.getCurrShow(this);
				currShow.setShowDetails(showDetails);
				GlobalVariables.setCurrShow(this, currShow);
				mCurrShow = GlobalVariables.getCurrShow(this);
				ViewGroup homeMainLayout = (ViewGroup) findViewById(R.id.homeMainLayout);
				
				for(int i=0;i<homeMainLayout.getChildCount();i++){
					
					View view = homeMainLayout.getChildAt(i);
					if(view.getClass() == Button.class){
						view.setOnClickListener(this);				
					}			
				}
				
			}else{
				
				new AlertDialogHandler(this, getString(R.string.msgForCouldNotLoadShowDetails), getString(R.string.error), R.drawable.icon, null);				
			}
			
		}else{
			 new AlertDialogHandler(this, getString(R.string.msgForDisabledNetwork),
					 getString(R.string.titleForDisabledNetwork), R.drawable.icon, null);
		}

	}

	@Override
	public void onPreExecute(Integer taskId) {
		
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
		
	}
	
	@Override
	protected void setImportantVariables() {
		super.setImportantVariables();
		try {
			// Registers the show list with the parent; any exception from getShowsList is printed
			// and ignored.
			super.addObjectToImportantVariables(GlobalVariables.getShowsList(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
