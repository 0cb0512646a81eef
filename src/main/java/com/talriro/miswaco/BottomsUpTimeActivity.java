/*
 * Runs the bottoms-up time calculator screen: it reads hole diameter, pipe diameter, depth and
 * pump output from four text fields, computes a time from them and shows it, in either English or
 * Metric units. Pressing Enter in a field or switching units ends in displayResult, which parses
 * the field text, computes the time, and saves the inputs and result to the "bottomsUpPreferences"
 * store. Horizontal swipes on the layout or on the unit buttons switch selectedCalType, convert
 * the field text in place, and save the choice under "setUnit" in the "SETSTATEOFACTIVITY" store.
 * onCreate and onResume reload the saved values for the active unit system. Every method reads
 * selectedCalType, and ifDotEntered must run before any field is parsed so that a lone "." never
 * reaches Float.parseFloat.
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
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BottomsUpTimeActivity extends Activity{
	
	private TextView bottomsUpTimeValue;
	/**
	 * These four fields hold the text that every calculation and conversion parses, always in the
	 * units of selectedCalType; an empty field counts as 0 wherever it is read.
	 */
	private EditText holeDiameterValue, pipeDiameterValue, pumpOutputValue, depthLengthValue;
	private TextView holeDiameterUnit, pipeDiameterUnit, pumpOutputUnit, depthLengthUnit;
	private RelativeLayout holeDiameterLayout, pipeDiameterLayout, pumpOutputLayout, depthLengthLayout, layoutClear, layoutBottomsUp;
	private Button btnClearValues, btnSwipeGestureBottomUpTimeEnglish, btnSwipeGestureBottomUpTimeMetric;
	
	/**
	 * bottomsUpPreferences holds the inputs for both unit systems plus the last formatted result;
	 * setState holds only the active unit under "setUnit".
	 */
	SharedPreferences bottomsUpPreferences, setState, pumpOutputPreferences;
	/**
	 * Single editor shared by displayResult and the clear dialog; changes become durable only when
	 * commit is called.
	 */
	SharedPreferences.Editor editor;
	
	TextView txtTopLabel, pumpOutputLabel;
	
	/**
	 * "English" selects English units; most checks test only for "English", so any other value is
	 * handled as Metric.
	 */
	private String selectedCalType;
	
	/**
	 * Last values parsed by displayResult; each call overwrites them, and nothing else reads them
	 * between calls.
	 */
	private float bottomsUpTime = 0;
	private float holeDiameter = 0;
	private float pipeDiameter = 0;
	private float depthLength = 0;
	private float pumpOutput = 0;
	/**
	 * Scratch values used only inside the conversion methods, each set and read within a single
	 * call.
	 */
	float holeDiameterTempMetric, pipeDiameterTempMetric, lenghtDepthTempMetric; 
	float holeDiameterTempEnglish, pipeDiameterTempEnglish, lenghtDepthTempEnglish; 
	float pumpOutputTempMetric, pumpOutputTempEnglish;
	
	boolean checkState;
	/**
	 * Converted text written back into the fields by the conversion methods.
	 */
	String finalValueHoleDiameter, finalValuePipeDiameter, finalValuelength, finalValuepumpoutput;
	
	ScrollView scrollViewBottomsUp;
		
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	// Read before super.onCreate so the labels below can use it; onResume later replaces it
    	// with the saved "setUnit" value when one exists.
    	selectedCalType = Globals.calcType;
    	
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottoms_up_time);
        
        bottomsUpPreferences = getSharedPreferences("bottomsUpPreferences", Context.MODE_PRIVATE);
        editor = bottomsUpPreferences.edit();
        
        pumpOutputPreferences = getSharedPreferences("pumpOutputPreferences", Context.MODE_PRIVATE);
        
        setState = getSharedPreferences("SETSTATEOFACTIVITY", MODE_PRIVATE);
        
        txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
        
        if(selectedCalType.equalsIgnoreCase("English")){
        	txtTopLabel.setText("Bottoms Up Time (English)");
        }else{
        	txtTopLabel.setText("Bottoms Up Time (Metric)");
        }
        
        holeDiameterValue = (EditText)findViewById(R.id.hole_diameter_value);
        pipeDiameterValue = (EditText)findViewById(R.id.pipe_diameter_value);
        pumpOutputValue = (EditText)findViewById(R.id.bottoms_up_pump_output_value);
        depthLengthValue = (EditText)findViewById(R.id.depth_length_value);
        
        holeDiameterLayout = (RelativeLayout)findViewById(R.id.hole_diameter_layout);
        pipeDiameterLayout = (RelativeLayout)findViewById(R.id.pipe_diameter_layout);
		pumpOutputLayout = (RelativeLayout)findViewById(R.id.bottoms_up_pump_output_layout);
		depthLengthLayout = (RelativeLayout)findViewById(R.id.depth_length_layout);

		holeDiameterUnit = (TextView)findViewById(R.id.hole_diameter_unit);
		pipeDiameterUnit = (TextView)findViewById(R.id.pipe_diameter_unit);
		depthLengthUnit = (TextView)findViewById(R.id.depth_length_unit);
		pumpOutputUnit = (TextView)findViewById(R.id.bottoms_up_pump_output_unit);
		
		bottomsUpTimeValue = (TextView)findViewById(R.id.bottoms_up_time_value);
		
		pumpOutputLabel = (TextView)findViewById(R.id.bottoms_up_pump_output_text);
		
		btnSwipeGestureBottomUpTimeEnglish = (Button)findViewById(R.id.btnSwipeGestureBottomUpTimeEnglish);
		btnSwipeGestureBottomUpTimeMetric = (Button)findViewById(R.id.btnSwipeGestureBottomUpTimeMetric);
		
		layoutClear = (RelativeLayout)findViewById(R.id.layoutClear);
		layoutBottomsUp = (RelativeLayout)findViewById(R.id.layoutBottomsUp);
		
		btnClearValues = (Button)findViewById(R.id.btnClearValues);
		
	    scrollViewBottomsUp = (ScrollView) findViewById(R.id.scrollViewBottomsUp);
        
        // initialize sets the unit labels and the visible unit button for selectedCalType, then
        // resetValues loads the saved text for that same system, so the two must agree on the
        // unit.
        initialize();
 		
        resetValues();
        
        setState();
        
  	  	holeDiameterValue.requestFocus();
  		
  		//This code manage hide and show on clear button on keypad
        layoutBottomsUp.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            public void onGlobalLayout()
            {
                // The root view stays full height while this layout shrinks, so a gap above 100
                // pixels is taken as the soft keyboard being open; for example, a 1920 root over a
                // 1100 layout gives 820 and shows layoutClear.
                int heightDiff = layoutBottomsUp.getRootView().getHeight() - layoutBottomsUp.getHeight();
                if (heightDiff > 100) {
                    layoutClear.setVisibility(View.VISIBLE);
                } else {
                	layoutClear.setVisibility(View.GONE);
                }
            } 
        });
        
        btnClearValues.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				
				// Confirmation dialog with a black, untitled window; only the "yes" button erases
				// anything.
				final Dialog clear_dialog = new Dialog(BottomsUpTimeActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				ColorDrawable colorBlack = new ColorDrawable(Color.BLACK);
				clear_dialog.getWindow().setBackgroundDrawable(colorBlack);
				
				clear_dialog.setContentView(R.layout.clear_custom_dialog);
				
				Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
				dialogCancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						clear_dialog.dismiss();
					}
				});
				
				Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
				dialogYes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						clear_dialog.dismiss();
						
						// Blanks the inputs for both unit systems and the stored result; "setUnit"
						// lives in another store, so the chosen unit system survives a clear.
						editor.putString("holeDiameterBottomsUpEnglish","");
	        	    	editor.putString("pipeDiameterBottomsUpEnglish","");
	        	    	editor.putString("depthLengthBottomsUpEnglish","");
	        	    	editor.putString("holeDiameterBottomsUpMetric","");
	        	    	editor.putString("pipeDiameterBottomsUpMetric","");
	        	    	editor.putString("depthLengthBottomsUpMetric","");
	         	    	editor.putString("pumpOutputNewPumpOutputEnglish","");
	         	    	editor.putString("pumpOutputNewPumpOutputMetric","");
	         	    	editor.putString("bottomsUpTimeBottomsUp","");
	         	    	editor.commit(); 
	         	    	
	         	    	// Reloading from the now-empty strings blanks the fields and the result
	         	    	// view; nothing is recomputed until the next Enter or swipe.
	         	    	initialize();
										
						resetValues();
						
						pumpOutputValue.setText("");

					}
				});
				
				clear_dialog.show();
			}
		});
        
	  		
	    //This is OnClick of HoleDiameter-layout
		holeDiameterLayout.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				// Turns a lone "." in any field into "0.0" before focus moves, so a later parse of
				// that field cannot throw.
				ifDotEntered();

				holeDiameterValue.requestFocus();

				// Moves the caret to the end so typing appends to the existing value.
				holeDiameterValue.setSelection(holeDiameterValue.getText().length());

				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// SHOW_FORCED opens the keyboard even when the system would not otherwise show it
				// for this touch.
				inputMethodManager.showSoftInput(holeDiameterValue, InputMethodManager.SHOW_FORCED);

			}
		});
		
		// Keeps the soft keyboard open whenever this window has focus, which the keyboard-height
		// check on the clear button relies on.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		//This is setOnkeyListener of Hole Diameter value 
		holeDiameterValue.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// The key action is not checked, so both the press and the release of Enter reach
				// this block; running it twice gives the same result because displayResult
				// recomputes from the field text.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					// A lone "." becomes "0.0", and a leading dot gets a zero in front, so ".5"
					// becomes "0.5".
					if (holeDiameterValue.getText().toString().equalsIgnoreCase("."))
						holeDiameterValue.setText("0.0");
					
					if(holeDiameterValue.getText().toString().startsWith(".")){
		        		String addZero = "0" + holeDiameterValue.getText().toString();
		        		holeDiameterValue.setText(addZero);
		     
		        		// setText puts the caret back at the start, so it is moved to the end
		        		// again.
		        		holeDiameterValue.setSelection(holeDiameterValue.getText().length());
		        	}

					// Scroll down so the following fields stay visible
					scrollViewBottomsUp.post(new Runnable() {
						public void run() {

							scrollViewBottomsUp.scrollTo(0,	scrollViewBottomsUp.getBottom() - 300);
						}
					});

					// Recomputes with the field just edited and saves all inputs.
					displayResult();
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
		
		//This is OnClick of PipeDiameter-layout
  		pipeDiameterLayout.setOnClickListener(new OnClickListener() {
      			
      			public void onClick(View view) {
      				
      				ifDotEntered();
      				
      				pipeDiameterValue.requestFocus();
        			
      				pipeDiameterValue.setSelection(pipeDiameterValue.getText().length());
        			
      				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        			inputMethodManager.showSoftInput(pipeDiameterValue, InputMethodManager.SHOW_FORCED);
      			}
      	});
  		
  		//This is setOnkeyListener of pipe Diameter value
  		pipeDiameterValue.setOnKeyListener(new OnKeyListener() {
      			
      			public boolean onKey(View v, int keyCode, KeyEvent event) {
      			
      				if (keyCode == KeyEvent.KEYCODE_ENTER) {
      					
      					// Same "." and leading-dot handling as the hole diameter field.
      					if(pipeDiameterValue.getText().toString().equalsIgnoreCase(".")) pipeDiameterValue.setText("0.0");
      					
      					if(pipeDiameterValue.getText().toString().startsWith(".")){
      		        		String addZero = "0" + pipeDiameterValue.getText().toString();
      		        		pipeDiameterValue.setText(addZero);
      		     
      		        		pipeDiameterValue.setSelection(pipeDiameterValue.getText().length());
      		        	}
      				
      					// Scroll down so the following fields stay visible
      						scrollViewBottomsUp.post(new Runnable() {
      			          		public void run() {
      			          			
      			          			scrollViewBottomsUp.scrollTo(0, scrollViewBottomsUp.getBottom()-200);
      			          	    }
      			          	});
      						
      					// Recomputes and saves after the pipe diameter is confirmed.
      					displayResult();
      				}
      				return false;
      			}
      	});
  		
  		//This is OnClick of pumpOutput-layout
  		pumpOutputLayout.setOnClickListener(new OnClickListener() {
      			
      			public void onClick(View view) {
      				
      				ifDotEntered();
      				
      				pumpOutputValue.requestFocus();
        			
      				pumpOutputValue.setSelection(pumpOutputValue.getText().length());
        			
      				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        			inputMethodManager.showSoftInput(pumpOutputValue, InputMethodManager.SHOW_FORCED);
      			}
      	});
  		
  		//This is setOnkeyListener of pump Output value
  		pumpOutputValue.setOnKeyListener(new OnKeyListener() {
      			
      			public boolean onKey(View v, int keyCode, KeyEvent event) {
      			
      				if (keyCode == KeyEvent.KEYCODE_ENTER) {
      					
      					// Same normalization for pump output, so a value such as ".75" is parsed
      					// as 0.75.
      					if(pumpOutputValue.getText().toString().equalsIgnoreCase(".")) pumpOutputValue.setText("0.0");
      					
      					if(pumpOutputValue.getText().toString().startsWith(".")){
      		        		String addZero = "0" + pumpOutputValue.getText().toString();
      		        		pumpOutputValue.setText(addZero);
      		     
      		        		pumpOutputValue.setSelection(pumpOutputValue.getText().length());
      		        	}
      				
      					// Scroll down so the following fields stay visible
      						scrollViewBottomsUp.post(new Runnable() {
      			          		public void run() {
      			          			
      			          			scrollViewBottomsUp.scrollTo(0, scrollViewBottomsUp.getBottom()-100);
      			          	    }
      			          	});
      						
      					displayResult();
      				}
      				return false;
      			}
      	});
  		
  		//This is OnClick of Depth-layout
  		depthLengthLayout.setOnClickListener(new OnClickListener() {
      			
      			public void onClick(View view) {
      				
      				ifDotEntered();
      				
      				depthLengthValue.requestFocus();
        			
      				depthLengthValue.setSelection(depthLengthValue.getText().length());
        			
      				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        			inputMethodManager.showSoftInput(depthLengthValue, InputMethodManager.SHOW_FORCED);
      			}
      	});
  		
  		//This is setOnkeyListener of length value depth 
  		depthLengthValue.setOnKeyListener(new OnKeyListener() {
      			
      			public boolean onKey(View v, int keyCode, KeyEvent event) {
      			
      				if (keyCode == KeyEvent.KEYCODE_ENTER) {
      					
      					// Same normalization for depth.
      					if(depthLengthValue.getText().toString().equalsIgnoreCase(".")) depthLengthValue.setText("0.0");
      					
      					if(depthLengthValue.getText().toString().startsWith(".")){
      		        		String addZero = "0" + depthLengthValue.getText().toString();
      		        		depthLengthValue.setText(addZero);
      		     
      		        		depthLengthValue.setSelection(depthLengthValue.getText().length());
      		        	}
      					// Here the result is computed before the scroll is posted; the posted
      					// scroll runs later either way.
      					displayResult();
      					// Scroll down so the following fields stay visible
  							scrollViewBottomsUp.post(new Runnable() {
  	      					public void run() {
  	      			
  	      						scrollViewBottomsUp.scrollTo(0, scrollViewBottomsUp.getBottom()-50);
  	      	    			}
  					});
      				}
  						
      				return false;
  				}
      	});
  		
  		layoutBottomsUp.setOnTouchListener(new OnTouchListener() {
  			
  			// Horizontal position from ACTION_DOWN, kept per listener so ACTION_UP can measure the
  			// swipe.
  			float x;
  			
  			public boolean onTouch(View v, MotionEvent event) {
  				
  				switch (event.getAction()) {
  					
  				case MotionEvent.ACTION_DOWN:
  					
  					x = event.getX();
  					break;
  					
  				case MotionEvent.ACTION_UP:

	  				// Horizontal distance of the gesture; anything of 50 pixels or less is
	  				// ignored, so a tap never switches units.
	  				float diff = Math.abs(event.getX() - x);
	  				
	  				// A rightward swipe switches only from English to Metric, and a leftward one
	  				// (below) only from Metric to English; a swipe in the other direction does
	  				// nothing.
	  				if (event.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English")) {
	  					
	  					TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  			
		  				translateEnglish.setDuration(550);
		  				btnSwipeGestureBottomUpTimeEnglish.startAnimation(translateEnglish);
						
	  					// The type changes before the conversion, but the conversion reads only
	  					// field text, so the values are still taken as English inches and feet.
	  					selectedCalType = "Metric";
	  					
	  					txtTopLabel.setText("Bottoms Up Time (Metric)");
	  					
	  					// Turns a lone "." into "0.0" before the conversions parse the fields.
	  					ifDotEntered();
	  					
	  					// Converts the field text in place, for example 8.5 inches to about 215.9
	  					// millimeters and 10000 feet to about 3048 meters.
	  					convertFromEnglishToMetric();
	  					
	  					convertPumpOutputEnglishToMetric();
	  					
	  			        // Saved at once so onResume restores Metric even if the activity is
	  			        // recreated.
	  			        setState.edit().putString("setUnit", selectedCalType).commit();
	  			        
	  			        holeDiameterValue.requestFocus();
	  			        
	  			      TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	
	  					translateMetric.setDuration(550);
	  		
	  					btnSwipeGestureBottomUpTimeMetric.startAnimation(translateMetric);
	  			        
	  			        // Updates the unit labels and swaps which unit button is visible, then
	  			        // displayResult recomputes in Metric and saves both systems.
	  			        initialize();
	  			     	displayResult();
	  			     
	  				} else if (event.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")) {
	  					
	  					// Mirror of the branch above: the Metric button slides out to the left and
	  					// the English button slides in from the right.
	  					TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,-100f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  				
	  					translateEnglish.setDuration(550);
	  		
	  					btnSwipeGestureBottomUpTimeMetric.startAnimation(translateEnglish);
  	  
	  					selectedCalType = "English";
	  					
	  					txtTopLabel.setText("Bottoms Up Time (English)");
	  					
	  					ifDotEntered();
	  					
	  					// Divides by 25.4 and 0.3048, so 215.9 millimeters becomes about 8.5
	  					// inches.
	  					convertFromMetricToEnglish();
	  					
	  					convertPumpOutMetricToEnglish();
	  					
	  			        // Stores "English" so the next onResume opens in English units.
	  			        setState.edit().putString("setUnit", selectedCalType).commit();
	  			        
	  			        holeDiameterValue.requestFocus();
	  			        
	  			        TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f,
							Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  	  
	  			        translateMetric.setDuration(550);
	  			        btnSwipeGestureBottomUpTimeEnglish.startAnimation(translateMetric);
	  			        
	  			        initialize();
	  			     	displayResult();
	  				}
  					break;
  				}
  				return false;
  			}
  		});
  		
  		// Unlike the layout swipe, this button switches on any rightward movement with no 50-pixel
  		// minimum; it is only visible in English mode, so only an English-to-Metric switch can
  		// start here.
  		btnSwipeGestureBottomUpTimeEnglish.setOnTouchListener(new OnTouchListener() {
  		
  			float x;
  			
  			public boolean onTouch(View v, MotionEvent event) {
  				
  				switch (event.getAction()) {
  				
  				case MotionEvent.ACTION_DOWN:
  					
  					x = event.getX();
  					break;
  					
	  			case MotionEvent.ACTION_UP:
	  				
	  				// A release at the same x as the press, such as a plain tap, does not switch.
	  				if (event.getX() > x ) {
	  					
	  					TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  			
		  				translateEnglish.setDuration(550);
		  				btnSwipeGestureBottomUpTimeEnglish.startAnimation(translateEnglish);
	    
	  					selectedCalType = "Metric";
	  					
	  					txtTopLabel.setText("Bottoms Up Time (Metric)");
	  					
	  					ifDotEntered();
	  					
	  					convertFromEnglishToMetric();
	  					
	  					convertPumpOutputEnglishToMetric();
	  					
	  					setState.edit().putString("setUnit", selectedCalType).commit();
	  					
	  					holeDiameterValue.requestFocus();
			        
	  					TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  	      
	  					translateMetric.setDuration(550);
	  					btnSwipeGestureBottomUpTimeMetric.startAnimation(translateMetric);
			        
	  					// Same steps as the layout swipe: the fields are already converted, so
	  					// labels and result follow the new unit system.
	  					initialize();
	  					displayResult();
	  				}
	  						 break;
  					}
  					return false;
  				}
  		});
  		// Metric button counterpart: any leftward movement switches to English; initialize shows
  		// it only in Metric mode.
  		btnSwipeGestureBottomUpTimeMetric.setOnTouchListener(new OnTouchListener() {
  			
  			float x;
  			public boolean onTouch(View v, MotionEvent event) {
  				
  				switch (event.getAction()) {
  				
  				case MotionEvent.ACTION_DOWN:
  					
  					x = event.getX();
  					break;
  					
	  			case MotionEvent.ACTION_UP:
	  				
	  				// Only a strictly leftward release switches units; a tap or rightward drag is
	  				// ignored.
	  				if (event.getX() < x) {
	  			
	  					TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,-100f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  				
	  					translateEnglish.setDuration(550);
	  					btnSwipeGestureBottomUpTimeMetric.startAnimation(translateEnglish);
	  	    
	  					selectedCalType = "English";
	  					
	  					txtTopLabel.setText("Bottoms Up Time (English)");
	  					
	  					ifDotEntered();
	  					
	  					convertFromMetricToEnglish();
	  					
	  					convertPumpOutMetricToEnglish();
	  					
	  					setState.edit().putString("setUnit", selectedCalType).commit();
	  					
	  					holeDiameterValue.requestFocus();
			        
	  					TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f,
									Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
	  	      
	  					translateMetric.setDuration(550);
	  					btnSwipeGestureBottomUpTimeEnglish.startAnimation(translateMetric);
			        
	  					// Refreshes the labels for English, then recomputes from the converted
	  					// fields.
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
	 * Reads all four fields, computes the time in the current unit system, shows it, and stores
	 * the inputs. An empty field counts as 0. A field holding only "." would make Float.parseFloat
	 * throw, which is why it runs ifDotEntered first.
	 */
	private void displayResult() {
	    ifDotEntered();
		
	    // Parsing a lone "." throws, which ifDotEntered above prevents; any other text the field
	    // allows is parsed as a float.
	    holeDiameter = holeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterValue.getText().toString()) : 0;
	    pipeDiameter = pipeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(pipeDiameterValue.getText().toString()) : 0;
	    depthLength = depthLengthValue.getText().toString().length() > 0 ? Float.parseFloat(depthLengthValue.getText().toString()) : 0;
	    pumpOutput = pumpOutputValue.getText().toString().length() > 0 ? Float.parseFloat(pumpOutputValue.getText().toString()) : 0;
		
		// English example: hole 8.5, pipe 5, depth 10000, pump 500 gives (72.25 - 25) / 24.52 *
		// 10000 / 500 = 38.54; the Metric branch uses 1273, so 216, 127, 3000, 1500 gives 30527 /
		// 1273 * 3000 / 1500 = 47.96.
		if (selectedCalType.equalsIgnoreCase("English"))
			bottomsUpTime = ((holeDiameter*holeDiameter) - (pipeDiameter*pipeDiameter))/24.52f*depthLength/pumpOutput;
		else
			bottomsUpTime = ((holeDiameter*holeDiameter) - (pipeDiameter*pipeDiameter))/1273f*depthLength/pumpOutput;
		
		String resultBottomsUpTime;
		// A zero result, for example when depth is empty, shows as blank rather than "0.00".
		if(bottomsUpTime == 0){
			resultBottomsUpTime = "";
		}else{
			resultBottomsUpTime = String.format("%.2f", bottomsUpTime);
		}
		
		// A zero pump output makes the float division give Infinity, or NaN when the numerator is
		// also 0; String.format then writes "Infinity" or "NaN", and the view shows "0" instead.
		if(resultBottomsUpTime.equalsIgnoreCase("Infinity") || resultBottomsUpTime.equalsIgnoreCase("Nan")){
			bottomsUpTimeValue.setText("0");
		}else{
			bottomsUpTimeValue.setText(resultBottomsUpTime);
		}
		
		// Diameters and depth are saved in both systems, converting by 25.4 and 0.3048, so either
		// unit system can be reloaded later; for example, English 8.5 is also saved as about 215.9
		// Metric.
		if (selectedCalType.equalsIgnoreCase("English")) { 
			editor.putString("holeDiameterBottomsUpEnglish",Float.toString(holeDiameter));
			editor.putString("pipeDiameterBottomsUpEnglish",Float.toString(pipeDiameter));
			editor.putString("depthLengthBottomsUpEnglish", Float.toString(depthLength)); 
			editor.putString("holeDiameterBottomsUpMetric",Float.toString(holeDiameter * 25.4f));
			editor.putString("pipeDiameterBottomsUpMetric",Float.toString(pipeDiameter * 25.4f));
			editor.putString("depthLengthBottomsUpMetric",Float.toString(depthLength * 0.3048f));
		} else {
			editor.putString("holeDiameterBottomsUpMetric",Float.toString(holeDiameter));
			editor.putString("pipeDiameterBottomsUpMetric",Float.toString(pipeDiameter));
			editor.putString("depthLengthBottomsUpMetric", Float.toString(depthLength));
			editor.putString("holeDiameterBottomsUpEnglish",Float.toString(holeDiameter / 25.4f));
			editor.putString("pipeDiameterBottomsUpEnglish",Float.toString(pipeDiameter / 25.4f));
			editor.putString("depthLengthBottomsUpEnglish", Float.toString(depthLength / 0.3048f));
		}
		// Pump output is saved only under the active system's key; the other system's key keeps
		// whatever was last saved there.
		if (selectedCalType.equalsIgnoreCase("English")) {
			editor.putString("pumpOutputNewPumpOutputEnglish", Float.toString(pumpOutput));
		} else {
			editor.putString("pumpOutputNewPumpOutputMetric", Float.toString(pumpOutput));
		}

		// The formatted string is saved even when the view shows "0" in its place.
		editor.putString("bottomsUpTimeBottomsUp", resultBottomsUpTime);
		editor.commit();
	}
    
    private void initialize() {
    	// Only labels and button visibility change here; field text is not touched.
    	holeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "inches" : "millimeters");
		pipeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "inches" : "millimeters");
		depthLengthUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "feet" : "meters");
		pumpOutputUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal/\nmin" : "liters/\nmin");
		
		// Exactly one unit button is visible, so only the listener matching the current system can
		// receive touches.
		if (selectedCalType.equalsIgnoreCase("English")) {
			btnSwipeGestureBottomUpTimeEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureBottomUpTimeMetric.setVisibility(View.GONE);
		} else {
			btnSwipeGestureBottomUpTimeEnglish.setVisibility(View.GONE);
			btnSwipeGestureBottomUpTimeMetric.setVisibility(View.VISIBLE);
		}
    }    
    
    private void resetValues(){
    	if(selectedCalType.equalsIgnoreCase("English")){
    		// Loads the saved text for the active system; a saved "0.0", which displayResult
    		// writes for an empty field, comes back as an empty field.
    		holeDiameterValue.setText(setText(bottomsUpPreferences.getString("holeDiameterBottomsUpEnglish", "")));
    		pipeDiameterValue.setText(setText(bottomsUpPreferences.getString("pipeDiameterBottomsUpEnglish", "")));
    		depthLengthValue.setText(setText(bottomsUpPreferences.getString("depthLengthBottomsUpEnglish", "")));
    	}else{
    		holeDiameterValue.setText(setText(bottomsUpPreferences.getString("holeDiameterBottomsUpMetric", "")));
    		pipeDiameterValue.setText(setText(bottomsUpPreferences.getString("pipeDiameterBottomsUpMetric", "")));
    		depthLengthValue.setText(setText(bottomsUpPreferences.getString("depthLengthBottomsUpMetric", "")));
    	}
    	// Shows the last saved result string as it was stored, before any recomputation.
    	bottomsUpTimeValue.setText(setText(bottomsUpPreferences.getString("bottomsUpTimeBottomsUp", "")));
    	
    	if(selectedCalType.equalsIgnoreCase("English")){
			pumpOutputValue.setText(setText(bottomsUpPreferences.getString("pumpOutputNewPumpOutputEnglish", "")));
		}else{
			pumpOutputValue.setText(setText(bottomsUpPreferences.getString("pumpOutputNewPumpOutputMetric", "")));
		}
    	
    }
    /**
     * Only the exact string "0.0" maps to empty; "0" or "0.00" pass through unchanged.
     */
    private String setText(String str) {
		if (str.equalsIgnoreCase("0.0"))
			return ("");

		return str;

	}
    private void setState() {
    	
        // Sets the pump output caption; nothing else is restored here.
        pumpOutputLabel.setText("Pump Output");
        
    }
    
    private void ifDotEntered() {
		// A lone "." becomes "0.0" in each field; a field holding "." plus digits is left alone,
		// because Float.parseFloat accepts such text.
		if (holeDiameterValue.getText().toString().equalsIgnoreCase("."))
			holeDiameterValue.setText("0.0");

		if (pipeDiameterValue.getText().toString().equalsIgnoreCase("."))
			pipeDiameterValue.setText("0.0");

		if (pumpOutputValue.getText().toString().equalsIgnoreCase("."))
			pumpOutputValue.setText("0.0");

		if (depthLengthValue.getText().toString().equalsIgnoreCase("."))
			depthLengthValue.setText("0.0");
	}
    
   private void convertPumpOutMetricToEnglish()
    {
    	// Divides by 3.7854118 liters per gallon, so 378.54 liters/min becomes about 100 gal/min;
    	// an empty field gives 0, which setText shows as blank.
    	pumpOutputTempMetric = pumpOutputValue.getText().toString().length() > 0 ? Float.parseFloat(pumpOutputValue.getText().toString()) : 0;
    	pumpOutputTempMetric = pumpOutputTempMetric / 3.7854118f;
    	
    	finalValuepumpoutput = Float.toString(pumpOutputTempMetric);
    	pumpOutputValue.setText(setText(finalValuepumpoutput));
    }
    
    private void convertPumpOutputEnglishToMetric()
    {
    	// Multiplies by 3.7854118, so 100 gal/min becomes about 378.54 liters/min; the multiplied
    	// float is written back unrounded.
    	pumpOutputTempEnglish = pumpOutputValue.getText().toString().length() > 0 ? Float.parseFloat(pumpOutputValue.getText().toString()) : 0;
    	pumpOutputTempEnglish = pumpOutputTempEnglish * 3.7854118f;
    	
    	finalValuepumpoutput = Float.toString(pumpOutputTempEnglish);
    	pumpOutputValue.setText(setText(finalValuepumpoutput));
    }
    
    private void convertFromEnglishToMetric()
    {
    	
    	// Each field is parsed, scaled and written back in turn; fields are independent, so the
    	// order of the three blocks does not affect the values.
    	holeDiameterTempEnglish = holeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterValue.getText().toString()) : 0;
    	holeDiameterTempEnglish = holeDiameterTempEnglish * 25.4f;
    	finalValueHoleDiameter = Float.toString(holeDiameterTempEnglish);
    	holeDiameterValue.setText(setText(finalValueHoleDiameter));
    	
    	lenghtDepthTempEnglish = depthLengthValue.getText().toString().length() > 0 ? Float.parseFloat(depthLengthValue.getText().toString()) : 0;
    	lenghtDepthTempEnglish = lenghtDepthTempEnglish * 0.3048f;
    	finalValuelength = Float.toString(lenghtDepthTempEnglish);
    	depthLengthValue.setText(setText(finalValuelength));
    	
    	pipeDiameterTempEnglish = pipeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(pipeDiameterValue.getText().toString()) : 0;
    	pipeDiameterTempEnglish = pipeDiameterTempEnglish * 25.4f;
    	finalValuePipeDiameter = Float.toString(pipeDiameterTempEnglish);
    	pipeDiameterValue.setText(setText(finalValuePipeDiameter));	
    }
    
    
    
    private void convertFromMetricToEnglish()
    {
        // Inverse of convertFromEnglishToMetric; repeated back-and-forth switching can add small
        // float rounding to the digits shown.
        holeDiameterTempMetric = holeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(holeDiameterValue.getText().toString()) : 0;
    	holeDiameterTempMetric = holeDiameterTempMetric / 25.4f;
    	finalValueHoleDiameter = Float.toString(holeDiameterTempMetric);
    	holeDiameterValue.setText(setText(finalValueHoleDiameter));
    	
    	lenghtDepthTempMetric = depthLengthValue.getText().toString().length() > 0 ? Float.parseFloat(depthLengthValue.getText().toString()) : 0;
    	lenghtDepthTempMetric = lenghtDepthTempMetric / 0.3048f;
    	finalValuelength = Float.toString(lenghtDepthTempMetric);
    	depthLengthValue.setText(setText(finalValuelength));
    	
    	pipeDiameterTempMetric = pipeDiameterValue.getText().toString().length() > 0 ? Float.parseFloat(pipeDiameterValue.getText().toString()) : 0;
    	pipeDiameterTempMetric = pipeDiameterTempMetric / 25.4f;
    	finalValuePipeDiameter = Float.toString(pipeDiameterTempMetric);
    	pipeDiameterValue.setText(setText(finalValuePipeDiameter));	
    }
    
    /**
     * Runs after onCreate and on every return to the screen, so unit and values are rebuilt here
     * each time.
     */
    protected void onResume() {
		super.onResume();
		// Normalizes any lone "." before the conversions below parse the fields.
		ifDotEntered();

		// The unit saved by the last swipe wins; Globals.calcType is the fallback only when
		// nothing has been saved yet.
		selectedCalType = setState.getString("setUnit", Globals.calcType);

		if (selectedCalType.equalsIgnoreCase("English")){
			txtTopLabel.setText("Bottoms Up Time (English)");
			convertFromMetricToEnglish();
		}else{
			txtTopLabel.setText("Bottoms Up Time (Metric)");
			convertFromEnglishToMetric();
		}

		// initialize applies the restored unit, resetValues reloads the saved text for it, and
		// displayResult recomputes and saves again, in that order, so the result matches the
		// reloaded fields.
		initialize();

		resetValues();

		displayResult();
		
        setState();
    	  	 
		holeDiameterValue.requestFocus();
        
		// Puts each field's caret at the end of its reloaded text so typing appends instead of
		// inserting at the start.
		holeDiameterValue.setSelection(holeDiameterValue.getText().length());
  		pipeDiameterValue.setSelection(pipeDiameterValue.getText().length());
  		depthLengthValue.setSelection(depthLengthValue.getText().length());
		pumpOutputValue.setSelection(pumpOutputValue.getText().length());
	}
}
