/*
 * Drives both menu bars on a 320 by 480 dp mdpi screen, where one dp is one pixel, so x positions
 * in draws and taps are exact pixels. Menu_D is checked through a Canvas that logs drawn captions
 * and icon positions, and through touch-up events at chosen x values. Menu_D1 is checked inside a
 * real list screen whose clicks go to the listener EntryActivity sets. Both bars keep their items
 * and selection in static state, so each test resets that state first, and forgetShow clears the
 * current show afterwards.
 */
package com.cyneno.android.components.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.AppTestSupport;
import com.miremex.R;
import com.miremex.activity.EntryActivity;
import com.miremex.activity.home.HomeActivity;
import com.miremex.activity.parent.HomeTicketsParentListActivity;
import com.miremex.activity.settings.SettingsActivity;
import com.miremex.utility.GlobalVariables;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Menu_D's tab bar with its More popup, and Menu_D1's bar in a ListActivity_d screen reporting to
 * the listener EntryActivity sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MenusTest {

	/** Keeps what Menu_D draws: captions and the x of each icon. */
	private static final class DrawLog extends Canvas {
		/**
		 * Filled in draw order, so the list string reads left to right across the bar.
		 */
		final ArrayList<String> drawn = new ArrayList<String>();

		DrawLog() {
			// Backed by a 320 by 90 bitmap to match the 320 px display width.
			super(Bitmap.createBitmap(320, 90, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			// Gray text is wrapped in parentheses, which marks disabled captions in the expected
			// strings.
			drawn.add(paint.getColor() == Color.GRAY ? "(" + text + ")" : text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			// Only the left x of each icon is kept; its bitmap and y are ignored.
			drawn.add("icon@" + (int) left);
		}
	}

	private final ArrayList<String> clicks = new ArrayList<String>();

	private static String draw(Menu_D bar) {
		DrawLog log = new DrawLog();
		bar.draw(log);
		return log.drawn.toString();
	}

	private static void tap(Menu_D bar, int x) {
		// Only an up event is sent; y 45 is the middle of the 90 px DrawLog height.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 45, 0));
		// Runs whatever the tap posted, such as showing the popup, before the test looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuDDrawsItemsAndPutsTheRestInTheMorePopup() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Menu_D keeps items, selection and listener statically, so state left by earlier tests is
		// cleared here.
		Menu_D.removeAllMenuItems();
		Menu_D.setSelectedMenuIndex(-1);
		Menu_D.setResourceIdOfMore(R.drawable.icon);
		Menu_D.setOnMenuItemClickListener((index, item) -> clicks.add(index + " " + item.getMenuName()));
		Menu_D.addMenuItem(1, "Home", R.drawable.icon_home, R.drawable.icon, false);
		Menu_D.addMenuItem(2, "Shows", R.drawable.icon_mfglist, R.drawable.icon, false);
		Menu_D bar = new Menu_D(activity, null);
		activity.setContentView(bar);
		shadowOf(Looper.getMainLooper()).idle();

		// Two 120 px slots fit the 320 px display, centred from x = 40.
		assertEquals("[icon@84, Home, icon@204, Shows]", draw(bar));
		// -1 means no More slot is needed while every item fits.
		assertEquals(-1, Menu_D.getMoreAddedAt());
		// Slot 0 covers x 40 to 160, so x 100 reports Home with index 0.
		tap(bar, 100);
		assertEquals("[0 Home]", clicks.toString());

		Menu_D.addMenuItem(3, "Tickets", R.drawable.icon_tickets, R.drawable.icon, false);
		Menu_D.addMenuItem(4, "Settings", R.drawable.icon_settings, R.drawable.icon, false);
		// Slot 1 becomes More: it shows the More icon (48 px) and opens the rest in a popup.
		assertEquals("[icon@84, Home, icon@196]", draw(bar));
		// With four items, slot 1 is the last one and turns into More; getMoreAddedAt gives the
		// first index that moves into the popup.
		assertEquals(1, Menu_D.getMoreAddedAt());
		// x 220 lies in slot 1 (160 to 280), the More slot, so the tap opens the popup instead of
		// reporting an item.
		tap(bar, 220);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListLayout rows = (ListLayout) popup.getContentView();
		assertEquals("Shows Tickets Settings", ((TextView) rows.getChildAt(0)).getText() + " "
				+ ((TextView) rows.getChildAt(1)).getText() + " " + ((TextView) rows.getChildAt(2)).getText());
		// Row 2 of the popup is index 1 + 2 = 3, Settings.
		rows.getChildAt(2).performClick();
		assertEquals("[0 Home, 3 Settings]", clicks.toString());
		// The popup closes itself after reporting.
		assertFalse(popup.isShowing());

		// A disabled item and a tap beside the slots reach no one.
		Menu_D.setMenuDisabled(1);
		// setMenuDisabled takes the id given as addMenuItem's first argument: 1 is Home, which
		// sits at index 0.
		tap(bar, 100);
		// x 10 is left of slot 0's start at 40, outside every slot.
		tap(bar, 10);
		assertEquals(2, clicks.size());

		// Only the disabled item's caption is gray.
		Menu_D.removeAllMenuItems();
		Menu_D.addMenuItem(1, "Home", R.drawable.icon_home, R.drawable.icon, false);
		Menu_D.addMenuItem(2, "Shows", R.drawable.icon_mfglist, R.drawable.icon, false);
		Menu_D.setMenuDisabled(1);
		// The same id rule applies: disabling id 1 greys Home, the first caption.
		assertEquals("[icon@84, (Home), icon@204, Shows]", draw(bar));
	}

	/** A list screen on the app's list parent, under the Tickets item. */
	public static class TicketsListActivity extends HomeTicketsParentListActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate, as are the content view and its list id, so the parent's
			// onCreate already sees both.
			setCurrentMenuIndex(2);
			ListView list = new ListView(this);
			// android.R.id.list is the id a ListActivity requires for its list.
			list.setId(android.R.id.list);
			setContentView(list);
			super.onCreate(savedInstanceState);
		}
	}

	@After
	public void forgetShow() {
		// Clears the current show so a later test does not start with this one's show.
		GlobalVariables.setCurrShow(RuntimeEnvironment.getApplication(), null);
	}

	private static Button sizer(Activity screen, int index) {
		Menu_D1 bar = (Menu_D1) screen.findViewById(R.id.menuBarDreamSoftech);
		// Each bar child is a RelativeLayoutMenuItem whose first child is the button that is sized
		// and clicked.
		return (Button) ((RelativeLayoutMenuItem) bar.getChildAt(index)).getChildAt(0);
	}

	private static int background(Button b) {
		// The id of the resource the background was loaded from, compared with R.drawable ids.
		return shadowOf(b.getBackground()).getCreatedFromResId();
	}

	@Test
	public void menuD1BarSizesItemsAndReportsClicksToEntryActivity() {
		AppTestSupport.pauseAsyncTasks();
		// A list screen opened while the bar has no items shows an empty bar.
		Menu_D1.clearMenuItems();
		// A show is set so the screen can open, but with no items the bar stays empty.
		GlobalVariables.setCurrShow(RuntimeEnvironment.getApplication(), new ShowVO());
		assertEquals(0, ((Menu_D1) Robolectric.buildActivity(TicketsListActivity.class).setup().get()
				.findViewById(R.id.menuBarDreamSoftech)).getChildCount());

		// create() alone lets EntryActivity fill the bar and set the click listener; later screens
		// start from it.
		EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).create().get();
		ShowVO show = new ShowVO();
		show.setShowData(new int[] { R.drawable.arizonabgimg });
		GlobalVariables.setCurrShow(entry, show);
		ActivityController<TicketsListActivity> screen = Robolectric.buildActivity(TicketsListActivity.class).setup();
		TicketsListActivity list = screen.get();

		// These are the four items EntryActivity added.
		assertEquals(4, ((Menu_D1) list.findViewById(R.id.menuBarDreamSoftech)).getChildCount());
		// Four buttons share the 320 px width at 80 each; item 2, the screen's own, has the black
		// background and the others blank.
		assertEquals("80 " + R.drawable.black + " " + R.drawable.blank, sizer(list, 2).getLayoutParams().width + " "
				+ background(sizer(list, 2)) + " " + background(sizer(list, 3)));

		sizer(list, 3).performClick();
		// The click goes to EntryActivity's listener, which starts the next screen from entry, not
		// from the list.
		assertEquals(SettingsActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		sizer(list, 0).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		// The tap moved the selection to 0.
		assertEquals(0, Menu_D1.getSelectedMenuIndex());

		// Back on the screen, its own item is selected again.
		screen.pause().stop().restart().resume();
		// The restart puts the screen's own index 2 back as selected, undoing the tap on item 0.
		assertEquals(R.drawable.black + " " + R.drawable.blank, background(sizer(list, 2)) + " " + background(sizer(list, 0)));

		// Without a listener a tap changes nothing.
		Menu_D1.setOnMenuItemClickListener(null);
		sizer(list, 3).performClick();
		// Without a listener, the selection stays at 2 after the tap on item 3.
		assertEquals(2, Menu_D1.getSelectedMenuIndex());
	}
}
