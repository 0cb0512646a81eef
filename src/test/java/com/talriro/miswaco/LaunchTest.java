/*
 * Checks that the manifest's launcher first asks for a unit and keeps Start disabled until one is
 * tapped. Choosing Metric stores it as the single settings row and opens home. A later launch
 * skips the choice, goes home and reads the unit back from that row into Globals.calcType.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.widget.Button;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * Globals.calcType is a static field that every test shares, so each test starts from English
	 * here.
	 */
	@Before
	public void englishUntilChosen() {
		Globals.calcType = "English";
	}

	@Test
	public void firstRunAsksForUnitsThenLaterRunsGoHomeWithTheStoredUnit() {
		Activity first = Screens.launch();
		assertTrue(first instanceof FirstSettingsActivity);
		Button start = (Button) Screens.text(first.getWindow().getDecorView(), "Start");
		// Start stays disabled until one of the two unit images has been tapped.
		assertFalse(start.isEnabled());

		List<ImageView> images = Screens.all(first.getWindow().getDecorView(), ImageView.class);
		images.get(images.size() - 1).performClick(); // Metric, beside English
		assertTrue(start.isEnabled());
		start.performClick();
		assertTrue(first.isFinishing());
		assertTrue(Screens.next(first) instanceof HomeScreenActivity);
		Cursor rows = Globals.database.query(Globals.SETTINGS_TABLE, null, null, null, null, null, null);
		assertTrue(rows.moveToFirst());
		assertEquals("Metric", rows.getString(rows.getColumnIndex("type")));
		assertEquals(1, rows.getCount());
		rows.close();

		// Set back to English so the check below can only pass if the launch reads Metric from the
		// stored row.
		Globals.calcType = "English";
		assertTrue(Screens.launch() instanceof HomeScreenActivity);
		assertEquals("Metric", Globals.calcType);
	}
}
