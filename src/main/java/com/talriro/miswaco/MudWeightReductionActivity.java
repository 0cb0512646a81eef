/*
 * Works out how much water must be added to dilute a mud volume from a starting weight to a
 * desired weight, in English or Metric units, and keeps the inputs between visits in a private
 * SharedPreferences file. Three EditText fields feed displayResult(), which parses them, applies
 * the formula for the current unit system, shows the result and writes inputs and result back to
 * storage. The selectedCalType string is the shared state that picks the title, unit labels,
 * storage keys and the water weight used in the formula. Swiping the screen or the visible toggle
 * button flips it, rescales the field contents to the other unit system, then calls initialize()
 * and displayResult() in that order. resetValues() loads stored text for the current unit system,
 * and onResume() always follows it with displayResult().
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

public class MudWeightReductionActivity extends Activity {
	
	private RelativeLayout startingVolumeReductionLayout;
	private RelativeLayout startingMudWeightReductionLayout;
	private RelativeLayout desiredMudWeightReductionLayout;
	private RelativeLayout layoutMudWeightReduction;
	private RelativeLayout layoutClear;
	private EditText startingVolumeReductionValue;
	private EditText startingMudWeightReductionValue;
	private EditText desiredMudWeightReductionValue;
	private TextView startingVolumeReductionUnit;
	private TextView startingMudWeightReductionUnit;
	private TextView desiredMudWeightReductionUnit;
	private TextView waterRequiredValue;
	private TextView waterRequiredUnit;
	/**
	 * Title text, rewritten on every unit switch so it names the active unit system.
	 */
	TextView txtTopLabel;
	private	Button btnClearValues;
	private	Button btnSwipeGestureMudWeightReductionEnglish;
	private	Button btnSwipeGestureMudWeightReductionMetric;
	
	/**
	 * Parsed inputs and the result from the last displayResult() run; an empty field is stored
	 * here as 0.
	 */
	private float startingVolumeReduction;
	private float startingMudWeightReduction;
	private float desiredMudWeightReduction;
	private float waterRequired;
	
	/**
	 * Holds "English" or "Metric", first copied from Globals.calcType in onCreate(). The if/else
	 * branches in displayResult(), initialize() and resetValues() treat any value other than
	 * English as Metric. Swipes change only this field.
	 */
	private String selectedCalType;
	
	/**
	 * Scratch numbers for one field during a unit switch, named after the unit system being
	 * converted from.
	 */
	float startingMudVolumeTempEnglish, startingMudVolumeTempMetric, startingMudWeightTempEnglish, startingMudWeightTempMetric, desiredMudWeightTempEnglish, desiredMudWeightTempMetric;
	String finalValuestartingMudVolume, finalValuestartingMudWeight, finalValuedesiredMudWeight;
	
	/**
	 * One editor is reused for every write; each batch of puts ends with commit(), which writes
	 * synchronously before returning.
	 */
	SharedPreferences mudReductionPreferences;
	SharedPreferences.Editor editor;
	
	ScrollView scrollViewMudWeightReduction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Read before any view setup, because the title, unit labels and loaded values below all
		// depend on it.
		selectedCalType = Globals.calcType;
		
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView().
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mud_weight_reduction);
		
		// The file holds seven string keys: the three inputs once per unit system, plus one result
		// key shared by both.
		mudReductionPreferences = getSharedPreferences("mudReductionPreferences", MODE_PRIVATE);
	    editor = mudReductionPreferences.edit();
		
		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		if(selectedCalType.equalsIgnoreCase("English")){
			txtTopLabel.setText("Mud Weight Reduction by Dilution (English)");
		}else{
			txtTopLabel.setText("Mud Weight Reduction by Dilution (Metric)");
		}
		
		startingVolumeReductionValue = (EditText) findViewById(R.id.starting_volume_reduction_value);
		startingMudWeightReductionValue = (EditText) findViewById(R.id.starting_mud_weight_reduction_value);
		desiredMudWeightReductionValue = (EditText) findViewById(R.id.desired_mud_weight_reduction_value);
		
		startingVolumeReductionLayout = (RelativeLayout) findViewById(R.id.starting_volume_reduction_layout);
		startingMudWeightReductionLayout = (RelativeLayout) findViewById(R.id.starting_mud_weight_reduction_layout);
		desiredMudWeightReductionLayout = (RelativeLayout) findViewById(R.id.desired_mud_weight_reduction_layout);
		
		startingVolumeReductionUnit = (TextView) findViewById(R.id.starting_volume_reduction_unit);
		startingMudWeightReductionUnit = (TextView) findViewById(R.id.starting_mud_weight_reduction_unit);
		desiredMudWeightReductionUnit = (TextView) findViewById(R.id.desired_mud_weight_reduction_unit);
		waterRequiredValue = (TextView) findViewById(R.id.water_required_value);
		waterRequiredUnit = (TextView) findViewById(R.id.water_required_unit);
		btnSwipeGestureMudWeightReductionEnglish = (Button)findViewById(R.id.btnSwipeGestureMudWeightReductionEnglish);
		btnSwipeGestureMudWeightReductionMetric = (Button)findViewById(R.id.btnSwipeGestureMudWeightReductionMetric);
		
		layoutClear = (RelativeLayout)findViewById(R.id.layoutClear);
		layoutMudWeightReduction = (RelativeLayout)findViewById(R.id.layoutMudWeightReduction);
		btnClearValues = (Button)findViewById(R.id.btnClearValues);
		
		scrollViewMudWeightReduction = (ScrollView)findViewById(R.id.scrollViewMudWeightReduction);
		
		// initialize() sets the unit labels and toggle button first, then resetValues() fills the
		// fields from the keys of the same unit system.
		initialize();
		resetValues();
		
		startingVolumeReductionValue.requestFocus();
		
		layoutMudWeightReduction.getViewTreeObserver().addOnGlobalLayoutListener(
			     new ViewTreeObserver.OnGlobalLayoutListener() {
			         @Override
			         public void onGlobalLayout() {

			             // A gap between the root view height and this layout's height means
			             // something, such as the soft keyboard, has shrunk the layout. Example:
			             // root 1920 px, layout 1100 px gives 820, above 100, so the clear bar is
			             // shown; once the heights match again it is hidden.
			             int heightDiff = layoutMudWeightReduction.getRootView().getHeight() - layoutMudWeightReduction.getHeight();
			             if (heightDiff > 100) {
			     			layoutClear.setVisibility(View.VISIBLE);
			             } else {
			          		layoutClear.setVisibility(View.GONE);
			             }
			         }
			});
		
		// Clearing goes through a confirmation dialog; Cancel only dismisses it.
		btnClearValues.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog clear_dialog = new Dialog(MudWeightReductionActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);
				Button dialogCancel = (Button)clear_dialog.findViewById(R.id.clear_cancel);
				dialogCancel.setOnClickListener(new OnClickListener() {
			        public void onClick(View v) {
			        	clear_dialog.dismiss();
			        }
			    });
				Button dialogYes = (Button)clear_dialog.findViewById(R.id.clear_yes);
				dialogYes.setOnClickListener(new OnClickListener() {
			        public void onClick(View v) {
			        	clear_dialog.dismiss();
			        	
			        	// Blanks the inputs of both unit systems, not only the active one, plus
			        	// the shared result.
			        	editor.putString("startingVolumeReductionMudReductionEnglish", "");
			        	editor.putString("startingMudWeightReductionMudReductionEnglish", "");
			        	editor.putString("desiredMudWeightReductionMudReductionEnglish", "");
			        	
			        	editor.putString("startingVolumeReductionMudReductionMetric", "");
			        	editor.putString("startingMudWeightReductionMudReductionMetric", "");
			        	editor.putString("desiredMudWeightReductionMudReductionMetric", "");
			        	
			        	editor.putString("waterRequiredMudReduction", "");
			    		
			    	    editor.commit();
			    	    
			    	    // After the commit, these calls reload the now-empty strings, so every
			    	    // field and the result show empty. displayResult() is not called here, so
			    	    // nothing is saved again until the next Enter, swipe or resume.
			    	    initialize();
			    	    resetValues();
			        }
			    });
				clear_dialog.show();
			}
		});
		
		//================= STARTING VOLUME REDUCTION AREA =======================================
		
		startingVolumeReductionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Turns any lone "." in the three fields into "0.0" before focus moves, so a later
				// parse cannot fail on it.
				ifDotEntered();
				startingVolumeReductionValue.requestFocus();
				startingVolumeReductionValue.setSelection(startingVolumeReductionValue.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	// SHOW_FORCED opens the keyboard for the tapped row's field even when the row, not
		    	// the field, got the tap.
		    	inputMethodManager.showSoftInput(startingVolumeReductionValue, InputMethodManager.SHOW_FORCED);
			}
		});
		
		// Asks for the soft keyboard to be shown whenever this window gets focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		
		startingVolumeReductionValue.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, final KeyEvent event) {
				// Only the key code is checked, not the action, so both the press and the release
				// of Enter run this block and displayResult() twice.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// A lone "." becomes "0.0"; a leading dot gets a zero, so ".5" becomes "0.5"
					// with the cursor moved to the end.
					if (startingVolumeReductionValue.getText().toString().equalsIgnoreCase(".")) {
						startingVolumeReductionValue.setText("0.0");
					}
					if (startingVolumeReductionValue.getText().toString().startsWith(".")) {
						String addZero = "0" + startingVolumeReductionValue.getText().toString();
						startingVolumeReductionValue.setText(addZero);
						startingVolumeReductionValue.setSelection(startingVolumeReductionValue.getText().length());
					}
					// Posted so the scroll runs after the pending layout pass; each field uses its
					// own offset from the bottom (300, 200 and 100 px for the three fields).
					scrollViewMudWeightReduction.post(new Runnable() {
		                @Override
		                public void run() {
		                	scrollViewMudWeightReduction.scrollTo(0, scrollViewMudWeightReduction.getBottom() - 300);
		                }
		            });
					displayResult();
				}
				// Returning false leaves the key to the EditText's normal handling as well.
				return false;
			}
		});
		
		//================= STARTING MUD WEIGHT REDUCTION AREA =======================================
		
		startingMudWeightReductionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ifDotEntered();
				startingMudWeightReductionValue.requestFocus();
				startingMudWeightReductionValue.setSelection(startingMudWeightReductionValue.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	inputMethodManager.showSoftInput(startingMudWeightReductionValue, InputMethodManager.SHOW_FORCED);
			}
		});
		
		startingMudWeightReductionValue.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Same dot handling as the volume field: "." to "0.0" and ".5" to "0.5".
					if(startingMudWeightReductionValue.getText().toString().equalsIgnoreCase(".")){
						startingMudWeightReductionValue.setText("0.0");
					}
					if(startingMudWeightReductionValue.getText().toString().startsWith(".")){
						String addZero = "0"+startingMudWeightReductionValue.getText().toString();
						startingMudWeightReductionValue.setText(addZero);
						startingMudWeightReductionValue.setSelection(startingMudWeightReductionValue.getText().length());
					}
					
					scrollViewMudWeightReduction.post(new Runnable() {
		                @Override
		                public void run() {
		                	scrollViewMudWeightReduction.scrollTo(0, scrollViewMudWeightReduction.getBottom() - 200);
		                }
		            });
					
					displayResult();
				}
				return false;
			}
		});
		
		//================= DESIRED MUD WEIGHT REDUCTION AREA =======================================
		
		desiredMudWeightReductionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ifDotEntered();
				desiredMudWeightReductionValue.requestFocus();
				desiredMudWeightReductionValue.setSelection(desiredMudWeightReductionValue.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	inputMethodManager.showSoftInput(desiredMudWeightReductionValue, InputMethodManager.SHOW_FORCED);
			}
		});
		
		desiredMudWeightReductionValue.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, final KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Same dot handling as the other two fields.
					if(desiredMudWeightReductionValue.getText().toString().equalsIgnoreCase(".")){
						desiredMudWeightReductionValue.setText("0.0");
					}
					if(desiredMudWeightReductionValue.getText().toString().startsWith(".")){
						String addZero = "0"+desiredMudWeightReductionValue.getText().toString();
						desiredMudWeightReductionValue.setText(addZero);
						desiredMudWeightReductionValue.setSelection(desiredMudWeightReductionValue.getText().length());
					}
					
					scrollViewMudWeightReduction.post(new Runnable() {
		                @Override
		                public void run() {
		                	scrollViewMudWeightReduction.scrollTo(0, scrollViewMudWeightReduction.getBottom() - 100);
		                }
		            });
					
					displayResult();
				}
				return false;
			}
		});
		
		//================= SWIPE GESTURE AREA =======================================
		
			layoutMudWeightReduction.setOnTouchListener(new OnTouchListener() {
				// Keeps the ACTION_DOWN position until the matching ACTION_UP arrives.
				float x;
				public boolean onTouch(View v, MotionEvent event) {
			        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			            x = event.getX();
			            break;
			        case MotionEvent.ACTION_UP:
			            float x2 = event.getX();
			            float diff = Math.abs(x2-x);
	
			            // A rightward move of more than 50 px while in English switches to Metric.
			            // Example: down at 100, up at 180 gives 80, so it switches; up at 140
			            // gives 40 and nothing happens.
			            if ((x2 > x) && (diff > 50) && (selectedCalType.equalsIgnoreCase("English"))){
				        	 // The outgoing English button slides off to the right over 550 ms;
				        	 // without fillAfter it does not stay at the end position.
				        	 TranslateAnimation a = new TranslateAnimation(
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 100.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f);
							a.setDuration(550);
							btnSwipeGestureMudWeightReductionEnglish.startAnimation(a); 
				        	
				        	selectedCalType="Metric";
				        	txtTopLabel.setText("Mud Weight Reduction by Dilution (Metric)");
				        	
				        	// Dots are fixed before parsing so Float.parseFloat never sees a lone
				        	// ".".
				        	ifDotEntered();
				        	
				        	// CONVERTING ENGLISH VALUES INTO METRIC VALUES
				        	startingMudVolumeTempEnglish = startingVolumeReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingVolumeReductionValue.getText().toString()) : 0;
				        	// Gallons to m³: 1000 gallons / 264.17206 is about 3.785.
				        	startingMudVolumeTempEnglish = startingMudVolumeTempEnglish/264.17206f;
				        	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempEnglish);
				        	// setText() blanks a "0.0" result, so a field that was empty stays
				        	// empty after conversion.
				        	startingVolumeReductionValue.setText(setText(finalValuestartingMudVolume));
				        	
				        	startingMudWeightTempEnglish = startingMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingMudWeightReductionValue.getText().toString()) : 0;
				        	// lb/gal to kg/m³: 10 / 0.008345405 is about 1198.3.
				        	startingMudWeightTempEnglish = startingMudWeightTempEnglish/0.008345405f;
				        	finalValuestartingMudWeight = Float.toString(startingMudWeightTempEnglish);
				        	startingMudWeightReductionValue.setText(setText(finalValuestartingMudWeight));
				        	
				        	desiredMudWeightTempEnglish = desiredMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(desiredMudWeightReductionValue.getText().toString()) : 0;
				        	desiredMudWeightTempEnglish = desiredMudWeightTempEnglish/0.008345405f;
				        	finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempEnglish);
				        	desiredMudWeightReductionValue.setText(setText(finalValuedesiredMudWeight));
				        	
				        	// The incoming Metric button slides in from the left, and fillAfter
				        	// keeps it at its end position.
				        	TranslateAnimation anim = new TranslateAnimation(
				    				Animation.RELATIVE_TO_PARENT, -100.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f);
				    		anim.setFillAfter(true);
				    		anim.setDuration(550);
				    		btnSwipeGestureMudWeightReductionMetric.startAnimation(anim);
			    	        
				        	// initialize() must run after selectedCalType changed so labels and
				        	// button visibility follow it; displayResult() then recomputes with
				        	// the Metric formula and saves under the Metric keys.
				        	initialize();
				        	displayResult();
			            } else if ((x2 < x) && (diff > 50) && (selectedCalType.equalsIgnoreCase("Metric"))){
			            	TranslateAnimation a = new TranslateAnimation(
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, -100.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f);
							a.setDuration(550);
							btnSwipeGestureMudWeightReductionMetric.startAnimation(a); 
			            	
			            	selectedCalType="English";
				        	txtTopLabel.setText("Mud Weight Reduction by Dilution (English)");
				        	
				        	ifDotEntered();
				        	
				        	// CONVERTING METRIC VALUES INTO ENGLISH VALUES
				        	startingMudVolumeTempMetric = startingVolumeReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingVolumeReductionValue.getText().toString()) : 0;
				        	// m³ to gallons and kg/m³ to lb/gal by multiplying with the same
				        	// factors, so 3.785 m³ gives about 1000 gallons and 1198.3 kg/m³ about
				        	// 10 lb/gal.
				        	startingMudVolumeTempMetric = startingMudVolumeTempMetric*264.17206f;
				        	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempMetric);
				        	startingVolumeReductionValue.setText(setText(finalValuestartingMudVolume));
				        	
				        	startingMudWeightTempMetric = startingMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingMudWeightReductionValue.getText().toString()) : 0;
				        	startingMudWeightTempMetric = startingMudWeightTempMetric*0.008345405f;
				        	finalValuestartingMudWeight = Float.toString(startingMudWeightTempMetric);
				        	startingMudWeightReductionValue.setText(setText(finalValuestartingMudWeight));
				        	
				        	desiredMudWeightTempMetric = desiredMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(desiredMudWeightReductionValue.getText().toString()) : 0;
				        	desiredMudWeightTempMetric = desiredMudWeightTempMetric*0.008345405f;
				        	finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempMetric);
				        	desiredMudWeightReductionValue.setText(setText(finalValuedesiredMudWeight));
				        	
				        	// The incoming English button slides in from the right and stays there
				        	// through fillAfter.
				        	TranslateAnimation anim = new TranslateAnimation(
				    				Animation.RELATIVE_TO_PARENT, 100.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f);
				    		anim.setFillAfter(true);
				    		anim.setDuration(550);
				    		btnSwipeGestureMudWeightReductionEnglish.startAnimation(anim);
				    		
				        	initialize();
				        	displayResult();
			            }
			            break;
			        case MotionEvent.ACTION_MOVE:
			            break;
			        }
			        return false;
			    }
			});
			
			// FOR BUTTON ON TOUCH
			btnSwipeGestureMudWeightReductionEnglish.setOnTouchListener(new OnTouchListener() {
				float x;
				public boolean onTouch(View v, MotionEvent event) {
			        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			            x = event.getX();
			            break;
			        case MotionEvent.ACTION_UP:
			            float x2 = event.getX();
			            // Any rightward movement counts here: there is no 50 px threshold and no
			            // unit check. initialize() makes this button visible only in English mode.
			            // This path also focuses the volume field.
			            if (x2 > x){
				        	 TranslateAnimation a = new TranslateAnimation(
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 100.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f);
							a.setDuration(550);
							btnSwipeGestureMudWeightReductionEnglish.startAnimation(a); 
				        	
				        	selectedCalType="Metric";
				        	txtTopLabel.setText("Mud Weight Reduction by Dilution (Metric)");
				        	
				        	ifDotEntered();
				        	
				        	// CONVERTING ENGLISH VALUES INTO METRIC VALUES
				        	startingMudVolumeTempEnglish = startingVolumeReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingVolumeReductionValue.getText().toString()) : 0;
				        	startingMudVolumeTempEnglish = startingMudVolumeTempEnglish/264.17206f;
				        	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempEnglish);
				        	startingVolumeReductionValue.setText(setText(finalValuestartingMudVolume));
				        	
				        	startingMudWeightTempEnglish = startingMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingMudWeightReductionValue.getText().toString()) : 0;
				        	startingMudWeightTempEnglish = startingMudWeightTempEnglish/0.008345405f;
				        	finalValuestartingMudWeight = Float.toString(startingMudWeightTempEnglish);
				        	startingMudWeightReductionValue.setText(setText(finalValuestartingMudWeight));
				        	
				        	desiredMudWeightTempEnglish = desiredMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(desiredMudWeightReductionValue.getText().toString()) : 0;
				        	desiredMudWeightTempEnglish = desiredMudWeightTempEnglish/0.008345405f;
				        	finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempEnglish);
				        	desiredMudWeightReductionValue.setText(setText(finalValuedesiredMudWeight));
				        	
				        	startingVolumeReductionValue.requestFocus();
				        	
				        	TranslateAnimation anim = new TranslateAnimation(
				    				Animation.RELATIVE_TO_PARENT, -100.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f);
				    		anim.setFillAfter(true);
				    		anim.setDuration(550);
				    		btnSwipeGestureMudWeightReductionMetric.startAnimation(anim);
			    	        
				        	initialize();
				        	displayResult();
			            } 
			            break;
			        case MotionEvent.ACTION_MOVE:
			            break;
			        }
			        return false;
			    }
			});
			
			// FOR BUTTON ON TOUCH
			btnSwipeGestureMudWeightReductionMetric.setOnTouchListener(new OnTouchListener() {
				float x;
				public boolean onTouch(View v, MotionEvent event) {
			        switch (event.getAction()) {
			        case MotionEvent.ACTION_DOWN:
			            x = event.getX();
			            break;
			        case MotionEvent.ACTION_UP:
			            float x2 = event.getX();
			            // Any leftward movement switches to English; initialize() makes this
			            // button visible only in Metric mode.
			            if (x2 < x){
			            	TranslateAnimation a = new TranslateAnimation(
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, -100.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f,
										Animation.RELATIVE_TO_PARENT, 0.0f);
							a.setDuration(550);
							btnSwipeGestureMudWeightReductionMetric.startAnimation(a); 
			            	
			            	selectedCalType="English";
				        	txtTopLabel.setText("Mud Weight Reduction by Dilution (English)");
				        	
				        	ifDotEntered();
				        	
				        	// CONVERTING METRIC VALUES INTO ENGLISH VALUES
				        	
				        	startingMudVolumeTempMetric = startingVolumeReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingVolumeReductionValue.getText().toString()) : 0;
				        	startingMudVolumeTempMetric = startingMudVolumeTempMetric*264.17206f;
				        	finalValuestartingMudVolume = Float.toString(startingMudVolumeTempMetric);
				        	startingVolumeReductionValue.setText(setText(finalValuestartingMudVolume));
				        	
				        	startingMudWeightTempMetric = startingMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingMudWeightReductionValue.getText().toString()) : 0;
				        	startingMudWeightTempMetric = startingMudWeightTempMetric*0.008345405f;
				        	finalValuestartingMudWeight = Float.toString(startingMudWeightTempMetric);
				        	startingMudWeightReductionValue.setText(setText(finalValuestartingMudWeight));
				        	
				        	desiredMudWeightTempMetric = desiredMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(desiredMudWeightReductionValue.getText().toString()) : 0;
				        	desiredMudWeightTempMetric = desiredMudWeightTempMetric*0.008345405f;
				        	finalValuedesiredMudWeight = Float.toString(desiredMudWeightTempMetric);
				        	desiredMudWeightReductionValue.setText(setText(finalValuedesiredMudWeight));
				        	
				        	startingVolumeReductionValue.requestFocus();
				        	
				        	TranslateAnimation anim = new TranslateAnimation(
				    				Animation.RELATIVE_TO_PARENT, 100.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f,
				    				Animation.RELATIVE_TO_PARENT, 0.0f);
				    		anim.setFillAfter(true);
				    		anim.setDuration(550);
				    		btnSwipeGestureMudWeightReductionEnglish.startAnimation(anim);
				    		
				        	initialize();
				        	displayResult();
			            }
			            break;
			        case MotionEvent.ACTION_MOVE:
			            break;
			        }
			        return false;
			    }
			});
	}
	
	/**
	 * Reads the three fields, computes the water needed, shows it and saves inputs and result.
	 * Every caller relies on it to both refresh the screen and overwrite the stored values for the
	 * active unit system.
	 */
	private void displayResult() {
		ifDotEntered();
		// Empty fields count as 0. Any other text goes to Float.parseFloat, so a lone "." is
		// rewritten by ifDotEntered() first.
		startingVolumeReduction = startingVolumeReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingVolumeReductionValue.getText().toString()) : 0;
	    startingMudWeightReduction = startingMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(startingMudWeightReductionValue.getText().toString()) : 0;
	    desiredMudWeightReduction = desiredMudWeightReductionValue.getText().toString().length()>0 ? Float.parseFloat(desiredMudWeightReductionValue.getText().toString()) : 0;
    		
	    if(selectedCalType.equalsIgnoreCase("English")) {
	    	// English uses 8.34 as the divisor reference. Example: 1000 gallons, 12 lb/gal to 10
	    	// lb/gal gives 1000 × 2 / 1.66, about 1204.82 gallons. A desired weight above the
	    	// starting one gives a negative result.
	    	waterRequired = startingVolumeReduction*(startingMudWeightReduction-desiredMudWeightReduction)/(desiredMudWeightReduction-8.34f);
	    } else {
	    	// Metric uses 1000 instead. Example: 10 m³, 1400 to 1200 kg/m³ gives 10 × 200 / 200 =
	    	// 10, shown as "10.00".
	    	waterRequired = startingVolumeReduction*(startingMudWeightReduction-desiredMudWeightReduction)/(desiredMudWeightReduction-1000f);
	    }
	    
	    String resultWaterRequired = "";
	    
	    // With all fields empty the result is 0 × 0 / (0 − 8.34) = -0.0, which still equals 0
	    // here, so the result shows empty rather than "0.00".
	    if(waterRequired == 0)
	    	resultWaterRequired = "";
	    else
	    	resultWaterRequired = String.format("%.2f", waterRequired);
		
		// String.format("%.2f") writes a non-finite float as "Infinity", "-Infinity" or "NaN". A
		// zero divisor would otherwise reach the screen as that text, so the display shows "0"
		// instead. The stored value below still holds the raw text.
		if ((resultWaterRequired.equalsIgnoreCase("Infinity")) || (resultWaterRequired.equalsIgnoreCase("-Infinity")) || (resultWaterRequired.equalsIgnoreCase("Nan"))) {
			waterRequiredValue.setText("0");
		} else {
			waterRequiredValue.setText(resultWaterRequired);
		}
	    
	    // Inputs are saved as Float.toString text, so "12" comes back as "12.0". An empty field is
	    // saved as "0.0", which setText() blanks on reload.
	    if(selectedCalType.equalsIgnoreCase("English")){
	    	editor.putString("startingVolumeReductionMudReductionEnglish", Float.toString(startingVolumeReduction));
	    	editor.putString("startingMudWeightReductionMudReductionEnglish", Float.toString(startingMudWeightReduction));
	    	editor.putString("desiredMudWeightReductionMudReductionEnglish", Float.toString(desiredMudWeightReduction));
	    }else{
	    	editor.putString("startingVolumeReductionMudReductionMetric", Float.toString(startingVolumeReduction));
	    	editor.putString("startingMudWeightReductionMudReductionMetric", Float.toString(startingMudWeightReduction));
	    	editor.putString("desiredMudWeightReductionMudReductionMetric", Float.toString(desiredMudWeightReduction));
	    }
	    
	    // The result key is shared by both unit systems, so it always holds the last computed
	    // result.
	    editor.putString("waterRequiredMudReduction", resultWaterRequired);
	    editor.commit();
	}
	
	
	/**
	 * Sets the four unit labels and shows exactly one toggle button, the one for the active unit
	 * system, so the button touch listeners only ever see the direction that makes sense.
	 */
	private void initialize() {
		startingVolumeReductionUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gallons" : "m³");
		startingMudWeightReductionUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lb/gal" : "kg/m³");
		desiredMudWeightReductionUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "lb/gal" : "kg/m³");
		waterRequiredUnit.setText(selectedCalType.equalsIgnoreCase("English") ? "gal" : "m³");

		if (selectedCalType.equalsIgnoreCase("English")) {
			btnSwipeGestureMudWeightReductionMetric.setVisibility(View.GONE);
			btnSwipeGestureMudWeightReductionEnglish.setVisibility(View.VISIBLE);
		} else {
			btnSwipeGestureMudWeightReductionMetric.setVisibility(View.VISIBLE);
			btnSwipeGestureMudWeightReductionEnglish.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fills the fields and result from storage for the active unit system; a missing key yields ""
	 * and thus an empty field.
	 */
	private void resetValues() {
		if(selectedCalType.equalsIgnoreCase("English")){
    		startingVolumeReductionValue.setText(setText(mudReductionPreferences.getString("startingVolumeReductionMudReductionEnglish","")));
    		startingMudWeightReductionValue.setText(setText(mudReductionPreferences.getString("startingMudWeightReductionMudReductionEnglish","")));
    		desiredMudWeightReductionValue.setText(setText(mudReductionPreferences.getString("desiredMudWeightReductionMudReductionEnglish","")));
    	}else{
    		startingVolumeReductionValue.setText(setText(mudReductionPreferences.getString("startingVolumeReductionMudReductionMetric","")));
    		startingMudWeightReductionValue.setText(setText(mudReductionPreferences.getString("startingMudWeightReductionMudReductionMetric","")));
    		desiredMudWeightReductionValue.setText(setText(mudReductionPreferences.getString("desiredMudWeightReductionMudReductionMetric","")));
    	}
		waterRequiredValue.setText(setText(mudReductionPreferences.getString("waterRequiredMudReduction","")));
	}
	
	/**
	 * Only the exact text "0.0" is blanked; "0" or "0.00" pass through unchanged.
	 */
	private String setText(String str) {
		if(str.equalsIgnoreCase("0.0")){
			return "";
		}else{
			return str;
		}
	}
	
	/**
	 * Only a field holding exactly "." is rewritten; ".5" is left as is.
	 */
	private void ifDotEntered(){
		if (startingVolumeReductionValue.getText().toString().equalsIgnoreCase(".")) {
			startingVolumeReductionValue.setText("0.0");
		}
		if (startingMudWeightReductionValue.getText().toString().equalsIgnoreCase(".")) {
			startingMudWeightReductionValue.setText("0.0");
		}
		if (desiredMudWeightReductionValue.getText().toString().equalsIgnoreCase(".")) {
			desiredMudWeightReductionValue.setText("0.0");
		}
	}
	
	/**
	 * Runs after onCreate() on first start and on every return to this screen. Reloading, then
	 * recomputing, makes the shown result match the stored inputs and rewrites the stored result.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resetValues();
		displayResult();
		
		startingVolumeReductionValue.requestFocus();
		// Puts the cursor at the end of each field so typing appends to the reloaded value.
		startingVolumeReductionValue.setSelection(startingVolumeReductionValue.getText().length());
		startingMudWeightReductionValue.setSelection(startingMudWeightReductionValue.getText().length());
		desiredMudWeightReductionValue.setSelection(desiredMudWeightReductionValue.getText().length());
	}

}
