/*
 * Runs a dilution calculator screen: from a starting volume, a starting percent solids and a
 * desired percent solids it computes how much water to add, in gallons or cubic metres. Field
 * values are loaded from private SharedPreferences on create and resume. Each Enter press or unit
 * switch runs displayResult, which parses the three fields, shows the result and writes the inputs
 * back under keys for the current unit system. The selectedCalType string drives the units, the
 * title and the preference keys, so it must be updated before initialize and displayResult run.
 * Horizontal swipes convert the starting volume between gallons and cubic metres.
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
import android.view.ViewTreeObserver;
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

public class VolumeReductionByDilutionActivity extends Activity{
	
		private Button btnClearValues;
	    private Button btnSwipeGestureVolumeReductionByDilutionEnglish;
	    private Button btnSwipeGestureVolumeReductionByDilutionMetric;
	    /**
	     * Each input row has a RelativeLayout; tapping the row moves focus and the soft keyboard
	     * to that row's EditText.
	     */
	    private RelativeLayout  desiredPercentSolidsLayout,layoutClear,layoutVolumeReduction,startingPercentSolidsLayout,startingVolumeReductionByDilutionLayout;
	    private TextView desiredPercentSolidsUnit,startingPercentSolidsUnit,startingVolumeReductionByDilutionUnit,waterRequiredVolumeReductionUnit,waterRequiredVolumeReductionValue;
	    private EditText desiredPercentSolidsValue,startingPercentSolidsValue,startingVolumeReductionByDilutionValue;
	    /**
	     * Parsed inputs and the computed result; displayResult refreshes all four, and an empty
	     * field parses as 0.0f.
	     */
	    private float  desiredPercentSolidsReduction = 0.0f,startingPercentSolidsReduction = 0.0f,startingVolumeReductionByDilution = 0.0f,waterRequiredVolumeReduction = 0.0f;
	    /**
	     * Compared with equalsIgnoreCase against "English"; initialize, displayResult and
	     * resetValues treat every other value as metric.
	     */
	    private String selectedCalType;
	    /**
	     * Starting volume after conversion; the English one holds cubic metres after dividing, the
	     * Metric one holds gallons after multiplying.
	     */
	    float startingVolumeReductionByDilutionTempEnglish,startingVolumeReductionByDilutionTempMetric;
	    String finalValuestartingVolumeReductionByDilution;
	    
	    /**
	     * Private store that keeps inputs separately for English and Metric under their own keys,
	     * plus one shared key for the last result.
	     */
	    SharedPreferences volumeReductionPreferences;
	    /**
	     * One editor is reused for the whole activity; its puts reach the store only when commit
	     * is called, as displayResult and the clear dialog do.
	     */
	    SharedPreferences.Editor editor;
	    
	    TextView txtTopLabel;
	    
	    ScrollView scrollViewVolumeReduction;
	    
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // Read before the layout exists so that initialize and resetValues below already pick
	        // the right units and preference keys.
	        selectedCalType = Globals.calcType;
	        // Window features must be requested before setContentView, or Android throws an
	        // exception.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.volume_reduction_dilution);
	        
	        volumeReductionPreferences		= getSharedPreferences("volumeReductionPreferences", Context.MODE_PRIVATE);
	        editor 							= volumeReductionPreferences.edit();
	        
	        txtTopLabel						= (TextView)	findViewById(R.id.txtTopLabel);
	        if(selectedCalType.equalsIgnoreCase("English"))
	        {
	        	txtTopLabel.setText("Volume % Reduction by Dilution (English)");
	        }
	        else
	        {
	        	txtTopLabel.setText("Volume % Reduction by Dilution (Metric)");
	        }
	 
	        startingVolumeReductionByDilutionValue = (EditText)findViewById(R.id.starting_volume_reduction_by_dilution_value);
	        startingPercentSolidsValue = (EditText)findViewById(R.id.starting_percent_solids_value);
	        desiredPercentSolidsValue = (EditText)findViewById(R.id.desired_percent_solids_value);
	        
	        startingVolumeReductionByDilutionLayout = (RelativeLayout)findViewById(R.id.starting_volume_reduction_by_dilution_layout);
	        startingPercentSolidsLayout = (RelativeLayout)findViewById(R.id.starting_percent_solids_layout);
	        desiredPercentSolidsLayout = (RelativeLayout)findViewById(R.id.desired_percent_solids_layout);
	        
	        startingVolumeReductionByDilutionUnit = (TextView)findViewById(R.id.starting_volume_reduction_by_dilution_unit);
	        startingPercentSolidsUnit = (TextView)findViewById(R.id.starting_percent_solids_unit);
	        desiredPercentSolidsUnit = (TextView)findViewById(R.id.desired_percent_solids_unit);
	        
	        waterRequiredVolumeReductionValue = (TextView)findViewById(R.id.water_required_volume_reduction_value);
	        waterRequiredVolumeReductionUnit = (TextView)findViewById(R.id.water_required_volume_reduction_unit);
	        
	        btnSwipeGestureVolumeReductionByDilutionEnglish = (Button)findViewById(R.id.btnSwipeGestureVolumeReductionByDilutionEnglish);
	        btnSwipeGestureVolumeReductionByDilutionMetric = (Button)findViewById(R.id.btnSwipeGestureVolumeReductionByDilutionMetric);
	        
	        layoutClear =(RelativeLayout)findViewById(R.id.layoutClear);
	    	layoutVolumeReduction =(RelativeLayout)findViewById(R.id.layoutVolumeReduction);
	    	btnClearValues=(Button)findViewById(R.id.btnClearValues);
	        scrollViewVolumeReduction=(ScrollView)findViewById(R.id.scrollViewVolumeReduction);
	     
	        // initialize must run before resetValues so the unit labels and the visible swipe
	        // button match the preference keys being loaded.
	        initialize();
	        resetValues();
	        // Starts with the cursor in the starting volume field, the first input.
	        startingVolumeReductionByDilutionValue.requestFocus();
	        
	        // Runs on every layout pass and treats the screen as keyboard-open when the root view
	        // is more than 100 pixels taller than this layout, showing the clear-values bar only
	        // then.
	        layoutVolumeReduction.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	            @Override
	            public void onGlobalLayout() {
	                int heightDiff = layoutVolumeReduction.getRootView().getHeight() - layoutVolumeReduction.getHeight();
	                if (heightDiff > 100) { // value 100 is just to validate that the soft keyboard is showing
	                	layoutClear.setVisibility(View.VISIBLE);
	                }
	                else {
	                	layoutClear.setVisibility(View.GONE);
	                }
	            }
	        });
	        
	        // Asks for confirmation in a custom dialog before wiping anything.
	        btnClearValues.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					final Dialog clear_dialog = new Dialog(VolumeReductionByDilutionActivity.this);
					clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.BLACK));
					clear_dialog.setContentView(R.layout.clear_custom_dialog);
					
					Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
					dialogCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							clear_dialog.dismiss();
						}
					});
					Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
					// On yes, blanks all seven keys for both unit systems plus the shared result,
					// commits, then reloads; the fields end up empty because resetValues reads
					// back "".
					dialogYes.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							clear_dialog.dismiss();
							editor.putString("startingVolumeReductionByDilutionVolumeReductionEnglish", "");
							editor.putString("startingPercentSolidsReductionVolumeReductionEnglish", "");
							editor.putString("desiredPercentSolidsReductionVolumeReductionEnglish", "");
							
							editor.putString("startingVolumeReductionByDilutionVolumeReductionMetric", "");
							editor.putString("startingPercentSolidsReductionVolumeReductionMetric", "");
							editor.putString("desiredPercentSolidsReductionVolumeReductionMetric", "");
							
							editor.putString("waterRequiredVolumeReductionVolumeReduction", "");
							
							editor.commit();
							
							// Same order as in onCreate: units first, then values loaded for the
							// current system.
							initialize();
					        resetValues();
							
						}
					});
					clear_dialog.show();
				}
			});
	        
	        // Tapping anywhere on the row first turns a lone "." in any field into "0.0", then
	        // moves focus and the cursor to the end of this field and forces the soft keyboard
	        // open.
	        startingVolumeReductionByDilutionLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					ifDotEntered();
					startingVolumeReductionByDilutionValue.requestFocus();
					startingVolumeReductionByDilutionValue.setSelection(startingVolumeReductionByDilutionValue.getText().length());
					InputMethodManager inputMethodManager = (InputMethodManager) VolumeReductionByDilutionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.showSoftInput(startingVolumeReductionByDilutionValue, InputMethodManager.SHOW_FORCED);
				}
			});
	        
	        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	        
	        // The listener does not check the event action, so its Enter handling runs for both
	        // the key-down and the key-up event.
	        startingVolumeReductionByDilutionValue.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == event.KEYCODE_ENTER)
		        	{
						// A lone "." becomes "0.0", which no longer starts with "." and so skips
						// the next branch.
						if(startingVolumeReductionByDilutionValue.getText().toString().equalsIgnoreCase("."))
						{
							startingVolumeReductionByDilutionValue.setText("0.0");
						}
						// Adds a leading zero, for example ".5" becomes "0.5", and puts the cursor
						// back at the end because setText resets it.
						if(startingVolumeReductionByDilutionValue.getText().toString().startsWith("."))
						{
							String addZero;
							addZero="0";
							addZero=addZero+startingVolumeReductionByDilutionValue.getText().toString();
							startingVolumeReductionByDilutionValue.setText(addZero);
							startingVolumeReductionByDilutionValue.setSelection(startingVolumeReductionByDilutionValue.getText().length());
						}
						// Posted so the scroll runs after the pending layout; each field uses its
						// own offset from the bottom (300, 200 and 100 pixels for the three
						// fields).
						scrollViewVolumeReduction.post(new Runnable() { 
					    	  
								public void run() { 
									scrollViewVolumeReduction.scrollTo(0, scrollViewVolumeReduction.getBottom() - 300);
					           } 
					    }); 
						displayResult();
		        	}
					// Returning false leaves the key event to the EditText's normal handling.
					return false;
				}
			});
	        // Same row-tap behaviour as the starting volume row, aimed at the starting percent
	        // solids field.
	        startingPercentSolidsLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					ifDotEntered();
					startingPercentSolidsValue.requestFocus();
					startingPercentSolidsValue.setSelection(startingPercentSolidsValue.getText().length());
					InputMethodManager inputMethodManager = (InputMethodManager) VolumeReductionByDilutionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.showSoftInput(startingPercentSolidsValue, InputMethodManager.SHOW_FORCED);
				}
			});
	        
	        // Same Enter handling as the starting volume field, with a 200 pixel scroll offset.
	        startingPercentSolidsValue.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == event.KEYCODE_ENTER)
		        	{
						if(startingPercentSolidsValue.getText().toString().equalsIgnoreCase("."))
						{
							startingPercentSolidsValue.setText("0.0");
						}
						if(startingPercentSolidsValue.getText().toString().startsWith("."))
						{
							String addZero;
							addZero="0";
							addZero=addZero+startingPercentSolidsValue.getText().toString();
							startingPercentSolidsValue.setText(addZero);
							startingPercentSolidsValue.setSelection(startingPercentSolidsValue.getText().length());
						}
						scrollViewVolumeReduction.post(new Runnable() { 
					    	  
								public void run() { 
									scrollViewVolumeReduction.scrollTo(0, scrollViewVolumeReduction.getBottom() - 200);
					           } 
					    }); 
						displayResult();
		        	}
					return false;
				}
			});
	        
	        // Same row-tap behaviour, aimed at the desired percent solids field.
	        desiredPercentSolidsLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					ifDotEntered();
					desiredPercentSolidsValue.requestFocus();
					desiredPercentSolidsValue.setSelection(desiredPercentSolidsValue.getText().length());
					InputMethodManager inputMethodManager = (InputMethodManager) VolumeReductionByDilutionActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
				    inputMethodManager.showSoftInput(desiredPercentSolidsValue, InputMethodManager.SHOW_FORCED);
				}
			});
	        
	        // Same Enter handling, with a 100 pixel scroll offset.
	        desiredPercentSolidsValue.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if(keyCode == event.KEYCODE_ENTER)
		        	{
						if(desiredPercentSolidsValue.getText().toString().equalsIgnoreCase("."))
						{
							desiredPercentSolidsValue.setText("0.0");
						}
						if(desiredPercentSolidsValue.getText().toString().startsWith("."))
						{
							String addZero;
							addZero="0";
							addZero=addZero+desiredPercentSolidsValue.getText().toString();
							desiredPercentSolidsValue.setText(addZero);
							desiredPercentSolidsValue.setSelection(desiredPercentSolidsValue.getText().length());
						}
						scrollViewVolumeReduction.post(new Runnable() { 
					    	  
								public void run() { 
									scrollViewVolumeReduction.scrollTo(0, scrollViewVolumeReduction.getBottom() - 100);
					           } 
					    }); 
						displayResult();
		        	}
					return false;
				}
			});
	        
	        // Detects horizontal swipes across the whole form; x holds the touch-down position
	        // until the matching up event.
	        layoutVolumeReduction.setOnTouchListener(new View.OnTouchListener() {
	            float x;
	            public boolean onTouch(View view, MotionEvent event) {

	                switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    x = event.getX();
	                    break;
	                case MotionEvent.ACTION_UP:
	                    // A swipe counts only if the finger moved more than 50 pixels sideways;
	                    // smaller movements are ignored.
	                    float diff = Math.abs(event.getX() - x);
	                    if(event.getX() > x && diff > 50){
	                    	// A rightward swipe acts only in English mode and switches to Metric;
	                    	// in Metric mode it does nothing.
	                    	if(selectedCalType.equalsIgnoreCase("English"))
	                        {
	                    		
	                    		// RELATIVE_TO_PARENT values are fractions of the parent's size, so
	                    		// 100.0f moves the button a hundred parent widths to the right.
	                    		TranslateAnimation slideOutAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 100.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideOutAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionEnglish.startAnimation(slideOutAnimation);							                            
	    	        			
	                        	// Changed before initialize and displayResult so that they use
	                        	// cubic metre labels and save under the Metric keys.
	                        	selectedCalType="Metric";
	                        	txtTopLabel.setText("Volume % Reduction by Dilution (Metric)");
	                        	ifDotEntered();
	                        	// 264.17206 US gallons per cubic metre
	                        	startingVolumeReductionByDilutionTempEnglish=startingVolumeReductionByDilutionValue.getText().toString().length()>0?Float.parseFloat(startingVolumeReductionByDilutionValue.getText().toString()):0.0f;
	                        	// Gallons to cubic metres, for example 528.34412 gal / 264.17206 =
	                        	// 2.0 m³; an empty field gives 0.0f, which setText turns back into
	                        	// an empty field.
	                        	startingVolumeReductionByDilutionTempEnglish=startingVolumeReductionByDilutionTempEnglish/264.17206f;
	                        	finalValuestartingVolumeReductionByDilution=Float.toString(startingVolumeReductionByDilutionTempEnglish);
	                        	startingVolumeReductionByDilutionValue.setText(setText(finalValuestartingVolumeReductionByDilution));
	                        	
	                        	
	                        	TranslateAnimation slideInAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, -100.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			// Keeps the incoming button at its final position when the
	    	        			// animation ends.
	    	        			slideInAnimation.setFillAfter(true);
	    	        			slideInAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionMetric.startAnimation(slideInAnimation);
	    	        			
	                			// initialize hides the English button and shows the Metric one,
	                			// then displayResult recomputes the water volume with the
	                			// converted starting volume and stores it under the Metric keys.
	                			initialize();
	                			displayResult();
	                        }

	                    }
	                    else if(event.getX() < x && diff > 50){
	                    	// A leftward swipe acts only in Metric mode and switches back to
	                    	// English.
	                    	if(selectedCalType.equalsIgnoreCase("Metric"))
	                        {
	                    		
	                    		TranslateAnimation slideOutAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, -100.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideOutAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionMetric.startAnimation(slideOutAnimation);							                            
	    	        			
	                        	selectedCalType="English";
	                        	ifDotEntered();
	                        	startingVolumeReductionByDilutionTempMetric=startingVolumeReductionByDilutionValue.getText().toString().length()>0?Float.parseFloat(startingVolumeReductionByDilutionValue.getText().toString()):0.0f;
	                        	// Cubic metres to gallons, for example 2.0 m³ × 264.17206 =
	                        	// 528.34412 gal; the percent fields stay as they are.
	                        	startingVolumeReductionByDilutionTempMetric=startingVolumeReductionByDilutionTempMetric*264.17206f;
	                        	finalValuestartingVolumeReductionByDilution=Float.toString(startingVolumeReductionByDilutionTempMetric);
	                        	startingVolumeReductionByDilutionValue.setText(setText(finalValuestartingVolumeReductionByDilution));
	                        	
	                        	txtTopLabel.setText("Volume % Reduction by Dilution (English)");
	                        	TranslateAnimation slideInAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 100.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideInAnimation.setFillAfter(true);
	    	        			slideInAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionEnglish.startAnimation(slideInAnimation);
	    	        			
								initialize();
								displayResult();
	                        }
	                    }
	                // ACTION_UP has no break and falls through to default, which only breaks.
	                default:
	                    break;
	                }
	                // Returning false lets the touch continue to child views such as the input
	                // rows.
	                return false;
	            }

	        });
	        
	        // Touch handler on the English unit button; only one of the two buttons is visible at
	        // a time, so this one never checks selectedCalType.
	        btnSwipeGestureVolumeReductionByDilutionEnglish.setOnTouchListener(new View.OnTouchListener() {
	            float x;
	            public boolean onTouch(View view, MotionEvent event) {

	                switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    x = event.getX();
	                    break;
	                case MotionEvent.ACTION_UP:
	                    // Unlike the form swipe, any rightward movement switches, with no 50 pixel
	                    // minimum.
	                    if(event.getX() > x){
	                    		
	                    		TranslateAnimation slideOutAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 100.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideOutAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionEnglish.startAnimation(slideOutAnimation);							                            
	    	        			
	                        	selectedCalType="Metric";
	                        	txtTopLabel.setText("Volume % Reduction by Dilution (Metric)");
	                        	ifDotEntered();
	                        	startingVolumeReductionByDilutionTempEnglish=startingVolumeReductionByDilutionValue.getText().toString().length()>0?Float.parseFloat(startingVolumeReductionByDilutionValue.getText().toString()):0.0f;
	                        	startingVolumeReductionByDilutionTempEnglish=startingVolumeReductionByDilutionTempEnglish/264.17206f;
	                        	finalValuestartingVolumeReductionByDilution=Float.toString(startingVolumeReductionByDilutionTempEnglish);
	                        	startingVolumeReductionByDilutionValue.setText(setText(finalValuestartingVolumeReductionByDilution));
	                        	// Puts focus back in the starting volume field after the
	                        	// conversion rewrites its text.
	                        	startingVolumeReductionByDilutionValue.requestFocus();
	                        	
	                        	TranslateAnimation slideInAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, -100.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideInAnimation.setFillAfter(true);
	    	        			slideInAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionMetric.startAnimation(slideInAnimation);
								initialize();
								displayResult();

	                    }
	                default:
	                    break;
	                }
	                return false;
	            }

	        });
	        
	        // Mirror of the English button handler: a leftward movement of any size switches from
	        // Metric to English.
	        btnSwipeGestureVolumeReductionByDilutionMetric.setOnTouchListener(new View.OnTouchListener() {
	            float x;
	            public boolean onTouch(View view, MotionEvent event) {

	                switch (event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    x = event.getX();
	                    break;
	                case MotionEvent.ACTION_UP:
	                    if(event.getX() < x){
	                    		
	                    		TranslateAnimation slideOutAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, -100.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideOutAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionMetric.startAnimation(slideOutAnimation);							                            
	    	        			
	                        	selectedCalType="English";
	                        	txtTopLabel.setText("Volume % Reduction by Dilution (English)");
	                        	ifDotEntered();
	                        	startingVolumeReductionByDilutionTempMetric=startingVolumeReductionByDilutionValue.getText().toString().length()>0?Float.parseFloat(startingVolumeReductionByDilutionValue.getText().toString()):0.0f;
	                        	// Converts cubic metres back to gallons by the same factor used in
	                        	// the other direction.
	                        	startingVolumeReductionByDilutionTempMetric=startingVolumeReductionByDilutionTempMetric*264.17206f;
	                        	finalValuestartingVolumeReductionByDilution=Float.toString(startingVolumeReductionByDilutionTempMetric);
	                        	startingVolumeReductionByDilutionValue.setText(setText(finalValuestartingVolumeReductionByDilution));
	                        	startingVolumeReductionByDilutionValue.requestFocus();
	                        	
	                        	TranslateAnimation slideInAnimation = new TranslateAnimation(
	    	                			Animation.RELATIVE_TO_PARENT, 100.0f, 
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f,
	    	                			Animation.RELATIVE_TO_PARENT, 0.0f);
	    	        			slideInAnimation.setFillAfter(true);
	    	        			slideInAnimation.setDuration(550);
	    	        			btnSwipeGestureVolumeReductionByDilutionEnglish.startAnimation(slideInAnimation);
								initialize();
								displayResult();
	                    }
	                default:
	                    break;
	                }
	                return false;
	            }
	        });
	    }	
	
	/**
	 * Computes the water to add as starting volume × (starting % − desired %) / desired %, shows
	 * it to two decimals and saves the inputs under the current unit system's keys.
	 */
	private void displayResult() 
	{
		// Run first so a lone "." becomes "0.0" and can be parsed.
		ifDotEntered();

		startingVolumeReductionByDilution = startingVolumeReductionByDilutionValue.getText().toString().length() > 0 ? Float
				.parseFloat(startingVolumeReductionByDilutionValue.getText().toString()) : 0.0f;
		startingPercentSolidsReduction = startingPercentSolidsValue.getText().toString().length() > 0 ? Float
				.parseFloat(startingPercentSolidsValue.getText().toString()) : 0.0f;
		desiredPercentSolidsReduction = desiredPercentSolidsValue.getText().toString().length() > 0 ? Float
				.parseFloat(desiredPercentSolidsValue.getText().toString()) : 0.0f;
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			// Example: 1000 gal at 20% solids diluted to 10% gives 1000 × (20 − 10) / 10 = 1000.00
			// gal. Both unit branches use this same formula.
			waterRequiredVolumeReduction=((startingVolumeReductionByDilution)*(startingPercentSolidsReduction-desiredPercentSolidsReduction))/desiredPercentSolidsReduction;
		}
		else {
			waterRequiredVolumeReduction=((startingVolumeReductionByDilution)*(startingPercentSolidsReduction-desiredPercentSolidsReduction))/desiredPercentSolidsReduction;
		}	
		// A zero result is shown as an empty field rather than "0.00".
		String resultWaterRequiredVolumeReduction= waterRequiredVolumeReduction==0?"":String.format("%.2f", waterRequiredVolumeReduction);
		// With desired percent 0 and a zero numerator the division gives NaN, which formats as
		// "NaN" and is shown as "0"; a positive result over zero formats as "Infinity" and is
		// handled the same way.
		if(resultWaterRequiredVolumeReduction.equalsIgnoreCase("Infinity") || resultWaterRequiredVolumeReduction.equalsIgnoreCase("Nan"))
		{
			waterRequiredVolumeReductionValue.setText("0");
		}
		else {
			waterRequiredVolumeReductionValue.setText(resultWaterRequiredVolumeReduction);	
		}
		// Inputs go to the current system's keys, so English and Metric each keep their own set.
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			editor.putString("startingVolumeReductionByDilutionVolumeReductionEnglish", Float.toString(startingVolumeReductionByDilution));
			editor.putString("startingPercentSolidsReductionVolumeReductionEnglish", Float.toString(startingPercentSolidsReduction));
			editor.putString("desiredPercentSolidsReductionVolumeReductionEnglish", Float.toString(desiredPercentSolidsReduction));
		}
		else
		{
			editor.putString("startingVolumeReductionByDilutionVolumeReductionMetric", Float.toString(startingVolumeReductionByDilution));
			editor.putString("startingPercentSolidsReductionVolumeReductionMetric", Float.toString(startingPercentSolidsReduction));
			editor.putString("desiredPercentSolidsReductionVolumeReductionMetric", Float.toString(desiredPercentSolidsReduction));
		}
		// Only one result key is shared by both unit systems, holding the formatted text and not a
		// float.
		editor.putString("waterRequiredVolumeReductionVolumeReduction", resultWaterRequiredVolumeReduction);
		editor.commit();
	}
	
	/**
	 * Sets the unit labels (gal or m³ for volumes, % in both systems) and shows only the swipe
	 * button of the current system, which decides which button touch handler can fire.
	 */
	private void initialize(){
		startingVolumeReductionByDilutionUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal":"m\u00B3");
		startingPercentSolidsUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "%":"%");
		desiredPercentSolidsUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "%":"%");
		waterRequiredVolumeReductionUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal":"m\u00B3");
      if (selectedCalType.equalsIgnoreCase("English"))
      {
    	  btnSwipeGestureVolumeReductionByDilutionEnglish.setVisibility(View.VISIBLE); 
	      btnSwipeGestureVolumeReductionByDilutionMetric.setVisibility(View.GONE); 
      }
      else
      {
    	  btnSwipeGestureVolumeReductionByDilutionEnglish.setVisibility(View.GONE); 
	      btnSwipeGestureVolumeReductionByDilutionMetric.setVisibility(View.VISIBLE); 
      }
	}
	
	/**
	 * Loads the three inputs for the current unit system plus the shared result; setText turns a
	 * stored "0.0" into an empty field, and a missing key gives "".
	 */
	private void resetValues() 
	{
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			startingVolumeReductionByDilutionValue.setText(setText(volumeReductionPreferences.getString("startingVolumeReductionByDilutionVolumeReductionEnglish", "")));	
			startingPercentSolidsValue.setText(setText(volumeReductionPreferences.getString("startingPercentSolidsReductionVolumeReductionEnglish", "")));
			desiredPercentSolidsValue.setText(setText(volumeReductionPreferences.getString("desiredPercentSolidsReductionVolumeReductionEnglish", "")));
		}
		else
		{
			startingVolumeReductionByDilutionValue.setText(setText(volumeReductionPreferences.getString("startingVolumeReductionByDilutionVolumeReductionMetric", "")));
			startingPercentSolidsValue.setText(setText(volumeReductionPreferences.getString("startingPercentSolidsReductionVolumeReductionMetric", "")));
			desiredPercentSolidsValue.setText(setText(volumeReductionPreferences.getString("desiredPercentSolidsReductionVolumeReductionMetric", "")));
		}	
		waterRequiredVolumeReductionValue.setText(setText(volumeReductionPreferences.getString("waterRequiredVolumeReductionVolumeReduction", "")));
	}
	
	/**
	 * Maps the exact text "0.0", which is how Float.toString writes zero, to an empty string so
	 * zero values show as blank fields; any other text is returned unchanged.
	 */
	private String setText(String str) 
	{
		String resultStr;
		
		resultStr = str.equalsIgnoreCase("0.0")?"":str;
		return resultStr;
	}
	
	/**
	 * Replaces a field holding only "." with "0.0" in all three inputs so a later Float.parseFloat
	 * call can read them.
	 */
	private void ifDotEntered()
	{
		if(startingVolumeReductionByDilutionValue.getText().toString().equalsIgnoreCase("."))
		{
			startingVolumeReductionByDilutionValue.setText("0.0");
		}
		if(startingPercentSolidsValue.getText().toString().equalsIgnoreCase("."))
		{
			startingPercentSolidsValue.setText("0.0");
		}
		if(desiredPercentSolidsValue.getText().toString().equalsIgnoreCase("."))
		{
			desiredPercentSolidsValue.setText("0.0");
		}
	}
	
	/**
	 * Reloads the saved values and recomputes on each return to the screen, which also writes them
	 * back to the store.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		resetValues();
    	displayResult();
    	startingVolumeReductionByDilutionValue.requestFocus();
    	// setText leaves the cursor at the start, so each field's cursor is moved to the end of
    	// its text.
    	startingVolumeReductionByDilutionValue.setSelection(startingVolumeReductionByDilutionValue.getText().length());
    	startingPercentSolidsValue.setSelection(startingPercentSolidsValue.getText().length());
    	desiredPercentSolidsValue.setSelection(desiredPercentSolidsValue.getText().length());
	}
}
