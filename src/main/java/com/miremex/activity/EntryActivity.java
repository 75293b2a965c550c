/*
 * Acts as the launch screen. It picks a splash image, builds the shared four-entry bottom menu and
 * opens the database. It then runs one background task with id TASK_INIT that restores the saved
 * show, or fetches the show list on a first launch. The task writes isItAFirstLaunch,
 * isNetworkAvailable and hasExceptionOccured in doInBackground, and onPostExecute reads those
 * flags to open ShowsActivity or HomeActivity or to show an alert. Because onRestart finishes the
 * activity, it never comes back into view once another screen has covered it.
 */
package com.miremex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyneno.android.components.menu.IOnMenuItemClick;
import com.cyneno.android.components.menu.MenuItem;
import com.cyneno.android.components.menu.Menu_D1;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.cyneno.android.utils.SharedPrefUtility;
import com.cyneno.android.utils.Utility;
import com.google.gson.Gson;
import com.miremex.R;
import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.settings.SettingsActivity;
import com.miremex.activity.shows.ShowsActivity;
import com.miremex.activity.tickets.TicketsActivity;
import com.miremex.db.DatabaseAdapter;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;
import com.miremex.utility.MtasConstants;
import com.miremex.utility.VoPopulationUtility;
import com.miremex.utility.WebServiceCallsUtility;
import com.miremex.vo.ShowVO;

public class EntryActivity extends Activity implements IOnMenuItemClick, IAsyncTask {

	/**
	 * Task id passed to AsynchronousTask and matched in doInBackground, getMsg and onPostExecute;
	 * any other id falls through every switch and does nothing.
	 */
	private static final int TASK_INIT = 1;

	/**
	 * It will be true if this application is called by other application.
	 */
	private boolean isCallByOtherApplication = false;

	/**
	 * It will be false is network is disabled. Otherwise it will be true.
	 */
	private boolean isNetworkAvailable = true;

	/**
	 * It will be true if start of application is the first start.
	 */
	private boolean isItAFirstLaunch = false;

	/**
	 * It will be true if any exception occurs at the time of background task.
	 */
	private boolean hasExceptionOccured = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.main);

		Intent intentSent = this.getIntent();
		Bundle extras = intentSent.getExtras();
		String action = intentSent.getAction();

		// A share intent carrying a stream gets a blank splash instead of the usual image.
		if (Intent.ACTION_SEND.equals(action) && extras.containsKey(Intent.EXTRA_STREAM)) {
			isCallByOtherApplication = true;
			ImageView imgSplash = (ImageView) this.findViewById(R.id.imgSplash);
			imgSplash.setBackgroundResource(R.drawable.blank);
		} else {
			ImageView imgSplash = (ImageView) this.findViewById(R.id.imgSplash);
			imgSplash.setBackgroundResource(R.drawable.splash);
		}

		// INVISIBLE rather than GONE keeps the header in the layout with real bounds, so
		// getHeaderHeight can measure it later.
		this.findViewById(R.id.headerOnSplash).setVisibility(View.INVISIBLE);

		// Clearing first means the static menu holds exactly the four items below, even if this
		// activity is created again.
		Menu_D1.clearMenuItems();

		// Items are added in the order home, shows, tickets, settings; keep that order in step
		// with the MtasConstants menu indexes that onMenuItemClciked compares against.
		MenuItem item1 = new MenuItem();
		item1.setMenuNameResourceId(R.string.menu_home);
		item1.setDrawableId(R.drawable.icon_home);
		item1.setDrawableSelectedId(R.drawable.icon);
		Menu_D1.addMenuItem(item1);

		MenuItem item2 = new MenuItem();
		item2.setMenuNameResourceId(R.string.menu_shows);
		item2.setDrawableId(R.drawable.icon_mfglist);
		item2.setDrawableSelectedId(R.drawable.icon);
		Menu_D1.addMenuItem(item2);

		MenuItem item3 = new MenuItem();
		item3.setMenuNameResourceId(R.string.menu_tickets);
		item3.setDrawableId(R.drawable.icon_tickets);
		item3.setDrawableSelectedId(R.drawable.icon);
		Menu_D1.addMenuItem(item3);

		MenuItem item4 = new MenuItem();
		item4.setMenuNameResourceId(R.string.menu_settings);
		item4.setDrawableId(R.drawable.icon_settings);
		item4.setDrawableSelectedId(R.drawable.icon);
		Menu_D1.addMenuItem(item4);

		Menu_D1.setOnMenuItemClickListener(this);

		DatabaseAdapter.getInstance(this).getDatabase();
		// Sets HomeActivity's static flag before the task runs, so the home screen that may open
		// afterwards sees it set.
		HomeActivity.shouldLoadData = true;
		new AsynchronousTask(this, TASK_INIT, true).execute();
	}

	@Override
	public void onMenuItemClciked(int index, MenuItem mi) {
		// Home and tickets open only when a current show exists; with no show selected the click
		// does nothing.
		if (index == MtasConstants.MENU_HOME) {
			ShowVO currShow = GlobalVariables.getCurrShow(this);
			if (currShow != null) {
				Intent intent = new Intent(this.getApplicationContext(), HomeActivity.class);
				this.startActivity(intent);
			}
		} else if (index == MtasConstants.MENU_SHOWS) {
			Intent intent = new Intent(this.getApplicationContext(), ShowsActivity.class);
			this.startActivity(intent);
		} else if (index == MtasConstants.MENU_TICKETS) {
			ShowVO currShow = GlobalVariables.getCurrShow(this);
			if (currShow != null) {
				Intent intent = new Intent(this.getApplicationContext(), TicketsActivity.class);
				this.startActivity(intent);
			}
		} else if (index == MtasConstants.MENU_SETTINGS) {
			Intent intent = new Intent(this.getApplicationContext(), SettingsActivity.class);
			this.startActivity(intent);
		}
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		// Runs outside the try, so a failure here propagates out of doInBackground instead of
		// setting hasExceptionOccured.
		Menu_D1.menuHeight = this.getResources().getDrawable(R.drawable.navbar).getIntrinsicHeight();
		try {
			switch (taskId) {
			case TASK_INIT:
				SharedPreferences pref = this.getSharedPreferences("preserveSelectedShow", Context.MODE_PRIVATE);
				// -1 is the default when nothing was stored.
				int showIndex = pref.getInt("showIndex", -1);

				// The index only has to fall inside the current list; for example, index 3 with a
				// list of size 3 takes the first-launch branch. The restored show itself comes
				// from the JSON, not from the list at that index.
				if (showIndex != -1 && showIndex < GlobalVariables.getShowsList(this).size()) {
					String currShowJson = SharedPrefUtility.getStringValue(this, this
							.getString(R.string.KEY_CURR_SHOW));
					// With no stored JSON the current show is left unchanged, and the title lookup
					// below can then fail into the catch.
					if (currShowJson != null) {
						Gson gson = new Gson();
						ShowVO currShow = gson.fromJson(currShowJson, ShowVO.class);
						GlobalVariables.setCurrShow(this, currShow);
					}
				} else {
					// Without a network the show list is not fetched, and onPostExecute shows the
					// disabled-network alert instead of navigating.
					isItAFirstLaunch = true;
					isNetworkAvailable = Utility.isNetworkAvailable(this);
					if (isNetworkAvailable) {
						// The VO id counter is reset before the fresh list is built.
						VoPopulationUtility.resetShowVOId();
						GlobalVariables.setShowsList(this, WebServiceCallsUtility.getShows());
					}
				}
				
				if (!isItAFirstLaunch) {
					// The title with every space removed is the lookup key; "Spring Expo" becomes
					// "SpringExpo". A null result leaves the show's existing data in place.
					int[] showData = MTASUtility.getShowDataOfSelectedShow(GlobalVariables.getCurrShow(this)
							.getTitle().replace(" ", ""));
					if (showData != null) {
						GlobalVariables.getCurrShow(this).setShowData(showData);
					}
				}
				break;
			}
		} catch (Exception e) {
			// Any failure inside the switch is swallowed here and only reported later through the
			// alert in onPostExecute.
			hasExceptionOccured = true;
		}

	}

	@Override
	public String getMsg(Integer taskId) {
		String msg = null;
		switch (taskId) {
		case TASK_INIT:
			msg = this.getString(R.string.loadingApplicationData);
			break;
		}
		return msg;
	}

	@Override
	public void onException(Exception e, Integer taskId) {
	}

	@Override
	public void onPostExecute(Integer taskId) {
		switch (taskId) {
		case TASK_INIT:
			// Measured here, after the task, when the invisible header has been laid out; if it
			// has not, the stored height is 0.
			GlobalVariables.setHeaderHeight(this, getHeaderHeight());
			if (!hasExceptionOccured) {
				// First launch goes to the show list, with the flag passed as an extra; otherwise
				// the restored show opens on the home screen.
				if (isItAFirstLaunch) {
					isItAFirstLaunch = true;
					if (isNetworkAvailable) {
						Intent intentNew = new Intent(this.getApplicationContext(), ShowsActivity.class);
						intentNew.putExtra("isItAFirstLaunch", isItAFirstLaunch);
						this.startActivity(intentNew);
					} else {
						new AlertDialogHandler(this, this.getString(R.string.msgForDisabledNetwork),
								this.getString(R.string.titleForDisabledNetwork), R.drawable.icon, null);
					}
				} else {
					Intent intentNew = new Intent(this.getApplicationContext(), HomeActivity.class);
					this.startActivity(intentNew);
				}
			} else {
				// A zero icon id is passed here, while the network alert passes R.drawable.icon.
				new AlertDialogHandler(this, this.getString(R.string.msgForCouldNotLoadData),
						this.getString(R.string.unableToLoadData), 0, null);
			}
			break;
		}
	}

	@Override
	public void onPreExecute(Integer taskId) {
	}

	@Override
	public void onProgressUpdate(Integer taskId) {
	}

	@Override
	public void onPostExecute_NextTask(Integer taskId) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this activity after it was stopped closes it instead of showing the
		// splash again.
		finish();
	}

	private void addImagesAsPerShowInHashMap() {

	}

	/**
	 * It will calculate the header height & return it.
	 */
	private int getHeaderHeight() {
		// Stays 0 when the header has no layout params. Otherwise it is bottom minus top, for
		// example 48 - 0 = 48.
		int height = 0;
		RelativeLayout layout = (RelativeLayout) EntryActivity.this.findViewById(R.id.headerOnSplash);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		if (lp != null) {
			height = layout.getBottom() - layout.getTop();
		}
		System.out.println("Header Height(Splash)=" + height);
		return height;
	}

}
