/*
 * Calculates grouting figures from a dry grout weight and a water volume, in English or Metric
 * units and in one of two modes: total grout volume yield or grout percent solids. Inputs and the
 * last result are kept in a private preferences file, under separate English and Metric keys for
 * the inputs, and resetValues reloads them on create, on resume and on each mode change. Every
 * recalculation goes through displayResult. It lets ifDotEntered turn a lone dot into 0.0, parses
 * both fields, applies the formula for the current unit system and mode, then shows and saves the
 * result. Horizontal swipes on the layout or on the swipe buttons switch the unit system,
 * converting the entered numbers in place before initialize relabels the units and displayResult
 * recomputes.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Screen state lives in fields: selectedCalType picks the unit system and
 * bentoniteGroutVolumeYieldMode picks which formula displayResult applies.
 */
public class GroutingCalculationsActivity extends Activity {

	private RelativeLayout weightOfDryGroutLayout, volumeOfWaterUsedValueLayout,
			layoutClear, layoutGrouting;

	private TextView weightOfDryGroutUnit, volumeOfWaterUsedUnit, totalGroutVolumeYieldValue,
			totalGroutVolumeYieldUnit, totalGroutVolumeYieldText;

	TextView txtTopLabel;

	private EditText weightOfDryGroutValue, volumeOfWaterUsedValue;

	private Button btnBentoniteGroutVolumeYield, btnGroutPercentSolids, btnClearValues,
			btnSwipeGestureGroutingCalculationsEnglish, btnSwipeGestureGroutingCalculationsMetric;

	/**
	 * Last parsed inputs and computed result; displayResult overwrites all three on each call, so
	 * the result is always derived from the field text, never from earlier values here.
	 */
	private float weightOfDryGrout, volumeOfWaterUsed,
			totalGroutVolumeYield;

	/**
	 * True selects total volume yield and false selects percent solids; it starts true and is not
	 * saved, so each new instance opens in yield mode.
	 */
	private boolean bentoniteGroutVolumeYieldMode = true;

	/**
	 * Compared case-insensitively throughout; every branch except the leftward layout swipe tests
	 * only for "English", so any other value is treated as Metric there.
	 */
	private String selectedCalType;
	
	SharedPreferences groutingCalculationsPreferences;
	SharedPreferences.Editor editor;
	ScrollView scrollViewGrouting;
	
	/**
	 * Scratch values for unit conversion during a swipe; each is reassigned before it is read, so
	 * nothing carries over between swipes.
	 */
	float weightOfDryGroutTempMetric, volumeOfWaterUsedTempMetric, volumeOfWaterUsedTempEnglish, weightOfDryGroutTempEnglish;
	String finalValueweightOfDryGrout, finalValuevolumeOfWaterUsed;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The title, unit labels and preference keys below all branch on this value, so it must be
		// set before any of them run.
		selectedCalType = Globals.calcType;
		
		// Android requires requestWindowFeature before setContentView, so it comes ahead of both
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.grouting_calculations);

		// One private file holds all five keys; the single editor is reused by displayResult and
		// the clear dialog, and each of them commits.
		groutingCalculationsPreferences = getSharedPreferences("groutingCalculationsPreferences",
				Context.MODE_PRIVATE);  
		editor = groutingCalculationsPreferences.edit();
			
			txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
			
			if(selectedCalType.equalsIgnoreCase("English")){
				txtTopLabel.setText("Grouting Calculations (English)");
			}else{
				txtTopLabel.setText("Grouting Calculations (Metric)");
			}

		weightOfDryGroutValue = (EditText) findViewById(R.id.weight_of_dry_grout_value);
		volumeOfWaterUsedValue = (EditText) findViewById(R.id.volume_of_water_used_value);

		weightOfDryGroutLayout = (RelativeLayout) findViewById(R.id.weight_of_dry_grout_layout);
		volumeOfWaterUsedValueLayout = (RelativeLayout) findViewById(R.id.volume_of_water_used_layout);

		weightOfDryGroutUnit = (TextView) findViewById(R.id.weight_of_dry_grout_unit);
		volumeOfWaterUsedUnit = (TextView) findViewById(R.id.volume_of_water_used_unit);

		totalGroutVolumeYieldText = (TextView) findViewById(R.id.total_grout_volume_yield_text);
		totalGroutVolumeYieldValue = (TextView) findViewById(R.id.total_grout_volume_yield_value);
		totalGroutVolumeYieldUnit = (TextView) findViewById(R.id.total_grout_volume_yield_unit);

		btnBentoniteGroutVolumeYield = (Button) findViewById(R.id.btn_bentonite_grout_volume_yield);
		btnGroutPercentSolids = (Button) findViewById(R.id.btn_grout_percent_solids);
		
		btnSwipeGestureGroutingCalculationsEnglish = (Button) findViewById(R.id.btnSwipeGestureGroutingCalculationsEnglish);
		btnSwipeGestureGroutingCalculationsMetric = (Button) findViewById(R.id.btnSwipeGestureGroutingCalculationsMetric);

		layoutClear = (RelativeLayout) findViewById(R.id.layoutClear);
		layoutGrouting = (RelativeLayout) findViewById(R.id.layoutGrouting);

		btnClearValues = (Button) findViewById(R.id.btnClearValues);
		
		//scrollview from grouting activity layout
		scrollViewGrouting = (ScrollView) findViewById(R.id.scrollViewGrouting);
		
		// initialize sets the result to "0", then resetValues fills the inputs and the result from
		// preferences; in the reverse order the stored result would be replaced by "0".
		initialize();

		resetValues();

		weightOfDryGroutValue.requestFocus();
		
		// ///////////////////////////showClearResultsButton on click of result
		// area//////////////////////

		layoutGrouting
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {

							@Override
							public void onGlobalLayout() {

								// Root view height minus layoutGrouting height grows when the
								// window's content area shrinks, as when soft input resizes it.
								// Example: root 1920 and layout 1100 gives 820, over 100, so the
								// clear row shows; otherwise it is removed.
								int heightDiff = layoutGrouting
										.getRootView().getHeight()
										- layoutGrouting.getHeight();

								if (heightDiff > 100) {
									layoutClear
											.setVisibility(RelativeLayout.VISIBLE);
								} else {
									layoutClear
											.setVisibility(RelativeLayout.GONE);
								}
							}
						});

		// //////////////////////////////////Clear All Values button on click
		// //////////////////////////////

		btnClearValues.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// The confirmation dialog is built anew on each click; cancel only dismisses it,
				// and yes dismisses and then clears.
				final Dialog clear_dialog = new Dialog(GroutingCalculationsActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);
				Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
				Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);

				dialogCancel.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						clear_dialog.dismiss();

					}
				});

				dialogYes.setOnClickListener(new OnClickListener() {

					public void onClick(View arg0) {

						clear_dialog.dismiss();

						// All five keys are blanked, so both unit systems lose their stored
						// inputs, not just the current one.
						editor.putString("weightOfDryGroutGroutingCalculationsEnglish", "");
						editor.putString("volumeOfWaterUsedGroutingCalculationsEnglish", "");
						
						editor.putString("weightOfDryGroutGroutingCalculationsMetric", "");
						editor.putString("volumeOfWaterUsedGroutingCalculationsMetric", "");
						
						editor.putString("totalGroutVolumeYieldGroutingCalculations", "");
						
						editor.commit();
						
						// initialize sets the result to "0", then resetValues loads the now empty
						// strings, so both inputs and the result end up blank.
						initialize();

						resetValues();

					}
				});

				clear_dialog.show();

			}
		});

		// ////////////////////bentonite grout volume yield button on click
		// /////////////////

		btnBentoniteGroutVolumeYield.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				bentoniteGroutVolumeYieldMode = true;

				btnBentoniteGroutVolumeYield
						.setBackgroundResource(R.drawable.left_rounded_selected);
				btnGroutPercentSolids
						.setBackgroundResource(R.drawable.right_rounded);

				// Zeroing is overwritten by displayResult below, which recomputes from the field
				// text that resetValues reloads for the current system.
				weightOfDryGrout = volumeOfWaterUsed = totalGroutVolumeYield = 0;

				totalGroutVolumeYieldUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "litres");
				totalGroutVolumeYieldText.setText("Total Grout Volume Yield");

				ifDotEntered();
				
				initialize();

				resetValues();

				displayResult();

				weightOfDryGroutValue.requestFocus();

			}

		});

		// /////////////////////grout percent solids button on click/////////////////////////

		btnGroutPercentSolids.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				// Same sequence as the yield button but with the percent label and unit; unlike
				// the yield button, this one does not move focus.
				bentoniteGroutVolumeYieldMode = false;

				btnBentoniteGroutVolumeYield
						.setBackgroundResource(R.drawable.left_rounded);
				btnGroutPercentSolids
						.setBackgroundResource(R.drawable.right_rounded_selected);

				weightOfDryGrout = volumeOfWaterUsed = totalGroutVolumeYield = 0;

				totalGroutVolumeYieldUnit.setText("%");
				totalGroutVolumeYieldText.setText("Grout % Solids");

				ifDotEntered();
				
				initialize();

				resetValues();

				displayResult();

			}

		});

		// //////////////////////open keypad when layout for weight of dry grout value click//////////////////////////

		weightOfDryGroutLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// Tapping the row around a field fixes a lone dot in either field, focuses this
				// field with the cursor at the end and forces the soft keyboard up.
				ifDotEntered();

				weightOfDryGroutValue.requestFocus();
				weightOfDryGroutValue.setSelection(weightOfDryGroutValue.getText().length());
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(weightOfDryGroutValue, InputMethodManager.SHOW_FORCED);
			}

		});

		// keep the soft keyboard visible

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// //////////////////////onEnter key click//////////////////////////

		weightOfDryGroutValue.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Only Enter is handled; returning false for every key lets the EditText still
				// apply its own handling, Enter included.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (weightOfDryGroutValue.getText().toString()
							.equalsIgnoreCase(".")) {

						// A lone "." becomes "0.0", so the next check no longer matches it; ".5"
						// instead becomes "0.5", with the cursor moved to the end.
						weightOfDryGroutValue.setText("0.0");

					}

					if (weightOfDryGroutValue.getText().toString()
							.startsWith(".")) {

						String preFixString = "0"
								+ weightOfDryGroutValue.getText()
										.toString();
						weightOfDryGroutValue.setText(preFixString);
						weightOfDryGroutValue.setSelection(weightOfDryGroutValue.getText().length());

					}

					// Posting defers the scroll until pending layout has run, so getBottom
					// reflects the current size; it scrolls to 300 pixels above the bottom here
					// and to 200 for the water field.
					scrollViewGrouting.post(new Runnable() { 
				        @Override
				        public void run() { 
				        	scrollViewGrouting.scrollTo(0, scrollViewGrouting.getBottom()-300);
				       } 
				    });
					displayResult();

				}

				return false;
			}
		});

		// //////////////////////open keypad when layout pressed for volume of water used value//////////////////////////

		volumeOfWaterUsedValueLayout
				.setOnClickListener(new OnClickListener() {

					public void onClick(View view) {

						ifDotEntered();

						volumeOfWaterUsedValue.requestFocus();
						volumeOfWaterUsedValue.setSelection(volumeOfWaterUsedValue.getText().length());
						
						InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm2.showSoftInput(volumeOfWaterUsedValue, InputMethodManager.SHOW_FORCED);
					}
				});

		// //////////////////////onEnter key click//////////////////////////

		volumeOfWaterUsedValue.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (volumeOfWaterUsedValue.getText().toString()
							.equalsIgnoreCase(".")) {

						volumeOfWaterUsedValue.setText("0.0");

					}

					if (volumeOfWaterUsedValue.getText().toString()
							.startsWith(".")) {

						String preFixString = "0"
								+ volumeOfWaterUsedValue.getText().toString();
						volumeOfWaterUsedValue.setText(preFixString);
						volumeOfWaterUsedValue.setSelection(volumeOfWaterUsedValue.getText().length());

					}

					scrollViewGrouting.post(new Runnable() { 
				        @Override
				        public void run() { 
				        	scrollViewGrouting.scrollTo(0, scrollViewGrouting.getBottom()-200);
				       } 
				    });
					displayResult();

				}

				return false;
			}
		});

		// /////////////////screen swipe for calculation type//////////////////////

		layoutGrouting.setOnTouchListener(new OnTouchListener() {
			
			// Each touch listener keeps its own x from ACTION_DOWN until the matching ACTION_UP.
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					float x1 = event.getX();
					float difX = Math.abs(x1 - x);
					// A move of more than 50 pixels counts as a swipe: rightward converts English
					// to Metric and leftward converts Metric to English, and a swipe toward the
					// system already shown does nothing. Example: down at 100 and up at 180 gives
					// difX 80, a rightward swipe.
					if (x1 > x && difX > 50) {
						if(selectedCalType.equalsIgnoreCase("English")){
							TranslateAnimation anim1 = new TranslateAnimation(
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
									  TranslateAnimation.RELATIVE_TO_PARENT, 100f,
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
									anim1.setDuration(550);
									btnSwipeGestureGroutingCalculationsEnglish.startAnimation(anim1);
									
									selectedCalType = "Metric";
									txtTopLabel.setText("Grouting Calculations (Metric)");
									
									ifDotEntered();
									
									// An empty field counts as 0. Pounds become kilograms by
									// multiplying by 0.45359236, so 10 lbs gives 4.5359236 kg;
									// zero prints as "0.0", which setText turns back into an empty
									// field.
									weightOfDryGroutTempEnglish = weightOfDryGroutValue.getText().toString().length() > 0 ? Float.parseFloat(weightOfDryGroutValue.getText().toString()) : 0;				
									weightOfDryGroutTempEnglish = weightOfDryGroutTempEnglish * 0.45359236f;
									finalValueweightOfDryGrout = Float.toString(weightOfDryGroutTempEnglish);

									weightOfDryGroutValue.setText(setText(finalValueweightOfDryGrout));

									volumeOfWaterUsedTempEnglish = volumeOfWaterUsedValue.getText().toString().length() > 0 ? Float.parseFloat(volumeOfWaterUsedValue.getText().toString()) : 0;

									// Gallons become litres by dividing by 0.264172, so 10 gallons
									// gives about 37.854 litres.
									volumeOfWaterUsedTempEnglish = volumeOfWaterUsedTempEnglish / 0.264172f;
									finalValuevolumeOfWaterUsed = Float.toString(volumeOfWaterUsedTempEnglish);

									volumeOfWaterUsedValue.setText(setText(finalValuevolumeOfWaterUsed));
									
									TranslateAnimation anim2 = new TranslateAnimation(
											  TranslateAnimation.RELATIVE_TO_PARENT, -100f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
											// setFillAfter keeps the incoming button at its end
											// position after it slides in from the left; the
											// outgoing button's animation has no fill.
											anim2.setFillAfter(true);
											anim2.setDuration(550);
											btnSwipeGestureGroutingCalculationsMetric.startAnimation(anim2);
					
											
											// initialize swaps which swipe button is visible and
											// relabels the units, then displayResult recomputes
											// and saves under the Metric keys. resetValues is not
											// called, so the converted text stays in place of any
											// stored Metric values.
											initialize();

											displayResult();
						}
						
							
					} else if (x1 < x && difX > 50) {

						if(selectedCalType.equalsIgnoreCase("Metric")){
							TranslateAnimation anim1 = new TranslateAnimation(
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
									  TranslateAnimation.RELATIVE_TO_PARENT, -100f,
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
									  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
									anim1.setDuration(550);
									btnSwipeGestureGroutingCalculationsMetric.startAnimation(anim1);
									
									selectedCalType = "English";
									txtTopLabel.setText("Grouting Calculations (English)");
									
									ifDotEntered();
									
									weightOfDryGroutTempMetric = weightOfDryGroutValue.getText().toString().length() > 0 ? Float.parseFloat(weightOfDryGroutValue.getText().toString()) : 0;				
									// Reverse of the English-to-Metric conversion: 4.5359236 kg
									// divided by 0.45359236 gives 10 lbs, and litres multiplied by
									// 0.264172 give gallons.
									weightOfDryGroutTempMetric = weightOfDryGroutTempMetric / 0.45359236f;
									finalValueweightOfDryGrout = Float.toString(weightOfDryGroutTempMetric);

									weightOfDryGroutValue.setText(setText(finalValueweightOfDryGrout));

									volumeOfWaterUsedTempMetric = volumeOfWaterUsedValue.getText().toString().length() > 0 ? Float.parseFloat(volumeOfWaterUsedValue.getText().toString()) : 0;

									volumeOfWaterUsedTempMetric = volumeOfWaterUsedTempMetric * 0.264172f;
									finalValuevolumeOfWaterUsed = Float.toString(volumeOfWaterUsedTempMetric);

									volumeOfWaterUsedValue.setText(setText(finalValuevolumeOfWaterUsed));
									
									TranslateAnimation anim2 = new TranslateAnimation(
											  TranslateAnimation.RELATIVE_TO_PARENT, 100f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
											  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
									anim2.setFillAfter(true);
									anim2.setDuration(550);
									btnSwipeGestureGroutingCalculationsEnglish.startAnimation(anim2);						
								
									initialize();

									displayResult();
							
						}
						
					}
					break;
				}
				// Returning false leaves the event unconsumed for the view's own handling.
				return false;
			}

		});
		
		// /////////////////screen swipe button on touch//////////////////////

		btnSwipeGestureGroutingCalculationsEnglish.setOnTouchListener(new OnTouchListener() {
			
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					float x1 = event.getX();
					// Unlike the layout swipe, any rightward movement counts, with no 50 pixel
					// threshold and no check of selectedCalType; initialize shows this button only
					// in English, which confines it to the English-to-Metric direction.
					if (x1 > x) {
						
						TranslateAnimation anim1 = new TranslateAnimation(
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
								  TranslateAnimation.RELATIVE_TO_PARENT, 100f,
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
								anim1.setDuration(550);
								btnSwipeGestureGroutingCalculationsEnglish.startAnimation(anim1);

								
								
								selectedCalType = "Metric";
								txtTopLabel.setText("Grouting Calculations (Metric)");

								ifDotEntered();

								weightOfDryGroutTempEnglish = weightOfDryGroutValue.getText().toString().length() > 0 ? Float.parseFloat(weightOfDryGroutValue.getText().toString()) : 0;				
								weightOfDryGroutTempEnglish = weightOfDryGroutTempEnglish * 0.45359236f;
								finalValueweightOfDryGrout = Float.toString(weightOfDryGroutTempEnglish);

								weightOfDryGroutValue.setText(setText(finalValueweightOfDryGrout));

								volumeOfWaterUsedTempEnglish = volumeOfWaterUsedValue.getText().toString().length() > 0 ? Float.parseFloat(volumeOfWaterUsedValue.getText().toString()) : 0;
								
								volumeOfWaterUsedTempEnglish = volumeOfWaterUsedTempEnglish / 0.264172f;
								finalValuevolumeOfWaterUsed = Float.toString(volumeOfWaterUsedTempEnglish);

								volumeOfWaterUsedValue.setText(setText(finalValuevolumeOfWaterUsed));

								
								// Focus returns to the weight field after a button swipe, which
								// the layout swipe does not do.
								weightOfDryGroutValue.requestFocus();
								
								
								TranslateAnimation anim2 = new TranslateAnimation(
										  TranslateAnimation.RELATIVE_TO_PARENT, -100f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
								anim2.setFillAfter(true);
								anim2.setDuration(550);
								btnSwipeGestureGroutingCalculationsMetric.startAnimation(anim2);
								
								initialize();

								displayResult();
								
						}
						
					break;
				}

				return false;
			}
		});
		
		// /////////////////screen swipe button on touch//////////////////////

		btnSwipeGestureGroutingCalculationsMetric.setOnTouchListener(new OnTouchListener() {
			
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					float x1 = event.getX();
					// Mirror of the English button: any leftward movement converts Metric to
					// English, and initialize shows this button only in Metric.
					if (x1 < x) {
						
						TranslateAnimation anim1 = new TranslateAnimation(
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
								  TranslateAnimation.RELATIVE_TO_PARENT, -100f,
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
								  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
								anim1.setDuration(550);
								btnSwipeGestureGroutingCalculationsMetric.startAnimation(anim1);
								
								selectedCalType = "English";
								txtTopLabel.setText("Grouting Calculations (English)");

								ifDotEntered();

								weightOfDryGroutTempMetric = weightOfDryGroutValue.getText().toString().length() > 0 ? Float.parseFloat(weightOfDryGroutValue.getText().toString()) : 0;				
								weightOfDryGroutTempMetric = weightOfDryGroutTempMetric / 0.45359236f;
								finalValueweightOfDryGrout = Float.toString(weightOfDryGroutTempMetric);

								weightOfDryGroutValue.setText(setText(finalValueweightOfDryGrout));

								volumeOfWaterUsedTempMetric = volumeOfWaterUsedValue.getText().toString().length() > 0 ? Float.parseFloat(volumeOfWaterUsedValue.getText().toString()) : 0;

								volumeOfWaterUsedTempMetric = volumeOfWaterUsedTempMetric * 0.264172f;
								finalValuevolumeOfWaterUsed = Float.toString(volumeOfWaterUsedTempMetric);

								volumeOfWaterUsedValue.setText(setText(finalValuevolumeOfWaterUsed));

								weightOfDryGroutValue.requestFocus();
								
								TranslateAnimation anim2 = new TranslateAnimation(
										  TranslateAnimation.RELATIVE_TO_PARENT, 100f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f,
										  TranslateAnimation.RELATIVE_TO_PARENT, 0f);
								anim2.setFillAfter(true);
								anim2.setDuration(550);
								btnSwipeGestureGroutingCalculationsEnglish.startAnimation(anim2);						
							
								initialize();

								displayResult();
								
						}
						
					break;
				}
				
				return false;
			}
		});
				

	}

	private void displayResult() {
		// Runs first so that a lone "." reaches parseFloat as "0.0" instead of making it throw
		// NumberFormatException.
		ifDotEntered();

		// An empty field counts as 0.
		weightOfDryGrout = weightOfDryGroutValue.getText().toString().length() > 0 ? Float.parseFloat(weightOfDryGroutValue.getText().toString()) : 0;
		volumeOfWaterUsed = volumeOfWaterUsedValue.getText().toString().length() > 0 ? Float.parseFloat(volumeOfWaterUsedValue.getText().toString()) : 0;
		
		if (selectedCalType.equalsIgnoreCase("English")) {
			// English else Metric
			if (bentoniteGroutVolumeYieldMode) {
				// Bentonite Grout Volume Yield else Grout % Solids=======
				totalGroutVolumeYield = (weightOfDryGrout / 20.85f) + volumeOfWaterUsed;
			} else {

				// English percent solids example: 100 lbs with 50 gallons gives 100 / (100 + 417)
				// × 100, about 19.34; with both inputs zero it is 0/0, which is NaN.
				totalGroutVolumeYield = (weightOfDryGrout / (weightOfDryGrout + (volumeOfWaterUsed * 8.34f))) * 100;
			}

		} else {

			// Metric yield example: 100 kg and 50 litres give 100 / 2.5 + 50 = 90.00 litres.
			if (bentoniteGroutVolumeYieldMode) {
				// Bentonite Grout Volume Yield else Grout % Solids========

				totalGroutVolumeYield = (weightOfDryGrout / 2.5f) + volumeOfWaterUsed;
			} else {
				// Metric percent solids example: 100 kg and 50 litres give 100 / 150 × 100, about
				// 66.67.
				totalGroutVolumeYield = (weightOfDryGrout / (weightOfDryGrout + volumeOfWaterUsed)) * 100;
			}

		}

		String stringResultGroutingCal;
		
		// An exact zero result is shown as empty, and anything else is shown to two decimals; NaN
		// is not equal to 0.0, so it reaches String.format.
		if(totalGroutVolumeYield == 0.0){
			
			stringResultGroutingCal = "";
			
		} else {
				
				stringResultGroutingCal = String.format("%.2f", totalGroutVolumeYield);

		}

		// String.format prints NaN as "NaN" and positive infinity as "Infinity"; the check ignores
		// case, and either one is displayed as "0".
		if (stringResultGroutingCal.equalsIgnoreCase("Infinity") || stringResultGroutingCal.equalsIgnoreCase("Nan")) {

			totalGroutVolumeYieldValue.setText("0");

		}else{

			totalGroutVolumeYieldValue.setText(stringResultGroutingCal);

			}
		
		// Inputs are saved under the keys of the current system, while the result key is shared by
		// both systems; Float.toString(0) writes "0.0", which setText blanks on reload.
		if(selectedCalType.equalsIgnoreCase("English")){	  
			  editor.putString("weightOfDryGroutGroutingCalculationsEnglish", Float.toString(weightOfDryGrout));
			  editor.putString("volumeOfWaterUsedGroutingCalculationsEnglish", Float.toString(volumeOfWaterUsed));
		}else{
			  editor.putString("weightOfDryGroutGroutingCalculationsMetric", Float.toString(weightOfDryGrout));
			  editor.putString("volumeOfWaterUsedGroutingCalculationsMetric", Float.toString(volumeOfWaterUsed));
		}
		
			  editor.putString("totalGroutVolumeYieldGroutingCalculations", stringResultGroutingCal);
			  // commit writes synchronously; it runs on every Enter, mode change, swipe and
			  // resume.
			  editor.commit();

	}

	// //////////////////set default values///////////////

	private void initialize() {

		// Unit labels follow selectedCalType; in both modes the result value is reset to "0".
		weightOfDryGroutUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lbs" : "kg");

		volumeOfWaterUsedUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "litres");

		totalGroutVolumeYieldUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "litres");

		if (bentoniteGroutVolumeYieldMode) {

			totalGroutVolumeYieldUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "litres");
			totalGroutVolumeYieldText.setText("Total Grout Volume Yield");
			totalGroutVolumeYieldValue.setText("0");

		} else if (!bentoniteGroutVolumeYieldMode) {

			totalGroutVolumeYieldUnit.setText("%");
			totalGroutVolumeYieldText.setText("Grout % Solids");
			totalGroutVolumeYieldValue.setText("0");
		}

		// Exactly one swipe button is visible, the one for the current system; the button touch
		// listeners rely on this to limit each to one direction.
		if(selectedCalType.equalsIgnoreCase("English")){
			btnSwipeGestureGroutingCalculationsEnglish.setVisibility(RelativeLayout.VISIBLE);
			btnSwipeGestureGroutingCalculationsMetric.setVisibility(RelativeLayout.GONE);
		}else{
			btnSwipeGestureGroutingCalculationsEnglish.setVisibility(RelativeLayout.GONE);
			btnSwipeGestureGroutingCalculationsMetric.setVisibility(RelativeLayout.VISIBLE);
		}
		
	}

	// /////////////////////////////set preferences values////////////////////////////

	private void resetValues() {

		// Inputs for the current system pass through setText, so a stored "0.0" shows as an empty
		// field; a missing key defaults to an empty string.
		if(selectedCalType.equalsIgnoreCase("English")){	  
			  weightOfDryGroutValue.setText(setText(groutingCalculationsPreferences.getString("weightOfDryGroutGroutingCalculationsEnglish", "")));
			  volumeOfWaterUsedValue.setText(setText(groutingCalculationsPreferences.getString("volumeOfWaterUsedGroutingCalculationsEnglish", "")));
		}else{
			  weightOfDryGroutValue.setText(setText(groutingCalculationsPreferences.getString("weightOfDryGroutGroutingCalculationsMetric", "")));
			  volumeOfWaterUsedValue.setText(setText(groutingCalculationsPreferences.getString("volumeOfWaterUsedGroutingCalculationsMetric", "")));
		}
		
		// The result shown is whatever displayResult last stored, computed under whichever system
		// was current at that time.
		totalGroutVolumeYieldValue.setText(setText(groutingCalculationsPreferences.getString("totalGroutVolumeYieldGroutingCalculations", "")));
						
		if (bentoniteGroutVolumeYieldMode) {

			totalGroutVolumeYieldUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "litres");
			totalGroutVolumeYieldText.setText("Total Grout Volume Yield");

		} else if (!bentoniteGroutVolumeYieldMode) {

			totalGroutVolumeYieldUnit.setText("%");
			totalGroutVolumeYieldText.setText("Grout % Solids");

		}

	}

	// ///// /to display values ///////////////

		private String setText(String str) {

			// Only the exact text "0.0" is blanked; "0", "0.00" and "-0.0" pass through unchanged.
			// Example: "0.0" gives an empty field, while "4.5" stays as it is.
			return (str.equalsIgnoreCase("0.0") ? "" : str);

		}

	//////////////if . entered then put 0.0 //////////////
	
	private void ifDotEntered() {

		// Only a field holding exactly "." is replaced; text such as ".5" is left for the Enter
		// handlers to prefix.
		if (volumeOfWaterUsedValue.getText().toString().equalsIgnoreCase(".")) {

			volumeOfWaterUsedValue.setText("0.0");
		}

		if (weightOfDryGroutValue.getText().toString().equalsIgnoreCase(".")) {

			weightOfDryGroutValue.setText("0.0");
		}

	}

	@Override
	protected void onResume() {
		
		super.onResume(); 

		// resetValues reloads the current system's inputs, then displayResult recomputes and saves
		// them back; after onCreate this runs once more, on the first resume.
		resetValues();
		displayResult();
		// Focus goes to the weight field, and both cursors are placed at the end of their text.
		weightOfDryGroutValue.requestFocus();
		weightOfDryGroutValue.setSelection(weightOfDryGroutValue.getText().length());
		volumeOfWaterUsedValue.setSelection(volumeOfWaterUsedValue.getText().length());
	}

}
