/*
 * Callbacks that AsynchronousTask calls for one task id: progress message, background work,
 * result, follow-up task and failure.
 */
package com.cyneno.android.utils;

public interface IAsyncTask {
	
	public void onPreExecute(Integer taskId);

	public void doInBackground(Integer taskId) throws Exception; 

	public void onPostExecute(Integer taskId);
	
	public void onPostExecute_NextTask(Integer taskId);

	public void onProgressUpdate(Integer taskId);

	public void onException(Exception exception, Integer taskId);

	public String getMsg(Integer taskId);

}
