package com.talriro.miswaco;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts screens the way the app does and acts on their views as a user would. */
public class Screens {

	/** Starts the launcher activity that the manifest names, as Android would. */
	public static Activity launch() {
		// The launch intent comes from the package manager, so the test starts whatever screen the
		// manifest names as launcher.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return settle(start(intent));
	}

	/** A first run through the launcher: picks the unit ("English" or "Metric"), taps Start, returns home. */
	public static HomeScreenActivity home(String unit) {
		// calcType is static, so each run starts from English, as a fresh launch would before a
		// choice is made.
		Globals.calcType = "English";
		Activity first = launch();
		List<ImageView> images = all(first.getWindow().getDecorView(), ImageView.class);
		// The last two images are the unit choices, English before Metric. Any unit other than
		// "English" picks Metric.
		images.get(unit.equals("English") ? images.size() - 2 : images.size() - 1).performClick();
		text(first.getWindow().getDecorView(), "Start").performClick();
		return (HomeScreenActivity) next(first);
	}

	/** Taps the row or button showing this text (or its clickable parent) and opens the screen it starts. */
	public static Activity open(Activity from, String label) {
		return opening(from, label).get();
	}

	/** A first run in English, then Formulas, then the calculator with this label; gives its controller. */
	public static ActivityController<Activity> calculator(String label) {
		return opening(open(home("English"), "Formulas"), label);
	}

	/** As open, scrolling a list to the row first; gives the screen's controller, to leave and come back. */
	public static ActivityController<Activity> opening(Activity from, String label) {
		for (ListView list : all(from.getWindow().getDecorView(), ListView.class)) {
			for (int i = 0; i < list.getCount(); i++) {
				// Rows are matched on the item itself, so only items equal to the label string are
				// scrolled to.
				if (label.equals(list.getItemAtPosition(i))) {
					list.setSelection(i);
					// Idling lets the list lay out the scrolled row, so its text view exists for
					// the search below.
					shadowOf(Looper.getMainLooper()).idle();
				}
			}
		}
		tap(text(from.getWindow().getDecorView(), label));
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(label + " started no screen");
		}
		return controller(intent);
	}

	/** Taps the view, or the nearest clickable view holding it. */
	public static void tap(View view) {
		// The climb stops at the root, which is clicked even if it is not clickable.
		while (!view.isClickable() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/** Follows launchers and splash screens that finish themselves to the screen that stays. */
	public static Activity settle(Activity activity) {
		// A finishing screen that started nothing is returned as it is.
		while (activity.isFinishing()) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				return activity;
			}
			activity = start(next);
		}
		return activity;
	}

	/** Opens the screen that the given one started last, or fails if it started none. */
	public static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
		}
		return start(intent);
	}

	public static Activity start(Intent intent) {
		return controller(intent).get();
	}

	public static ActivityController<Activity> controller(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start and resume and makes the screen visible, so its views are
			// laid out before use.
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			// An intent naming a class absent from the classpath fails the test.
			throw new AssertionError(e);
		}
	}

	/** Every view of the given type below root, in drawing order. */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(root, type, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
	}

	/** The text view showing exactly this text. */
	public static TextView text(View root, String text) {
		for (TextView view : all(root, TextView.class)) {
			// The match must be exact, and the first match in tree order wins.
			if (view.getText().toString().equals(text)) {
				return view;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	/** The drawable resource a background or image was made from. */
	public static int drawing(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	public static String shown(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the field and presses Enter there. */
	public static void type(Activity activity, int id, String value) {
		EditText field = (EditText) activity.findViewById(id);
		// The field gets focus first, so the text and the Enter key reach it as they would from a
		// user.
		field.requestFocus();
		field.setText(value);
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	/**
	 * A one-finger horizontal swipe across the view, by dx pixels, along its top edge: on a
	 * screen's root layout only the title bar lies there, so the swipe reaches the root.
	 */
	public static void swipe(View view, float dx) {
		// The swipe is centred on the view. For example, with width 480 and dx = -288, the finger
		// runs from x = 384 to x = 96, passing 240 halfway.
		float x = view.getWidth() / 2f - dx / 2, y = 5;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
	}
}
