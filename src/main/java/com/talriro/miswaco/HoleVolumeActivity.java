/*
 * Computes a drilling hole's volume from a hole diameter and a length or depth, in English or
 * Metric units, and keeps the inputs and results in shared preferences. onCreate binds the views,
 * restores saved values, and wires up Enter keys, row taps, a clear dialog and three swipe
 * listeners. Each of those paths ends in displayResult, which reads both fields, computes four
 * figures, shows them and commits them. The field selectedCalType is the shared state that
 * initialize, resetValues and displayResult all branch on, so it must be updated before they are
 * called. A swipe converts both input fields to the other unit system in place, then relabels the
 * units and recomputes.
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

public class HoleVolumeActivity extends Activity{

	private EditText holeDiameterText, lenghtDepthText;
	private TextView holeDiameterUnit, lenghtDepthUnit, holeVolumeSmallUnit,
			holeVolumeLargeUnit, holeVolumeBblPerFootUnit, holeVolumeBblUnit;

	/**
	 * Last parsed inputs; displayResult overwrites both on every call before using them.
	 */
	private float holeDiameter = 0, lenghtDepth = 0;
	/**
	 * Unrounded results of the last calculation: the Small and BblPerFoot values are per unit
	 * length, and the Large and Bbl values are those times the length, in the units initialize
	 * sets.
	 */
	private float holeVolumeSmallValue = 0, holeVolumeLargeValue = 0,
			holeVolumeBblPerFootValue = 0, holeVolumeBblValue = 0;

	private TextView holeVolumeSmallText, holeVolumeLargeText,
			holeVolumeBblPerFoot, holeVolumeBbl;

	Button btnClearValues;

	private Button btnSwipeGestureHoleVolumeEnglish,
			btnSwipeGestureHoleVolumeMetric;

	private RelativeLayout holeDiameterlLayout, lengthDepthlLayout;

	TextView txtTopLabel;// a label on the heading of the screen

	/**
	 * One editor is reused for every write; each batch of puts ends in a commit.
	 */
	SharedPreferences holeVolumePreferences;
	SharedPreferences.Editor editor;

	/**
	 * Compared with equalsIgnoreCase everywhere, so any value other than "English" is handled as
	 * Metric.
	 */
	private String selectedCalType;// for displaying English/Metric view

	RelativeLayout layoutClear,layoutHoleVolume;
	ScrollView scrollViewHoleVolume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before any view setup because the heading, the unit labels and the stored inputs to
		// restore all depend on it.
		selectedCalType = Globals.calcType;
		
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hole_volume);
		//PLEASE DON'T CHANGE THE MODE OF SHARED PREFERENCES
		holeVolumePreferences = getSharedPreferences("holeVolumePreferences",
				Context.MODE_PRIVATE);

		editor = holeVolumePreferences.edit();

		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);

		// set heading
		if (selectedCalType.equalsIgnoreCase("English"))
			txtTopLabel.setText("Hole Volume (English)");
		else
			txtTopLabel.setText("Hole Volume (Metric)");

		// view instances
		holeDiameterText = (EditText) findViewById(R.id.hole_diameter);

		lenghtDepthText = (EditText) findViewById(R.id.depth_or_length);

		holeVolumeSmallText = (TextView) findViewById(R.id.hole_volume_small);
		holeVolumeSmallUnit = (TextView) findViewById(R.id.hole_volume_small_unit);

		holeVolumeLargeText = (TextView) findViewById(R.id.hole_volume_large);
		holeVolumeLargeUnit = (TextView) findViewById(R.id.hole_volume_large_unit);

		holeDiameterUnit = (TextView) findViewById(R.id.hole_diameter_unit);

		lenghtDepthUnit = (TextView) findViewById(R.id.depth_or_length_unit);

		holeDiameterlLayout = (RelativeLayout) findViewById(R.id.hole_diameter_layout_hv);
		lengthDepthlLayout = (RelativeLayout) findViewById(R.id.depth_length_layout_hv);

		scrollViewHoleVolume = (ScrollView) findViewById(R.id.scrollViewHoleVolume);

		holeVolumeBblPerFoot = (TextView) findViewById(R.id.hole_volume_bbl_ft_mCube_m);
		holeVolumeBblPerFootUnit = (TextView) findViewById(R.id.hole_volume_bblft_mCubem_unit);

		holeVolumeBbl = (TextView) findViewById(R.id.hole_volume_bbl_mCube);
		holeVolumeBblUnit = (TextView) findViewById(R.id.hole_volume_bbl_mCube_unit);

		btnSwipeGestureHoleVolumeEnglish = (Button) findViewById(R.id.btnSwipeGestureHoleVolumeEnglish);
		btnSwipeGestureHoleVolumeMetric = (Button) findViewById(R.id.btnSwipeGestureHoleVolumeMetric);

		layoutClear = (RelativeLayout) findViewById(R.id.layoutClear);
		layoutHoleVolume = (RelativeLayout) findViewById(R.id.layoutHoleVolume);
		
		// initialize the labels and visibility of swipe buttons
		initialize();

		btnClearValues = (Button) findViewById(R.id.btnClearValues);

		// Fills the fields from preferences for the current unit system; results appear as stored
		// and are only recomputed when onResume calls displayResult.
		resetValues();
		// Set focus on hole Diameter view at the time of starting the screen
		holeDiameterText.requestFocus();

		// Runs on every global layout pass, so it tracks size changes such as the soft keyboard
		// opening or closing.
		layoutHoleVolume.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The clear area is shown only while the root view exceeds this layout's height by
				// more than 100 pixels, e.g. 1920 - 1100 = 820 shows it and 1920 - 1880 = 40 hides
				// it.
				int heightDiff = layoutHoleVolume.getRootView().getHeight() - layoutHoleVolume.getHeight();
				if (heightDiff > 100) { 
					layoutClear.setVisibility(View.VISIBLE);
				}else{
					layoutClear.setVisibility(View.GONE);
				}
			}
		});

		btnClearValues.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap of the clear button, so no dialog state
				// outlives a single use.
				final Dialog clear_dialog = new Dialog(HoleVolumeActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);

				Button dialogCancel,dialogYes;				
				dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
				dialogCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v){
						clear_dialog.dismiss();
					}
				});
				
				dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
				dialogYes.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v){
						// Blanks the inputs of both unit systems and all four results, so
						// switching units after a clear restores nothing. initialize and
						// resetValues then redraw the labels and the now empty fields.
						clear_dialog.dismiss();
						editor.putString("holeDiameterHoleVolumeEnglish", "");
						editor.putString("lenghtDepthHoleVolumeEnglish", "");
						editor.putString("holeDiameterHoleVolumeMetric", "");
						editor.putString("lenghtDepthHoleVolumeMetric", "");
				
						editor.putString("holeVolumeSmallValue", "");
						editor.putString("holeVolumeLargeValue", "");
						editor.putString("holeVolumeBblPerFootValue", "");
						editor.putString("holeVolumeBblValue", "");
						// to store the values permanently
						editor.commit();

						initialize();
						resetValues();
					}
				});



				clear_dialog.show();
			}
		});

		// ---------ON TOUCH OF WHOLE LAYOUT-------------------

		holeDiameterlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turns a lone dot in either field into "0.0" before focus moves, so a half-typed
				// value left behind stays parseable.
				ifDotEntered();
				holeDiameterText.requestFocus();
				// Places the cursor after the existing text so that typing appends.
				holeDiameterText.setSelection(holeDiameterText.getText().length());
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Opens the soft keyboard explicitly for the field that was just focused.
				mgr.showSoftInput(holeDiameterText, InputMethodManager.SHOW_FORCED);
			}
		});
		// ------ Show the softkeypad when the screen is opened ------//
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// The key action is not checked, so both the press and the release of Enter run this block
		// and call displayResult. Returning false lets the EditText handle the key as well.
		holeDiameterText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				{
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						// A lone dot becomes "0.0", and a leading dot gets a zero in front, e.g.
						// ".5" becomes "0.5".
						if (holeDiameterText.getText().toString()
								.equalsIgnoreCase(".")) {
							holeDiameterText.setText("0.0");
						}
						if (holeDiameterText.getText().toString()
								.startsWith(".")) {
							String addZero = "0"
									+ holeDiameterText.getText().toString();

							holeDiameterText.setText(addZero);
							holeDiameterText.setSelection(holeDiameterText
									.getText().length());

						}

						// Posted so that the scroll runs after pending layout; it stops 300 pixels
						// above the scroll view's bottom edge.
						scrollViewHoleVolume.post(new Runnable() {
							public void run() {
								scrollViewHoleVolume.scrollTo(0, scrollViewHoleVolume.getBottom()-300);
							}
						});

						displayResult();
					}
				}

				return false;
			}
		});

		
		// Works like the diameter row, but for the length or depth field.
		lengthDepthlLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				lenghtDepthText.requestFocus();
				lenghtDepthText.setSelection(lenghtDepthText.getText()
						.length());
				InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.showSoftInput(lenghtDepthText, InputMethodManager.SHOW_FORCED);
			}
		});

		// --------ON ENTER PRESSED--------------//
		lenghtDepthText.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (lenghtDepthText.getText().toString()
							.equalsIgnoreCase(".")) {
						lenghtDepthText.setText("0.0");
					}
					if (lenghtDepthText.getText().toString()
							.startsWith(".")) {
						String addZero = "0"
								+ lenghtDepthText.getText().toString();

						lenghtDepthText.setText(addZero);
						lenghtDepthText.setSelection(lenghtDepthText
								.getText().length());

					}
					scrollViewHoleVolume.post(new Runnable() {
						public void run() {
							scrollViewHoleVolume.scrollTo(0, scrollViewHoleVolume.getBottom()-200);
						}
					});
					displayResult();
				}
				return false;
			}
		});

		// -----------SWIPE ANIMATION-----------------

		layoutHoleVolume.setOnTouchListener(new OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;
				case MotionEvent.ACTION_UP:

					float diff = Math.abs(event.getX() - x);
					if ((event.getX() > x) && (diff > 50)
							&& (selectedCalType.equalsIgnoreCase("English"))) { // for English(Slide right to metric)
						// Slides the English button from its place to 100 times the parent's width
						// to the right over 550 ms. With no fill-after it snaps back, and
						// initialize then hides it.
						TranslateAnimation translateEnglish = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateEnglish.setDuration(550);
						btnSwipeGestureHoleVolumeEnglish.startAnimation(translateEnglish); // slide the English button out

						// Changed before the conversion, initialize and displayResult, so those
						// use Metric labels, the Metric formula and the Metric storage keys.
						selectedCalType = "Metric"; //change view to Metric
						txtTopLabel.setText("Hole Volume (Metric)");//set Heading label


						// replace a lone dot so that the values can be parsed
						ifDotEntered();
						//Convert Hole Diameter of English to Hole Diameter of Metric 
						holeDiameterTempEnglish = holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
						holeDiameterTempEnglish = 25.4f * holeDiameterTempEnglish;
						finalValueHoleDiameter = Float
								.toString(holeDiameterTempEnglish);
						holeDiameterText.setText(setText(finalValueHoleDiameter));

						//Convert Length Depth of English to Length Depth of Metric 
						lenghtDepthTempEnglish = lenghtDepthText.getText().toString().length() > 0 ? Float.parseFloat(lenghtDepthText.getText().toString()) : 0;
						lenghtDepthTempEnglish = 0.3048f * lenghtDepthTempEnglish;
						finalValuelength = Float
								.toString(lenghtDepthTempEnglish);
						lenghtDepthText.setText(setText(finalValuelength));

						//set focus to Hole Diameter text
						holeDiameterText.requestFocus();

						// Slides the Metric button in from 100 parent widths to the left to its
						// place; fill-after keeps it at the end position.
						TranslateAnimation translateMetric = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);

						btnSwipeGestureHoleVolumeMetric.startAnimation(translateMetric);

						// initialize swaps which swipe button is visible and relabels the units.
						// displayResult then recomputes with the converted inputs and saves them
						// under the Metric keys.
						initialize();
						displayResult();

					} else {

						// Mirror of the English branch: a leftward drag of more than 50 pixels
						// while in Metric.
						if ((event.getX() < x) && (diff > 50)
								&& (selectedCalType.equalsIgnoreCase("Metric"))) { // for Metric

							TranslateAnimation translateEnglish = new TranslateAnimation(
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
							translateEnglish.setDuration(550);
							btnSwipeGestureHoleVolumeMetric.startAnimation(translateEnglish);

							selectedCalType = "English";
							txtTopLabel.setText("Hole Volume (English)");

							// replace a lone dot so that the values can be parsed
							ifDotEntered();
							//Convert Hole Diameter of Metric to Hole Diameter of English 
							holeDiameterTempMetric = holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
							// Millimetres divided by 25.4 and metres divided by 0.3048, e.g. 215.9
							// mm gives about 8.5 in and 304.8 m gives about 1000 ft.
							holeDiameterTempMetric = holeDiameterTempMetric / 25.4f;
							finalValueHoleDiameter = Float
									.toString(holeDiameterTempMetric);
							holeDiameterText.setText(setText(finalValueHoleDiameter));

							//Convert Length Depth of Metric to Length Depth of English 
							lenghtDepthTempMetric = lenghtDepthText.getText().toString().length()>0 ? Float.parseFloat(lenghtDepthText.getText().toString()) : 0;
							lenghtDepthTempMetric = lenghtDepthTempMetric / 0.3048f;
							finalValuelength = Float.toString(lenghtDepthTempMetric);
							lenghtDepthText.setText(setText(finalValuelength));

							//set focus to Hole Diameter text
							holeDiameterText.requestFocus();

							TranslateAnimation translateMetric = new TranslateAnimation(
									TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
							translateMetric.setFillAfter(true);
							translateMetric.setDuration(550);

							btnSwipeGestureHoleVolumeEnglish.startAnimation(translateMetric);

							initialize();
							displayResult();
						}
					}
					break;
				}
				return false;
			}
		});


		// Unlike the layout listener, there is no distance threshold here: any release to the
		// right of the press point switches to Metric. Each listener keeps its own x, apart from
		// the layout's.
		btnSwipeGestureHoleVolumeEnglish.setOnTouchListener(new OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();

					break;
				case MotionEvent.ACTION_UP:
					if ((event.getX() > x)) { // for English(slide Right to get Metric)
						TranslateAnimation translateEnglish = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateEnglish.setDuration(550);
						btnSwipeGestureHoleVolumeEnglish.startAnimation(translateEnglish);

						selectedCalType = "Metric";//Change view to Metric
						txtTopLabel.setText("Hole Volume (Metric)");//Set Heading label

						// replace a lone dot so that the values can be parsed
						ifDotEntered();
						//Convert Hole Diameter of English to Hole Diameter of Metric 
						holeDiameterTempEnglish = holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
						holeDiameterTempEnglish = 25.4f * holeDiameterTempEnglish;
						finalValueHoleDiameter = Float
								.toString(holeDiameterTempEnglish);
						holeDiameterText.setText(setText(finalValueHoleDiameter));

						//Convert Length Depth of English to Length Depth of Metric 
						lenghtDepthTempEnglish = lenghtDepthText.getText().toString().length() > 0 ? Float.parseFloat(lenghtDepthText.getText().toString()) : 0;
						lenghtDepthTempEnglish = 0.3048f * lenghtDepthTempEnglish;
						finalValuelength = Float
								.toString(lenghtDepthTempEnglish);
						lenghtDepthText.setText(setText(finalValuelength));

						//set focus to hole Diameter text
						holeDiameterText.requestFocus();

						TranslateAnimation translateMetric = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);

						btnSwipeGestureHoleVolumeMetric.startAnimation(translateMetric);

						initialize();
						displayResult();
					}
					break;
				}
				return false;
			}
		});
		// Mirror for the Metric button: any release to the left of the press point switches to
		// English.
		btnSwipeGestureHoleVolumeMetric.setOnTouchListener(new OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();

					break;
				case MotionEvent.ACTION_UP:
					if ((event.getX() < x)) { // for Metric(slide left to get English)
						TranslateAnimation translateEnglish = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateEnglish.setDuration(550);
						btnSwipeGestureHoleVolumeMetric.startAnimation(translateEnglish);

						selectedCalType = "English";// change view to English
						txtTopLabel.setText("Hole Volume (English)");//Set Heading label

						// replace a lone dot so that the values can be parsed
						ifDotEntered();
						//Convert Hole Diameter of Metric to Hole Diameter of English 
						holeDiameterTempMetric = holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
						holeDiameterTempMetric = holeDiameterTempMetric / 25.4f;
						finalValueHoleDiameter = Float
								.toString(holeDiameterTempMetric);
						holeDiameterText.setText(setText(finalValueHoleDiameter));

						//Convert Length Depth of Metric to Length Depth of English 
						lenghtDepthTempMetric = lenghtDepthText.getText().toString().length()>0 ? Float.parseFloat(lenghtDepthText.getText().toString()) : 0;
						lenghtDepthTempMetric = lenghtDepthTempMetric / 0.3048f;
						finalValuelength = Float.toString(lenghtDepthTempMetric);
						lenghtDepthText.setText(setText(finalValuelength));

						//set focus to hole Diameter text
						holeDiameterText.requestFocus();

						TranslateAnimation translateMetric = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);

						btnSwipeGestureHoleVolumeEnglish.startAnimation(translateMetric);

						initialize();
						displayResult();
					}
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Scratch values shared by the three swipe handlers; each handler assigns them before reading,
	 * so no value carries from one swipe to the next.
	 */
	float holeDiameterTempEnglish;
	String finalValueHoleDiameter;
	float lenghtDepthTempEnglish;
	String finalValuelength;

	float holeDiameterTempMetric;
	float lenghtDepthTempMetric;


	/**
	 * Parses both inputs, computes the four results for the current unit system, shows them
	 * rounded to two decimals, and commits the inputs and results to preferences.
	 */
	private void displayResult() {
		// Must precede parsing, since Float.parseFloat(".") throws NumberFormatException.
		ifDotEntered();
		// Calculate Hole Volume
		holeDiameter = holeDiameterText.getText().toString().length() > 0 ? Float
				.parseFloat(holeDiameterText.getText().toString())
				: 0;
		lenghtDepth = lenghtDepthText.getText().toString().length() > 0 ? Float
				.parseFloat(lenghtDepthText.getText().toString())
				: 0;

		// English example with 8.5 in and 1000 ft: 72.25 / 24.52 ≈ 2.9466 gal/ft, / 42 ≈ 0.0702
		// bbl/ft, × 1000 ≈ 70.16 bbl. Metric example with 200 mm and 100 m: 40000 / 1273 ≈ 31.42
		// l/m, / 1000 ≈ 0.0314 m³/m, × 100 ≈ 3.14 m³.
		if (selectedCalType.equalsIgnoreCase("English")) {

			holeVolumeSmallValue = (holeDiameter * holeDiameter) / 24.52f;
			holeVolumeBblPerFootValue = (holeVolumeSmallValue / 42.0f);
			holeVolumeBblValue = (holeVolumeBblPerFootValue * lenghtDepth);
		} else {
			holeVolumeSmallValue = (holeDiameter * holeDiameter) / 1273f;
			holeVolumeBblPerFootValue = holeVolumeSmallValue / 1000;
			holeVolumeBblValue = holeVolumeBblPerFootValue * lenghtDepth;
		}

		// Per-length volume times length, e.g. 2.9466 × 1000 ≈ 2946.57 gal, or 31.42 × 100 ≈
		// 3142.18 l.
		holeVolumeLargeValue = holeVolumeSmallValue * lenghtDepth;

		// Round results to two decimals
		String result1 = (holeVolumeSmallValue == 0) ? "" : String.format(
				"%.2f", holeVolumeSmallValue);

		String result2 = (holeVolumeLargeValue == 0) ? "" : String.format(
				"%.2f", holeVolumeLargeValue);

		String resultHoleVolume1 = (holeVolumeBblPerFootValue == 0) ? ""
				: String.format("%.2f", holeVolumeBblPerFootValue);

		String resultHoleVolume2 = (holeVolumeBblValue == 0) ? "" : String
				.format("%.2f", holeVolumeBblValue);

		// Show on view
		if (result1.equalsIgnoreCase("Infinity")
				|| result1.equalsIgnoreCase("Nan")) {
			holeVolumeSmallText.setText("0");
		} else {
			holeVolumeSmallText.setText(result1);
		}

		if (result2.equalsIgnoreCase("Infinity")
				|| result2.equalsIgnoreCase("Nan")) {
			holeVolumeLargeText.setText("0");
		} else {
			holeVolumeLargeText.setText(result2);
		}
		if (resultHoleVolume1.equalsIgnoreCase("Infinity")
				|| resultHoleVolume1.equalsIgnoreCase("Nan")) {
			holeVolumeBblPerFoot.setText("0");
		} else {
			holeVolumeBblPerFoot.setText(resultHoleVolume1);
		}

		if (resultHoleVolume2.equalsIgnoreCase("Infinity")
				|| resultHoleVolume2.equalsIgnoreCase("Nan")) {
			holeVolumeBbl.setText("0");
		} else {
			holeVolumeBbl.setText(resultHoleVolume2);
		}

		// <<------STORE VALUES------------------

		// Save input values based on selectedCalType
		if (selectedCalType.equalsIgnoreCase("English")) {
			editor.putString("holeDiameterHoleVolumeEnglish",
					Float.toString(holeDiameter));
			editor.putString("lenghtDepthHoleVolumeEnglish",
					Float.toString(lenghtDepth));
		} else {
			editor.putString("holeDiameterHoleVolumeMetric",
					Float.toString(holeDiameter));
			editor.putString("lenghtDepthHoleVolumeMetric",
					Float.toString(lenghtDepth));
		}

		// These four strings are what resetValues shows before the next recompute; the commit that
		// follows writes the batch at once.
		editor.putString("holeVolumeSmallValue", result1);
		editor.putString("holeVolumeLargeValue", result2);
		editor.putString("holeVolumeBblPerFootValue", resultHoleVolume1);
		editor.putString("holeVolumeBblValue", resultHoleVolume2);
		// to store the values permanently
		editor.commit();
	}

	/**
	 * Sets the six unit labels and shows only the swipe button of the current system; it must run
	 * after every change to selectedCalType.
	 */
	private void initialize() {
		holeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "in"
				: "mm");
		lenghtDepthUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "ft"
				: "m");
		holeVolumeSmallUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/ft"
				: "l/m");
		holeVolumeLargeUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal"
				: "l");
		holeVolumeBblPerFootUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "bbl/ft"
				: "m\u00B3/m");
		holeVolumeBblUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "bbl"
				: "m\u00B3");


		if (selectedCalType.equalsIgnoreCase("English")) {
			btnSwipeGestureHoleVolumeEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureHoleVolumeMetric.setVisibility(View.GONE);
		} else {
			btnSwipeGestureHoleVolumeEnglish.setVisibility(View.GONE);
			btnSwipeGestureHoleVolumeMetric.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Restores the inputs from the current system's keys, checked as numbers, and the results from
	 * the shared keys, read without a number check because they may be empty.
	 */
	private void resetValues() {
		if (selectedCalType.equalsIgnoreCase("English")) {
			holeDiameterText.setText(setText(storedValue(
					"holeDiameterHoleVolumeEnglish", true)));
			lenghtDepthText.setText(setText(storedValue(
					"lenghtDepthHoleVolumeEnglish", true)));

		} else {
			holeDiameterText.setText(setText(storedValue(
					"holeDiameterHoleVolumeMetric", true)));
			lenghtDepthText.setText(setText(storedValue(
					"lenghtDepthHoleVolumeMetric", true)));
		}

		holeVolumeSmallText.setText(setText(storedValue(
				"holeVolumeSmallValue", false)));
		holeVolumeLargeText.setText(setText(storedValue(
				"holeVolumeLargeValue", false)));
		holeVolumeBblPerFoot.setText(setText(storedValue(
				"holeVolumeBblPerFootValue", false)));
		holeVolumeBbl.setText(setText(storedValue(
				"holeVolumeBblValue", false)));
	}

	/**
	 * Returns the stored string, or "" when the key is absent, when the key holds a non-string
	 * (getString throws ClassCastException), or when numeric is true and the text does not parse
	 * as a float. The parsed value is discarded; the parse only checks the text.
	 */
	private String storedValue(String key, boolean numeric) {
		try {
			String value = holeVolumePreferences.getString(key, "");
			if (value == null) {
				return "";
			}
			if (numeric && value.length() > 0) {
				Float.parseFloat(value);
			}
			return value;
		} catch (ClassCastException e) {
			return "";
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Float.toString(0f) gives "0.0", so a zero shows as an empty field. The match is exact, so
	 * "0" or "0.00" pass through unchanged.
	 */
	private String setText(String str) {
		return (str.equalsIgnoreCase("0.0")) ? "" : str;
	}

	/**
	 * Only text that is exactly "." is replaced; other text is left as it is.
	 */
	private void ifDotEntered() {
		if (holeDiameterText.getText().toString().equalsIgnoreCase(".")) {
			holeDiameterText.setText("0.0");
		}
		if (lenghtDepthText.getText().toString().equalsIgnoreCase(".")) {
			lenghtDepthText.setText("0.0");
		}
	}

	/**
	 * Also runs right after onCreate, so on first launch values are restored twice. displayResult
	 * then recomputes from the restored inputs and rewrites preferences, so the shown results
	 * always match the inputs.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		resetValues();
		displayResult();

		// Set focus on hole Diameter view when the screen is resumed
		holeDiameterText.requestFocus();
		// to show cursor position at last
		holeDiameterText.setSelection(holeDiameterText.getText().length());
		// Moves the cursor to the end of each field's text.
		lenghtDepthText.setSelection(lenghtDepthText.getText().length());
	}


}
