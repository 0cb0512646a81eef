/*
 * Robolectric tests that drive the Formulas calculators through the Screens helper. Each test
 * opens the home screen in a unit, then the Formulas menu, then a calculator, types values, and
 * compares what the result views show as one space-joined string. Together they check results for
 * known inputs, inputs restored when a calculator is reopened, unit conversion on swipe, the clear
 * dialog, dot and empty input, and that every screen opens when the app targets Android 7. The
 * menu field carries the menu from calculator() to later reopen calls in the same test.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsOneTest {

	/**
	 * Menu labels of every calculator, as they are tapped in the Formulas menu.
	 */
	private static final String[] CALCULATORS = { "Pump Output", "Hole Volume", "Annular Volume",
			"Estimated Solids in Mud", "Annular Velocity", "HDD Drilling Rate", "Mud Weight-up", "Mud Weight Reduction by Dilution",
			"Grouting Calculations", "Bottoms Up Time", "Volume % Reduction by Dilution" };

	private Activity menu;

	/** Opens the calculator from the Formulas menu, after a first run in the given unit. */
	private Activity calculator(String unit, String label) {
		// Kept in the field so a test can reopen a calculator from the same menu and see what it
		// stored.
		menu = Screens.open(Screens.home(unit), "Formulas");
		return Screens.open(menu, label);
	}

	/** What the given views show, joined by spaces. */
	private static String shown(Activity screen, int... ids) {
		List<String> texts = new ArrayList<String>();
		for (int id : ids) {
			texts.add(Screens.shown(screen, id));
		}
		// Empty views add empty strings, so blanks show as runs of spaces: four views where only
		// the first holds "x" read as "x   ".
		return String.join(" ", texts);
	}

	private static void answerClear(Activity screen, String answer) {
		// Clear asks for confirmation first, and the answer button is found by its text in the
		// newest dialog's view tree.
		screen.findViewById(R.id.btnClearValues).performClick();
		Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer).performClick();
	}

	@Test
	public void homeCalculatorsAndFactorScreensOpenWhenTheAppTargetsAndroid7() {
		// from Android 7 (API 24) on, opening preferences world-readable or world-writable throws
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 24;
		// a screen that Android restores after stopping the app opens its preferences before home
		Screens.start(new Intent(RuntimeEnvironment.getApplication(), FactorSelection.class));
		shadowOf(Looper.getMainLooper()).idle(); // its spinners store their first factor
		Screens.start(new Intent(RuntimeEnvironment.getApplication(), FactorSelectionNew.class));
		// Reaching every calculator without an exception is the whole check.
		menu = Screens.open(Screens.home("English"), "Formulas");
		for (String label : CALCULATORS) {
			Screens.open(menu, label);
		}
	}

	@Test
	public void aLoneDotLeftInAFieldReadsAsZeroOnEnterInAnotherAndOnReturn() {
		menu = Screens.open(Screens.home("English"), "Formulas");
		for (String label : CALCULATORS) {
			ActivityController<Activity> screen = Screens.opening(menu, label);
			List<EditText> fields = Screens.all(screen.get().getWindow().getDecorView(), EditText.class);
			// Turning a stray dot into a number needs Enter in a second field, so screens with one
			// field skip that part.
			if (fields.size() > 1) {
				fields.get(0).setText("."); // typed, no Enter
				Screens.type(screen.get(), fields.get(1).getId(), "5");
				assertEquals(label, "0.0", fields.get(0).getText().toString());
			}
			fields.get(0).setText(".");
			// A full stop and return with a dot still in the first field. No assertion follows, so
			// the test passes as long as no exception is thrown.
			screen.pause().stop().restart().start().resume();
		}
	}

	@Test
	public void pumpOutputDuplexThenTriplexAndBackOnReopen() {
		Activity pump = calculator("English", "Pump Output");
		Screens.type(pump, R.id.linear_size, "5");
		Screens.type(pump, R.id.stroke_length, "10");
		Screens.type(pump, R.id.pump_eff, "100");
		Screens.type(pump, R.id.strokes_per_min, "60");
		// Duplex: 187.79 gal/min is 60 strokes/min times the per-stroke output of about 3.1298,
		// shown rounded as 3.13.
		assertEquals("3.13 gal/stroke 187.79 gal/min", shown(pump, R.id.pump_output_tv, R.id.pump_output_unit,
				R.id.pump_output_new, R.id.pump_output_new_unit));
		// Switching to triplex recomputes at once: 2.55 gal/stroke times 60 gives 153.00.
		Screens.tap(Screens.text(pump.getWindow().getDecorView(), "Triplex"));
		assertEquals("2.55 153.00", shown(pump, R.id.pump_output_tv, R.id.pump_output_new));

		Activity again = Screens.open(menu, "Pump Output");
		// Reopened inputs come back as floats, so the typed 5 reads 5.0.
		assertEquals("5.0 10.0 100.0 60.0", shown(again, R.id.linear_size, R.id.stroke_length, R.id.pump_eff,
				R.id.strokes_per_min));
	}

	@Test
	public void holeVolumeAndBackOnReopen() {
		Activity hole = calculator("English", "Hole Volume");
		Screens.type(hole, R.id.hole_diameter, "8.5");
		Screens.type(hole, R.id.depth_or_length, "1000");
		// 1000 ft at about 2.94657 gal/ft gives 2946.57 gal, and 2946.57 / 42 gives 70.16 bbl.
		assertEquals("2.95 gal/ft 2946.57 gal 0.07 bbl/ft 70.16 bbl", shown(hole, R.id.hole_volume_small,
				R.id.hole_volume_small_unit, R.id.hole_volume_large, R.id.hole_volume_large_unit,
				R.id.hole_volume_bbl_ft_mCube_m, R.id.hole_volume_bblft_mCubem_unit, R.id.hole_volume_bbl_mCube,
				R.id.hole_volume_bbl_mCube_unit));

		Activity again = Screens.open(menu, "Hole Volume");
		assertEquals("8.5 1000.0 2946.57", shown(again, R.id.hole_diameter, R.id.depth_or_length,
				R.id.hole_volume_large));
	}

	@Test
	public void annularVolumeAndBackOnReopen() {
		Activity annulus = calculator("English", "Annular Volume");
		Screens.type(annulus, R.id.hole_diameter, "8.5");
		Screens.type(annulus, R.id.pipe_diameter, "5");
		Screens.type(annulus, R.id.depth_or_length, "1000");
		// The pipe is taken out of the hole, and 1927.00 gal / 42 = 45.88 bbl.
		assertEquals("1.93 gal/ft 1927.00 gal 0.05 bbl/ft 45.88 bbl", shown(annulus, R.id.annular_volume_small,
				R.id.annular_volume_small_unit, R.id.annular_volume_large, R.id.annular_volume_large_unit,
				R.id.annular_volume_bbl_ft_mCube_m, R.id.annular_volume_bblft_mCubem_unit,
				R.id.annular_volume_bbl_mCube, R.id.annular_volume_bbl_mCube_unit));

		Activity again = Screens.open(menu, "Annular Volume");
		assertEquals("8.5 5.0 1000.0 1927.00", shown(again, R.id.hole_diameter, R.id.pipe_diameter,
				R.id.depth_or_length, R.id.annular_volume_large));
	}

	@Test
	public void estimatedSolidsAndBackOnReopen() {
		Activity solids = calculator("English", "Estimated Solids in Mud");
		Screens.type(solids, R.id.density_or_msg, "10");
		assertEquals("Mud Density 10 lb/gal 12.45", shown(solids, R.id.density_or_msg_label, R.id.density_or_msg,
				R.id.density_or_msg_unit, R.id.solid_in_mud));

		Activity again = Screens.open(menu, "Estimated Solids in Mud");
		assertEquals("10.0 12.45", shown(again, R.id.density_or_msg, R.id.solid_in_mud));
	}

	@Test
	public void swipeConvertsTheInputsAndRecomputesBothWays() {
		Activity annulus = calculator("English", "Annular Volume");
		Screens.type(annulus, R.id.hole_diameter, "8.5");
		Screens.type(annulus, R.id.pipe_diameter, "5");
		Screens.type(annulus, R.id.depth_or_length, "1000");
		int[] screen = { R.id.txtTopLabel, R.id.hole_diameter, R.id.hole_diameter_unit, R.id.pipe_diameter,
				R.id.depth_or_length, R.id.depth_or_length_unit, R.id.annular_volume_small,
				R.id.annular_volume_small_unit, R.id.annular_volume_bbl_mCube, R.id.annular_volume_bbl_mCube_unit };

		// A right swipe on the English swipe button turns the screen Metric and converts the
		// inputs: 8.5 in × 25.4 = 215.9 mm, 5 in becomes 127.0 mm, and 1000 ft × 0.3048 = 304.8 m,
		// shown as 304.80002 from float rounding.
		Screens.swipe(annulus.findViewById(R.id.btnSwipeGestureAnnularEnglish), 200);
		// 7.30 m³ is 23.95 l/m over 304.8 m, rounded.
		assertEquals("Annular Volume (Metric) 215.9 mm 127.0 304.80002 m 23.95 l/m 7.30 m³", shown(annulus, screen));
		// The swipe back is made on the screen layout, and float rounding turns 304.8 m into
		// 1000.00006 ft.
		Screens.swipe(annulus.findViewById(R.id.layoutAnnularVolume), -200);
		assertEquals("Annular Volume (English) 8.5 in 5.0 1000.00006 ft 1.93 gal/ft 45.88 bbl", shown(annulus, screen));
	}

	@Test
	public void clearCancelKeepsAndYesBlanks() {
		Activity pump = calculator("Metric", "Pump Output");
		Screens.type(pump, R.id.linear_size, "127");
		Screens.type(pump, R.id.stroke_length, "254");
		Screens.type(pump, R.id.pump_eff, "100");
		Screens.type(pump, R.id.strokes_per_min, "60");
		int[] screen = { R.id.linear_size, R.id.stroke_length, R.id.pump_eff, R.id.strokes_per_min,
				R.id.pump_output_tv, R.id.pump_output_new };
		assertEquals("Pump Output (Metric) mm 11.84 l/stroke 710.58 l/min", shown(pump, R.id.txtTopLabel,
				R.id.linear_size_unit, R.id.pump_output_tv, R.id.pump_output_unit, R.id.pump_output_new,
				R.id.pump_output_new_unit));

		answerClear(pump, "Cancel");
		// Cancel leaves the inputs as typed and keeps both results.
		assertEquals("127 254 100 60 11.84 710.58", shown(pump, screen));
		answerClear(pump, "Yes");
		// Six empty views join into five spaces.
		assertEquals("     ", shown(pump, screen));
		// The blanking is stored as well, so a reopened Pump Output is empty too.
		assertEquals("     ", shown(Screens.open(menu, "Pump Output"), screen));
	}

	@Test
	public void emptyAndDotInputGiveBlankResults() {
		Activity hole = calculator("English", "Hole Volume");
		int[] screen = { R.id.hole_diameter, R.id.depth_or_length, R.id.hole_volume_small, R.id.hole_volume_large };
		Screens.type(hole, R.id.hole_diameter, "");
		// An empty hole diameter leaves all four views blank.
		assertEquals("   ", shown(hole, screen));
		Screens.type(hole, R.id.hole_diameter, ".");
		// A lone dot is rewritten as 0.0 on Enter, and a zero diameter still gives blank results.
		assertEquals("0.0   ", shown(hole, screen));
		Screens.type(hole, R.id.hole_diameter, ".5");
		// 0.5 in gives 0.01 gal/ft, but the total stays blank because depth is empty.
		assertEquals("0.5  0.01 ", shown(hole, screen));

		hole.<EditText>findViewById(R.id.depth_or_length).setText("."); // typed, no Enter
		// The swipe converts 0.5 in to 12.7 mm and turns the lone dot in depth into an empty
		// field; the per-metre result is 0.13.
		Screens.swipe(hole.findViewById(R.id.btnSwipeGestureHoleVolumeEnglish), 200);
		assertEquals("12.7  0.13 ", shown(hole, screen));
	}
}
