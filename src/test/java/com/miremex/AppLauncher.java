/*
 * Walks the app's screens in order. It builds EntryActivity, then loops: it settles pending work,
 * prints the current screen, and builds whichever activity that screen started, using the intent
 * that started it, until a screen starts nothing. Printing goes depth-first over the decor view
 * and skips views that are not shown.
 */
package com.miremex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.miremex.activity.EntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start here (`mvn test -Dtest=AppLauncher`): starts the feed stand-in, launches
 * EntryActivity as the host would, follows the screens it opens and prints each one's class and
 * visible texts. Left out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		AppTestSupport.startFeedServer();
		// Pausing has to come before the first activity is built, so that its AsyncTasks wait for
		// settle().
		AppTestSupport.pauseAsyncTasks();
		try {
			Activity screen = Robolectric.buildActivity(EntryActivity.class).setup().get();
			while (screen != null) {
				AppTestSupport.settle();
				System.out.println("== " + screen.getClass().getName());
				print(screen.getWindow().getDecorView());
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("  dialog: " + shadowOf(dialog).getMessage());
				}
				Intent next = shadowOf(screen).getNextStartedActivity();
				// The started intent names the next class, which is loaded by name and built with
				// that same intent so its extras arrive; a screen that starts nothing ends the
				// loop.
				screen = next == null ? null
						: Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
								.asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			// The feed server is stopped even when a screen throws.
			AppTestSupport.stopFeedServer();
		}
	}

	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		// Spinner is tested before ViewGroup, which it also is, so every item gets listed instead
		// of only its child views.
		if (view instanceof Spinner) {
			Spinner spinner = (Spinner) view;
			for (int i = 0; i < spinner.getCount(); i++) {
				System.out.println("  spinner item: " + spinner.getItemAtPosition(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
