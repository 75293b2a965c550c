/*
 * Runs one IAsyncTask's work off the UI thread, tagged with taskId. onPreExecute may show a
 * progress dialog with the callback's message, then calls the callback's onPreExecute.
 * doInBackground runs the work and returns either the callback or the caught exception.
 * onPostExecute sends that result to onPostExecute or onException, stops the dialog, and only on
 * success calls onPostExecute_NextTask. execute() passes the callback as every task parameter, and
 * doInBackground reads it back from params[0].
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.os.AsyncTask;

public final class AsynchronousTask extends AsyncTask<Object, Object, Object> {

	private IAsyncTask				callingObject					= null;
	private Activity				callingActivity					= null;
	private Boolean					isProcessDialogRequired			= true;
	private AsyncTask<Object, Object, Object>				thisSuper						= null;
	private Integer					taskId;

	public AsynchronousTask(Object activity, IAsyncTask iAsyncTask, Integer taskId) {
		super();
		init(activity, iAsyncTask, taskId, null);
	}

	public AsynchronousTask(Object activity, IAsyncTask iAsyncTask, Integer taskId, Boolean processDialogRequired) {
		super();
		init(activity, iAsyncTask, taskId, processDialogRequired);
		thisSuper = this;
	}

	public AsynchronousTask(Object activity, Integer taskId) {
		super();
		init(activity, taskId, null);
	}

	public AsynchronousTask(Object activity, Integer taskId, Boolean processDialogRequired) {
		super();
		init(activity, taskId, processDialogRequired);
		thisSuper = this;
	}
	
	/**
	 * Used when the activity is its own callback: the same object is cast to IAsyncTask and to
	 * Activity, so it must be both. A null processDialogRequired keeps the default of showing the
	 * dialog.
	 */
	private void init(Object activity, Integer taskId, Boolean processDialogRequired)
	{
		callingObject = (IAsyncTask) activity;
		callingActivity = (Activity) activity;
		this.taskId = taskId;
		if (processDialogRequired != null) {
			isProcessDialogRequired = processDialogRequired;
		}
	}
	
	/**
	 * Keeps the callback separate; activity must still be an Activity, because the progress dialog
	 * uses it.
	 */
	private void init(Object activity, IAsyncTask iAsyncTask, Integer taskId, Boolean processDialogRequired)
	{
		callingObject = iAsyncTask;
		callingActivity = (Activity) activity;
		this.taskId = taskId;
		if (processDialogRequired != null) {
			isProcessDialogRequired = processDialogRequired;
		}
	}

	public void execute() {
		super.execute(callingObject, callingObject, callingObject);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isProcessDialogRequired) {
			ProgressDialogHandler.startProgressDialog(callingActivity, callingObject.getMsg(taskId));
		}
		callingObject.onPreExecute(taskId);
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			((IAsyncTask) params[0]).doInBackground(taskId);
			return params[0];
		} catch (Exception e) {
			e.printStackTrace();
			// Returning the exception instead of throwing it lets onPostExecute, on the UI thread,
			// hand it to onException.
			return e;
		}

	}

	/**
	 * Casts the first progress value to IAsyncTask, so publishProgress has to pass the callback
	 * first.
	 */
	@Override
	protected void onProgressUpdate(Object... params) {
		((IAsyncTask) params[0]).onProgressUpdate(taskId);
	}

	@Override
	protected void onPostExecute(Object obj) {
		if (isExceptionObject(obj)) {
			Exception exception = (Exception) obj;
			callingObject.onException(exception, taskId);
		} else {
			((IAsyncTask) obj).onPostExecute(taskId);
		}
		// Stopped on both outcomes; the follow-up task is called only after this, and only when no
		// exception came back.
		ProgressDialogHandler.stopProgressDialog();
		if (!isExceptionObject(obj)) {
			((IAsyncTask) obj).onPostExecute_NextTask(taskId);
		}

	}

	private boolean isExceptionObject(Object obj) {
		return (obj != null && obj instanceof Exception);
	}
}
