/*
 * Shows a modal alert on the activity's UI thread and acts as its own click listener. A button
 * press records a true or false answer and may launch an activity. Each constructor stores the
 * activity and intents, then builds and shows the dialog in a runnable. onClick later reads those
 * stored fields, and isResponse returns the last answer.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

public class AlertDialogHandler implements DialogInterface.OnClickListener {

	private Intent positiveIntent;
	private Intent negativeIntent;

	private AlertDialog alert;
	private AlertDialog.Builder alertDialog = null;
	private Activity activity;
	private boolean response;

	/**
	 * Builds a single Ok-button dialog that starts positiveIntent when it is non-null. A null or
	 * finishing activity shows nothing and leaves every field unset.
	 */
	public AlertDialogHandler(Activity pActivity, String msg, String title, int iconId, Intent positiveIntent) {
		if (!(pActivity == null || pActivity.isFinishing())) {
			this.activity = pActivity;
			this.positiveIntent = positiveIntent;
			// Built and shown through runOnUiThread so the constructor can be called from any
			// thread.
			pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					alertDialog = new AlertDialog.Builder(pActivity);
					alertDialog.setMessage(msg);
					// An iconId of 0 leaves the dialog without an icon; the two-button constructor
					// passes iconId through unchecked.
					if (iconId != 0) {
						alertDialog.setIcon(iconId);
					}
					// Back presses and outside taps do not dismiss it, so the dialog closes only
					// through a button, which reaches onClick.
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton("Ok", AlertDialogHandler.this);
					alert = alertDialog.create();

					// Setting Dialog Title
					alert.setTitle(title);

					// Showing Alert Message
					alert.show();
				}
			});
		}
	}

	public AlertDialogHandler(Activity pActivity, String msg, String title, String posText, String negText, int iconId,
			Intent positiveIntent, Intent negativeIntent) {
		if (!(pActivity == null || pActivity.isFinishing())) {
			this.activity = pActivity;
			this.positiveIntent = positiveIntent;
			this.negativeIntent = negativeIntent;
			pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					alertDialog = new AlertDialog.Builder(pActivity);
					alertDialog.setMessage(msg);
					alertDialog.setIcon(iconId);
					alertDialog.setCancelable(false);
					alertDialog.setPositiveButton(posText, AlertDialogHandler.this);
					alertDialog.setNegativeButton(negText, AlertDialogHandler.this);
					alert = alertDialog.create();

					// Setting Dialog Title
					alert.setTitle(title);

					// Showing Alert Message
					alert.show();
				}
			});
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			response = true;
		} else if (which == DialogInterface.BUTTON_NEGATIVE)
			response = false;
		// Each intent starts only if it was supplied; without one, the click still records the
		// answer set above.
		if (positiveIntent != null && which == DialogInterface.BUTTON_POSITIVE) {
			activity.startActivity(positiveIntent);
			response = true;
		} else if (negativeIntent != null && which == DialogInterface.BUTTON_NEGATIVE) {
			activity.startActivity(negativeIntent);
			response = false;
		}

	}

	/**
	 * Returns false until the positive button is clicked, because the field starts false; it reads
	 * the field and does not wait for the dialog.
	 */
	public boolean isResponse() {
		return response;
	}

}
