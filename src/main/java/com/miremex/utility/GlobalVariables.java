/*
 * Holds app-wide values in static fields backed by SharedPreferences through SharedPrefUtility,
 * each under a key read from string resources. Setters update the field and then write the store.
 * The int getters re-read the store on every call. The show and list getters read the store only
 * when their cached field is null (or, for the list, empty), then decode the stored JSON with
 * Gson.
 */
package com.miremex.utility;

import android.content.Context;

import com.cyneno.android.utils.SharedPrefUtility;
import com.google.gson.Gson;
import com.miremex.R;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

public class GlobalVariables {
	private static int headerHeight = 0;
	private static ArrayList<ShowVO> showsList = new ArrayList<ShowVO>();
	private static ShowVO currShow = null;
	private static int selectedFeaturePosition = -1;

	/**
	 * Overwrites the cached field from storage on every call, so the field only mirrors the last
	 * value read.
	 */
	public static int getSelectedFeaturePosition(Context context) {
		selectedFeaturePosition = SharedPrefUtility.getIntValue(context,
				context.getString(R.string.KEY_GET_SELECTED_FEATURE_POSSITION));
		return selectedFeaturePosition;
	}

	public static void setSelectedFeaturePosition(Context context, int selectedFeaturePosition) {
		GlobalVariables.selectedFeaturePosition = selectedFeaturePosition;
		SharedPrefUtility.putValues(context,
				context.getString(R.string.KEY_GET_SELECTED_FEATURE_POSSITION), Integer.valueOf(selectedFeaturePosition));
	}

	public static ShowVO getCurrShow(Context context) {
		// Storage is read only while nothing is cached; if no JSON string comes back, null is
		// returned and the next call reads storage again.
		if (currShow == null) {
			String jsonString = SharedPrefUtility.getStringValue(context, context
					.getString(R.string.KEY_CURR_SHOW));
			if (jsonString != null) {
				Gson gson = new Gson();
				currShow = gson.fromJson(jsonString, ShowVO.class);
			}
		}
		return currShow;
	}

	public static void setCurrShow(Context context, ShowVO currShow) {
		GlobalVariables.currShow = currShow;
		Gson gson = new Gson();
		String jsonString = gson.toJson(currShow);
		SharedPrefUtility.putValues(context, context.getString(R.string.KEY_CURR_SHOW), jsonString);
	}

	public static ArrayList<ShowVO> getShowsList(Context context) throws Exception {
		// Reloads when the cache is null or empty, so an empty list that was set earlier is looked
		// up in storage again on each call; the list is stored inside a ShowsListWrapper, matching
		// what setShowsList writes.
		if ((showsList == null) || ((showsList != null) && (showsList.size() == 0))) {
			String jsonString = SharedPrefUtility.getStringValue(context, context
					.getString(R.string.KEY_SHOWS_LIST));
			if (jsonString != null) {
				Gson gson = new Gson();
				ShowsListWrapper wrapper = gson.fromJson(jsonString, ShowsListWrapper.class);
				showsList = wrapper.getShowsList();
			}
		}
		if ((showsList != null) && (showsList.size() == 0)) {
			System.out.println("ZERO LENGTH-MTAS");
		}
		return showsList;
	}

	public static void setShowsList(Context context, ArrayList<ShowVO> showsList) {
		GlobalVariables.showsList = showsList;
		ShowsListWrapper wrapper = new ShowsListWrapper();
		wrapper.setShowsList(GlobalVariables.showsList);
		Gson gson = new Gson();
		String jsonString = gson.toJson(wrapper);
		SharedPrefUtility.putValues(context, context.getString(R.string.KEY_SHOWS_LIST), jsonString);
	}

	public static int getHeaderHeight(Context context) {
		headerHeight = SharedPrefUtility.getIntValue(context,
				context.getString(R.string.KEY_HEADER_HEIGHT));
		return headerHeight;
	}

	public static void setHeaderHeight(Context context, int headerHeight) {
		GlobalVariables.headerHeight = headerHeight;
		SharedPrefUtility.putValues(context, context.getString(R.string.KEY_HEADER_HEIGHT),
				Integer.valueOf(headerHeight));
	}
}
