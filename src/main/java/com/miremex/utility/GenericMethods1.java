/*
 * Starts a background fetch of the shows list by passing itself to AsynchronousTask, as the
 * IAsyncTask callback, together with a task id; each callback switches on that id. doInBackground
 * stores the result of WebServiceCallsUtility.getShows() in the showsList field, replacing the
 * empty list the field starts with.
 */
package com.miremex.utility;

import android.app.Activity;

import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.miremex.R;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

public class GenericMethods1 implements IAsyncTask {
	private static final int	TASK_ID_GET_SHOWS_LIST	= 0;
	private Activity			activity;
	private ArrayList<ShowVO>	showsList				= new ArrayList<ShowVO>();

	/**
	 * Starts an asynchronous task that fetches the list of shows.
	 * 
	 * @param activity
	 */
	public void getShowsList(Activity activity) {
		// The activity is kept because getMsg later reads its string resources, so getShowsList
		// has to run before any callback uses it.
		this.activity = activity;
		new AsynchronousTask(this.activity, this, TASK_ID_GET_SHOWS_LIST, true).execute();
	}

	@Override
	public void doInBackground(Integer taskId) throws Exception {
		switch (taskId) {
			case TASK_ID_GET_SHOWS_LIST:
				showsList = WebServiceCallsUtility.getShows();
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
	public String getMsg(Integer taskId) {
		switch (taskId) {
			case TASK_ID_GET_SHOWS_LIST:
				return activity.getString(R.string.msgForProgressDialog_currentLocationDetection);
		}
		return null;
	}

	@Override
	public void onPostExecute(Integer taskId) {
		switch (taskId) {
			case TASK_ID_GET_SHOWS_LIST:
				break;
		}
	}

	@Override
	public void onPostExecute_NextTask(Integer taskId) {
	}

	@Override
	public void onException(Exception exception, Integer taskId) {
	}
}
