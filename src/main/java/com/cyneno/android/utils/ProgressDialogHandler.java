package com.cyneno.android.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/***************************************************************
 * 
 * PURPOSE: This is a utility for internal use only. It handles the progress dialog (Appearance and disappearance)
 *  
 * ************************************************************
 */
public class ProgressDialogHandler 
{
	/**
	 * One dialog is shared by all callers. Each start dismisses the previous dialog, so this class
	 * shows at most one at a time.
	 */
	private static ProgressDialog processDialog = null;
	
	/**
	 * This method starts the progress dialog
	 * @param activity the activity associated with the process dialog window 
	 * @param msg contains the message box 
	 */
    public static void startProgressDialog(Activity activity, String msg) 
    {
     	// Dismisses any dialog still showing before the reference is replaced, so it is not left
     	// on screen.
     	stopProgressDialog();
     	processDialog = new ProgressDialog(activity);
    	processDialog.setCanceledOnTouchOutside(false);
     	processDialog.setMessage(msg);
     	processDialog.show();
    }
    
    
    /**
     * Same as the Activity overload, but it accepts any Context.
     */
    public static void startProgressDialog(Context context, String msg) 
    {
     	stopProgressDialog();
     	processDialog = new ProgressDialog(context);
    	processDialog.setCanceledOnTouchOutside(false);
     	processDialog.setMessage(msg);
     	processDialog.show();
    }
    
    
    /**
     * This method stops the progress dialog 
     */
    public static void stopProgressDialog() 
    {
    	// Nothing is dismissed when no dialog was started or it is already closed. Either way the
    	// dialog is let go, so its activity is not held after it ends.
    	if(processDialog != null && processDialog.isShowing()) {
    		processDialog.dismiss();
    	}
    	processDialog = null;
    }
    
    
    /** 
     * Dismisses the dialog when this object is garbage collected
     */
    @Override
    protected void finalize() throws Throwable 
    {
    	stopProgressDialog();
    	super.finalize();
    }
    
    
    /**
     * This method checks whether the dialog is showing or not
     * @return TRUE if dialog is showing else FALSE 
     */
	public static boolean isShowing() {
		// Returns false when no dialog has been created yet.
		return processDialog != null && processDialog.isShowing();
	}
}
