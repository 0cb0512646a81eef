/*
 * Computes pump output per stroke and per minute from linear size, stroke length, pump efficiency
 * and strokes per minute, for a duplex or triplex pump, in English (in, gal) or Metric (mm, l)
 * units. The shared state is selectedCalType and duplexMode. initialize sets the unit labels and
 * the visible swipe button, resetValues loads the current unit's stored texts from the
 * "pumpOutputPreferences" file, and displayResult parses the fields, computes and shows the
 * results, and writes inputs and results back for both units. A swipe switches the unit, converts
 * linear size and stroke length by 25.4, then calls initialize and displayResult. selectedCalType
 * must be set before any of those three methods runs, because each one branches on it.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class PumpOutputActivity extends Activity {

	/**
	 * True selects the duplex formulas in displayResult and false selects the triplex ones. Only
	 * the duplex and triplex buttons change it, and it starts as duplex each time the activity is
	 * created.
	 */
	private boolean duplexMode = true;
	/**
	 * Scratch values for the unit swap: the Metric fields hold text read in mm and divided by
	 * 25.4, and the English fields hold text read in inches and multiplied by 25.4.
	 */
	float linearSizeTempMetric, strokeLengthTempMetric;
	float linearSizeTempEnglish, strokeLengthTempEnglish;

	private Button btnSwipeGesturePumpEnglish, btnSwipeGesturePumpMetric,
			btnClearValuesPumpOutput;

	// LinearSize,StrokeLength,PumpEfficiency,StrokesPerMinute and textboxes
	private EditText linearSizeText, strokeLengthText, pumpEfficiencyText,
			strokesPerMinuteText;
	/**
	 * Tapping any of these row layouts focuses its EditText, moves the cursor to the end and
	 * forces the soft keyboard open.
	 */
	private RelativeLayout strokesPerMinuteLayout;
	private RelativeLayout linearSizeLayout, strokeLengthLayout,
			pumpEfficiencyLayout;
	/**
	 * layoutPumpOutput both takes horizontal swipes and is measured to decide whether layoutClear
	 * shows.
	 */
	private RelativeLayout layoutPumpOutput, layoutClear;
	/**
	 * Scrolled after Enter in any field, so the results near the bottom come into view.
	 */
	ScrollView scrollPumpOutput;

	// END LINEARSIZE,STROKELENGTH,PUMPEFFICIENCY,STROKESPERMIN

	// UNIY OF EVERY BOX
	private TextView strokeLengthUnit, linearSizeUnit, pumpOutputUnit,
			pumpOutputNewUnit;

	// END UNITS

	// TEXT VIEW FOR TOP BAR
	private String selectedCalType;
	/**
	 * Heading that names the current unit; it is rewritten wherever selectedCalType changes.
	 */
	TextView txtTopLabel;
	// END TEXT VIEW FOR TOP BAR
	private Button duplex, triplex;

	// PUMP OUTPUT TEXT OUPUT
	float linearSize = 0, strokeLength = 0, pumpEfficiency = 0,
			pumpOutputEnglish = 0, pumpOutputMetric = 0,
			pumpOutputEnglishBackground = 0, pumpOutputNewEnglishBackground = 0;
	/**
	 * The fields ending in Background hold the result in the unit that is not shown, computed from
	 * the same inputs converted by 25.4.
	 */
	float strokesPerMin = 0, pumpOutputNewEnglish = 0, pumpOutputNewMetric = 0,
			pumpOutputMetricBackground = 0, pumpOutputNewMetricBackground = 0;
	/**
	 * Results formatted to two decimals; a result of exactly zero becomes an empty string, so it
	 * shows as blank.
	 */
	String stringResultEnglish, stringResultMetric,
			stringOutputResultMetricBackground,
			stringOutputResultEnglishBackground;
	String stringOutputResultEnglish, stringOutputResultMetric;
	/**
	 * Stores each input and result as text, once per unit, under keys that end in English or
	 * Metric.
	 */
	SharedPreferences pumpOutputPreferences;
	// END PUMP OUTPUT TEXT OUPUT
	private TextView pumpOutputText, pumpOutputNewText;
	/**
	 * One editor shared by every write in this class; each batch of puts is followed by commit,
	 * and reads through pumpOutputPreferences see the puts only after that.
	 */
	SharedPreferences.Editor editor;
	/**
	 * Holds only the "setUnit" key, which is written and read only when checkState is true.
	 */
	SharedPreferences setState;
	/**
	 * Copied from the "checkState" intent extra; it stays false when the intent has no extras.
	 */
	boolean checkState = false;
	float valueNotChangedEnglish = 0, valueNotChangedMetric = 0;

	/**
	 * Unit source: when the "checkState" extra is true, the unit comes from the "setUnit" key in
	 * SETSTATEOFACTIVITY. Otherwise it comes from Globals.calcType. onResume reads "setUnit" again
	 * only with checkState, falling back to Globals.calcType.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the platform rejects it; that
		// is why it comes ahead of both super.onCreate and the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			checkState = extras.getBoolean("checkState");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pump_output);
		pumpOutputPreferences = getSharedPreferences("pumpOutputPreferences",
				MODE_PRIVATE);
		// Created once here and reused by the dialog, displayResult and the other methods.
		editor = pumpOutputPreferences.edit();
		setState = getSharedPreferences("SETSTATEOFACTIVITY", MODE_PRIVATE);

		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		if (!checkState) {
			selectedCalType = Globals.calcType;
		} else {
			selectedCalType = setState.getString("setUnit", Globals.calcType);
		}
		// Any value other than "English", ignoring case, gets the Metric heading; initialize uses
		// the same test.
		if (selectedCalType.equalsIgnoreCase("English")) {
			txtTopLabel.setText("Pump Output (English)");
		} else {
			txtTopLabel.setText("Pump Output (Metric)");
		}
		linearSizeText = (EditText) findViewById(R.id.linear_size);
		strokeLengthText = (EditText) findViewById(R.id.stroke_length);
		pumpEfficiencyText = (EditText) findViewById(R.id.pump_eff);
		pumpOutputText = (TextView) findViewById(R.id.pump_output_tv);
		strokesPerMinuteText = (EditText) findViewById(R.id.strokes_per_min);
		pumpOutputNewUnit = (TextView) findViewById(R.id.pump_output_new_unit);
		pumpOutputNewText = (TextView) findViewById(R.id.pump_output_new);
		strokesPerMinuteLayout = (RelativeLayout) findViewById(R.id.strokes_per_minute_layout);

		strokeLengthUnit = (TextView) findViewById(R.id.stroke_length_unit);
		linearSizeUnit = (TextView) findViewById(R.id.linear_size_unit);
		pumpOutputUnit = (TextView) findViewById(R.id.pump_output_unit);
		duplex = (Button) findViewById(R.id.duplex_pump);
		triplex = (Button) findViewById(R.id.triplex_pump);

		btnSwipeGesturePumpEnglish = (Button) findViewById(R.id.btnSwipeGesturePumpEnglish);
		btnSwipeGesturePumpMetric = (Button) findViewById(R.id.btnSwipeGesturePumpMetric);

		linearSizeLayout = (RelativeLayout) findViewById(R.id.linear_size_layout);
		strokeLengthLayout = (RelativeLayout) findViewById(R.id.stroke_length_layout);
		pumpEfficiencyLayout = (RelativeLayout) findViewById(R.id.pump_eff_layout);
		scrollPumpOutput = (ScrollView) findViewById(R.id.scrollPumpOutput);
		layoutClear = (RelativeLayout) findViewById(R.id.layoutClear);
		layoutPumpOutput = (RelativeLayout) findViewById(R.id.layoutPumpOutput);
		btnClearValuesPumpOutput = (Button) findViewById(R.id.btnClearValues);

		// The first input gets focus at start, and the window is set further down to keep the soft
		// keyboard visible.
		linearSizeText.requestFocus();
		// Runs on every layout pass. The root view's height minus this layout's height grows when
		// the keyboard takes space, and layoutClear is shown only while that gap is over 100
		// pixels.
		layoutPumpOutput.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						int heightDiff = layoutPumpOutput.getRootView()
								.getHeight() - layoutPumpOutput.getHeight();
						if (heightDiff > 100) { // if more than 100 pixels, its
												// probably a keyboard...
							layoutClear.setVisibility(View.VISIBLE);

						} else {
							layoutClear.setVisibility(View.GONE);
						}
					}
				});

		// Asks for confirmation in a new dialog each time, built from clear_custom_dialog with a
		// black background.
		btnClearValuesPumpOutput.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog clear_dialog = new Dialog(PumpOutputActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);

				Button dialogCancel = (Button) clear_dialog
						.findViewById(R.id.clear_cancel);
				dialogCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
					}
				});
				Button dialogYes = (Button) clear_dialog
						.findViewById(R.id.clear_yes);
				// Yes blanks every stored input, every per-stroke and per-minute result for both
				// units, and stateOfPlex.
				dialogYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
						editor.putString("linearSizePumpOutputEnglish", "");
						editor.putString("strokeLengthPumpOutputEnglish", "");
						editor.putString("pumpEfficiencyPumpOutputEnglish", "");
						editor.putString("strokesPerMinPumpOutputEnglish", "");
						editor.putString("pumpOutputPumpOutputEnglish", "");
						editor.putString("pumpOutputPumpOutputMetric", "");
						editor.putString("pumpOutputNewPumpOutputEnglish", "");
						editor.putString("pumpOutputNewPumpOutputMetric", "");

						editor.putString("linearSizePumpOutputMetric", "");
						editor.putString("strokeLengthPumpOutputMetric", "");
						editor.putString("pumpEfficiencyPumpOutputMetric", "");
						editor.putString("strokesPerMinPumpOutputMetric", "");

						editor.putString("stateOfPlex", "");

						// The commit must come before resetValues, because resetValues reads the
						// preferences and uncommitted puts are not visible to it.
						editor.commit();
						// initialize fixes the labels, then resetValues loads the now-empty
						// strings, so every field and result shows blank.
						initialize();
						resetValues();

					}
				});
				clear_dialog.show();
			}
		});

		// Labels first, then the stored texts for the chosen unit; onResume repeats these steps
		// and also recomputes.
		initialize();
		resetValues();

		// Switching pump type keeps the stored inputs but recomputes every result with the duplex
		// formulas.
		duplex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				duplexMode = true;
				duplex.setBackgroundResource(R.drawable.left_rounded_selected);
				triplex.setBackgroundResource(R.drawable.right_rounded);
				// Zeroing first means that any output the current unit's branch of displayResult
				// does not recompute is shown and stored as blank, not carried over from the other
				// pump type.
				pumpOutputMetric = pumpOutputEnglish = pumpEfficiency = strokeLength = linearSize = 0;
				pumpOutputNewMetric = pumpOutputNewEnglish = strokesPerMin = 0;
				ifDotEntered();
				// Reloads the stored input texts for the current unit before displayResult parses
				// and recomputes them.
				resetValues();
				initialize();
				displayResult();
				linearSizeText.requestFocus();
			}
		});

		// Mirror of the duplex handler; it sets triplex mode and swaps which of the two button
		// backgrounds is selected.
		triplex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				duplexMode = false;
				duplex.setBackgroundResource(R.drawable.left_rounded);
				triplex.setBackgroundResource(R.drawable.right_rounded_selected);
				pumpOutputMetric = pumpOutputEnglish = pumpEfficiency = strokeLength = linearSize = 0;
				pumpOutputNewMetric = pumpOutputNewEnglish = strokesPerMin = 0;
				ifDotEntered();
				resetValues();
				initialize();
				displayResult();
				linearSizeText.requestFocus();
			}
		});

		// Records x on ACTION_DOWN and, on ACTION_UP, treats any rightward movement as a switch
		// from English to Metric. Unlike the layout swipe there is no minimum distance. Returning
		// false leaves the event to the button's own handling.
		btnSwipeGesturePumpEnglish.setOnTouchListener(new OnTouchListener() {
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					if (event.getX() > x) {

						// Slides the English button off to the right by 100 parent widths over 550
						// ms; it gets no fillAfter because initialize hides it afterwards.
						TranslateAnimation translate = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 100,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						translate.setDuration(550);
						btnSwipeGesturePumpEnglish.startAnimation(translate);
						selectedCalType = "Metric";
						txtTopLabel.setText("Pump Output (Metric)");
						// Turns a lone "." into "0.0" before parsing, since Float.parseFloat
						// throws on "."; an empty field counts as 0.
						ifDotEntered();
						linearSizeTempEnglish = linearSizeText.getText()
								.toString().length() > 0 ? Float
								.parseFloat(linearSizeText.getText().toString())
								: 0;

						// Inches to millimetres, for example 6 in becomes about 152.4 mm. Pump
						// efficiency and strokes per minute are left alone because they do not
						// depend on the unit.
						linearSizeTempEnglish *= 25.4f;

						finalValueLiner = Float.toString(linearSizeTempEnglish);
						// setText turns exactly "0.0" into "", so a field that was empty or zero
						// stays blank after conversion.
						linearSizeText.setText(setText(finalValueLiner));

						strokeLengthTempEnglish = strokeLengthText.getText()
								.toString().length() > 0 ? Float
								.parseFloat(strokeLengthText.getText()
										.toString()) : 0;

						strokeLengthTempEnglish *= 25.4f;
						finalValueStroke = Float.toString(strokeLengthTempEnglish);
						strokeLengthText.setText(setText(finalValueStroke));

						linearSizeText.requestFocus();
						// The unit is saved only when launched with checkState, the only case in
						// which onResume reads "setUnit".
						if (checkState) {
							setState.edit()
									.putString("setUnit", selectedCalType)
									.commit();

						}
						// Brings the Metric button in from 100 parent widths to the left;
						// fillAfter keeps it at its end position.
						TranslateAnimation translate2 = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, -100,
								Animation.RELATIVE_TO_PARENT, 0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						translate2.setFillAfter(true);
						translate2.setDuration(550);
						btnSwipeGesturePumpMetric.startAnimation(translate2);

						// initialize must follow the selectedCalType change so that the labels
						// read mm and l and the Metric button is the visible one; displayResult
						// then recomputes and stores both units.
						initialize();

						displayResult();
					}
				}
				return false;
			}
		});
		// Mirror of the English button handler: any leftward movement switches from Metric to
		// English.
		btnSwipeGesturePumpMetric.setOnTouchListener(new OnTouchListener() {
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;
				case MotionEvent.ACTION_UP:
					if (event.getX() < x) {

						TranslateAnimation translate = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, -100,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						translate.setDuration(550);
						btnSwipeGesturePumpMetric.startAnimation(translate);
						selectedCalType = "English";
						txtTopLabel.setText("Pump Output (English)");
						ifDotEntered();
						linearSizeTempMetric = linearSizeText.getText()
								.toString().length() > 0 ? Float
								.parseFloat(linearSizeText.getText().toString())
								: 0;
						// Millimetres to inches, for example 152.4 mm becomes about 6 in; float
						// rounding can leave a trailing digit.
						linearSizeTempMetric /= 25.4f;

						finalValueLiner = Float.toString(linearSizeTempMetric);
						linearSizeText.setText(setText(finalValueLiner));

						strokeLengthTempMetric = strokeLengthText.getText()
								.toString().length() > 0 ? Float
								.parseFloat(strokeLengthText.getText()
										.toString()) : 0;
						strokeLengthTempMetric /= 25.4f;
						finalValueStroke = Float.toString(strokeLengthTempMetric);
						strokeLengthText.setText(setText(finalValueStroke));
						linearSizeText.requestFocus();
						if (checkState) {
							setState.edit()
									.putString("setUnit", selectedCalType)
									.commit();

						}
						// The English button slides in from 100 parent widths to the right and
						// keeps that position.
						TranslateAnimation translate2 = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 100,
								Animation.RELATIVE_TO_PARENT, 0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						translate2.setFillAfter(true);
						translate2.setDuration(550);
						btnSwipeGesturePumpEnglish.startAnimation(translate2);

						initialize();

						displayResult();
					}

				}
				return false;
			}
		});

		// Swipe on the main layout. It only acts when the finger moves more than 50 pixels and the
		// swipe points away from the current unit; otherwise nothing changes.
		layoutPumpOutput.setOnTouchListener(new OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();

					break;
				case MotionEvent.ACTION_UP:
					// Horizontal distance between press and release; for example, pressing at
					// x=200 and lifting at x=230 gives 30, which is ignored.
					float diff = Math.abs(event.getX() - x);

					if (event.getX() > x && diff > 50) {
						// Rightward means English to Metric and is ignored when already Metric.
						if (selectedCalType.equalsIgnoreCase("English")) {
							TranslateAnimation translate = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, 100,
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, 0.0f);
							translate.setDuration(550);
							btnSwipeGesturePumpEnglish
									.startAnimation(translate);
							selectedCalType = "Metric";
							txtTopLabel.setText("Pump Output (Metric)");
							ifDotEntered();
							linearSizeTempEnglish = linearSizeText.getText()
									.toString().length() > 0 ? Float
									.parseFloat(linearSizeText.getText()
											.toString()) : 0;

							linearSizeTempEnglish *= 25.4f;
							finalValueLiner = Float
									.toString(linearSizeTempEnglish);
							linearSizeText.setText(setText(finalValueLiner));

							strokeLengthTempEnglish = strokeLengthText.getText()
									.toString().length() > 0 ? Float
									.parseFloat(strokeLengthText.getText()
											.toString()) : 0;

							strokeLengthTempEnglish *= 25.4f;
							finalValueStroke = Float
									.toString(strokeLengthTempEnglish);
							strokeLengthText.setText(setText(finalValueStroke));
							linearSizeText.requestFocus();
							if (checkState) {
								setState.edit().putString("setUnit", selectedCalType).commit();
							}
							TranslateAnimation translate2 = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT, -100,
									Animation.RELATIVE_TO_PARENT, 0f,
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, 0.0f);
							translate2.setFillAfter(true);
							translate2.setDuration(550);
							btnSwipeGesturePumpMetric
									.startAnimation(translate2);

							initialize();

							displayResult();
						}
					} else if (event.getX() < x && diff > 50) {
						// A leftward swipe only switches from Metric to English; a leftward swipe
						// while already in English does nothing.
						if (selectedCalType.equalsIgnoreCase("Metric")) {
							TranslateAnimation translate = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, -100,
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, 0.0f);
							translate.setDuration(550);
							btnSwipeGesturePumpMetric
									.startAnimation(translate);
							selectedCalType = "English";
							txtTopLabel.setText("Pump Output (English)");
							ifDotEntered();
							linearSizeTempMetric = linearSizeText.getText()
									.toString().length() > 0 ? Float
									.parseFloat(linearSizeText.getText()
											.toString()) : 0;
							linearSizeTempMetric /= 25.4f;
							finalValueLiner = Float
									.toString(linearSizeTempMetric);
							linearSizeText.setText(setText(finalValueLiner));

							strokeLengthTempMetric = strokeLengthText.getText()
									.toString().length() > 0 ? Float
									.parseFloat(strokeLengthText.getText()
											.toString()) : 0;
							strokeLengthTempMetric /= 25.4f;

							finalValueStroke = Float
									.toString(strokeLengthTempMetric);
							strokeLengthText.setText(setText(finalValueStroke));
							linearSizeText.requestFocus();
							if (checkState) {
								setState.edit().putString("setUnit", selectedCalType).commit();
							}
							TranslateAnimation translate2 = new TranslateAnimation(
									Animation.RELATIVE_TO_PARENT, 100,
									Animation.RELATIVE_TO_PARENT, 0f,
									Animation.RELATIVE_TO_PARENT, 0.0f,
									Animation.RELATIVE_TO_PARENT, 0.0f);
							translate2.setFillAfter(true);
							translate2.setDuration(550);
							btnSwipeGesturePumpEnglish
									.startAnimation(translate2);

							initialize();

							displayResult();
						}
					}
				}
				return false;
			}

		});

		// Normalizes any lone dots before focus moves, then forces the keyboard open for this
		// field.
		linearSizeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				linearSizeText.requestFocus();
				linearSizeText.setSelection(linearSizeText.getText().length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(linearSizeText, InputMethodManager.SHOW_FORCED);

			}
		});
		// Asks for the soft keyboard to stay visible whenever this window has focus.
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		linearSizeText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Results are recomputed only on Enter, not on each keystroke.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// On Enter, "." becomes "0.0" and a leading dot gets a zero in front, for
					// example ".5" becomes "0.5". Only keyCode is checked, not the key action, so
					// this runs for both key down and key up; recomputing twice gives the same
					// result.
					if (linearSizeText.getText().toString()
							.equalsIgnoreCase(".")) {
						linearSizeText.setText("0.0");
					}
					if (linearSizeText.getText().toString().startsWith(".")) {
						String addZero = "0"
								+ linearSizeText.getText().toString();
						linearSizeText.setText(addZero);
						linearSizeText.setSelection(linearSizeText.getText()
								.length());
					}
					displayResult();
					// Posted so the scroll runs after the pending layout pass. Each field scrolls
					// to the bottom minus its own offset: 300, 200, 100 and 50 in field order.
					scrollPumpOutput.post(new Runnable() {
						@Override
						public void run() {
							scrollPumpOutput.scrollTo(0,
									scrollPumpOutput.getBottom() - 300);
						}
					});
				}
				return false;
			}
		});

		strokeLengthLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				strokeLengthText.requestFocus();
				strokeLengthText.setSelection(strokeLengthText.getText()
						.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(strokeLengthText, InputMethodManager.SHOW_FORCED);

			}
		});
		// Same Enter handling as the linear size field, with a 200 pixel scroll offset.
		strokeLengthText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (strokeLengthText.getText().toString()
							.equalsIgnoreCase(".")) {
						strokeLengthText.setText("0.0");
					}
					if (strokeLengthText.getText().toString().startsWith(".")) {
						String addZero = "0"
								+ strokeLengthText.getText().toString();
						strokeLengthText.setText(addZero);
						strokeLengthText.setSelection(strokeLengthText.getText()
								.length());
					}
					displayResult();
					scrollPumpOutput.post(new Runnable() {
						@Override
						public void run() {
							scrollPumpOutput.scrollTo(0,
									scrollPumpOutput.getBottom() - 200);
						}
					});
				}
				return false;
			}
		});

		pumpEfficiencyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				pumpEfficiencyText.requestFocus();
				pumpEfficiencyText.setSelection(pumpEfficiencyText.getText()
						.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(pumpEfficiencyText, InputMethodManager.SHOW_FORCED);

			}
		});
		// Same Enter handling, with a 100 pixel scroll offset.
		pumpEfficiencyText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (pumpEfficiencyText.getText().toString()
							.equalsIgnoreCase(".")) {
						pumpEfficiencyText.setText("0.0");
					}
					if (pumpEfficiencyText.getText().toString()
							.startsWith(".")) {
						String addZero = "0"
								+ pumpEfficiencyText.getText().toString();
						pumpEfficiencyText.setText(addZero);
						pumpEfficiencyText.setSelection(pumpEfficiencyText
								.getText().length());
					}
					displayResult();
					scrollPumpOutput.post(new Runnable() {
						@Override
						public void run() {
							scrollPumpOutput.scrollTo(0,
									scrollPumpOutput.getBottom() - 100);
						}
					});
				}
				return false;
			}
		});

		strokesPerMinuteLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				strokesPerMinuteText.requestFocus();
				strokesPerMinuteText.setSelection(strokesPerMinuteText.getText()
						.length());
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(strokesPerMinuteText, InputMethodManager.SHOW_FORCED);

			}
		});
		getWindow().setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// Same Enter handling, with a 50 pixel scroll offset.
		strokesPerMinuteText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (strokesPerMinuteText.getText().toString()
							.equalsIgnoreCase(".")) {
						strokesPerMinuteText.setText("0.0");
					}
					if (strokesPerMinuteText.getText().toString()
							.startsWith(".")) {
						String addZero = "0"
								+ strokesPerMinuteText.getText().toString();
						strokesPerMinuteText.setText(addZero);
						strokesPerMinuteText.setSelection(strokesPerMinuteText
								.getText().length());
					}
					displayResult();
					scrollPumpOutput.post(new Runnable() {
						@Override
						public void run() {
							scrollPumpOutput.scrollTo(0,
									scrollPumpOutput.getBottom() - 50);
						}
					});
				}
				return false;
			}
		});

	}

	/**
	 * Converted linear size and stroke length as Float.toString text, kept before setText blanks a
	 * "0.0" value.
	 */
	String finalValueStroke;
	String finalValueLiner;

	/**
	 * Parses the four fields, computes per-stroke output and per-minute output (per-stroke times
	 * strokes per minute) in the current unit, plus a per-minute figure in the other unit, then
	 * shows the results and stores inputs and results for both units. An empty field counts as 0.
	 */
	private void displayResult() {
		ifDotEntered();
		linearSize = linearSizeText.getText().toString().length() > 0 ? Float
				.parseFloat(linearSizeText.getText().toString()) : 0;
		strokeLength = strokeLengthText.getText().toString().length() > 0 ? Float
				.parseFloat(strokeLengthText.getText().toString()) : 0;
		pumpEfficiency = pumpEfficiencyText.getText().toString().length() > 0 ? Float
				.parseFloat(pumpEfficiencyText.getText().toString()) : 0;
		strokesPerMin = strokesPerMinuteText.getText().toString().length() > 0 ? Float
				.parseFloat(strokesPerMinuteText.getText().toString()) : 0;
		// A unit that is neither English nor Metric skips both branches, and the outputs keep
		// their last values.
		if (selectedCalType.equalsIgnoreCase("English")) {
			if (duplexMode) {
				// Duplex, English: for linear size 6, stroke length 12 and efficiency 90,
				// (2·36−4)·12/146.9724 is about 5.552, and times 0.9 that is about 4.997, shown as
				// "5.00" gal/stroke.
				pumpOutputEnglish = ((2 * linearSize * linearSize - 4)
						* strokeLength / 146.9724f)
						* (pumpEfficiency / 100);
				// The same duplex result worked from inputs converted to millimetres, with the
				// metric constants.
				pumpOutputMetricBackground = ((2 * (linearSize * 25.4f)
						* (linearSize * 25.4f) - 2580.64f)
						* (strokeLength * 25.4f) / 636500f)
						* (pumpEfficiency / 100);

				pumpOutputNewEnglish = pumpOutputEnglish * strokesPerMin;
				// Only this per-minute figure is produced for Metric in English mode;
				// pumpOutputMetric and pumpOutputNewMetric are not recomputed here.
				pumpOutputNewMetricBackground = pumpOutputMetricBackground
						* strokesPerMin;

				stringOutputResultMetricBackground = (pumpOutputNewMetricBackground == 0 ? ""
						: String.format("%.2f",
								pumpOutputNewMetricBackground));
				editor.putString("pumpOutputNewPumpOutputMetricBackground",
						stringOutputResultMetricBackground);

				editor.commit();
			} else {
				// Triplex, English: for linear size 6, stroke length 12 and efficiency 100,
				// 6·6·12/98.0392 is about 4.406, shown as "4.41"; at 100 strokes per minute that
				// gives "440.64".
				pumpOutputEnglish = ((linearSize * linearSize * strokeLength) / 98.0392f) * (pumpEfficiency / 100);
				pumpOutputMetricBackground = ((linearSize * 25.4f)
						* (linearSize * 25.4f) * (strokeLength * 25.4f) / 424333f)
						* (pumpEfficiency / 100);
				pumpOutputNewEnglish = (pumpOutputEnglish) * strokesPerMin;
				pumpOutputNewMetricBackground = (pumpOutputMetricBackground)
						* strokesPerMin;
				stringOutputResultMetricBackground = (pumpOutputNewMetricBackground == 0 ? ""
						: String.format("%.2f",
								pumpOutputNewMetricBackground));
				editor.putString("pumpOutputNewPumpOutputMetricBackground",
						stringOutputResultMetricBackground);

				editor.commit();
			}

		} else if (selectedCalType.equalsIgnoreCase("Metric")) {
			// Metric mode takes the inputs as millimetres; the English figures are worked from the
			// inputs divided by 25.4.
			if (duplexMode) {
				pumpOutputMetric = (2
						* linearSize * linearSize - 2580.64f)
						* strokeLength / 636500f * (pumpEfficiency / 100);
				pumpOutputEnglishBackground = (2
						* (linearSize / 25.4f) * (linearSize / 25.4f) - 4)
						* (strokeLength / 25.4f) / 146.9724f
						* (pumpEfficiency / 100);
				// In Metric mode pumpOutputEnglish and pumpOutputNewEnglish are not recomputed, so
				// the English result strings below use their last values.
				pumpOutputNewMetric = pumpOutputMetric * strokesPerMin;
				pumpOutputNewEnglishBackground = pumpOutputEnglishBackground
						* strokesPerMin;

				stringOutputResultEnglishBackground = (pumpOutputNewEnglishBackground == 0 ? ""
						: String.format("%.2f",
								pumpOutputNewEnglishBackground));
				editor.putString("pumpOutputNewPumpOutputEnglish",
						stringOutputResultEnglishBackground);
				editor.commit();
			} else {
				pumpOutputMetric = linearSize * linearSize * strokeLength
						/ 424333f * (pumpEfficiency / 100);
				pumpOutputEnglishBackground = (linearSize / 25.4f)
						* (linearSize / 25.4f) * (strokeLength / 25.4f)
						/ 98.0392f * (pumpEfficiency / 100);
				pumpOutputNewMetric = (pumpOutputMetric) * strokesPerMin;
				pumpOutputNewEnglishBackground = (pumpOutputEnglishBackground)
						* strokesPerMin;

				stringOutputResultEnglishBackground = (pumpOutputNewEnglishBackground == 0 ? ""
						: String.format("%.2f",
								pumpOutputNewEnglishBackground));
				editor.putString("pumpOutputNewPumpOutputEnglish",
						stringOutputResultEnglishBackground);
				editor.commit();
			}
		}
		// Exactly zero is formatted as "", so a result with any empty or zero input shows blank
		// instead of 0.00.
		stringResultEnglish = (pumpOutputEnglish == 0 ? "" : String.format(
				"%.2f", pumpOutputEnglish));
		stringOutputResultEnglish = (pumpOutputNewEnglish == 0 ? "" : String
				.format("%.2f", pumpOutputNewEnglish));
		stringResultMetric = (pumpOutputMetric == 0 ? "" : String.format(
				"%.2f", pumpOutputMetric));
		stringOutputResultMetric = (pumpOutputNewMetric == 0 ? "" : String
				.format("%.2f", pumpOutputNewMetric));
		if (selectedCalType.equalsIgnoreCase("English")) {
			// String.format gives "Infinity" or "NaN" for values that are not finite; the
			// case-insensitive test catches both and shows "0" instead.
			if ((stringResultEnglish.equalsIgnoreCase("Infinity") || stringResultEnglish
					.equalsIgnoreCase("Nan"))) {
				pumpOutputText.setText("0");
			} else {
				pumpOutputText.setText(stringResultEnglish);
			}
			if ((stringOutputResultEnglish.equalsIgnoreCase("Infinity") || stringOutputResultEnglish
					.equalsIgnoreCase("Nan"))) {
				pumpOutputNewText.setText("0");
			} else {
				pumpOutputNewText.setText(stringOutputResultEnglish);
			}
		} else {
			if ((stringResultMetric.equalsIgnoreCase("Infinity") || stringResultMetric
					.equalsIgnoreCase("Nan"))) {
				pumpOutputText.setText("0");
			} else {
				pumpOutputText.setText(stringResultMetric);

			}
			if ((stringOutputResultMetric.equalsIgnoreCase("Infinity") || stringOutputResultMetric
					.equalsIgnoreCase("Nan"))) {
				pumpOutputNewText.setText("0");
			} else {
				pumpOutputNewText.setText(stringOutputResultMetric);

			}
		}

		// Writes the inputs as shown under the current unit's keys. It also writes them converted
		// by 25.4 under the other unit's keys, with efficiency and strokes per minute copied
		// unchanged, so resetValues after a unit change finds matching values.
		if (selectedCalType.equalsIgnoreCase("English")) {
			editor.putString("linearSizePumpOutputEnglish",
					Float.toString(linearSize));
			editor.putString("strokeLengthPumpOutputEnglish",
					Float.toString(strokeLength));
			editor.putString("pumpEfficiencyPumpOutputEnglish",
					Float.toString(pumpEfficiency));
			editor.putString("strokesPerMinPumpOutputEnglish",
					Float.toString(strokesPerMin));
			editor.putString("pumpOutputPumpOutputEnglish", stringResultEnglish);
			editor.putString("pumpOutputNewPumpOutputEnglish",
					stringOutputResultEnglish);

			editor.putString("linearSizePumpOutputMetric",
					Float.toString(linearSize * 25.4f));
			editor.putString("strokeLengthPumpOutputMetric",
					Float.toString(strokeLength * 25.4f));
			editor.putString("pumpEfficiencyPumpOutputMetric",
					Float.toString(pumpEfficiency));
			editor.putString("strokesPerMinPumpOutputMetric",
					Float.toString(strokesPerMin));
			editor.putString("pumpOutputPumpOutputMetric", stringResultMetric);
			editor.putString("pumpOutputNewPumpOutputMetric",
					stringOutputResultMetric);

			editor.commit();

		} else {

			editor.putString("linearSizePumpOutputMetric",
					Float.toString(linearSize));
			editor.putString("strokeLengthPumpOutputMetric",
					Float.toString(strokeLength));
			editor.putString("pumpEfficiencyPumpOutputMetric",
					Float.toString(pumpEfficiency));
			editor.putString("strokesPerMinPumpOutputMetric",
					Float.toString(strokesPerMin));
			editor.putString("pumpOutputPumpOutputMetric", stringResultMetric);
			editor.putString("pumpOutputNewPumpOutputMetric",
					stringOutputResultMetric);

			editor.putString("linearSizePumpOutputEnglish",
					Float.toString(linearSize / 25.4f));
			editor.putString("strokeLengthPumpOutputEnglish",
					Float.toString(strokeLength / 25.4f));
			editor.putString("pumpEfficiencyPumpOutputEnglish",
					Float.toString(pumpEfficiency));
			editor.putString("strokesPerMinPumpOutputEnglish",
					Float.toString(strokesPerMin));
			editor.putString("pumpOutputPumpOutputEnglish", stringResultEnglish);
			editor.putString("pumpOutputNewPumpOutputEnglish",
					stringOutputResultEnglish);
			editor.commit();
		}
		// Records the pump type as "duplexNow" or "triplexNow"; the Clear dialog blanks it.
		if (duplexMode) {
			editor.putString("stateOfPlex", "duplexNow");
			editor.commit();
		} else {
			editor.putString("stateOfPlex", "triplexNow");
			editor.commit();
		}

	}

	/**
	 * Depends only on selectedCalType. It sets every unit label and shows exactly one of the two
	 * swipe buttons, the one for the current unit, hiding the other with GONE.
	 */
	private void initialize() {
		linearSizeUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "in"
				: "mm");
		strokeLengthUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "in"
				: "mm");
		pumpOutputUnit
				.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/stroke"
						: "l/stroke");
		pumpOutputNewUnit
				.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/min"
						: "l/min");
		if (selectedCalType.equalsIgnoreCase("English")) {
			btnSwipeGesturePumpEnglish.setVisibility(View.VISIBLE);

			btnSwipeGesturePumpMetric.setVisibility(View.GONE);
		} else {
			btnSwipeGesturePumpEnglish.setVisibility(View.GONE);
			btnSwipeGesturePumpMetric.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the inputs and both result views from the current unit's stored strings. A missing key
	 * gives "", and a stored "0.0" is blanked by setText. The result views show text as stored
	 * until displayResult runs.
	 */
	private void resetValues() {
		if (selectedCalType.equalsIgnoreCase("English")) {
			linearSizeText.setText(setText(pumpOutputPreferences.getString(
					"linearSizePumpOutputEnglish", "")));
			strokeLengthText.setText(setText(pumpOutputPreferences.getString(
					"strokeLengthPumpOutputEnglish", "")));
			pumpEfficiencyText.setText(setText(pumpOutputPreferences.getString(
					"pumpEfficiencyPumpOutputEnglish", "")));
			strokesPerMinuteText.setText(setText(pumpOutputPreferences
					.getString("strokesPerMinPumpOutputEnglish", "")));
			pumpOutputText.setText(setText(pumpOutputPreferences.getString(
					"pumpOutputPumpOutputEnglish", "")));
			pumpOutputNewText.setText(setText(pumpOutputPreferences.getString(
					"pumpOutputNewPumpOutputEnglish", "")));
		} else {
			linearSizeText.setText(setText(pumpOutputPreferences.getString(
					"linearSizePumpOutputMetric", "")));
			strokeLengthText.setText(setText(pumpOutputPreferences.getString(
					"strokeLengthPumpOutputMetric", "")));
			pumpEfficiencyText.setText(setText(pumpOutputPreferences.getString(
					"pumpEfficiencyPumpOutputMetric", "")));
			strokesPerMinuteText.setText(setText(pumpOutputPreferences
					.getString("strokesPerMinPumpOutputMetric", "")));
			pumpOutputText.setText(setText(pumpOutputPreferences.getString(
					"pumpOutputPumpOutputMetric", "")));
			pumpOutputNewText.setText(setText(pumpOutputPreferences.getString(
					"pumpOutputNewPumpOutputMetric", "")));
		}
	}

	/**
	 * Blanks only the exact text "0.0", the form Float.toString gives for zero; "0" or "0.00" pass
	 * through unchanged.
	 */
	private String setText(String str) {
		if (str.equalsIgnoreCase("0.0")) {
			return "";
		} else {
			return str;
		}
	}

	/**
	 * Replaces a lone "." in any of the four inputs with "0.0" so that later Float.parseFloat
	 * calls get a number; other text is left as it is.
	 */
	private void ifDotEntered() {
		if (linearSizeText.getText().toString().equalsIgnoreCase(".")) {
			linearSizeText.setText("0.0");
		}
		if (strokeLengthText.getText().toString().equalsIgnoreCase(".")) {
			strokeLengthText.setText("0.0");
		}
		if (pumpEfficiencyText.getText().toString().equalsIgnoreCase(".")) {
			pumpEfficiencyText.setText("0.0");
		}
		if (strokesPerMinuteText.getText().toString().equalsIgnoreCase(".")) {
			strokesPerMinuteText.setText("0.0");
		}
	}

	/**
	 * With checkState, onResume re-reads "setUnit"; otherwise it keeps the unit chosen in onCreate
	 * or by a swipe. It reloads and recomputes so the results match the stored inputs.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Only the checkState launch re-reads the stored unit, so a swipe saved under checkState
		// carries over when the activity returns.
		if (checkState) {
			selectedCalType = setState.getString("setUnit", Globals.calcType);
		}
		if (selectedCalType.equalsIgnoreCase("English")) {
			txtTopLabel.setText("Pump Output (English)");
		} else {
			txtTopLabel.setText("Pump Output (Metric)");
		}
		// Labels first, then the stored texts for this unit, then a fresh computation that shows
		// and stores the results from those texts.
		initialize();

		resetValues();
		displayResult();
		linearSizeText.requestFocus();

		// Puts each field's cursor after its text so that typing appends to the loaded value.
		linearSizeText.setSelection(linearSizeText.getText().length());
		strokeLengthText.setSelection(strokeLengthText.getText().length());
		pumpEfficiencyText.setSelection(pumpEfficiencyText.getText().length());
		strokesPerMinuteText.setSelection(strokesPerMinuteText.getText()
				.length());

	}
}
