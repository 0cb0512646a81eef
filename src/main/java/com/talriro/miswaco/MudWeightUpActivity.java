/*
 * Computes how much barite must be added to raise a drilling mud from a starting weight to a
 * desired weight, in either English (gal, lb/gal, lbs) or Metric (m³, kg/m³, kg) units. Three
 * EditText inputs feed displayResult. It parses them, applies the formula for the unit system held
 * in selectedCalType, shows the result and writes inputs and result to the
 * "mudWeightUpPreferences" SharedPreferences store. resetValues reads that store back into the
 * fields on creation, on resume and after a clear, so values persist between visits. Swiping on
 * the layout or on the visible unit button converts the three inputs into the other system and
 * flips selectedCalType, then calls initialize to relabel units and swap buttons before
 * recalculating; each path that parses input first turns a lone "." into "0.0".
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

public class MudWeightUpActivity extends Activity {
	
	/**
	 * Carry each converted input as text from the unit conversion in a swipe handler back into its
	 * field; only the swipe handlers use them.
	 */
	String finalValuestartingMudVolume;
	String finalValuestartingMudWeight;
	String finalValuedesiredMudWeight;
	
	/**
	 * Scratch values for a swipe from English to Metric: each is parsed from its field and then
	 * divided down to the Metric figure.
	 */
	float startingMudVolumeTempEnglish;
	float startingMudWeightTempEnglish;
	float desiredMudWeightTempEnglish;
	/**
	 * Scratch values for a swipe from Metric to English: each is parsed from its field and then
	 * multiplied up to the English figure.
	 */
	float startingMudVolumeTempMetric;
	float startingMudWeightTempMetric;
	float desiredMudWeightTempMetric;
	
	TextView textFlowchartLabel;
	
	private EditText startingMudVolumeValue;
	private EditText startingMudWeightValue;
	private EditText desiredMudWeightValue;
	
	private RelativeLayout startingMudVolumeLayout;
	private RelativeLayout startingMudWeightLayout;
	private RelativeLayout desiredMudWeightLayout;
	
	private TextView startingMudVolumeUnit;
	private TextView startingMudWeightUnit;
	private TextView desiredMudWeightUnit;
	private TextView bariteRequiredValue;
	private TextView bariteRequiredUnit;
	
	private Button btnSwipeGestureMudWeightUpEnglish;
	private Button btnSwipeGestureMudWeightUpMetric;
	private Button btnClearValues;
	private RelativeLayout layoutClear;
	private RelativeLayout layoutMudWeightUp;
	
	ScrollView scrollViewMudWeightUp;
	TextView txtTopLabel;
	
	/**
	 * Last parsed inputs and computed result; displayResult overwrites all four on each call, so
	 * they match the fields only as of the latest recalculation.
	 */
	private float startingMudVolume = 0;
	private float startingMudWeight = 0;
    private float desiredMudWeight = 0;
    private float bariteRequired = 0;
    
    /**
     * The editor is shared by displayResult and the clear dialog; each of them ends with commit,
     * which writes synchronously.
     */
    SharedPreferences mudWeightUpPreferences;
    SharedPreferences.Editor editor;
    
    /**
     * Compared case-insensitively with "English"; most checks treat anything else as Metric, but
     * the layout swipe back to English needs the text "Metric". Set from Globals.calcType once in
     * onCreate and afterwards only by the swipe handlers, which never write it back to Globals.
     */
    private String selectedCalType;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before any view work, because the title, initialize and resetValues below all
		// choose units or preference keys from it.
		selectedCalType = Globals.calcType;
		// Must come before setContentView; Android refuses window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mud_weight_up);
		
		// One private store holds both unit systems' inputs under separate keys, plus a single
		// result key that both systems share.
		mudWeightUpPreferences = getSharedPreferences("mudWeightUpPreferences",Context.MODE_PRIVATE);
    	editor = mudWeightUpPreferences.edit();
    	
    	txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
    	textFlowchartLabel = (TextView) findViewById(R.id.textFlowchartLabel);
    	// The 4100 in the Metric formula in displayResult is 1000 times this 4.1.
    	textFlowchartLabel.setText("*Assumes 4.1 SG Barite");

    	if(selectedCalType.equalsIgnoreCase("English"))
		{
			txtTopLabel.setText("Mud Weight-up (English)");
		}
		else
		{
			txtTopLabel.setText("Mud Weight-up (Metric)");
		}
    	startingMudVolumeValue = (EditText) findViewById(R.id.starting_mud_volume_value);
		startingMudWeightValue = (EditText) findViewById(R.id.starting_mud_weight_value);
		desiredMudWeightValue = (EditText) findViewById(R.id.desired_mud_weight_value);
		
		startingMudVolumeLayout = (RelativeLayout) findViewById(R.id.starting_mud_volume_layout);
		startingMudWeightLayout = (RelativeLayout) findViewById(R.id.starting_mud_weight_layout);
		desiredMudWeightLayout = (RelativeLayout) findViewById(R.id.desired_mud_weight_layout);
		
		startingMudVolumeUnit = (TextView) findViewById(R.id.starting_mud_volume_unit);
		startingMudWeightUnit = (TextView) findViewById(R.id.starting_mud_weight_unit);
		desiredMudWeightUnit = (TextView) findViewById(R.id.desired_mud_weight_unit);
		bariteRequiredValue = (TextView) findViewById(R.id.barite_required_value);
		bariteRequiredUnit = (TextView) findViewById(R.id.barite_required_unit);
		
		btnSwipeGestureMudWeightUpEnglish = (Button) findViewById(R.id.btnSwipeGestureMudWeightUpEnglish);
		btnSwipeGestureMudWeightUpMetric = (Button) findViewById(R.id.btnSwipeGestureMudWeightUpMetric);
		layoutClear = (RelativeLayout) findViewById(R.id.layoutClear);
		layoutMudWeightUp = (RelativeLayout) findViewById(R.id.layoutMudWeightUp);
		btnClearValues = (Button) findViewById(R.id.btnClearValues);
		scrollViewMudWeightUp = (ScrollView) findViewById(R.id.scrollViewMudWeightUp);
		
		// Set unit labels and the swipe button for the starting system, then fill the fields from
		// that system's saved values; the result label shows the saved string until onResume runs
		// displayResult.
		initialize();
		
		resetValues();
		
		startingMudVolumeValue.requestFocus();
		
		// Runs on every layout pass; the 100 is in raw pixels, so the Clear row appears only while
		// the layout is more than 100 pixels shorter than the root view.
		layoutMudWeightUp.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			public void onGlobalLayout() {
				
		        // a large height difference means the soft keyboard is open
		        int heightDiff = layoutMudWeightUp.getRootView().getHeight() - layoutMudWeightUp.getHeight();
		        if (heightDiff > 100) { 
		    		layoutClear.setVisibility(View.VISIBLE);
		        } else {
		        	layoutClear.setVisibility(View.GONE);
		        }
				
			}
		});
		
		// Asks for confirmation in a custom dialog with a black background before wiping stored
		// values; Cancel only dismisses it.
		btnClearValues.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
final Dialog clear_dialog = new Dialog(MudWeightUpActivity.this);
			  clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			  clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
			   
			  clear_dialog.setContentView(R.layout.clear_custom_dialog);
			   
			  Button dialogCancel = (Button) clear_dialog.findViewById(R.id.clear_cancel);
			  dialogCancel.setOnClickListener(new OnClickListener(){
				   
			   public void onClick(View v) {
			    clear_dialog.dismiss();
			   }
			  });
			   
			  Button dialogYes = (Button) clear_dialog.findViewById(R.id.clear_yes);
			  dialogYes.setOnClickListener(new OnClickListener() {
			   
			   public void onClick(View v) {
				   clear_dialog.dismiss();
				   // Blank every key for both unit systems and the shared result, so a later
				   // switch of units also finds empty fields.
				   editor.putString("startingMudVolumeMudWeightUpEnglish", "");
			        editor.putString("startingMudWeightMudWeightUpEnglish", "");
			        editor.putString("desiredMudWeightMudWeightUpEnglish", "");
			        editor.putString("startingMudVolumeMudWeightUpMetric", "");
			        editor.putString("startingMudWeightMudWeightUpMetric", "");
			        editor.putString("desiredMudWeightMudWeightUpMetric", "");
			        editor.putString("bariteRequiredMudWeightUp", "");
			        editor.commit();
			        
			        // resetValues then reloads the now empty strings, so all fields and the result
			        // go blank; setText passes "" through unchanged.
			        initialize();
					resetValues();
			   }
			  });
			   
			  clear_dialog.show();
			}
		});
		
		
		
		// Tapping anywhere in the row focuses its field, puts the cursor at the end and forces the
		// keyboard up; ifDotEntered first tidies a lone "." left in any field. The other two rows
		// repeat this pattern.
		startingMudVolumeLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				ifDotEntered();
				startingMudVolumeValue.requestFocus();
				startingMudVolumeValue.setSelection(startingMudVolumeValue.getText().length());
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(startingMudVolumeValue, InputMethodManager.SHOW_FORCED);
			}
		});
		
		// Asks Android to show the soft keyboard whenever this window gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        startingMudVolumeValue.setOnKeyListener(new OnKeyListener() {
			
			// event.getAction() is not checked, so this block runs for both the down and the up
			// event of one Enter press, and displayResult recalculates each time; returning false
			// leaves the key to the EditText's own handling.
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					// A lone "." becomes "0.0" so Float.parseFloat in displayResult does not
					// throw; the next check then sees "0.0" and adds nothing.
					if (startingMudVolumeValue.getText().toString().equalsIgnoreCase(".")) 
        			{
        				startingMudVolumeValue.setText("0.0");
        			}
				// ".5" becomes "0.5"; setText resets the cursor, so it is moved back to the end.
				if (startingMudVolumeValue.getText().toString().startsWith(".")) 
				{
					String addZero = "0"+ startingMudVolumeValue.getText().toString();
					startingMudVolumeValue.setText(addZero);
					startingMudVolumeValue.setSelection(startingMudVolumeValue.getText().length());
				}
				  // Posted so the scroll runs after the pending layout; the offset from the bottom
				  // is 300, 200 and 100 for the three fields, so later fields scroll further down.
				  scrollViewMudWeightUp.post(new Runnable() {

				        @Override
				        public void run() {
				            scrollViewMudWeightUp.scrollTo(0, scrollViewMudWeightUp.getBottom() - 300);
				        }
				    });
				 	
					displayResult();
				}
				return false;
			}
		});
        
        
        startingMudWeightLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				ifDotEntered();
				startingMudWeightValue.requestFocus();
				startingMudWeightValue.setSelection(startingMudWeightValue.getText().length());
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(startingMudWeightValue, InputMethodManager.SHOW_FORCED);
			}
		});
        
        // Same Enter handling as the volume field, with a 200 pixel scroll offset.
        startingMudWeightValue.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					if (startingMudWeightValue.getText().toString().equalsIgnoreCase(".")) 
        			{
        				startingMudWeightValue.setText("0.0");
        			}
				if (startingMudWeightValue.getText().toString().startsWith(".")) 
				{
					String addZero = "0"+ startingMudWeightValue.getText().toString();
					startingMudWeightValue.setText(addZero);
					startingMudWeightValue.setSelection(startingMudWeightValue.getText().length());
				}
				  scrollViewMudWeightUp.post(new Runnable() {

				        @Override
				        public void run() {
				            scrollViewMudWeightUp.scrollTo(0, scrollViewMudWeightUp.getBottom() - 200);
				        }
				    });
				 	
					displayResult();
				}
				return false;
			}
		});
        
        desiredMudWeightLayout.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				ifDotEntered();
				desiredMudWeightValue.requestFocus();
				desiredMudWeightValue.setSelection(desiredMudWeightValue.getText().length());
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(desiredMudWeightValue, InputMethodManager.SHOW_FORCED);
			}
		});
        
        // Same Enter handling as the volume field, with a 100 pixel scroll offset.
        desiredMudWeightValue.setOnKeyListener(new OnKeyListener() {
			
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					if (desiredMudWeightValue.getText().toString().equalsIgnoreCase(".")) 
        			{
        				desiredMudWeightValue.setText("0.0");
        			}
				if (desiredMudWeightValue.getText().toString().startsWith(".")) 
				{
					String addZero = "0"+ desiredMudWeightValue.getText().toString();
					desiredMudWeightValue.setText(addZero);
					desiredMudWeightValue.setSelection(desiredMudWeightValue.getText().length());
				}
				  scrollViewMudWeightUp.post(new Runnable() {

				        @Override
				        public void run() {
				            scrollViewMudWeightUp.scrollTo(0, scrollViewMudWeightUp.getBottom() - 100);
				        }
				    });
				 	
					displayResult();
				}
				return false;
			}
		});
        
        // x is the finger's position at ACTION_DOWN, kept in the listener between events. On
        // ACTION_UP a rightward move of more than 50 pixels while English converts to Metric, and
        // a leftward move of more than 50 while Metric converts back; shorter moves or the other
        // direction do nothing. Example: down at 100, up at 180 gives diff 80, so an English
        // screen switches to Metric.
        layoutMudWeightUp.setOnTouchListener(new View.OnTouchListener() {
    		float x;
    	    public boolean onTouch(View v, MotionEvent event) {
    	        switch (event.getAction()){
    	        case MotionEvent.ACTION_DOWN:
    	            {
    	            x=event.getX();
    	            }break; 
    	        case MotionEvent.ACTION_UP: 
    	            { 
    	            float diff = Math.abs(event.getX() - x);
    	            if (event.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English")) { 
    	            
    	            	// Slides the English button 100 parent widths to the right; without
    	            	// setFillAfter it returns to place when the animation ends, and initialize
    	            	// hides it anyway.
    	            	TranslateAnimation slideEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    					slideEnglish.setDuration(550);
    					btnSwipeGestureMudWeightUpEnglish.startAnimation(slideEnglish);
    					// Must change before displayResult below, so the Metric formula is used
    					// and the converted values are saved under the Metric keys.
    					selectedCalType = "Metric";
    		    		txtTopLabel.setText("Mud Weight-up (Metric)");
    	            
    	            	// Tidies a lone "." first, since Float.parseFloat rejects it.
    	            	ifDotEntered();
    					
    	            	startingMudVolumeTempEnglish = startingMudVolumeValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudVolumeValue.getText().toString()) : 0;
    	            	
    	            	// Volume divides by 1000/3.78541178, about 264.17, computed in double and
    	            	// narrowed to float; 100 gal becomes about 0.3785.
    	            	startingMudVolumeTempEnglish = startingMudVolumeTempEnglish / ((float)(1000/3.78541178));      	            	            	            	
    	            	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempEnglish);
    					// setText blanks a "0.0", so an empty field, parsed as 0 and converted to
    					// 0, stays empty instead of showing zero.
    					startingMudVolumeValue.setText(setText(finalValuestartingMudVolume));
    					
    					startingMudWeightTempEnglish = startingMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudWeightValue.getText().toString()) : 0;
    					// Weights divide by 0.008345405; 10 lb/gal becomes about 1198.26.
    					startingMudWeightTempEnglish = startingMudWeightTempEnglish / 0.008345405f;
    					finalValuestartingMudWeight = Float.toString(startingMudWeightTempEnglish);
    					startingMudWeightValue.setText(setText(finalValuestartingMudWeight));
    					
    					desiredMudWeightTempEnglish = desiredMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(desiredMudWeightValue.getText().toString()) : 0;      	  							
    					desiredMudWeightTempEnglish = desiredMudWeightTempEnglish / 0.008345405f;
    					finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempEnglish);              	            	            	             	            	               	            	
    					desiredMudWeightValue.setText(setText(finalValuedesiredMudWeight));
    	            	
    					// Slides the Metric button in from 100 parent widths to the left and keeps
    					// it at its end position.
    					TranslateAnimation slideMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    					slideMetric.setFillAfter(true);
    					slideMetric.setDuration(550);  					
						btnSwipeGestureMudWeightUpMetric.startAnimation(slideMetric);
						
    					// initialize swaps the unit labels and which button is visible;
    					// displayResult then recomputes and stores from the converted fields.
    					initialize();
    					displayResult();
    	            	       
    	            }
    	            else if (event.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")) { 
    	                
    	            	// Reverse conversion multiplies by the same factors, so a round trip
    	            	// returns the start value up to float rounding; 0.3785 m³ becomes about
    	            	// 100 gal and 1198.26 kg/m³ about 10 lb/gal.
    	            	TranslateAnimation slideEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,-100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    					slideEnglish.setDuration(550);
						btnSwipeGestureMudWeightUpMetric.startAnimation(slideEnglish);
						// Set before displayResult so the English formula and English keys are
						// used.
						selectedCalType = "English";
    		    		txtTopLabel.setText("Mud Weight-up (English)");

    	                	ifDotEntered();
        					
        					startingMudVolumeTempMetric = startingMudVolumeValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudVolumeValue.getText().toString()) : 0;      	  							
    						startingMudVolumeTempMetric = startingMudVolumeTempMetric * ((float)(1000/3.78541178));
    						finalValuestartingMudVolume = Float.toString(startingMudVolumeTempMetric);              	            	            	             	            	               	            	
        					startingMudVolumeValue.setText(setText(finalValuestartingMudVolume));
    	            	
        					startingMudWeightTempMetric = startingMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudWeightValue.getText().toString()) : 0;      	  							
    						startingMudWeightTempMetric = startingMudWeightTempMetric * 0.008345405f;
    						finalValuestartingMudWeight = Float.toString(startingMudWeightTempMetric);              	            	            	             	            	               	            	
    						startingMudWeightValue.setText(setText(finalValuestartingMudWeight));
    	            	
    						desiredMudWeightTempMetric = desiredMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(desiredMudWeightValue.getText().toString()) : 0;      	  							
    						desiredMudWeightTempMetric = desiredMudWeightTempMetric * 0.008345405f;
    						finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempMetric);              	            	            	             	            	               	            	
    						desiredMudWeightValue.setText(setText(finalValuedesiredMudWeight));
    	            	
    						TranslateAnimation slideMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    						slideMetric.setFillAfter(true);
    						slideMetric.setDuration(550);  					
    						btnSwipeGestureMudWeightUpEnglish.startAnimation(slideMetric);
						
    						initialize();
    						displayResult();
    	            } 
    	            }break;
    	        } 
    	        // Returning false leaves the event unconsumed.
    	        return false; 
    	    }
        });
        
        // No 50 pixel threshold here: any rightward move between ACTION_DOWN and ACTION_UP
        // converts, while a plain tap at the same position or a leftward move does nothing.
        // selectedCalType is not checked, since initialize makes this button visible only while
        // English is active.
        btnSwipeGestureMudWeightUpEnglish.setOnTouchListener(new View.OnTouchListener() {
    		float x;
    	    public boolean onTouch(View v, MotionEvent event) {
    	        switch (event.getAction()) {
    	        case MotionEvent.ACTION_DOWN:
    	            {
    	            x=event.getX();
    	            }break; 
    	        case MotionEvent.ACTION_UP: 
    	            { 
    	            if (event.getX() > x) { 
    	            	TranslateAnimation slideEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    					slideEnglish.setDuration(550);
    					btnSwipeGestureMudWeightUpEnglish.startAnimation(slideEnglish);
    	            selectedCalType = "Metric";
		    		txtTopLabel.setText("Mud Weight-up (Metric)");
    	            
    	            ifDotEntered();
					
	            	startingMudVolumeTempEnglish = startingMudVolumeValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudVolumeValue.getText().toString()) : 0;
	            	
	            	startingMudVolumeTempEnglish = startingMudVolumeTempEnglish / ((float)(1000/3.78541178));      	            	            	            	
	            	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempEnglish);
					startingMudVolumeValue.setText(setText(finalValuestartingMudVolume));
					
					startingMudWeightTempEnglish = startingMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudWeightValue.getText().toString()) : 0;
					startingMudWeightTempEnglish = startingMudWeightTempEnglish / 0.008345405f;
					finalValuestartingMudWeight = Float.toString(startingMudWeightTempEnglish);
					startingMudWeightValue.setText(setText(finalValuestartingMudWeight));
					
					desiredMudWeightTempEnglish = desiredMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(desiredMudWeightValue.getText().toString()) : 0;      	  							
					desiredMudWeightTempEnglish = desiredMudWeightTempEnglish / 0.008345405f;
					finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempEnglish);              	            	            	             	            	               	            	
					desiredMudWeightValue.setText(setText(finalValuedesiredMudWeight));
	            	
	            	// Focus returns to the first field once all three have been rewritten.
	            	startingMudVolumeValue.requestFocus();
	            	       
	            	TranslateAnimation slideMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
					slideMetric.setFillAfter(true);
					slideMetric.setDuration(550);  					
					btnSwipeGestureMudWeightUpMetric.startAnimation(slideMetric);
					
					initialize();
					displayResult();
    	            }
    	            } 
    	            break;
    	        } 
    	        return false; 
    	    }
        });
        
        // Mirror of the English button listener: any leftward move converts Metric to English,
        // with no threshold.
        btnSwipeGestureMudWeightUpMetric.setOnTouchListener(new View.OnTouchListener() {
    		float x;
    	    public boolean onTouch(View v, MotionEvent event) {
    	        switch (event.getAction()) {
    	        case MotionEvent.ACTION_DOWN:
    	            {
    	            x=event.getX();
    	            }break; 
    	        case MotionEvent.ACTION_UP: 
    	            { 
    	            if (event.getX() < x) { 
    	            	TranslateAnimation slideEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,-100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
    					slideEnglish.setDuration(550);
						btnSwipeGestureMudWeightUpMetric.startAnimation(slideEnglish);
    	            selectedCalType = "English";
		    		txtTopLabel.setText("Mud Weight-up (English)");
	            
    	            ifDotEntered();
    				
    				startingMudVolumeTempMetric = startingMudVolumeValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudVolumeValue.getText().toString()) : 0;      	  							
					startingMudVolumeTempMetric = startingMudVolumeTempMetric * ((float)(1000/3.78541178));
					finalValuestartingMudVolume = Float.toString(startingMudVolumeTempMetric);              	            	            	             	            	               	            	
					startingMudVolumeValue.setText(setText(finalValuestartingMudVolume));
				
					startingMudWeightTempMetric = startingMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudWeightValue.getText().toString()) : 0;      	  							
					startingMudWeightTempMetric = startingMudWeightTempMetric * 0.008345405f;
					finalValuestartingMudWeight = Float.toString(startingMudWeightTempMetric);              	            	            	             	            	               	            	
					startingMudWeightValue.setText(setText(finalValuestartingMudWeight));
				
					desiredMudWeightTempMetric = desiredMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(desiredMudWeightValue.getText().toString()) : 0;      	  							
					desiredMudWeightTempMetric = desiredMudWeightTempMetric * 0.008345405f;
					finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempMetric);              	            	            	             	            	               	            	
					desiredMudWeightValue.setText(setText(finalValuedesiredMudWeight));
	            	
	            	startingMudVolumeValue.requestFocus();
				
					TranslateAnimation slideMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,100,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f);          
					slideMetric.setFillAfter(true);
					slideMetric.setDuration(550);  					
					btnSwipeGestureMudWeightUpEnglish.startAnimation(slideMetric);
					
					initialize();
					displayResult();
    	            }
    	            } 
    	            break;
    	        } 
    	        return false; 
    	    }
        });
	}
	
	/**
	 * Recomputes the barite amount from the three fields and stores inputs and result; called from
	 * the Enter handlers, after each unit swap and in onResume. An empty field parses as 0.
	 */
	private void displayResult(){
		ifDotEntered();
		startingMudVolume = startingMudVolumeValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudVolumeValue.getText().toString()) : 0;
		startingMudWeight = startingMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(startingMudWeightValue.getText().toString()) : 0;
	    desiredMudWeight = desiredMudWeightValue.getText().toString().length() > 0 ? Float.parseFloat(desiredMudWeightValue.getText().toString()) : 0;
		
	    if(selectedCalType.equalsIgnoreCase("English"))
		 {
			 // Evaluated left to right as ((desired - starting) * 34.2 / (34.2 - desired)) *
			 // volume. Example: volume 100, starting 10, desired 12 gives 2 * 34.2 = 68.4, divided
			 // by 22.2 is 3.0811, times 100 is 308.11.
			 bariteRequired = ((desiredMudWeight - startingMudWeight)*(34.2f)) / ((34.2f) - desiredMudWeight) * startingMudVolume;
		 }
		 else
		 {
			 // Same shape with 4100. Example: volume 10, starting 1200, desired 1400 gives 200 *
			 // 4100 / 2700 * 10 = 3037.04. A desired weight below the starting one gives a
			 // negative amount, shown with its minus sign.
			 bariteRequired = ((desiredMudWeight - startingMudWeight)*(4100f)) / ((4100f) - desiredMudWeight) * startingMudVolume;
		 }
		 
		 String resultBariteRequired;
	        // An exact zero, for example when the volume field is empty, shows as blank rather
	        // than 0.00.
	        if(bariteRequired == 0)
	        	resultBariteRequired = "";
	        else
	        	resultBariteRequired = String.format("%.2f", bariteRequired);
	        
	        // A desired weight equal to the constant divides by zero, and String.format gives
	        // "Infinity", or "NaN" when the numerator or the volume is also zero; the label then
	        // shows "0", while resultBariteRequired is what is stored below.
	        if (resultBariteRequired.equalsIgnoreCase("Infinity") || resultBariteRequired.equalsIgnoreCase("Nan")) {
	        	bariteRequiredValue.setText("0");
	        }else {
	        	bariteRequiredValue.setText(resultBariteRequired);
			}
			
			// Inputs go to the active system's keys; the result key is shared, so it holds
			// whatever was last calculated in either system.
			if(selectedCalType.equalsIgnoreCase("English"))
			{
				editor.putString("startingMudVolumeMudWeightUpEnglish", Float.toString(startingMudVolume));
				editor.putString("startingMudWeightMudWeightUpEnglish", Float.toString(startingMudWeight));
				editor.putString("desiredMudWeightMudWeightUpEnglish", Float.toString(desiredMudWeight));
			}
			else
			{
				editor.putString("startingMudVolumeMudWeightUpMetric", Float.toString(startingMudVolume));
				editor.putString("startingMudWeightMudWeightUpMetric", Float.toString(startingMudWeight));
				editor.putString("desiredMudWeightMudWeightUpMetric", Float.toString(desiredMudWeight));
			}
			
			editor.putString("bariteRequiredMudWeightUp", resultBariteRequired);
	        // commit writes to storage synchronously on every recalculation.
	        editor.commit();
	}
	
	/**
	 * Sets the four unit labels and shows only the swipe button of the active system; call it
	 * after any change to selectedCalType so labels and buttons match the numbers.
	 */
	private void initialize()
	{
		startingMudVolumeUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal" : "m\u00B3");
		startingMudWeightUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lb/gal" : "kg/m\u00B3");
		desiredMudWeightUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lb/gal" : "kg/m\u00B3");
		bariteRequiredUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lbs" : "kg");
		
		
			if(selectedCalType.equalsIgnoreCase("English"))
			{
				btnSwipeGestureMudWeightUpEnglish.setVisibility(View.VISIBLE);
				btnSwipeGestureMudWeightUpMetric.setVisibility(View.GONE);
			}
			else
			{
				btnSwipeGestureMudWeightUpEnglish.setVisibility(View.GONE);
				btnSwipeGestureMudWeightUpMetric.setVisibility(View.VISIBLE);
			}
		
	}
	
	/**
	 * Loads the saved inputs for the active system into the fields and the shared result into its
	 * label; a missing key gives "", and setText turns a saved "0.0", which is what an empty field
	 * is stored as, back into blank.
	 */
	private void resetValues(){
		if(selectedCalType.equalsIgnoreCase("English"))
		{
			startingMudVolumeValue.setText(setText(mudWeightUpPreferences.getString("startingMudVolumeMudWeightUpEnglish", "")));
			startingMudWeightValue.setText(setText(mudWeightUpPreferences.getString("startingMudWeightMudWeightUpEnglish", "")));
			desiredMudWeightValue.setText(setText(mudWeightUpPreferences.getString("desiredMudWeightMudWeightUpEnglish", "")));
		}
		else
		{
			startingMudVolumeValue.setText(setText(mudWeightUpPreferences.getString("startingMudVolumeMudWeightUpMetric", "")));
			startingMudWeightValue.setText(setText(mudWeightUpPreferences.getString("startingMudWeightMudWeightUpMetric", "")));
			desiredMudWeightValue.setText(setText(mudWeightUpPreferences.getString("desiredMudWeightMudWeightUpMetric", "")));
		}
		bariteRequiredValue.setText(setText(mudWeightUpPreferences.getString("bariteRequiredMudWeightUp", "")));
	}
	
	/**
	 * Maps exactly "0.0" to an empty string and passes any other text through, including "0" or
	 * "0.00", so only Float.toString's zero displays as an empty field.
	 */
	private String setText(String text){
		String result = text;
		
		if (result.equalsIgnoreCase("0.0")) {
			result = "";
		}
		
		return result;
	}
	
	/**
	 * Rewrites a field holding only "." to "0.0" because Float.parseFloat throws
	 * NumberFormatException on a lone dot; text such as "5." or ".5" parses and is left alone.
	 */
	private void ifDotEntered(){
		if (startingMudVolumeValue.getText().toString().equalsIgnoreCase(".")) {
			startingMudVolumeValue.setText("0.0");
		}
		
		if (startingMudWeightValue.getText().toString().equalsIgnoreCase(".")) {
			startingMudWeightValue.setText("0.0");
		}
		
		if (desiredMudWeightValue.getText().toString().equalsIgnoreCase(".")) {
			desiredMudWeightValue.setText("0.0");
		}	
	}
	
	/**
	 * Runs after onCreate as well as on each return to the screen: reloads saved inputs, then
	 * recomputes at once so the result label comes from the formula rather than the stored string.
	 */
	@Override
    protected void onResume() {
        super.onResume();   
        resetValues();
        displayResult();
        
        startingMudVolumeValue.requestFocus(); 
        
        // Cursor goes to the end of each field so typing appends to the restored value.
        startingMudVolumeValue.setSelection(startingMudVolumeValue.getText().length());
        startingMudWeightValue.setSelection(startingMudWeightValue.getText().length());
        desiredMudWeightValue.setSelection(desiredMudWeightValue.getText().length());
    }
}
