/*
 * Robolectric tests that drive widgets and helpers through the main looper, idling it after each
 * posted step so queued UI work runs before the assertions. The image tests feed the views from a
 * local HTTP server and also poll with a bounded wait, because results arrive from other threads.
 * The database test works on the real database opened through DatabaseAdapter.
 */
package com.cyneno.android.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.SharedPrefUtility;
import com.cyneno.android.utils.WebServiceClientsTest;
import com.miremex.R;
import com.miremex.db.DatabaseAdapter;
import com.miremex.db.DbUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Spinner_D with SpinnerAdapter_D's hint, the loading image views, SharedPrefUtility's typed values
 * and DbUtils on the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndHelpersTest {

	/**
	 * JUnit makes a new test object for each test method, so each test gets a freshly set-up
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static String text(View row) {
		// Throws ClassCastException if the row is not a TextView, so a wrong row type fails the
		// test.
		return ((TextView) row).getText().toString();
	}

	@Test
	public void spinnerShowsChoiceOrHintWhenNothingIsChosenAndReportsRowTaps() {
		Spinner_D spinner = new Spinner_D(activity, null);
		SpinnerAdapter_D<DataDisplayStringVO> adapter = new SpinnerAdapter_D<DataDisplayStringVO>(activity,
				android.R.layout.simple_spinner_item, Arrays.asList(new DataDisplayStringVO(1, "Arizona"),
						new DataDisplayStringVO(2, "Las Vegas")));
		adapter.setHint("Choose a show");
		adapter.setSpinner(spinner);
		spinner.setAdapter(adapter);
		// Attaching the spinner to the activity gives it a window, so it is laid out and
		// getSelectedView can return a row.
		activity.setContentView(spinner);
		spinner.setSelection(1);
		// Runs the layout posted by setSelection; without it, getSelectedView could still be null.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Las Vegas", text(spinner.getSelectedView()));

		// The closed spinner's row while nothing is chosen.
		spinner.setSelection(-1);
		// Position 0 shows the hint, not "Arizona", because the spinner reports no selection.
		assertEquals("Choose a show", text(adapter.getView(0, null, spinner)));
		// Without the spinner the adapter cannot tell, and shows the item.
		adapter.setSpinner(null);
		assertEquals("Arizona", text(adapter.getView(0, null, spinner)));
		View row = adapter.getDropDownView(1, null, new ListView(activity));
		// Drop-down rows are 80 px high and carry their position as the tag, so "80 1 Las Vegas"
		// checks height, tag and text at once.
		assertEquals("80 1 Las Vegas", row.getLayoutParams().height + " " + row.getTag() + " " + text(row));

		// A tap on a drop-down row (its up event) reaches the caller's listener with the row's position.
		StringBuilder clicks = new StringBuilder();
		adapter.setSpinner(spinner);
		// Appends "true" only when both the spinner and the row are the same objects, then the
		// position, so one tap on row 1 gives "true1".
		adapter.setSpinnerOptionClick((s, v, position) -> clicks.append(s == spinner && v == row).append(position));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The down event alone adds nothing; only after the up does clicks read "true1".
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals("true1", clicks.toString());
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 250 times, 20 ms apart (about five seconds), idling the main looper each
		// time so results posted from other threads reach the views. On timeout it just returns,
		// and the next assertion fails.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String image(Drawable d) {
		// A bitmap decoded from bytes has no resource id and prints as width x height, such as
		// "64x32". A drawable loaded from a resource prints as "res" plus its id.
		return d instanceof BitmapDrawable && shadowOf(d).getCreatedFromResId() <= 0
				? ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight()
				: "res " + shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void loadingImageViewsShowRemoteImageOrPlaceholder() throws Exception {
		WebServiceClientsTest.Recorder srv = new WebServiceClientsTest.Recorder();
		// Every successful request returns these PNG bytes, so each loaded image decodes to 64x32.
		srv.reply = Files.readAllBytes(Paths.get("stubs/feeds/data/images/arizona-logo.png"));
		try {
			LoadingImageView logo = new LoadingImageView(activity);
			logo.init(activity);
			logo.setImagePlaceholder(R.drawable.no_image_found);
			logo.setImageFromUrl(srv.url("/logo.png"));
			// The test takes the end of the view's animation as the end of loading.
			await(() -> logo.getAnimation() == null);
			assertEquals("64x32", image(logo.getDrawable()));

			LoadingImageViewV2 gallery = new LoadingImageViewV2(activity);
			// Child 1 is the image; its visibility tells when the load finished.
			ImageView inner = (ImageView) gallery.getChildAt(1);
			gallery.setImageFromUrl(srv.url("/ev.png"));
			await(() -> inner.getVisibility() == View.VISIBLE);
			assertEquals("64x32", image(inner.getDrawable()));
			// A blank URL gives the no_image_found placeholder at once, with no wait, and leaves
			// the image visible.
			gallery.setImageFromUrl(" ");
			assertEquals("res " + R.drawable.no_image_found + " " + View.VISIBLE, image(inner.getDrawable()) + " " + inner.getVisibility());

			// From here every request gets 404, so the view must fall back to the placeholder set
			// before loading.
			srv.status = 404;
			LoadingImageView missing = new LoadingImageView(activity);
			missing.init(activity);
			missing.setImagePlaceholder(R.drawable.blank);
			missing.setImageFromUrl(srv.url("/missing.png"));
			await(() -> missing.getAnimation() == null);
			assertEquals("res " + R.drawable.blank, image(missing.getDrawable()));
		} finally {
			// Stops the server with no delay even when an assertion fails, so its port is freed.
			srv.server.stop(0);
		}
	}

	@Test
	public void sharedPrefUtilityKeepsTypedValues() {
		SharedPrefUtility.putValues(activity, "title", "Arizona");
		SharedPrefUtility.putValues(activity, "index", Integer.valueOf(2));
		SharedPrefUtility.putValues(activity, "live", Boolean.TRUE);
		// Four types are written one by one; getValues then returns all of them, so the size is 4.
		SharedPrefUtility.putValues(activity, "zoom", Float.valueOf(1.5f));
		assertEquals("Arizona 2 true", SharedPrefUtility.getStringValue(activity, "title") + " "
				+ SharedPrefUtility.getIntValue(activity, "index") + " " + SharedPrefUtility.getBooleanValue(activity, "live"));
		// The float comes back as a Float and is compared by equals with 1.5f.
		assertEquals(1.5f, SharedPrefUtility.getValues(activity).get("zoom"));
		// Robolectric starts each test with empty preferences, so no other keys are counted.
		assertEquals(4, SharedPrefUtility.getValues(activity).size());
		// Keys never stored read as their defaults.
		assertNull(SharedPrefUtility.getStringValue(activity, "logo"));
		// The int default is Integer.MIN_VALUE, so a stored 0 can be told apart from a missing
		// key.
		assertEquals(Integer.MIN_VALUE, SharedPrefUtility.getIntValue(activity, "count"));
		assertFalse(SharedPrefUtility.getBooleanValue(activity, "shown"));
	}

	@Test
	public void alertDialogHandlerMadeOnAWorkerThreadShowsOnTheUiThread() throws Exception {
		// Constructs the dialog handler off the main thread; join ensures the constructor has
		// returned before the looper runs what it posted.
		Thread worker = new Thread(() -> new AlertDialogHandler(activity, "Could not load", "Error", 0, null));
		worker.start();
		worker.join();
		// The dialog shows only when the main looper runs; before this call there is no latest
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Could not load", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static String rows(Activity activity, String where) {
		// A null where returns every row; each row prints as "id=count;".
		Cursor c = DbUtils.getData(activity, DbUtils.TBL_COUPON_USAGE,
				new String[] { DbUtils.COUPON_ID, DbUtils.COUPON_USAGE_COUNT }, where);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext()) {
			sb.append(c.getString(0)).append('=').append(c.getString(1)).append(';');
		}
		// Closed so the next query in the same test does not leave a cursor open.
		c.close();
		return sb.toString();
	}

	@Test
	public void dbUtilsInsertsQueriesUpdatesAndDeletes() {
		// Opens the database first, so onCreate has made the tables before DbUtils touches them.
		DatabaseAdapter.getInstance(activity).getDatabase();
		HashMap<String, String> data = new HashMap<String, String>();
		// Values go through getStringForDb and getIntegerAsStringForDb before insert; the second
		// row shows the apostrophe in "O'Hare" coming back unchanged.
		data.put(DbUtils.COUPON_ID, DbUtils.getStringForDb("C-1"));
		data.put(DbUtils.COUPON_USAGE_COUNT, DbUtils.getIntegerAsStringForDb(2));
		DbUtils.insertInDb(activity, DbUtils.TBL_COUPON_USAGE, data);
		// The same map is reused and only the id changes, so the count stays 2.
		data.put(DbUtils.COUPON_ID, DbUtils.getStringForDb("O'Hare"));
		// The overload with a column array writes the same kind of row as the map-only one.
		DbUtils.insertInDb(activity, DbUtils.TBL_COUPON_USAGE, new String[] { DbUtils.COUPON_ID, DbUtils.COUPON_USAGE_COUNT }, data);
		assertEquals("C-1=2;O'Hare=2;", rows(activity, null));

		HashMap<String, String> count = new HashMap<String, String>();
		count.put(DbUtils.COUPON_USAGE_COUNT, "3");
		// The raw "3" is passed as given, and the where string selects only C-1.
		DbUtils.updateInDb(activity, DbUtils.TBL_COUPON_USAGE, count, DbUtils.COUPON_ID + " = 'C-1'");
		assertEquals("C-1=3;", rows(activity, DbUtils.COUPON_USAGE_COUNT + " = 3"));
		// After this, O'Hare is the only row.
		DbUtils.deleteInDb(activity, DbUtils.TBL_COUPON_USAGE, DbUtils.COUPON_ID + " = 'C-1'");
		// Empty data is ignored rather than sent as broken SQL.
		DbUtils.insertInDb(activity, DbUtils.TBL_COUPON_USAGE, new HashMap<String, String>());
		DbUtils.updateInDb(activity, DbUtils.TBL_COUPON_USAGE, new HashMap<String, String>(), null);
		assertEquals("O'Hare=2;", rows(activity, null));
		// A value not set is stored as SQL NULL.
		data.put(DbUtils.COUPON_ID, DbUtils.getStringForDb(null));
		DbUtils.insertInDb(activity, DbUtils.TBL_COUPON_USAGE, data);
		// Cursor.getString gives null for SQL NULL and StringBuilder prints it as "null", giving
		// "null=2;".
		assertEquals("null=2;", rows(activity, DbUtils.COUPON_ID + " IS NULL"));
	}
}
