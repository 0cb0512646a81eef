/*
 * Computes an HDD drilling rate from hole diameter, rod length, a factor and pump output in
 * English or Metric units, and keeps every entry in the "HDDRatePreference" preferences so the
 * screen refills itself. onCreate wires views and listeners; onResume then restores the unit saved
 * under "setUnit", reloads the fields through resetValues and recomputes with displayResult, which
 * also writes the values back. Enter keys feed displayResult, a tap on the factor row saves and
 * then opens FactorSelectionNew, and horizontal swipes flip the unit by converting the field text
 * in place before the same recompute-and-save step.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
 * selectedCalType is the only unit state, and the text in the fields must always be in that unit,
 * because every parse, formula and preference key below branches on it.
 */
public class HDDRateActivity extends Activity{

	private EditText pumpOutputText,rodLengthText,factorText,holeDiameterText;
	private TextView hddRateText,pumpOutputUnit,rodLengthUnit,holeDiameterUnit;
	private RelativeLayout pumpOutputLayout,rodLengthLayout,factorLayout,holeDiameterLayout;
	/**
	 * Compared case-insensitively with "English"; any other value takes the Metric branches.
	 */
	private String selectedCalType;
	
	private Button btnSwipeGestureHddDrillingEnglish,btnSwipeGestureHddDrillingMetric;
	/**
	 * Values parsed by the latest displayResult call; an empty field is stored here as 0.
	 */
	private float pumpOutput = 0,rodLength = 0,factor = 0 ,holeDiameter = 0,hddRate = 0;
	SharedPreferences pumpOutputPreferences,hddRatePreferences,setState;
	/**
	 * Shared by displayResult and the clear dialog; each batch of writes is saved with commit().
	 */
	SharedPreferences.Editor editor;
	TextView pumpoutputLabel,txtTopLabel;
	
	/**
	 * Scratch values used only inside the four conversion methods.
	 */
	float pumpOutputTempMetric, pumpOutputTempEnglish,rodLengthTempMetric, 	rodLengthTempEnglish ,holeDiameterTempMetric, holeDiameterTempEnglish;

	String finalValuepumpoutput,finalValuerodLength,finalValueHoleDiameter;
	/**
	 * Set true once the factor row is tapped and not reset afterwards in this instance, so every
	 * later onResume focuses pump output instead of hole diameter.
	 */
	boolean backFromFactorScreen,checkState;
	
	ScrollView scrollViewHddRate;
	
	private RelativeLayout layoutHddRate,layoutClear;
	private Button btnClearValues;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is added, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdd_rate);
		
		txtTopLabel=(TextView)findViewById(R.id.txtTopLabel);
		// Only the first label and the initial load use this unit; onResume, which runs after
		// onCreate, replaces it with the saved "setUnit" value when one exists.
		selectedCalType = Globals.calcType;
		if(selectedCalType.equalsIgnoreCase("English")){
			txtTopLabel.setText("HDD Drilling Rate (English)");
		}else{
			txtTopLabel.setText("HDD Drilling Rate (Metric)");
		}
		hddRatePreferences = getSharedPreferences("HDDRatePreference", MODE_PRIVATE);
		editor = hddRatePreferences.edit();
		pumpOutputPreferences = getSharedPreferences("pumpOutputPreferences", MODE_PRIVATE);
		// Holds "setUnit", the unit chosen by the last swipe, so the unit survives leaving and
		// returning to the screen.
		setState =  getSharedPreferences("SETSTATEOFACTIVITY", MODE_PRIVATE);
		backFromFactorScreen = false;

		pumpOutputText = (EditText)findViewById(R.id.pump_output_hdd);
		rodLengthText= (EditText)findViewById(R.id.rod_length);
		factorText = (EditText)findViewById(R.id.factor);
		holeDiameterText = (EditText)findViewById(R.id.hole_volume_hdd);
		hddRateText = (TextView)findViewById(R.id.hdd_drilling);
		pumpOutputLayout = (RelativeLayout)findViewById(R.id.pump_output_layout_hdd);
		rodLengthLayout = (RelativeLayout)findViewById(R.id.rod_length_layout_hdd);
		factorLayout = (RelativeLayout)findViewById(R.id.factor_layout_hdd);
		holeDiameterLayout = (RelativeLayout)findViewById(R.id.hole_volume_layout_hdd);
		pumpOutputUnit = (TextView)findViewById(R.id.pump_output_unit_hdd);
		rodLengthUnit = (TextView)findViewById(R.id.rod_length_unit);
		holeDiameterUnit = (TextView)findViewById(R.id.hole_volume_unit_hdd);
		pumpoutputLabel = (TextView)findViewById(R.id.pumpoutputLabel);
		
		btnSwipeGestureHddDrillingEnglish = (Button)findViewById(R.id.btnSwipeGestureHddDrillingEnglish);
		btnSwipeGestureHddDrillingMetric = (Button)findViewById(R.id.btnSwipeGestureHddDrillingMetric);
		
		layoutClear = (RelativeLayout)findViewById(R.id.layoutClear);
		layoutHddRate = (RelativeLayout) findViewById(R.id.layoutHddRate);
		btnClearValues = (Button) findViewById(R.id.btnClearValues);
		scrollViewHddRate = (ScrollView) findViewById(R.id.scrollViewHddRate);
		

		initialize();
		
		// Fills the fields from the stored keys of the current unit before any listener can fire.
		resetValues();
	    	
		setState();
		holeDiameterText.requestFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// The clear row is shown only while the keyboard seems open, judged from the height the
		// root view has beyond this layout.
		layoutHddRate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    
		    @Override
		    public void onGlobalLayout() {
		        // Example: a 1920 px root and a 1100 px layout give 820, above 100, so the clear
		        // row shows; equal heights give 0 and hide it.
		        int heightDiff = layoutHddRate.getRootView().getHeight() - layoutHddRate.getHeight();
		        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
		            layoutClear.setVisibility(View.VISIBLE);
		        }else{
		        	layoutClear.setVisibility(View.GONE);
		        }
		   }
		});
		
		
		// Clearing asks for confirmation in a black, untitled dialog; Cancel only dismisses it.
		btnClearValues.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog clear_dialog=new Dialog(HDDRateActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		        clear_dialog.setContentView(R.layout.clear_custom_dialog);
				
		        Button dialogCancel=(Button)clear_dialog.findViewById(R.id.clear_cancel);
		        dialogCancel.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
						
					}
				});
		        
		        Button dialogYes=(Button)clear_dialog.findViewById(R.id.clear_yes);
		        dialogYes.setOnClickListener(new Button.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
						// Every value key is set to "" rather than removed, and "setUnit" is left
						// alone, so the unit stays as it was.
						editor.putString("pumpOutputNewPumpOutputEnglish", "");
						editor.putString("pumpOutputNewPumpOutputMetric", "");
						editor.putString("rodLengthHddEnglish", "");
						editor.putString("rodLengthHddMetric", "");
						editor.putString("factorHdd", "");
						editor.putString("holeVolumeHddEnglish", "");
						editor.putString("holeVolumeHddMetric", "");
						editor.putString("hddRateHdd", "");
						editor.commit();
						
						// resetValues reads the "" strings back; setText passes "" through
						// unchanged, so every field and the result end up blank.
						initialize();
						resetValues();
						pumpOutputText.setText("");
					}
				});
				clear_dialog.show();
			}
		});
		
		// Tapping the row, not only the field, focuses the hole diameter field, moves the cursor
		// to the end and forces the keyboard open; ifDotEntered first turns any lone "." left in
		// another field into "0.0".
		holeDiameterLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				holeDiameterText.requestFocus();
				holeDiameterText.setSelection(holeDiameterText.getText().length());
				final InputMethodManager iMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				iMgr.showSoftInput(holeDiameterText, InputMethodManager.SHOW_FORCED);
			}
		});
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		holeDiameterText.setOnKeyListener(new View.OnKeyListener() {
            
    		@Override
    		public boolean onKey(View v, int keyCode, KeyEvent event) {
    			boolean handled = false;
    			// The listener sees both the key-down and key-up of Enter, so these steps and
    			// displayResult run twice per press; returning false lets the field still process
    			// the key.
    			if(keyCode==KeyEvent.KEYCODE_ENTER)
    			{
    				if(holeDiameterText.getText().toString().equalsIgnoreCase("."))
    					holeDiameterText.setText("0.0");
    				// Checked after the lone-"." case, which has already become "0.0"; a value
    				// such as ".5" becomes "0.5".
    				if(holeDiameterText.getText().toString().startsWith("."))
    				{
    					String s = "0"+holeDiameterText.getText().toString();
    					holeDiameterText.setText(s);
    					holeDiameterText.setSelection(holeDiameterText.getText().length());
    				}
    				// Posted so the scroll runs after the pending layout pass; it scrolls to 300
    				// px above the bottom edge of the scroll view.
    				scrollViewHddRate.post(new Runnable() {              

						@Override
						public void run() {
							scrollViewHddRate.scrollTo(0, scrollViewHddRate.getBottom()-300); 
						}
					});
    				
    				displayResult();
    			}
    			return handled;
    		}
        });
		rodLengthLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				rodLengthText.requestFocus();
				rodLengthText.setSelection(rodLengthText.getText().length());
				final InputMethodManager iMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				iMgr.showSoftInput(rodLengthText, InputMethodManager.SHOW_FORCED);
			}
		});

		rodLengthText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if(keyCode==KeyEvent.KEYCODE_ENTER)
				{
					if(rodLengthText.getText().toString().equalsIgnoreCase("."))
						rodLengthText.setText("0.0");
					if(rodLengthText.getText().toString().startsWith("."))
					{
						String s = "0"+rodLengthText.getText().toString();
						rodLengthText.setText(s);
						rodLengthText.setSelection(rodLengthText.getText().length());
					}
					// Enter on rod length moves on to the factor screen, which stores the values first,
					// once per press: on the key-down only. Returning true consumes both events so the
					// field does not also handle them.
					if (event.getAction() == KeyEvent.ACTION_DOWN)
						factorLayout.performClick();
					return true;
				}
				return handled;
			}
		});

		// Recomputes and saves first, so the values survive the trip to FactorSelectionNew and
		// resetValues in onResume can reload them, including any "factorHdd" value stored
		// meanwhile.
		factorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				displayResult();
				Intent factorSelection = new Intent(HDDRateActivity.this, FactorSelectionNew.class);
				startActivity(factorSelection);
				// Makes the next onResume focus pump output and keep the keyboard visible.
				backFromFactorScreen = true;
				factorText.requestFocus(); 
				final InputMethodManager iMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				iMgr.showSoftInput(factorText, InputMethodManager.SHOW_FORCED);
			}
		});
		// Unlike the other fields, the factor text gets no lone-"." handling here; displayResult
		// calls ifDotEntered before parsing anyway.
		factorText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if(keyCode==KeyEvent.KEYCODE_ENTER)
				{
					 scrollViewHddRate.post(new Runnable() {              

						@Override
						public void run() {
							scrollViewHddRate.scrollTo(0, scrollViewHddRate.getBottom()-100); 
						}
					});
					 
					displayResult();
				}
				return handled;
			}
		});
		pumpOutputLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ifDotEntered();
				pumpOutputText.requestFocus();
				pumpOutputText.setSelection(pumpOutputText.getText().length());
				final InputMethodManager iMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				iMgr.showSoftInput(pumpOutputText, InputMethodManager.SHOW_FORCED);
			}
		});
		// Same Enter handling as hole diameter, but with a scroll target 50 px above the bottom.
		pumpOutputText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if(keyCode==KeyEvent.KEYCODE_ENTER)
				{
					if(pumpOutputText.getText().toString().equalsIgnoreCase("."))
						pumpOutputText.setText("0.0");
					if(pumpOutputText.getText().toString().startsWith("."))
					{
						String s = "0"+pumpOutputText.getText().toString();
						pumpOutputText.setText(s);
						pumpOutputText.setSelection(pumpOutputText.getText().length());
					}
					 scrollViewHddRate.post(new Runnable() {              

							@Override
							public void run() {
								scrollViewHddRate.scrollTo(0, scrollViewHddRate.getBottom()-50); 
							}
						});
					displayResult();
				}
				return handled;
			}
		});
		
		// A horizontal swipe on the screen switches units: x is recorded on touch-down and
		// compared on touch-up, and only moves longer than 50 px count.
		layoutHddRate.setOnTouchListener(new View.OnTouchListener() {
			
			float x;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					
					break;
				case MotionEvent.ACTION_UP:
					float diff = Math.abs(event.getX()-x);
					// A rightward swipe only applies in English mode, so a swipe in the wrong
					// direction for the current unit does nothing.
					if(event.getX()>x && diff>50 && selectedCalType.equalsIgnoreCase("English"))
						{
						// The offsets are multiples of the parent size: the English button slides
						// out to the right while the Metric one slides in from the left, both over
						// 550 ms.
						TranslateAnimation anim = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            anim.setDuration(550);
			            btnSwipeGestureHddDrillingEnglish.startAnimation(anim);
			            selectedCalType = "Metric";
			        	txtTopLabel.setText("HDD Drilling Rate (Metric)");
			        	// The order matters: ifDotEntered makes the fields parseable, the
			        	// conversions rewrite the text into metric, "setUnit" is saved for
			        	// onResume, and then initialize and displayResult relabel, recompute and
			        	// store both unit copies.
			        	ifDotEntered();
						convertFromEnglishToMetric();
						convertPumpOutputEnglishToMetric();
						setState.edit().putString("setUnit", selectedCalType).commit();
						holeDiameterText.requestFocus();
			            TranslateAnimation animAct2 = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            animAct2.setDuration(550);
			            btnSwipeGestureHddDrillingMetric.startAnimation(animAct2);
						initialize();
						displayResult();
						} else if(event.getX()<x && diff>50 && selectedCalType.equalsIgnoreCase("Metric"))
							{
							// Mirror of the branch above: a leftward swipe of more than 50 px in
							// Metric mode converts the fields back to English.
							TranslateAnimation anim = new TranslateAnimation(
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
				            anim.setDuration(550);
				            btnSwipeGestureHddDrillingMetric.startAnimation(anim);
				            
				            selectedCalType = "English";
							txtTopLabel.setText("HDD Drilling Rate (English)");
							ifDotEntered();
							convertFromMetricToEnglish();
							convertPumpOutputMetricToEnglish();
							setState.edit().putString("setUnit", selectedCalType).commit();
							holeDiameterText.requestFocus();
				            TranslateAnimation animAct2 = new TranslateAnimation(
									TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
									TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
				            animAct2.setDuration(550);
				            btnSwipeGestureHddDrillingEnglish.startAnimation(animAct2);
							initialize();
							displayResult();
							}
					break;
				}
				return false;
			}
		});
		
		// Swipe on the English button itself; there is no 50 px threshold, so any rightward
		// movement between down and up switches to Metric.
		btnSwipeGestureHddDrillingEnglish.setOnTouchListener(new View.OnTouchListener() {
			
			float x;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					
					break;
				case MotionEvent.ACTION_UP:
					
					if(event.getX()>x)
						{
						TranslateAnimation anim = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            anim.setDuration(550);
			            btnSwipeGestureHddDrillingEnglish.startAnimation(anim);
			            selectedCalType = "Metric";
			        	txtTopLabel.setText("HDD Drilling Rate (Metric)");
			        	ifDotEntered();
						convertFromEnglishToMetric();
						convertPumpOutputEnglishToMetric();
						setState.edit().putString("setUnit", selectedCalType).commit();
						holeDiameterText.requestFocus();
			            TranslateAnimation animAct2 = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            animAct2.setDuration(550);
			            btnSwipeGestureHddDrillingMetric.startAnimation(animAct2);
						initialize();
						displayResult();
						}
					break;
				}
				return false;
			}
		});
		
		// Swipe on the Metric button; any leftward movement switches to English.
		btnSwipeGestureHddDrillingMetric.setOnTouchListener(new View.OnTouchListener() {
			
			float x;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					
					break;
				case MotionEvent.ACTION_UP:
					
					if(event.getX()<x)
						{
						TranslateAnimation anim = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, -100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            anim.setDuration(550);
			            btnSwipeGestureHddDrillingMetric.startAnimation(anim);
			            
			            selectedCalType = "English";
						txtTopLabel.setText("HDD Drilling Rate (English)");
						ifDotEntered();
						convertFromMetricToEnglish();
						convertPumpOutputMetricToEnglish();
						setState.edit().putString("setUnit", selectedCalType).commit();
						holeDiameterText.requestFocus();
			            TranslateAnimation animAct2 = new TranslateAnimation(
								TranslateAnimation.RELATIVE_TO_PARENT, 100.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
								TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
			            animAct2.setDuration(550);
			            btnSwipeGestureHddDrillingEnglish.startAnimation(animAct2);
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
	 * Parses the four fields, computes the rate in the current unit, shows it and saves every
	 * input under its preference key.
	 */
	private void displayResult() {
		// An empty field counts as 0. A field holding only "." would make Float.parseFloat throw,
		// so ifDotEntered runs first.
		ifDotEntered();
		pumpOutput = pumpOutputText.getText().toString().length() > 0 ? Float.parseFloat(pumpOutputText.getText().toString()): 0;
		rodLength = rodLengthText.getText().toString().length() > 0 ? Float.parseFloat(rodLengthText.getText().toString()) : 0;
		factor = factorText.getText().toString().length() > 0 ? Float.parseFloat(factorText.getText().toString()) : 0;
		holeDiameter = holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
		// Example in English: diameter 6, rod length 10, factor 2, pump output 50 give 36 / 24.52
		// × 10 × 2 / 50, about 0.587, shown as "0.59".
		if(selectedCalType.equalsIgnoreCase("English"))
			hddRate = ((holeDiameter*holeDiameter)/24.52f)* rodLength * factor/pumpOutput;
		else
			hddRate = ((holeDiameter*holeDiameter)/1273f)* rodLength * factor/pumpOutput;
		// A rate of exactly 0, for example from an empty diameter, shows as blank. A zero pump
		// output makes the float division give Infinity or NaN, which format as those words and
		// are shown as "0".
		String result = hddRate == 0 ? "" : String.format("%.2f", hddRate);
		if(result.equalsIgnoreCase("Infinity") || (result.equalsIgnoreCase("Nan")))
			hddRateText.setText("0");
		else
			hddRateText.setText(result);
			// Despite its indentation this block is not part of the else; it runs on every call
			// and stores pump output only under the current unit's key.
			if(selectedCalType.equalsIgnoreCase("English")){
				editor.putString("pumpOutputNewPumpOutputEnglish", Float.toString(pumpOutput));
			}else{
				editor.putString("pumpOutputNewPumpOutputMetric", Float.toString(pumpOutput));
			}
		// Rod length and hole diameter are stored in both units so either mode can reload them.
		// Example: 10 ft and 6 inches also store about 3.048 m and 152.4 mm.
		if(selectedCalType.equalsIgnoreCase("English")){
			editor.putString("rodLengthHddEnglish", Float.toString(rodLength));
			editor.putString("holeVolumeHddEnglish", Float.toString(holeDiameter));
			editor.putString("rodLengthHddMetric", Float.toString(rodLength*0.3048f));
			editor.putString("holeVolumeHddMetric", Float.toString(holeDiameter*25.4f));
		}else{
			editor.putString("rodLengthHddMetric", Float.toString(rodLength));
			editor.putString("holeVolumeHddMetric", Float.toString(holeDiameter));
			editor.putString("rodLengthHddEnglish", Float.toString(rodLength/0.3048f));
			editor.putString("holeVolumeHddEnglish", Float.toString(holeDiameter/25.4f));
		}
		// Factor and the formatted result have a single key shared by both units; the stored
		// result is the formatted text, so "Infinity" or "NaN" would be stored as is.
		editor.putString("factorHdd", Float.toString(factor));
		editor.putString("hddRateHdd", result);
		editor.commit();
	}

	/**
	 * Sets the unit labels and shows only the swipe button of the current unit; it must run again
	 * after every change to selectedCalType.
	 */
	private void initialize(){
		pumpOutputUnit.setText     (selectedCalType.equalsIgnoreCase("English") ? "gal/\nmin" : "l/\nmin");
		rodLengthUnit.setText      (selectedCalType.equalsIgnoreCase("English") ? "ft" : "m");
		holeDiameterUnit.setText   (selectedCalType.equalsIgnoreCase("English") ? "inches" : "millimeters");
	
		if(selectedCalType.equalsIgnoreCase("English")){
			btnSwipeGestureHddDrillingMetric.setVisibility(View.GONE);
			btnSwipeGestureHddDrillingEnglish.setVisibility(View.VISIBLE);	
		}else{
			btnSwipeGestureHddDrillingMetric.setVisibility(View.VISIBLE);
			btnSwipeGestureHddDrillingEnglish.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Loads rod length, hole diameter and pump output from the keys of the current unit, and
	 * factor and result from their shared keys, replacing any text in the fields.
	 */
	private void resetValues(){
		
		if(selectedCalType.equalsIgnoreCase("English"))
			rodLengthText.setText(setText(hddRatePreferences.getString("rodLengthHddEnglish", "")));
		else
			rodLengthText.setText(setText(hddRatePreferences.getString("rodLengthHddMetric", "")));
		
		factorText.setText(setText(hddRatePreferences.getString("factorHdd", "")));
		hddRateText.setText(setText(hddRatePreferences.getString("hddRateHdd", "")));
		if(selectedCalType.equalsIgnoreCase("English"))
			holeDiameterText.setText(setText(hddRatePreferences.getString("holeVolumeHddEnglish", "")));
		else
			holeDiameterText.setText(setText(hddRatePreferences.getString("holeVolumeHddMetric", "")));
			
			if(selectedCalType.equalsIgnoreCase("English")){
				pumpOutputText.setText(setText(hddRatePreferences.getString("pumpOutputNewPumpOutputEnglish", "")));
			}else{
				pumpOutputText.setText(setText(hddRatePreferences.getString("pumpOutputNewPumpOutputMetric", "")));
			}
		}
	
	/**
	 * Stored zeros come back as "0.0", because displayResult saves an empty field as
	 * Float.toString(0f); this maps them to "" so such a field shows blank.
	 */
	private String setText(String str){
		return (str.equalsIgnoreCase("0.0")) ? "" : str;
	}
	/**
	 * Sets the fixed pump output label; called from onCreate and onResume.
	 */
	private void setState(){
		pumpoutputLabel.setText("Pump Output");
	}
	
	/**
	 * A lone "." cannot be parsed as a float, so it is replaced with "0.0" before any step parses
	 * the fields.
	 */
	private void ifDotEntered(){
		if(holeDiameterText.getText().toString().equalsIgnoreCase("."))
			holeDiameterText.setText("0.0");
		if(factorText.getText().toString().equalsIgnoreCase("."))
			factorText.setText("0.0");
		if(rodLengthText.getText().toString().equalsIgnoreCase("."))
			rodLengthText.setText("0.0");
		if(pumpOutputText.getText().toString().equalsIgnoreCase("."))
			pumpOutputText.setText("0.0");
	}

	// Unit conversions of the entered values between Metric and English
	private void convertFromMetricToEnglish(){
		
		// Assumes the field text is still metric; empty text counts as 0, and a result of 0 ends
		// up blank through setText. Example: 152.4 mm becomes 6.0 inches.
		holeDiameterTempMetric=holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
		holeDiameterTempMetric=holeDiameterTempMetric/25.4f;
		finalValueHoleDiameter=Float.toString(holeDiameterTempMetric);
		holeDiameterText.setText(setText(finalValueHoleDiameter));
				
				
		rodLengthTempMetric=rodLengthText.getText().toString().length() > 0 ? Float.parseFloat(rodLengthText.getText().toString()) : 0;
		rodLengthTempMetric=rodLengthTempMetric/0.3048f;
		finalValuerodLength=Float.toString(rodLengthTempMetric);
		rodLengthText.setText(setText(finalValuerodLength));
	}

	/**
	 * Feet to metres and inches to millimetres; example: 10 ft becomes about 3.048 m.
	 */
	private void convertFromEnglishToMetric(){
		rodLengthTempEnglish=rodLengthText.getText().toString().length() > 0 ? Float.parseFloat(rodLengthText.getText().toString()) : 0;
		rodLengthTempEnglish=rodLengthTempEnglish*0.3048f;
		finalValuerodLength=Float.toString(rodLengthTempEnglish);
		rodLengthText.setText(setText(finalValuerodLength));
		
		holeDiameterTempEnglish=holeDiameterText.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterText.getText().toString()) : 0;
		holeDiameterTempEnglish=holeDiameterTempEnglish*25.4f;
		finalValueHoleDiameter=Float.toString(holeDiameterTempEnglish);
		holeDiameterText.setText(setText(finalValueHoleDiameter));
	}
	
	private void convertPumpOutputMetricToEnglish(){
		pumpOutputTempMetric=pumpOutputText.getText().toString().length() >0 ? Float.parseFloat(pumpOutputText.getText().toString()) : 0;
		// Litres to US gallons; example: about 189.27 l/min becomes about 50 gal/min.
		pumpOutputTempMetric=pumpOutputTempMetric/3.7854118f;
		finalValuepumpoutput=Float.toString(pumpOutputTempMetric);
		pumpOutputText.setText(setText(finalValuepumpoutput));
	}
	private void convertPumpOutputEnglishToMetric(){
		pumpOutputTempEnglish=pumpOutputText.getText().toString().length() > 0 ? Float.parseFloat(pumpOutputText.getText().toString()) : 0;
		// US gallons to litres; the caller must have made the text parseable, as a lone "." would
		// throw.
		pumpOutputTempEnglish=pumpOutputTempEnglish*3.7854118f;
		finalValuepumpoutput=Float.toString(pumpOutputTempEnglish);
		pumpOutputText.setText(setText(finalValuepumpoutput));
	}
	
	/**
	 * Runs after onCreate and on every return, including from the factor screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ifDotEntered();
		// The saved unit wins; Globals.calcType is only the default when nothing was saved.
		selectedCalType = setState.getString("setUnit", Globals.calcType);
		if(selectedCalType.equalsIgnoreCase("English")){
			txtTopLabel.setText("HDD Drilling Rate (English)");
			// Converts the text still on screen to the restored unit; resetValues then reloads the
			// rod length, hole diameter and pump output for that unit from preferences.
			convertFromMetricToEnglish();
		}else{
			txtTopLabel.setText("HDD Drilling Rate (Metric)");
			convertFromEnglishToMetric();
		}
		initialize(); 
		resetValues();
		// Recomputes from the reloaded values and writes them back, so the stored result matches
		// the fields.
		displayResult();
		setState();
		if(backFromFactorScreen)
		{
			pumpOutputText.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}else{
			holeDiameterText.requestFocus();
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		// Puts the cursor at the end of each field so typing appends to the restored values.
		holeDiameterText.setSelection(holeDiameterText.getText().length());
		rodLengthText.setSelection(rodLengthText.getText().length());
		pumpOutputText.setSelection(pumpOutputText.getText().length());
	}
}
