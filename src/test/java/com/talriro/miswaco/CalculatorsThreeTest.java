/*
 * Robolectric checks of four calculators opened through Screens.calculator. They cover grouting in
 * both modes across an English-to-Metric swipe, bottoms-up time across a swipe followed by leaving
 * and returning, and the two dilution calculators. Each test types inputs and compares the shown
 * result.
 */
package com.talriro.miswaco;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsThreeTest {

	@Test
	public void groutingGivesVolumeYieldThenPercentSolidsWhenTheModeIsSwitched() {
		Activity grouting = Screens.calculator("Grouting Calculations").get();
		Screens.type(grouting, R.id.weight_of_dry_grout_value, "100");
		Screens.type(grouting, R.id.volume_of_water_used_value, "50");
		// 100 of dry grout and 50 of water give a 54.80 gallon yield.
		assertEquals("54.80", Screens.shown(grouting, R.id.total_grout_volume_yield_value));
		assertEquals("gallons", Screens.shown(grouting, R.id.total_grout_volume_yield_unit));

		// Switching to percent solids relabels the result and changes its unit.
		Screens.tap(grouting.findViewById(R.id.btn_grout_percent_solids));
		Screens.type(grouting, R.id.weight_of_dry_grout_value, "50");
		Screens.type(grouting, R.id.volume_of_water_used_value, "30");
		assertEquals("16.66", Screens.shown(grouting, R.id.total_grout_volume_yield_value));
		assertEquals("%", Screens.shown(grouting, R.id.total_grout_volume_yield_unit));
		assertEquals("Grout % Solids", Screens.shown(grouting, R.id.total_grout_volume_yield_text));

		// the mode holds across a swipe to Metric, whose formula takes litres of water as kg
		Screens.swipe(grouting.findViewById(R.id.btnSwipeGestureGroutingCalculationsEnglish), 200);
		assertEquals("Grouting Calculations (Metric)", Screens.shown(grouting, R.id.txtTopLabel));
		// After conversion the result reads 16.65, one unit in the last digit below the English
		// 16.66.
		assertEquals("16.65", Screens.shown(grouting, R.id.total_grout_volume_yield_value));
		assertEquals("%", Screens.shown(grouting, R.id.total_grout_volume_yield_unit));

		// Back in volume-yield mode, the Metric result is given in litres.
		Screens.tap(grouting.findViewById(R.id.btn_bentonite_grout_volume_yield));
		assertEquals("122.63", Screens.shown(grouting, R.id.total_grout_volume_yield_value));
		assertEquals("litres", Screens.shown(grouting, R.id.total_grout_volume_yield_unit));
	}

	@Test
	public void bottomsUpTimeComesOnDepthEnterAndAMetricSwipeOutlastsLeavingTheApp() {
		ActivityController<Activity> screen = Screens.calculator("Bottoms Up Time");
		Activity bottomsUp = screen.get();
		Screens.type(bottomsUp, R.id.hole_diameter_value, "8.5");
		Screens.type(bottomsUp, R.id.pipe_diameter_value, "4.5");
		Screens.type(bottomsUp, R.id.bottoms_up_pump_output_value, "300");
		Screens.type(bottomsUp, R.id.depth_length_value, "1000");
		// The time shows once depth, the last input, is entered.
		assertEquals("7.07", Screens.shown(bottomsUp, R.id.bottoms_up_time_value));

		// the swipe stores the unit that onResume reads back
		Screens.swipe(bottomsUp.findViewById(R.id.btnSwipeGestureBottomUpTimeEnglish), 200);
		// Leaves and returns to the screen, so onResume reads back the stored Metric unit.
		screen.pause().stop().restart().resume();
		assertEquals("Bottoms Up Time (Metric)", Screens.shown(bottomsUp, R.id.txtTopLabel));
		// 8.5 in × 25.4 = 215.9 mm; the time does not depend on the unit, so it stays 7.07.
		assertEquals("215.9", Screens.shown(bottomsUp, R.id.hole_diameter_value));
		assertEquals("meters", Screens.shown(bottomsUp, R.id.depth_length_unit));
		assertEquals("7.07", Screens.shown(bottomsUp, R.id.bottoms_up_time_value));
	}

	@Test
	public void mudWeightReductionGivesTheWaterToAdd() {
		Activity reduction = Screens.calculator("Mud Weight Reduction by Dilution").get();
		Screens.type(reduction, R.id.starting_volume_reduction_value, "100");
		Screens.type(reduction, R.id.starting_mud_weight_reduction_value, "12");
		Screens.type(reduction, R.id.desired_mud_weight_reduction_value, "10");
		// Diluting 100 from 12 down to 10 needs 120.48 of water.
		assertEquals("120.48", Screens.shown(reduction, R.id.water_required_value));
	}

	@Test
	public void volumeReductionGivesTheWaterToAdd() {
		Activity reduction = Screens.calculator("Volume % Reduction by Dilution").get();
		Screens.type(reduction, R.id.starting_volume_reduction_by_dilution_value, "100");
		Screens.type(reduction, R.id.starting_percent_solids_value, "20");
		Screens.type(reduction, R.id.desired_percent_solids_value, "10");
		// Halving solids from 20% to 10% needs as much water as the starting 100.
		assertEquals("100.00", Screens.shown(reduction, R.id.water_required_volume_reduction_value));
	}
}
