/*
 * Estimates solids in mud from one entered value, either mud density in lb/gal (English mode) or
 * mud specific gravity (Metric mode), and keeps the last input and result in the
 * "estimatedSolidsPreferences" store. Swiping right on the screen or on the English button
 * switches to Metric and divides the entered value by 8.345405; swiping left on the screen or on
 * the Metric button switches back and multiplies by it. A mode switch, the Enter key and onResume
 * all end in displayResult, which recomputes, shows and stores the result. Any change of
 * selectedCalType must be followed by initialize, which swaps labels, units and the visible swipe
 * button, before displayResult runs.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EstimatedSolidActivity extends Activity {
	private String selectedCalType;                           // english or metric
	/**
	 * Last parsed input and last computed result, both set only by displayResult.
	 */
	private float solidInMud=0, densityOrMsg=0;
	private EditText densityOrMsgText;
	private TextView solidInMudText,
			densityOrMsgUnit, densityOrMsgLabel, txtTopLabel;
	private RelativeLayout densityLayout, layoutEstimatedSolids, layoutClear;
	private Button btnSwipeGestureEstimatedSolidsInMudEnglish, btnSwipeGestureEstimatedSolidsInMudMetric, btnClearValues;
	
	/**
	 * One editor is shared by displayResult and the clear dialog; each of them calls commit after
	 * its puts.
	 */
	SharedPreferences estimatedSolidsPreferences; //declare SharedPreferences variable.
	SharedPreferences.Editor editor;              //declare SharedPreferences editor

	String finalValueEstimatedSolids;
	/**
	 * Scratch values used while converting the field's text during a mode switch.
	 */
	float densityOrMsgTempEnglish, densityOrMsgTempMetric;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start mode comes from a shared setting; every check compares with "English" ignoring
		// case, and initialize and displayResult treat any other value as Metric.
		selectedCalType = Globals.calcType;
		// requestWindowFeature has to run before setContentView, so the title bar is removed
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.estimated_solid);

		estimatedSolidsPreferences = getSharedPreferences("estimatedSolidsPreferences", Context.MODE_PRIVATE);  
		editor = estimatedSolidsPreferences.edit(); 
		
		txtTopLabel = (TextView)findViewById(R.id.txtTopLabel);
		if(selectedCalType.equalsIgnoreCase("English"))
			txtTopLabel.setText("Estimated Solids in Mud (English)");
		else
			txtTopLabel.setText("Estimated Solids in Mud (Metric)");
		densityOrMsgText = (EditText) findViewById(R.id.density_or_msg);
		densityOrMsgUnit = (TextView) findViewById(R.id.density_or_msg_unit);
		densityOrMsgLabel = (TextView) findViewById(R.id.density_or_msg_label);
		solidInMudText = (TextView) findViewById(R.id.solid_in_mud);
		
		btnSwipeGestureEstimatedSolidsInMudEnglish = (Button)findViewById(R.id.btnSwipeGestureEstimatedSolidsInMudEnglish);
		btnSwipeGestureEstimatedSolidsInMudMetric = (Button)findViewById(R.id.btnSwipeGestureEstimatedSolidsInMudMetric);
		
		layoutClear = (RelativeLayout)findViewById(R.id.layoutClear);
		layoutEstimatedSolids = (RelativeLayout)findViewById(R.id.layoutEstimatedSolids);
		btnClearValues = (Button)findViewById(R.id.btnClearValues);
		
		// initialize sets labels and the visible button for the start mode before resetValues
		// loads that mode's stored input.
		initialize();
		resetValues();
		densityOrMsgText.requestFocus();
		
		layoutEstimatedSolids.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				// show the clear layout only while the layout is shrunk (keyboard open)
				int heightDiff = layoutEstimatedSolids.getRootView().getHeight() - layoutEstimatedSolids.getHeight();
				// When the soft keyboard shrinks the layout, the root view stays taller; for
				// example a root of 1920 and a layout of 1100 gives 820, over 100, so the clear
				// button is shown.
				if (heightDiff > 100) {
					layoutClear.setVisibility(View.VISIBLE);
				} else {
					layoutClear.setVisibility(View.GONE);
				}
				
			}
		});
		
		btnClearValues.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Confirmation dialog for clearing; Cancel only dismisses it.
				final Dialog clear_dialog = new Dialog(EstimatedSolidActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);

				Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
				// if button is clicked, close the custom dialog
				dialogCancel.setOnClickListener(new OnClickListener() {
									
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
					}
				});
			
				Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
				// if button is clicked, close the custom dialog and clear the stored values
				dialogYes.setOnClickListener(new OnClickListener() {
									
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
						
						// Empty strings are stored so resetValues shows blank fields; both mode
						// inputs and the shared result are cleared.
						editor.putString("densityOrMsgEstimatedSolidsEnglish", "");
						editor.putString("densityOrMsgEstimatedSolidsMetric", "");
						editor.putString("solidInMudEstimatedMud", "");
						
						editor.commit(); 
						
						// Reloading from the now-empty preferences blanks the input and result
						// views.
						initialize();
						resetValues();
					}
				});
				clear_dialog.show();
			}
		});
		
		densityLayout = (RelativeLayout) findViewById(R.id.density_layout);
		// Tapping anywhere in the density row turns a lone "." into "0.0", moves focus and the
		// cursor to the end of the field, and forces the keyboard open.
		densityLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					ifDotEntered();
					densityOrMsgText.requestFocus();
					densityOrMsgText.setSelection(densityOrMsgText.getText().length());
				
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(densityOrMsgText, InputMethodManager.SHOW_FORCED);
			}
		});
		
		// Asks for the keyboard to be shown whenever this window gets focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		//recalculate when Enter is pressed
		densityOrMsgText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the key also reach the EditText's default handling.
				if(keyCode == KeyEvent.KEYCODE_ENTER)
				{
					//change it to 0.0 when only a dot is entered
					if(densityOrMsgText.getText().toString().equalsIgnoreCase("."))
					{
						// A lone "." would make Float.parseFloat throw in displayResult, so it is
						// replaced first.
						densityOrMsgText.setText("0.0");
					}
					//prepend 0 when the entered value starts with a dot
					if(densityOrMsgText.getText().toString().startsWith("."))
					{
						// For example ".5" becomes "0.5" and the cursor moves after the last
						// character.
						String addZero = "0"+ densityOrMsgText.getText().toString();
						densityOrMsgText.setText(addZero);
						densityOrMsgText.setSelection(densityOrMsgText.getText().length());
					}
					displayResult();
				}
				return false;
			}
		});

		// Screen-wide swipe: the finger must move more than 50 pixels sideways, and the direction
		// only counts when it leaves the current mode, so a right swipe in Metric does nothing.
		layoutEstimatedSolids.setOnTouchListener(new OnTouchListener() {
			 
            // x = First finger x axis touch
            float x;
         
            public boolean onTouch(View v, MotionEvent event) {
                 
                 
                switch (event.getAction()) {
                     
                case MotionEvent.ACTION_DOWN:
                    // x axis of First finger on touch
                    x = event.getX();
                    break;
                 
                case MotionEvent.ACTION_UP:
                     
                    // Find the distance between x and the release point.
                    float diff = Math.abs(event.getX()-x);
                     
                     
                    // if the release point is greater than x means Right Swipe happen to
                    // Screen
                    if (event.getX()>x && diff > 50 && selectedCalType.equalsIgnoreCase("English")){           
                        
                    	TranslateAnimation translateEnglish = new TranslateAnimation(
           			    	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 100.0f,
           			    	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
           			    	translateEnglish.setDuration(550);
           			    	btnSwipeGestureEstimatedSolidsInMudEnglish.startAnimation(translateEnglish);
                        
                    	selectedCalType = "Metric";
     					txtTopLabel.setText("Estimated Solids in Mud (Metric)");
     					
                        ifDotEntered();
     					// An empty field counts as 0; ifDotEntered ran first so a lone "." is not
     					// parsed.
     					densityOrMsgTempEnglish = densityOrMsgText.getText().toString().length() > 0
     							? Float.parseFloat(densityOrMsgText.getText().toString()) : 0;
     					
     					// English to Metric divides, e.g. 10 lb/gal becomes about 1.198.
     					densityOrMsgTempEnglish = densityOrMsgTempEnglish / 8.345405f;
					
     					finalValueEstimatedSolids = Float.toString(densityOrMsgTempEnglish);
     					
 						// setText blanks "0.0", so an empty field stays empty after conversion
 						// instead of showing "0.0".
 						densityOrMsgText.setText(setText(finalValueEstimatedSolids));
                         
                    	TranslateAnimation translateMetric = new TranslateAnimation(
           			     	    Animation.RELATIVE_TO_PARENT, -100.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
           			     	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
           			     	// Fill-after keeps the incoming button at its end position once the
           			     	// animation stops.
           			     	translateMetric.setFillAfter(true);
           			     	translateMetric.setDuration(550);
           			     	btnSwipeGestureEstimatedSolidsInMudMetric.startAnimation(translateMetric);
                        
                    	// initialize updates units and button visibility for the new mode;
                    	// displayResult then recomputes with the converted value and stores it
                    	// under the new mode's key.
                    	initialize();
                    	displayResult();
                        // Right Swipe
                    }
                    
                    else if (event.getX()<x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")){
                        // Left Swipe
                    	
                    	TranslateAnimation translateEnglish = new TranslateAnimation(
             			    	Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -100.0f,
             			        Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
             			    translateEnglish.setDuration(550);
             			    btnSwipeGestureEstimatedSolidsInMudMetric.startAnimation(translateEnglish);
                    	
                    	selectedCalType = "English";
     					txtTopLabel.setText("Estimated Solids in Mud (English)");
     					ifDotEntered();
     					densityOrMsgTempMetric = densityOrMsgText.getText().toString().length() > 0
     							? Float.parseFloat(densityOrMsgText.getText().toString()) : 0;
     					
     					// Metric to English multiplies, e.g. S.G. 1.2 becomes about 10.01 lb/gal.
     					densityOrMsgTempMetric = densityOrMsgTempMetric * 8.345405f;
					
     					finalValueEstimatedSolids = Float.toString(densityOrMsgTempMetric);
     					
 						densityOrMsgText.setText(setText(finalValueEstimatedSolids));
                         
                    	TranslateAnimation translateMetric = new TranslateAnimation(
           			     	    Animation.RELATIVE_TO_PARENT, 100.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
           			     	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
           			     	translateMetric.setFillAfter(true);
           			     	translateMetric.setDuration(550);
           			     	btnSwipeGestureEstimatedSolidsInMudEnglish.startAnimation(translateMetric);
                    	
                    	initialize();
                    	displayResult();
                    }
                     
                    break;
                }
                return false;
            }
        });
		
		// Unlike the screen listener, the button listeners have no 50-pixel minimum and no mode
		// check; initialize makes each button visible only in its own mode.
		btnSwipeGestureEstimatedSolidsInMudEnglish.setOnTouchListener(new OnTouchListener() {
			 
            // x = First finger x axis touch
            float x;
         
            public boolean onTouch(View v, MotionEvent event) {
                 
                 
                switch (event.getAction()) {
                     
                case MotionEvent.ACTION_DOWN:
                    // x axis of First finger on touch
                    x = event.getX();
                    break;
                 
                case MotionEvent.ACTION_UP:
                     
                    // x2 = x axis where finger is release to screen
                    float x2 = event.getX();
                     
                    // if x2 is greater than x means Right Swipe happen to
                    // Screen
                    if (x2>x){           
                        //after this swipe, slide the English button out
                    	TranslateAnimation translateEnglish = new TranslateAnimation(
           			    	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 100.0f,
           			    	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
           			    translateEnglish.setDuration(550);
           			    btnSwipeGestureEstimatedSolidsInMudEnglish.startAnimation(translateEnglish);
                    	
                    	selectedCalType = "Metric";
     					txtTopLabel.setText("Estimated Solids in Mud (Metric)");

     					ifDotEntered();
     					
     					densityOrMsgTempEnglish = densityOrMsgText.getText().toString().length() > 0
     							? Float.parseFloat(densityOrMsgText.getText().toString()) : 0;
					
     					densityOrMsgTempEnglish = densityOrMsgTempEnglish / 8.345405f;
					
     					finalValueEstimatedSolids = Float.toString(densityOrMsgTempEnglish);
     					
 						densityOrMsgText.setText(setText(finalValueEstimatedSolids));
 						
 						// Returns focus to the input after touching the button so typing continues
 						// in the field.
 						densityOrMsgText.requestFocus();
                         
                    	//slide the Metric button in
	                	TranslateAnimation translateMetric = new TranslateAnimation(
	       			     	    Animation.RELATIVE_TO_PARENT, -100.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
	       			     	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
	       			    translateMetric.setFillAfter(true);
	       			    translateMetric.setDuration(550);
	       			    btnSwipeGestureEstimatedSolidsInMudMetric.startAnimation(translateMetric);
                    	
                    	initialize();
                    	displayResult();
                        
                    }
                     
                    break;
                }
                return false;
            }
        });
		
		btnSwipeGestureEstimatedSolidsInMudMetric.setOnTouchListener(new OnTouchListener() {
			 
            // x = First finger x axis touch
            float x;
         
            public boolean onTouch(View v, MotionEvent event) {
                 
                 
                switch (event.getAction()) {
                     
                case MotionEvent.ACTION_DOWN:
                    // x axis of First finger on touch
                    x = event.getX();
                    break;
                 
                case MotionEvent.ACTION_UP:
                     
                    // x2 = x axis where finger is release to screen
                    float x2 = event.getX();
                     
                    // if x2 is less than x means Left Swipe happen to
                    // Screen
                    if (x2<x){           
                        //after this swipe, slide the Metric button out
                    	TranslateAnimation translateEnglish = new TranslateAnimation(
             			    	Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, -100.0f,
             			        Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
             			    translateEnglish.setDuration(550);
             			    btnSwipeGestureEstimatedSolidsInMudMetric.startAnimation(translateEnglish);

             				selectedCalType = "English";
         					txtTopLabel.setText("Estimated Solids in Mud (English)");
         					ifDotEntered();
         					densityOrMsgTempMetric = densityOrMsgText.getText().toString().length() > 0
         							? Float.parseFloat(densityOrMsgText.getText().toString()) : 0;
            	
            				densityOrMsgTempMetric = densityOrMsgTempMetric * 8.345405f;
         					
         					finalValueEstimatedSolids = Float.toString(densityOrMsgTempMetric);
 							densityOrMsgText.setText(setText(finalValueEstimatedSolids));
 							
 							densityOrMsgText.requestFocus();
						
                        	//slide the English button in
		                	TranslateAnimation translateMetric = new TranslateAnimation(
		       			     	    Animation.RELATIVE_TO_PARENT, 100.0f,Animation.RELATIVE_TO_PARENT, 0.0f,
		       			     	    Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
		       			    translateMetric.setFillAfter(true);
		       			    translateMetric.setDuration(550);
		       			    btnSwipeGestureEstimatedSolidsInMudEnglish.startAnimation(translateMetric);
                        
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
	 * Parses the field, computes the estimate for the current mode, shows it, and stores both
	 * input and result; an empty field is treated as 0.
	 */
	private void displayResult() {
		densityOrMsg = densityOrMsgText.getText().toString().length() > 0
				? Float.parseFloat(densityOrMsgText.getText().toString()) : 0;
		if (selectedCalType.equalsIgnoreCase("English")) {
			// English: 10 lb/gal gives (10 - 8.34) * 7.5 = 12.45.
			solidInMud = (densityOrMsg - 8.34f)*7.5f;
		} else {
			// Metric: S.G. 1.2 gives 100 * 0.2 / 1.6 = 12.5, shown as "12.50".
			solidInMud = 100*(densityOrMsg - 1.0f) / 1.6f;
		}
		String result;
		// A result of exactly zero, such as 8.34 lb/gal or S.G. 1.0, is shown and stored as blank.
		if(solidInMud==0)
			result="";
		else
			result = String.format("%.2f", solidInMud);
		// String.format writes "Infinity" or "NaN" when the input parses to such a value; then
		// Globals.alertbox is called and "0" is shown, while the text is still stored below.
		if(result.equalsIgnoreCase("Infinity") ||result.equalsIgnoreCase("Nan"))
		{
			Globals.alertbox(EstimatedSolidActivity.this);           
		    solidInMudText.setText("0");
		}
		else
			solidInMudText.setText(result);
		
		// Each mode keeps its own stored input, so after a swipe the converted value is saved
		// under the new mode's key; the result key is shared by both modes.
		if(selectedCalType.equalsIgnoreCase("English"))
			editor.putString("densityOrMsgEstimatedSolidsEnglish", Float.toString(densityOrMsg));
		else
			editor.putString("densityOrMsgEstimatedSolidsMetric", Float.toString(densityOrMsg));
		
		editor.putString("solidInMudEstimatedMud", result);
		
		// The input is written as Float.toString, so an empty field is stored as "0.0", which
		// setText later shows as blank.
		editor.commit(); 
	}

	/**
	 * Sets unit and label texts for the current mode and shows only the matching swipe button.
	 */
	private void initialize() {
		densityOrMsgUnit.setText(selectedCalType.equalsIgnoreCase(
				"English") ? "lb/gal" : "Mud S.G.");
		densityOrMsgLabel.setText(selectedCalType.equalsIgnoreCase(
				"English") ? "Mud Density" : "Mud Specific Gravity");
		
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			btnSwipeGestureEstimatedSolidsInMudEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureEstimatedSolidsInMudMetric.setVisibility(View.GONE);
		}
		else
		{
			btnSwipeGestureEstimatedSolidsInMudEnglish.setVisibility(View.GONE);
			btnSwipeGestureEstimatedSolidsInMudMetric.setVisibility(View.VISIBLE);
		}
	}
	

	/**
	 * Loads the stored input for the current mode and the shared result into the views; a missing
	 * key loads as blank.
	 */
	private void resetValues() {
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			densityOrMsgText.setText(setText(
					estimatedSolidsPreferences.getString("densityOrMsgEstimatedSolidsEnglish", "")));
		}
		else
		{
			densityOrMsgText.setText(setText(
					estimatedSolidsPreferences.getString("densityOrMsgEstimatedSolidsMetric", "")));
		}
		solidInMudText.setText(setText(
				estimatedSolidsPreferences.getString("solidInMudEstimatedMud", "")));
	}
	
	/**
	 * Maps the text "0.0" to an empty string and returns anything else unchanged, so zero values
	 * show as empty fields.
	 */
	private String setText(String text) {
		return text.equalsIgnoreCase("0.0") ? "" : text;
	}
		
	/**Method: to check whether "." is entered */
	private void ifDotEntered(){
		//change it to 0.0 when only Decimal(.) entered
		if(densityOrMsgText.getText().toString().equalsIgnoreCase("."))
		{
			// Float.parseFloat cannot parse a lone ".", so callers run this before reading the
			// field.
			densityOrMsgText.setText("0.0");
		}
	}
	
	/**
	 * Also runs right after onCreate, so on first start the stored values are loaded twice.
	 */
	protected void onResume() {
		super.onResume();
		
		resetValues();
		// Recomputes from the restored input and stores it again, so the saved result always
		// matches the shown input.
		displayResult();
		densityOrMsgText.requestFocus();
		densityOrMsgText.setSelection(densityOrMsgText.getText().length());
	}
}
