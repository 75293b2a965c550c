/*
 * Stores each location it receives in a static field, so all instances share one latest location
 * and getCurrentLocation reads it without holding any listener.
 */
package com.cyneno.android.utils;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the last fix it was given. The caller registers it with the LocationManager;
 * Utility.getCurrentLocation reads the fix.
 */
public class GpsLocationListener implements LocationListener {

	private static Location currentLocation = null;

	/**
	 * Null until a fix has arrived.
	 */
	public static Location getCurrentLocation() {
		return currentLocation;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every call overwrites the previous location; no older ones are kept.
		currentLocation = location;
	}
}
