package com.cyneno.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/***************************************************************
 * 
 * PURPOSE : This class provides utilities to search the current location
 * 
 * ************************************************************
 */
public class LocationSearchUtility implements LocationListener
{
	/**
	 * Holds at most one fix: the newest is inserted at index 0 and any older one is removed. It is
	 * static, so all instances share it.
	 */
	private static Vector<Location> locationArray = new Vector<Location>();
	/**
	 * Created on the first location request and reused by every later request and instance.
	 */
	public	static LocationManager 	gLocationManager = null;
	/**
	 * Rebuilt on each request. It maps each provider in listOfProviders to whether it was enabled
	 * at that moment.
	 */
	private static HashMap<String,Boolean> providerEnabilityStatus = new HashMap<String,Boolean>();
	/**
	 * Every enabled provider in this list is registered, so the first fix from either one is the
	 * one used.
	 */
	private static String[] listOfProviders = new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
	private static final String TITLE_ALERT 		= "Alert";
	/**
	 * With KEEP_SEARCHING, the first fix or the timeout acts. With STOP_SEARCHING, later callbacks
	 * and the timer do nothing.
	 */
	private static final Integer F_KEEP_SEARCHING	= 1;
	private static final Integer F_STOP_SEARCHING	= 0;
	private double destLat = 0;
	private double destLon = 0;
	private final int	TASK_SHOW_DRIVING_DIRECTIONS 	= 0;
	/**
	 * A value of -1 means no task. The directions map opens only when this equals
	 * TASK_SHOW_DRIVING_DIRECTIONS.
	 */
	private int			currTask 					= -1;
	private Activity 	mActivity = null;
	private String 		mTitle = "";
	private String 		mMessage = "";
	/**
	 * Set to KEEP_SEARCHING by each ShowDrivingDirections request and to STOP_SEARCHING by its
	 * first fix or its timeout.
	 */
	private Integer 	actionFlag = F_KEEP_SEARCHING;
	/**
	 * Lets the inner TimerThread pass this listener to removeUpdates.
	 */
	private LocationSearchUtility thisListener = null;
	
	/**
	 * PURPOSE: This is constructor of this class
	 * @param activity required to specify current application
	 */
	public LocationSearchUtility(Activity activity) 
	{
		thisListener = this;
		mActivity = activity;
	}

	/**
	 * PURPOSE: This method will provide directions from current location to the destination.
	 * @param activity required to specify current application
	 * @param destLatitude specifies latitude of place to be shown on the map
	 * @param destLongitude specifies longitude of place to be shown on the map
	 */
	public void ShowDrivingDirections(Activity activity, final double destLatitude, final double destLongitude) 
	{
		mActivity = activity;
		// Directions need a network connection. Without one, the user is alerted and no location
		// is requested.
		if(Utility.isNetworkAvailable(activity)) {
			// The task and destination are stored before requesting updates because
			// onLocationChanged reads them when the fix arrives later.
			currTask	= TASK_SHOW_DRIVING_DIRECTIONS;
			actionFlag	= F_KEEP_SEARCHING;
			destLat 	= destLatitude;
			destLon 	= destLongitude;
			requestLocationUpdates(mActivity);
		} else {
			showOkAlert (activity, TITLE_ALERT, "Cannot proceed as network is not available");
		}
	}
	
	/**
	 * PURPOSE: This method opens the map with directions from the last detected location to the destination.
	 * @param activity required to specify current application
	 */
	private void showDirectionsOnGoogleMap(Activity activity)
	{
		// The start point is the stored fix at index 0. For example, a fix at 12.5,77.6 and a
		// destination at 13.0,77.5 give saddr=12.5,77.6&daddr=13.0,77.5.
		Intent intent = new Intent(Intent.ACTION_VIEW, 
				Uri.parse("http://maps.google.com/maps?saddr=" 
							+ locationArray.get(0).getLatitude() + "," + locationArray.get(0).getLongitude() 
							+ "&daddr=" + destLat + "," + destLon));

		PackageManager pkgMgr	= activity.getPackageManager();
		List<ResolveInfo> activityList = pkgMgr.queryIntentActivities(intent, 0);
		for (int cnt = 0; cnt < activityList.size(); cnt++) {
			final ResolveInfo app = activityList.get(cnt);
			String pkg = app.activityInfo.packageName;
			System.out.println(pkg);
			// The first handler whose activity name contains "com.google.android.maps" is pinned.
			// If there is none, the intent resolves normally.
			if (app.activityInfo.name.contains("com.google.android.maps")) {
				intent.setClassName(app.activityInfo.packageName,
						app.activityInfo.name);
				break;
			}
		}
		activity.startActivity(intent);
	}	
	
	/**
	 * PURPOSE: This method requests regular updates for current location.
	 * @param activity required to specify current application
	 */
	private void requestLocationUpdates(Activity activity) 
	{
		if(gLocationManager == null) {
			activity.getApplicationContext();
			gLocationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);
		}

		boolean isAnyProviderEnabled = false;
		StringBuilder sbDisabledProviders = new StringBuilder();
		providerEnabilityStatus.clear();
		
		// Register the listener with the Location Manager to receive location updates
		for (String provider : listOfProviders) 
		{
			// Only enabled providers get this listener. Disabled ones are collected, comma
			// separated, in sbDisabledProviders.
			if (gLocationManager.isProviderEnabled(provider)) 
			{
				providerEnabilityStatus.put(provider, Boolean.TRUE);
				isAnyProviderEnabled = true;
				// A minimum time of 0 ms and a minimum distance of 100 m. All updates are removed
				// after the first accepted fix.
				gLocationManager.requestLocationUpdates(provider, 0, 100, this);
			} else {
				providerEnabilityStatus.put(provider, Boolean.FALSE);
				if(sbDisabledProviders.length() > 0) {
					sbDisabledProviders.append(", ");
				}
				sbDisabledProviders.append(provider);
			}
		}
		
		// Once a provider is registered, the TimerThread reports a failure if no fix arrives
		// within 30 seconds.
		if(isAnyProviderEnabled == true) {
			ProgressDialogHandler.startProgressDialog(activity, "Detecting current location...");
			new Thread(new TimerThread()).start();
		} else {
			String msg = "Non of the location provider is enabled, please enable location provider and retry";
			ProgressDialogHandler.startProgressDialog(activity, msg);
			showOkAlert (activity, "Alert", "Non of the location provider is enabled, please enable location provider on your android device and retry");
		}
	}
	
	/**
	 * PURPOSE: This method will display alert with an OK button; message and title of the AlertBox are passed as arguments.
	 * @param activity required to specify the current application
	 * @param strTitle specifies the title of the AlertDialog
	 * @param strMsg specifies the text to be displayed on the AlertBox
	 */
	private void showOkAlert (Activity activity, String strTitle, String strMsg)
	{
		// Stored in fields because the Runnable reads them later on the UI thread. A second call
		// before it runs overwrites both values. The dialog is built on mActivity.
		mTitle		= strTitle;
		mMessage	= strMsg;
		// Posted to the UI thread because TimerThread calls this method from a background thread.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder alt_bld = new AlertDialog.Builder(mActivity);
				alt_bld.setMessage(mMessage)
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int id) {
									// The alert ends the search, so its progress dialog goes too.
									ProgressDialogHandler.stopProgressDialog();
									dialog.dismiss();
								}
							});
				AlertDialog alert = alt_bld.create();
				alert.setTitle(mTitle);
				alert.show();
			}
		});
	}

	/**
	 * PURPOSE: This method is called by android's default implementation to provide current location
	 * @param location contains current location
	 */
	@Override
	public void onLocationChanged(Location location) 
	{
		if(location != null) {
			synchronized(locationArray) {
				// Only the first fix seen while KEEP_SEARCHING is used. It is stored, updates
				// stop, the progress dialog closes, and the directions open.
				synchronized(actionFlag) 
				{
					if(actionFlag.intValue() == F_KEEP_SEARCHING.intValue()) {
						locationArray.add(0, location);
						if(locationArray.size() > 1) {
							locationArray.remove(1);
						}
						// Removes this listener from both providers, so no further fixes arrive.
						gLocationManager.removeUpdates(this);
						ProgressDialogHandler.stopProgressDialog();
						if(currTask == TASK_SHOW_DRIVING_DIRECTIONS) {
							showDirectionsOnGoogleMap(mActivity);
						} 
					}
					//after locating current location stop searching
					actionFlag = F_STOP_SEARCHING;
				}
			}
		}
	}

	/**
	 * PURPOSE: This method is called by android's default implementation when a location provider is disabled.
	 * Nothing is done here.
	 * @param provider current location provider 
	 */
	@Override
	public void onProviderDisabled(String provider) {
	}

	/**
	 * PURPOSE: This method is called by android's default implementation when a location provider is enabled.
	 * Nothing is done here.
	 * @param provider current location provider 
	 */
	@Override
	public void onProviderEnabled(String provider) {
	}

	/**
	 * PURPOSE: This method is called by android's default implementation.
	 * It will inform user if current location provider is out of service or temporarily unavailable.
	 * @param provider current location provider 
	 * @param status current status of the provider 
	 * @param extras contains additional message bundle to be passed to the user 
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Only OUT_OF_SERVICE closes the progress dialog and shows the alert; the search goes on
		// through a provider that is only briefly unavailable.
		if(status == LocationProvider.OUT_OF_SERVICE) {
			ProgressDialogHandler.stopProgressDialog();
			showOkAlert (mActivity, "Alert", "Non of the location provider is enabled, please enable location provider on your android device and retry");
		}
	}

	/**
	 * @class TimerThread is a private and innerclass within LocationSearchUtility class.
	 * This is timer class to monitor the required time to locate current location
	 * If the system could not locate the required location within the specified time than this class will propagate
	 * this information to the user 
	 */
	private class TimerThread implements Runnable
	{
		public void run() 
		{
			try {
				// 30000 ms is the 30-second limit for finding the current location.
				Thread.currentThread().sleep(30000);
				// in case current location has already been identified the flag is no longer set to keep searching,
				// so the user is not informed about not locating the current location
				synchronized(actionFlag) 
				{	
					// If a fix already arrived, the flag is STOP_SEARCHING and the timer ends
					// silently.
					if (actionFlag.intValue() == F_KEEP_SEARCHING.intValue()) {
						// in case current location task was still running then the listener is removed
						gLocationManager.removeUpdates(thisListener);
						actionFlag = F_STOP_SEARCHING;
						ProgressDialogHandler.stopProgressDialog();
						showOkAlert (mActivity, TITLE_ALERT, "System could not locate your current location");
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
