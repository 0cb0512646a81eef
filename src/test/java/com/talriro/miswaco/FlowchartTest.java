/*
 * Robolectric tests of the three drilling flowcharts reached from the reference guide. They check
 * the amounts shown for each product in English and Metric, swipes between units, the HDD mode
 * buttons and Sand/Clay/Rock lists, and the disclaimer with its remind box and first-visit flags.
 * The list helpers drain the main looper, then read rows as " | "-joined texts or tap a group row.
 * started() takes each screen's next started intent, so a disclaimer opened on the first visit
 * does not leak into later checks.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FlowchartTest {

	/**
	 * Menu labels of the three flowcharts in the reference guide.
	 */
	private static final String[] FLOWCHARTS = {"Core Drilling Flowchart", "Waterwell Drilling Flowchart", "HDD Flowchart"};

	@Test
	public void coreDrillingShowsEachProductWithItsAmountSwipesToMetricAndInfoOpensTheDisclaimer() {
		Activity core = Screens.open(guide("English"), "Core Drilling Flowchart");
		started(core); // drops the first-visit disclaimer, so the info tap below is checked on its own
		ExpandableListView list = (ExpandableListView) core.findViewById(R.id.expandableListViewFlowchart);
		assertEquals("Core Drilling (English)", Screens.shown(core, R.id.txtTopLabel));
		assertEquals("Product mix per 300 gal of water", Screens.shown(core, R.id.textFlowchartLabel));
		expand(list, "Reactive clays and shales");
		// A row joins a product and its amount with " | "; ½ qt is the English amount.
		assertTrue(rows(list).contains("RINGFREE | \u00BD qt"));
		// The amount text holds a line break, so it lays out as two lines.
		assertEquals(2, Screens.text(list, "\u00BC to \u00BD qt \n(or to pH 9)").getLineCount());

		// A right swipe switches to Metric, which changes the title, the batch label and which
		// swipe button is visible.
		Screens.swipe(core.findViewById(R.id.btnSwipeGestureCoreDrillingEnglish), 200);
		assertEquals("Core Drilling (Metric)", Screens.shown(core, R.id.txtTopLabel));
		assertEquals("Product mix per 1000 L of water", Screens.shown(core, R.id.textFlowchartLabel));
		assertEquals(View.VISIBLE, core.findViewById(R.id.btnSwipeGestureCoreDrillingMetric).getVisibility());
		assertEquals(View.GONE, core.findViewById(R.id.btnSwipeGestureCoreDrillingEnglish).getVisibility());
		expand(list, "Reactive clays and shales");
		// The same group now lists Metric amounts.
		assertTrue(rows(list).contains("ROD EASE | \u00BE to 1 L"));

		assertTrue(Screens.open(core, "i") instanceof DisclaimerActivity);
	}

	@Test
	public void waterwellShowsEachProductWithItsAmountSwipesToEnglishAndInfoOpensTheDisclaimer() {
		Activity water = Screens.open(guide("Metric"), "Waterwell Drilling Flowchart");
		started(water); // the first-visit disclaimer
		ExpandableListView list = (ExpandableListView) water.findViewById(R.id.expandableListViewFlowchartWaterwell);
		assertEquals("Waterwell Drilling (Metric)", Screens.shown(water, R.id.txtTopLabel));
		expand(list, "Sandy sections");
		assertTrue(rows(list).contains("MAX GEL | 24 to 42 kg"));

		// A left swipe goes from Metric to English.
		Screens.swipe(water.findViewById(R.id.btnSwipeGestureWaterwellMetric), -200);
		assertEquals("Waterwell Drilling (English)", Screens.shown(water, R.id.txtTopLabel));
		assertEquals("Product mix per 100 gal of water", Screens.shown(water, R.id.textFlowchartLabel));
		assertEquals(View.VISIBLE, water.findViewById(R.id.btnSwipeGestureWaterwellEnglish).getVisibility());
		expand(list, "Sandy sections");
		assertTrue(rows(list).contains("MAX GEL | 20 to 35 lb"));

		assertTrue(Screens.open(water, "i") instanceof DisclaimerActivity);
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void hddModeButtonsSelectThemselvesAndSandClayRockOpenTheListsForThatModeAndUnit() {
		Activity hdd = Screens.open(guide("Metric"), "HDD Flowchart");
		started(hdd); // the first-visit disclaimer
		View less = hdd.findViewById(R.id.btnLessThan), greater = hdd.findViewById(R.id.btnGreaterThan);
		// Tapping greater-than selects it and deselects less-than, as their background drawables
		// show.
		Screens.tap(greater);
		assertEquals(R.drawable.left_rounded, Screens.drawing(less.getBackground()));
		assertEquals(R.drawable.right_rounded_selected, Screens.drawing(greater.getBackground()));
		// Sand opens a list for the chosen mode and the guide's unit, and both are named in its
		// title.
		Activity sand = Screens.open(hdd, "Sand");
		assertEquals("HDD Drilling (Sand Metric)", Screens.shown(sand, R.id.txtTopLabel));
		ExpandableListView list = (ExpandableListView) sand.findViewById(R.id.expandableListViewFlowchart);
		expand(list, "MAX GEL System");
		assertTrue(rows(list).contains("DUO-VIS | 2.4-3.6 kg"));

		// Less-than flips the two backgrounds back.
		Screens.tap(less);
		assertEquals(R.drawable.left_rounded_selected, Screens.drawing(less.getBackground()));
		assertEquals(R.drawable.right_rounded, Screens.drawing(greater.getBackground()));
		list = (ExpandableListView) Screens.open(hdd, "Clay").findViewById(R.id.expandableListViewFlowchart);
		expand(list, "MAX GEL System \n Alternate Clays with Sand or Silt");
		assertTrue(rows(list).contains("PLATINUM PAC | 1.2-2.4 kg")); // 1-2 lb per 100 gal
		expand(list, "POLY-PLUS System");
		assertTrue(rows(list).contains("PLATINUM PAC UL | 1.8-3 kg"));
		list = (ExpandableListView) Screens.open(hdd, "Rock").findViewById(R.id.expandableListViewFlowchart);
		expand(list, "MAX BORE HDD System");
		assertTrue(rows(list).contains("SUPER-VIS | 0.3-1.8 kg"));
	}

	@Test
	public void disclaimerStoresItsRemindBoxWithTheFlowchartsFirstTimeFlagsAndExitCloses() {
		Activity core = Screens.open(guide("English"), "Core Drilling Flowchart");
		Activity disclaimer = Screens.next(core);
		CheckBox remind = (CheckBox) disclaimer.findViewById(R.id.checkboxRemind);
		assertFalse(remind.isChecked());
		// One tap on remind sets all four first-time flags at once.
		remind.performClick();
		assertFlags(true);
		Screens.tap(Screens.text(disclaimer.getWindow().getDecorView(), "Exit"));
		// Exit finishes the disclaimer.
		assertTrue(disclaimer.isFinishing());

		remind = (CheckBox) Screens.open(core, "i").findViewById(R.id.checkboxRemind);
		// When reopened, the box shows the stored flag, and unchecking it clears all four flags.
		assertTrue(remind.isChecked());
		remind.performClick();
		assertFlags(false);
	}

	@Test
	public void eachFlowchartOpensTheDisclaimerOnItsFirstVisitOnlyUnlessRemindIsChecked() {
		Activity guide = guide("English");
		for (String flowchart : FLOWCHARTS) {
			// The first visit to each flowchart starts the disclaimer, and the second visit starts
			// nothing.
			assertEquals(flowchart, DisclaimerActivity.class.getName(), started(Screens.open(guide, flowchart)));
			assertNull(flowchart, started(Screens.open(guide, flowchart)));
		}
		Activity disclaimer = Screens.open(Screens.open(guide, "HDD Flowchart"), "i");
		((CheckBox) disclaimer.findViewById(R.id.checkboxRemind)).performClick();
		// With remind checked, every flowchart starts the disclaimer again, even after its first
		// visit.
		for (String flowchart : FLOWCHARTS) {
			assertEquals(flowchart, DisclaimerActivity.class.getName(), started(Screens.open(guide, flowchart)));
		}
	}

	@Test
	@Config(qualifiers = "h900dp")
	public void openingAGroupClosesTheOneOpenBeforeAndTurnsTheArrows() {
		Activity guide = guide("English");
		List<ExpandableListView> lists = new ArrayList<ExpandableListView>();
		lists.add((ExpandableListView) Screens.open(guide, "Core Drilling Flowchart").findViewById(R.id.expandableListViewFlowchart));
		lists.add((ExpandableListView) Screens.open(guide, "Waterwell Drilling Flowchart").findViewById(R.id.expandableListViewFlowchartWaterwell));
		lists.add((ExpandableListView) Screens.open(Screens.open(guide, "HDD Flowchart"), "Sand").findViewById(R.id.expandableListViewFlowchart));
		for (ExpandableListView list : lists) {
			// The list starts collapsed, so its first two rows are headers.
			String first = rows(list).get(0), second = rows(list).get(1);
			expand(list, first);
			// A child row holds two texts joined by " | ", while a header row holds only one.
			assertTrue(rows(list).get(1).contains(" | "));
			expand(list, second);
			List<String> rows = rows(list);
			// Opening the second group closed the first, so the second header is back at row 1 and
			// its child sits at row 2.
			assertEquals(second, rows.get(1));
			assertTrue(rows.get(2).contains(" | "));
			// Row 0's arrow points down again and row 1's points up.
			assertEquals(R.drawable.downarrow, Screens.drawing(arrow(list, 0)));
			assertEquals(R.drawable.uparrow, Screens.drawing(arrow(list, 1)));
		}
	}

	private static Activity guide(String unit) {
		return Screens.open(Screens.home(unit), "Drilling Reference Guide");
	}

	/** The class name of the screen this one started last, or null if it started none. */
	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Taking the intent removes it, so a second call returns the next intent or null.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static void assertFlags(boolean value) {
		// Each flag is read with false as the default, so a flag never written counts as false.
		assertEquals(value, prefs("SHOWFIRSTTIMEDISCLAIMER", "checkedOrNot"));
		assertEquals(value, prefs("SHOWFIRSTTIMECORE", "showFirstTime"));
		assertEquals(value, prefs("SHOWFIRSTTIMEHDD", "showFirstTime"));
		assertEquals(value, prefs("SHOWFIRSTTIMEWATER", "showFirstTime"));
	}

	private static boolean prefs(String file, String key) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getBoolean(key, false);
	}

	private static Drawable arrow(ExpandableListView list, int row) {
		// The first ImageView in a row is its arrow.
		return Screens.all(list.getChildAt(row), ImageView.class).get(0).getDrawable();
	}

	/** Taps the list's row showing this header, as a finger on the group row would. */
	private static void expand(ExpandableListView list, String header) {
		// Drains pending work on the main looper before searching for the text.
		shadowOf(Looper.getMainLooper()).idle();
		View row = Screens.text(list, header);
		// Climbs from the text view to the row that is the list's direct child, because only those
		// rows have list positions.
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		// Clicking a group row toggles it, as a tap would.
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The rows the list shows, each as its texts joined by " | ". */
	private static List<String> rows(ExpandableListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<String>();
		// Reads only the rows the list has laid out as children.
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			for (TextView text : Screens.all(list.getChildAt(i), TextView.class)) {
				row.append(row.length() > 0 ? " | " : "").append(text.getText());
			}
			rows.add(row.toString());
		}
		return rows;
	}
}
