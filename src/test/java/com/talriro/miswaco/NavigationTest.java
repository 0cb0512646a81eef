/*
 * Drives the app's screens under Robolectric through the Screens helpers, acting as a user would:
 * home buttons, the back-key exit dialog, the unit switch in Settings, About, the help tour pager,
 * the guide list for each unit, and pinch and drag on an image page. Most tests begin with a first
 * run through Screens.home, which stores the chosen unit, so the settings table and
 * Globals.calcType follow that choice. The private helpers build multi-finger touch events, let
 * the main looper and drawing advance, read which drawable a view shows, and read the one stored
 * settings row.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Test
	public void homeButtonsOpenGuideFormulasAndSettingsDrawingTheTappedOneSelected() {
		HomeScreenActivity home = Screens.home("English");
		String[] labels = { "Drilling Reference Guide", "Formulas", "Settings" };
		Class<?>[] screens = { GuideActivity.class, FolrmulaCalculationsActivity.class, SettingsActivity.class };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(screens[i], Screens.open(home, labels[i]).getClass());
			// After opening screen i, every button is checked again, so only the last tapped
			// button may show the selected background; earlier selections must have been cleared.
			for (int j = 0; j < labels.length; j++) {
				View button = (View) Screens.text(home.getWindow().getDecorView(), labels[j]).getParent();
				assertEquals(labels[j], i == j, Screens.drawing(button.getBackground()) == R.drawable.home_button_bg_selected);
			}
		}
	}

	@Test
	public void backOpensOneExitDialogWhereCancelKeepsValuesAndYesBlanksThemAndCloses() {
		HomeScreenActivity home = Screens.home("English");
		// A stored value is seeded so the effect of Cancel and of Yes on the preferences can be
		// seen.
		home.getSharedPreferences("holeVolumePreferences", 0).edit().putString("holeVolumeBblValue", "12").commit();
		// A key other than back must open no dialog.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(null, ShadowDialog.getLatestDialog());
		long time = SystemClock.uptimeMillis();
		home.dispatchKeyEvent(new KeyEvent(time, time, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A repeat count of 1 at a later time stands for the key being held; the check on the
		// latest dialog below shows that holding and releasing do not open a second one.
		home.dispatchKeyEvent(new KeyEvent(time, time + 600, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1)); // held
		home.dispatchKeyEvent(new KeyEvent(time, time + 700, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		assertTrue(dialog.isShowing());
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		Screens.tap(Screens.text(dialog.getWindow().getDecorView(), "Cancel"));
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		assertEquals("12", home.getSharedPreferences("holeVolumePreferences", 0).getString("holeVolumeBblValue", null));

		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowDialog.getLatestDialog();
		Screens.tap(Screens.text(dialog.getWindow().getDecorView(), "Yes"));
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
		// Yes leaves the key stored as an empty string rather than removing it, since a removed
		// key would read back as the default null.
		assertEquals("", home.getSharedPreferences("holeVolumePreferences", 0).getString("holeVolumeBblValue", null));
	}

	@Test
	public void metricSwitchInSettingsIsDrawnStoredAndUsedByTheNextLaunch() {
		Activity settings = Screens.open(Screens.home("English"), "Settings");
		Screens.tap(settings.findViewById(R.id.metric_button));
		assertEquals("Metric", Globals.calcType);
		// Metric is the right half of the switch and English the left, and only the tapped half
		// uses its selected drawable.
		assertEquals(R.drawable.right_rounded_selected, Screens.drawing(settings.findViewById(R.id.metric_button).getBackground()));
		assertEquals(R.drawable.left_rounded, Screens.drawing(settings.findViewById(R.id.english_button).getBackground()));
		assertEquals("Metric", storedUnit());

		// Reset so the launch below can only restore Metric from the stored row.
		Globals.calcType = "English";
		assertTrue(Screens.launch() instanceof HomeScreenActivity);
		assertEquals("Metric", Globals.calcType);
	}

	@Test
	public void settingsShowsTheStoredMetricAndSwitchingBackRewritesTheOneRowToEnglish() {
		Activity settings = Screens.open(Screens.home("Metric"), "Settings");
		assertEquals(R.drawable.right_rounded_selected, Screens.drawing(settings.findViewById(R.id.metric_button).getBackground()));
		assertEquals(R.drawable.left_rounded, Screens.drawing(settings.findViewById(R.id.english_button).getBackground()));
		Screens.tap(settings.findViewById(R.id.english_button));
		assertEquals("English", Globals.calcType);
		assertEquals(R.drawable.left_rounded_selected, Screens.drawing(settings.findViewById(R.id.english_button).getBackground()));
		assertEquals(R.drawable.right_rounded, Screens.drawing(settings.findViewById(R.id.metric_button).getBackground()));
		// storedUnit also asserts a row count of one, so switching rewrites the row rather than
		// adding one.
		assertEquals("English", storedUnit());
	}

	@Test
	public void aboutShowsItsPage() {
		Activity about = Screens.open(Screens.open(Screens.home("English"), "Settings"), "About");
		ImageView page = Screens.all(about.getWindow().getDecorView(), ImageView.class).get(0);
		assertTrue(page.isShown());
		assertEquals(R.drawable.about_softway, Screens.drawing(page.getDrawable()));
	}

	@Test
	public void helpTourSwipesThroughItsFivePagesAndDoneClosesIt() {
		Activity help = Screens.open(Screens.open(Screens.home("English"), "Settings"), "Help Tour");
		ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
		assertEquals(R.drawable.page1, shownPage(pager));
		// Four swipes reach pages 2 to 5; the fifth expects page 5 again, since there is no sixth
		// page. A negative dx moves the finger left by 60% of the pager width, which turns to the
		// next page.
		for (int page : new int[] { R.drawable.page2, R.drawable.page3, R.drawable.page4, R.drawable.page5, R.drawable.page5 }) {
			Screens.swipe(pager, -pager.getWidth() * 0.6f);
			// The pager settles on its new page only after its scroll has run, so the page is read
			// after frames.
			frames(help);
			assertEquals(page, shownPage(pager));
		}
		Screens.tap(Screens.text(help.getWindow().getDecorView(), "Done"));
		assertTrue(help.isFinishing());
	}

	@Test
	public void englishGuideListsFourteenRowsDrawsTheTappedOneSelectedAndOpensItsScreen() {
		Activity guide = Screens.open(Screens.home("English"), "Drilling Reference Guide");
		ListView list = Screens.all(guide.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(14, list.getAdapter().getCount());
		// The row is captured before the tap so its background can be checked after the page
		// opens.
		View row = (View) Screens.text(list, "Product Use Table").getParent();
		Activity page = Screens.open(guide, "Product Use Table");
		assertEquals(R.drawable.middle_cell_bg_selected, Screens.drawing(row.getBackground()));
		assertEquals("Product Use Table", page.getTitle());
		assertEquals(R.drawable.eng_2, shownImage(page));

		String[] flowcharts = { "Waterwell Drilling Flowchart", "Core Drilling Flowchart", "HDD Flowchart" };
		Class<?>[] screens = { WaterwellDrillingFlowchartActivity.class, CoreDrillingFlowchartActivity.class, HddFlowchartOptionsActivity.class };
		for (int i = 0; i < flowcharts.length; i++) {
			Screens.tap(Screens.text(list, flowcharts[i]));
			// Only the class of the started intent is compared; these screens are not created.
			assertEquals(screens[i].getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		}
		// Tapping other rows clears the selected background of the row tapped earlier.
		assertEquals(R.drawable.middle_cell_bg, Screens.drawing(row.getBackground()));
	}

	@Test
	public void metricGuideListsFifteenRowsAndItsLastRowOpensTheLastMetricPage() {
		Activity guide = Screens.open(Screens.home("Metric"), "Drilling Reference Guide");
		ListView list = Screens.all(guide.getWindow().getDecorView(), ListView.class).get(0);
		assertEquals(15, list.getAdapter().getCount());
		// Scrolls to the 15th row and idles so it is laid out before its view is looked up.
		list.setSelection(14);
		shadowOf(Looper.getMainLooper()).idle();
		View row = (View) Screens.text(list, "Conversion Table").getParent();
		Activity page = Screens.open(guide, "Conversion Table");
		// The last row uses the bottom cell background instead of the middle one.
		assertEquals(R.drawable.bottom_cell_bg_selected, Screens.drawing(row.getBackground()));
		assertEquals("Conversion Table", page.getTitle());
		assertEquals(R.drawable.met_15, shownImage(page));
	}

	@Test
	public void imagePageZoomsAboutThePinchingFingersAndMovesWithADrag() {
		Activity guide = Screens.open(Screens.home("English"), "Drilling Reference Guide");
		Activity page = Screens.open(guide, "Drilling Reference Guide");
		ImageView image = Screens.all(page.getWindow().getDecorView(), PinchImageView.class).get(0);
		touch(image, MotionEvent.ACTION_DOWN, 100, 200);
		// The pointer index 1 is shifted into the action, so the second finger goes down here.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200, 200, 200);
		touch(image, MotionEvent.ACTION_MOVE, 50, 200, 250, 200);
		touch(image, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 50, 200, 250, 200);
		touch(image, MotionEvent.ACTION_UP, 50, 200);
		// The fingers spread from 100 apart to 200 apart around the midpoint x = 150, which is a
		// 2x zoom about (150, 200): 150 stays put and 250 maps to 150 + 2·100 = 350.
		float[] points = { 150, 200, 250, 200 };
		image.getImageMatrix().mapPoints(points);
		assertArrayEquals(new float[] { 150, 200, 350, 200 }, points, 0.01f);

		// A one-finger drag by (30, 40) shifts the zoomed image, so (150, 200) maps to (180, 240).
		touch(image, MotionEvent.ACTION_DOWN, 10, 10);
		touch(image, MotionEvent.ACTION_MOVE, 40, 50);
		touch(image, MotionEvent.ACTION_UP, 40, 50);
		points = new float[] { 150, 200 };
		image.getImageMatrix().mapPoints(points);
		assertArrayEquals(new float[] { 180, 240 }, points, 0.01f);
	}

	/** Lets the screen run and draw its frames, as it would between a user's touches. */
	private static void frames(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// Three rounds of 500 ms of looper time, with a draw of the whole screen into a throwaway
		// bitmap of its size after each, the way frames come between touches.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		}
	}

	/** The drawable of the help page now on screen. */
	private static int shownPage(ViewPager pager) {
		for (ImageView page : Screens.all(pager, ImageView.class)) {
			// Each page's parent is laid out at its own offset, and the one whose left edge equals
			// the pager's scrollX fills the view. Mid-scroll no page matches, so this throws.
			if (((View) page.getParent()).getLeft() == pager.getScrollX()) {
				return Screens.drawing(page.getDrawable());
			}
		}
		throw new AssertionError("no page at " + pager.getScrollX());
	}

	private static int shownImage(Activity page) {
		ImageView image = Screens.all(page.getWindow().getDecorView(), PinchImageView.class).get(0);
		// Robolectric records the resource a bitmap was decoded from, so it can be compared with
		// R.drawable ids.
		return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId();
	}

	/** One touch event with a finger at each (x, y) pair given. */
	private static void touch(View view, int action, float... xy) {
		// xy is read in pairs, one finger per pair; integer division drops an odd trailing value.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			// Pointer ids 0 to n-1 equal their indices, which the pointer index in the action
			// refers to.
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		long time = SystemClock.uptimeMillis();
		// Down time and event time are both now; meta state, buttons, device, edge flags and flags
		// are 0, and the x and y precision is 1.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static String storedUnit() {
		Cursor rows = Globals.database.query(Globals.SETTINGS_TABLE, null, null, null, null, null, null);
		// More than one row fails here, so callers also check that the table keeps a single
		// settings row.
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		// Column 0 of the row is read as the unit.
		String unit = rows.getString(0);
		rows.close();
		return unit;
	}
}
