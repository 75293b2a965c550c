/*
 * Shared helpers for the activity base classes: they map a menu index to the screen it opens,
 * restart the home screen with a close request and show simple alert dialogs. onMenuClicked is
 * where each parent activity's IMenuLikeIphoneMenuListener callback forwards to.
 */
package com.cyneno.android.components.parentlayout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.miremex.R;
import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.settings.SettingsActivity;
import com.miremex.activity.shows.ShowsActivity;
import com.miremex.activity.tickets.TicketsActivity;
import com.miremex.utility.MtasConstants;

public class ParentActivityUtility {
	public static void onMenuClicked(Activity act,int index){
		boolean isStartActivity = true;
		//Check if the activity is currently running.
		Intent intent = null;
		// Each branch creates an intent only when the current activity is of a different class, so
		// tapping the tab of the screen already shown does nothing; an index matching no constant
		// does nothing as well.
		if(index == MtasConstants.MENU_HOME){//Home
			if(act.getClass() != HomeActivity.class){
				intent = new Intent(act.getApplicationContext(), HomeActivity.class);
			}
		}else if(index == MtasConstants.MENU_SHOWS){//Shows
			if(act.getClass() != ShowsActivity.class){
				intent = new Intent(act.getApplicationContext(), ShowsActivity.class);
			}
		}else if(index == MtasConstants.MENU_TICKETS){//Tickets
			if(act.getClass() != TicketsActivity.class){
				intent = new Intent(act.getApplicationContext(), TicketsActivity.class);
			}
		}else if(index == MtasConstants.MENU_SETTINGS){//Settings
			if(act.getClass() != SettingsActivity.class){
				intent = new Intent(act.getApplicationContext(), SettingsActivity.class);
			}
		}
		// isStartActivity is never changed, so NEW_TASK is always added; CLEAR_TOP closes
		// activities stacked above an existing instance of the target.
		if(intent != null){
			if(isStartActivity){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
		}
	}
	
	/**
	 * Brings HomeActivity forward with the same two flags and a boolean extra "CLOSE_APPLICATION"
	 * set to true, leaving it to the started activity to read that extra.
	 */
	public static void closeApplication(Activity act){
		Intent intent = null;
		intent = new Intent(act.getApplicationContext(), HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("CLOSE_APPLICATION", true);
		act.startActivity(intent);
	}

	private static void showMessageWithButtonOk(Context context, String msg, int titleResourceId){
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(context.getResources().getString(titleResourceId));
		alertDialog.setMessage(msg);
		// The empty listener only gives the dialog an OK button, and pressing it dismisses the
		// dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
		alertDialog.show();
	}
	/**
	 * Both public variants pass the same title resource, so error and alert dialogs look alike.
	 */
	public static void showErrorMessageWithButtonOk(Context context, String msg){
		showMessageWithButtonOk(context, msg, R.string.back);
	}
	public static void showAlertMessageWithButtonOk(Context context, String msg){
		showMessageWithButtonOk(context, msg, R.string.back);
	}
	
	public static void showUnderConstructionMessage(Context context){
		showAlertMessageWithButtonOk(context,"This functionality is under construction...");
	}
}
