/*
 * Robolectric tests of Annular Velocity, HDD Drilling Rate, Mud Weight-up and the soil-type factor
 * screen. The HDD tests follow a factor across screens: it is typed on the factor screen or picked
 * from its spinners, and then read by the rate calculator after the calculator returns. The
 * Annular Velocity test checks that mud and air outputs are kept apart and that both convert on a
 * Metric swipe.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTwoTest {

	/**
	 * Lists the spinner's entries joined by spaces and trimmed; an empty spinner gives an empty
	 * string.
	 */
	private static String items(Spinner spinner) {
		String items = "";
		for (int i = 0; i < spinner.getCount(); i++) {
			items += spinner.getItemAtPosition(i) + " ";
		}
		return items.trim();
	}

	@Test
	public void annularVelocityKeepsMudAndAirOutputsApartAndConvertsAirOnSwipe() {
		Activity velocity = Screens.calculator("Annular Velocity").get();
		Screens.type(velocity, R.id.hole_diameter_av, "8.5");
		Screens.type(velocity, R.id.pump_output_av, "300");
		Screens.type(velocity, R.id.pipe_diameter_av, "5");
		// 300 gal/min through an 8.5 in hole around 5 in pipe gives 155.68.
		assertEquals("155.68", Screens.shown(velocity, R.id.annular_velocity_av));

		Screens.tap(velocity.findViewById(R.id.air_button));
		assertEquals("Compressor Output", Screens.shown(velocity, R.id.pump_output_label_av));
		// Air mode keeps its own output, empty at first, rather than showing the mud value.
		assertEquals("", Screens.shown(velocity, R.id.pump_output_av));
		Screens.type(velocity, R.id.pump_output_av, "1000");
		assertEquals("3881.48", Screens.shown(velocity, R.id.annular_velocity_av));

		Screens.tap(velocity.findViewById(R.id.mud_button));
		assertEquals("Pump Output", Screens.shown(velocity, R.id.pump_output_label_av));
		// Mud mode brings back its own 300, shown as a float.
		assertEquals("300.0", Screens.shown(velocity, R.id.pump_output_av));
		assertEquals("155.68", Screens.shown(velocity, R.id.annular_velocity_av));

		Screens.tap(velocity.findViewById(R.id.air_button));
		Screens.swipe(velocity.findViewById(R.id.btnSwipeGestureAnnularVelocityEnglish), 200);
		// The air output converts on the swipe: 1000 ft³/min × 0.028316847 = 28.316847 m³/min.
		assertEquals("28.316847", Screens.shown(velocity, R.id.pump_output_av));
		assertEquals("m\u00B3/\nmin", Screens.shown(velocity, R.id.pump_output_unit_av));
		assertEquals("1182.51", Screens.shown(velocity, R.id.annular_velocity_av));
		Screens.tap(velocity.findViewById(R.id.mud_button)); // the 300 gal/min from before the swipe
		// The hidden mud output was converted too: 300 gal/min × 3.785412 = 1135.6235 l/min.
		assertEquals("1135.6235", Screens.shown(velocity, R.id.pump_output_av));
	}

	@Test
	public void hddRateUsesTheFactorTypedOnTheFactorScreenAndKeepsTheRodLength() {
		ActivityController<Activity> hdd = Screens.calculator("HDD Drilling Rate");
		Activity rate = hdd.get();
		Screens.type(rate, R.id.hole_volume_hdd, "10");
		Screens.type(rate, R.id.rod_length, "20"); // Enter here goes on to the factor screen
		// Stops the calculator, as happens when the factor screen comes to the front.
		hdd.pause().stop();
		Activity factor = Screens.next(rate);
		assertTrue(factor instanceof FactorSelectionNew);
		assertEquals(null, shadowOf(rate).getNextStartedActivity()); // one screen for one Enter
		Screens.type(factor, R.id.etFactorSelected, "2.5");
		// Back finishes the factor screen, and the restart below lets the calculator read the new
		// factor.
		back(factor);
		hdd.restart().start().resume();

		assertEquals("20.0", Screens.shown(rate, R.id.rod_length));
		assertEquals("2.5", Screens.shown(rate, R.id.factor));
		Screens.type(rate, R.id.pump_output_hdd, "100");
		// With factor 2.5, hole volume 10, rod length 20 and pump output 100, the rate is 2.04.
		assertEquals("2.04", Screens.shown(rate, R.id.hdd_drilling));

		// the factor screen shows the whole factor again, and Back keeps it
		factor = Screens.open(rate, "Fluid Factor");
		assertEquals("2.5", Screens.shown(factor, R.id.etFactorSelected));
		back(factor);
		// A full return again; the factor must still read 2.5.
		hdd.pause().stop().restart().start().resume();
		assertEquals("2.5", Screens.shown(rate, R.id.factor));
	}

	private static void back(Activity screen) {
		// Sends Back down and then up, as a key press does; the assert checks that the screen
		// finished.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void mudWeightUpGivesTheBariteToAdd() {
		Activity weightUp = Screens.calculator("Mud Weight-up").get();
		Screens.type(weightUp, R.id.starting_mud_volume_value, "1000");
		Screens.type(weightUp, R.id.starting_mud_weight_value, "9");
		Screens.type(weightUp, R.id.desired_mud_weight_value, "10");
		// Raising 1000 of mud from 9 to 10 needs 1413.22 lbs of barite.
		assertEquals("1413.22", Screens.shown(weightUp, R.id.barite_required_value));
		assertEquals("lbs", Screens.shown(weightUp, R.id.barite_required_unit));
	}

	@Test
	public void soilTypeSpinnerFillsTheFactorsAndThePickedOneReachesHddRate() {
		Activity menu = Screens.open(Screens.home("English"), "Formulas");
		Activity selection = Screens.start(new Intent(RuntimeEnvironment.getApplication(), FactorSelection.class));
		Spinner soil = selection.findViewById(R.id.factorSpinner);
		Spinner value = selection.findViewById(R.id.valueSpinner);
		// Spinner selection callbacks run through the main looper, so it is drained after each
		// change before the value spinner is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The first soil type offers the single factor 2.
		assertEquals("2", items(value));

		// Soil 3 offers 4 and 5, and soil 2 offers 3 and 4; picking index 1 then chooses 4.
		soil.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("4 5", items(value));
		soil.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3 4", items(value));
		value.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();

		// The HDD screen opened afterwards reads the picked 4 as its factor.
		assertEquals("4", Screens.shown(Screens.opening(menu, "HDD Drilling Rate").get(), R.id.factor));
	}
}
