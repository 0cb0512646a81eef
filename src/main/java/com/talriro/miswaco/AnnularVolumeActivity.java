/*
 * Computes the annular volume between a hole and a pipe from a hole diameter, a pipe diameter and
 * a length typed into three fields, in English or metric units, and keeps inputs and results in
 * private shared preferences across visits. Typed text flows through displayResult, which parses
 * it, computes per-length and total volumes, writes them to the result TextViews and commits them
 * to preferences; resetValues reads them back into the views on creation, on resume and after a
 * clear. The unit system lives in selectedCalType. A swipe on the layout or on either toggle
 * button converts the typed values in place and changes that field, then initialize relabels the
 * units and swaps the buttons, and displayResult recomputes. ifDotEntered runs before every parse
 * so that a lone decimal point never reaches Float.parseFloat.
 */
package com.talriro.miswaco;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

/**
 * Every view reference and all calculator state live in this activity; onCreate fills the view
 * fields before any listener can fire.
 */
public class AnnularVolumeActivity extends Activity {

	private String selectedCalType; // English/Metric calculator
	/**
	 * Parsed inputs from the last displayResult, in the units of selectedCalType; an empty field
	 * gives 0.
	 */
	private float holeDiameter = 0.0f;
	private float pipeDiameter = 0.0f;
	private float lenghtDepth = 0.0f;
	/**
	 * Volume per unit length: gallons per foot in English mode, litres per metre in metric mode.
	 */
	private float anuularVolumeSmallValue = 0.0f;
	/**
	 * Total volume, the per-length value multiplied by the length.
	 */
	private float anuularVolumeLargeValue = 0.0f;
	/**
	 * Per-length volume in bbl/ft or m³/m: the small value divided by 42 or by 1000.
	 */
	private float annularVolumeBblPerFootValue = 0.0f;
	/**
	 * Total volume in bbl or m³.
	 */
	private float annularVolumeBblValue = 0.0f;
	private TextView annularVolumeSmallText;
	private TextView annularVolumeSmallUnit;
	private TextView annularVolumeLargeText;
	private TextView annularVolumeLargeUnit;
	private TextView holeDiameterUnit;
	private TextView pipeDiameterUnit;
	private TextView lenghtDepthUnit;
	private EditText holeDiameterText;
	private EditText pipeDiameterText;
	private EditText lenghtDepthText;
	private RelativeLayout pipeDiameterLayout;
	private RelativeLayout lenghtDepthLayout;
	private RelativeLayout holeDiameterLayout;
	/**
	 * Result views for the second pair of volumes, whose unit labels initialize sets.
	 */
	private TextView annularVolumeBblPerFoot,annularVolumeBblPerFootUnit,annularVolumeBbl,annularVolumeBblUnit;
	TextView txtTopLabel;
	
	/**
	 * initialize makes only one of these visible at a time; touching the visible one toggles the
	 * unit system.
	 */
	private Button btnSwipeGestureAnnularEnglish,btnSwipeGestureAnnularMetric;
	private RelativeLayout layoutAnnularVolume;
	/**
	 * Scratch values for a switch out of English mode; after the multiply each holds the metric
	 * figure, e.g. 8.5 in becomes 215.9 mm.
	 */
	float holeDiameterTempEnglish=0,lenghtDepthTempEnglish=0,pipeDiameterTempEnglish=0;
	/**
	 * Scratch values for a switch out of metric mode; after the divide each holds the English
	 * figure.
	 */
	float holeDiameterTempMetric=0,lenghtDepthTempMetric=0,pipeDiameterTempMetric=0;
	/**
	 * Float.toString of the converted values, passed through setText before they go back into the
	 * fields.
	 */
	String finalValueHoleDiameter,finalValuePipeDiameter,finalValuelength;
	
	ScrollView scrollViewAnnularVolume;
	
	/**
	 * One preferences file. Inputs are keyed per unit system; results share one set of keys
	 * whichever system produced them.
	 */
	SharedPreferences annularVolumePreferences;
	/**
	 * A single editor is reused for every write; commit writes synchronously.
	 */
	Editor editor;
	
	private Button btnClearValues;
	/**
	 * Holds the clear button and is shown only while the layout listener judges the keyboard to be
	 * open.
	 */
	private RelativeLayout layoutClear;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The starting unit system comes from Globals; later switches change only this field.
		selectedCalType = Globals.calcType;
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.annular_volume);
		
		// MODE_PRIVATE keeps the file readable only by this app.
		annularVolumePreferences = getSharedPreferences("annularVolumePreferences", MODE_PRIVATE);
		editor = annularVolumePreferences.edit();
		
		txtTopLabel=(TextView)findViewById(R.id.txtTopLabel);
		// Any value other than "English", ignoring case, is treated as metric here and everywhere
		// else.
		if(selectedCalType.equalsIgnoreCase("English"))
			txtTopLabel.setText("Annular Volume (English)");
		else
			txtTopLabel.setText("Annular Volume (Metric)");
		
		holeDiameterText = (EditText) findViewById(R.id.hole_diameter);
		lenghtDepthText = (EditText) findViewById(R.id.depth_or_length);
		pipeDiameterText = (EditText) findViewById(R.id.pipe_diameter);
		
		annularVolumeSmallText = (TextView) findViewById(R.id.annular_volume_small);
		annularVolumeSmallUnit = (TextView) findViewById(R.id.annular_volume_small_unit);
		annularVolumeLargeText = (TextView) findViewById(R.id.annular_volume_large);
		annularVolumeLargeUnit= (TextView) findViewById(R.id.annular_volume_large_unit);
		
		holeDiameterUnit = (TextView)findViewById(R.id.hole_diameter_unit);
		lenghtDepthUnit = (TextView)findViewById(R.id.depth_or_length_unit);
		pipeDiameterUnit = (TextView)findViewById(R.id.pipe_diameter_unit);
		
		holeDiameterLayout = (RelativeLayout)findViewById(R.id.hole_diameter_layout);
		lenghtDepthLayout = (RelativeLayout)findViewById(R.id.depth_length_layout);
		pipeDiameterLayout = (RelativeLayout)findViewById(R.id.pipe_diameter_layout);
		
		annularVolumeBblPerFoot = (TextView)findViewById(R.id.annular_volume_bbl_ft_mCube_m);
		annularVolumeBblPerFootUnit = (TextView)findViewById(R.id.annular_volume_bblft_mCubem_unit);
		annularVolumeBbl = (TextView)findViewById(R.id.annular_volume_bbl_mCube);
		annularVolumeBblUnit = (TextView)findViewById(R.id.annular_volume_bbl_mCube_unit);
		
		btnSwipeGestureAnnularEnglish = (Button)findViewById(R.id.btnSwipeGestureAnnularEnglish);
		btnSwipeGestureAnnularMetric = (Button)findViewById(R.id.btnSwipeGestureAnnularMetric);
		
		layoutClear=(RelativeLayout)findViewById(R.id.layoutClear);
		layoutAnnularVolume=(RelativeLayout)findViewById(R.id.layoutAnnularVolume);
		btnClearValues = (Button)findViewById(R.id.btnClearValues);
		
		scrollViewAnnularVolume = (ScrollView)findViewById(R.id.scrollViewAnnularVolume);
		
		// initialize runs first so the unit labels and toggle button match the unit system before
		// resetValues loads that system's saved text.
		initialize();
		resetValues();
		
		holeDiameterText.requestFocus();
		
		// Runs after every layout pass and compares the root view's height with this layout's
		// height.
		layoutAnnularVolume.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
			   @Override 
			   public void onGlobalLayout() { 
	
			       // With a 1920 px root and a 1100 px layout the difference is 820, over the
			       // threshold, so the clear bar shows; equal heights give 0 and hide it.
			       int heightDiff = layoutAnnularVolume.getRootView().getHeight() - layoutAnnularVolume.getHeight(); 
			       if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard... 
			    	   layoutClear.setVisibility(View.VISIBLE);
			       } else {
			    	   layoutClear.setVisibility(View.GONE);
			       }
			    
			   } 
			});
		
		btnClearValues.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// A new confirmation dialog is built on each click; nothing is cleared unless Yes
				// is pressed.
				final Dialog clear_dialog = new Dialog(AnnularVolumeActivity.this);
				clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				clear_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
				clear_dialog.setContentView(R.layout.clear_custom_dialog);
				
				Button dialogCancel = (Button)clear_dialog.findViewById(R.id.clear_cancel);
				dialogCancel.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
					}
				});
				
				Button dialogYes = (Button)clear_dialog.findViewById(R.id.clear_yes);
				dialogYes.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						clear_dialog.dismiss();
						
						// Blanks every key for both unit systems and all results, and commits
						// before the views reload.
						editor.putString("holeDiameterAnnularVolumeEnglish",""); 
						editor.putString("lenghtDepthAnnularVolumeEnglish",""); 
						editor.putString("pipeDiameterAnnularVolumeEnglish","");
						
						editor.putString("holeDiameterAnnularVolumeMetric",""); 
						editor.putString("lenghtDepthAnnularVolumeMetric",""); 
						editor.putString("pipeDiameterAnnularVolumeMetric","");
						
						editor.putString("anuularVolumeSmallValueAnnularVolume",""); 
						editor.putString("anuularVolumeLargeValueAnnularVolume",""); 
						editor.putString("annularVolumeBblPerFootValueAnnularVolume","");
						editor.putString("annularVolumeBblValueAnnularVolume","");
						editor.commit();
						
						// initialize and then resetValues load the blank strings, which empties
						// the fields and results; setText passes "" through unchanged.
						initialize();
						resetValues();
					}
				});
				
				clear_dialog.show();
			}
		});
		
		// Swipe detection across the whole layout; x keeps the ACTION_DOWN position until the
		// matching ACTION_UP.
		layoutAnnularVolume.setOnTouchListener(new OnTouchListener() {
			float x;
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						 x = event.getX();
						break;
						
					case MotionEvent.ACTION_CANCEL:
						break;				
					case MotionEvent.ACTION_UP:
						
						// Horizontal distance only. The 50 px threshold below applies in both
						// directions.
						float xdiff = Math.abs(event.getX() - x);
						
						// A rightward swipe in English mode switches to metric. This branch sets
						// Metric, but the next one needs leftward movement, so one gesture never
						// fires both.
						if (event.getX() > x && xdiff > 50 && selectedCalType.equalsIgnoreCase("English") ) {
							TranslateAnimation translateEnglish = null;
				    	    translateEnglish  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
		                     0.0f, Animation.RELATIVE_TO_PARENT, 100.0f, Animation.RELATIVE_TO_PARENT, 
		                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
						
		            	    translateEnglish.setDuration(550);
		            	    btnSwipeGestureAnnularEnglish.startAnimation(translateEnglish);
		            	    
		            	    // The unit system changes before displayResult runs, because it
		            	    // chooses the formula and the preference keys by this field.
		            	    selectedCalType = "Metric";
		            	    txtTopLabel.setText("Annular Volume (Metric)");
		            	    ifDotEntered();
		            	    
		            	    // An empty field parses as 0, and setText hides the resulting "0.0" so
		            	    // the field stays empty; 8.5 in × 25.4 gives 215.9 mm.
		            	    holeDiameterTempEnglish = holeDiameterText.getText().toString().length()>0?Float.parseFloat(holeDiameterText.getText().toString()):0;	
		            	    holeDiameterTempEnglish *= 25.4f;	   
		            		finalValueHoleDiameter = Float.toString(holeDiameterTempEnglish);	   
		            	    holeDiameterText.setText(setText(finalValueHoleDiameter));
		            	    
		            	    lenghtDepthTempEnglish = lenghtDepthText.getText().toString().length()>0?Float.parseFloat(lenghtDepthText.getText().toString()):0;
		            	    // Feet to metres, e.g. 1000 ft × 0.3048 = 304.8 m.
		            	    lenghtDepthTempEnglish *= 0.3048f;
		            	    finalValuelength = Float.toString(lenghtDepthTempEnglish);	   
		            		lenghtDepthText.setText(setText(finalValuelength));
		            	    
		            	    pipeDiameterTempEnglish = pipeDiameterText.getText().toString().length()>0?Float.parseFloat(pipeDiameterText.getText().toString()):0;	   
		            	    pipeDiameterTempEnglish *= 25.4f;
		            		finalValuePipeDiameter = Float.toString(pipeDiameterTempEnglish);	   
		            		pipeDiameterText.setText(setText(finalValuePipeDiameter));
		            		
		            		TranslateAnimation translateMetric= null;
		            		translateMetric  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
			                     -100.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		            		 
							// setFillAfter keeps the incoming metric button at its end position
							// after the animation finishes.
							translateMetric.setFillAfter(true);
							translateMetric.setDuration(550);
							btnSwipeGestureAnnularMetric.startAnimation(translateMetric);

		            		// initialize relabels the units and swaps button visibility;
		            		// displayResult then computes the metric results and saves them under
		            		// the metric keys.
		            		initialize();
						    displayResult();
						    
						    
						} 
				
						// A leftward swipe in metric mode reverses the conversion by dividing by
						// the same factors, e.g. 215.9 mm / 25.4 gives 8.5 in.
						if (event.getX() < x && xdiff > 50 && selectedCalType.equalsIgnoreCase("Metric") ) {
								TranslateAnimation translateEnglish = null;
								translateEnglish  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
					                  0.0f, Animation.RELATIVE_TO_PARENT, -100.0f, Animation.RELATIVE_TO_PARENT, 
					                  0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
	            		
		            	translateEnglish.setDuration(550);
		            	btnSwipeGestureAnnularMetric.startAnimation(translateEnglish);
		            	    
		            	selectedCalType = "English";
		            	txtTopLabel.setText("Annular Volume (English)");
		            	ifDotEntered();
		            	    
		            	holeDiameterTempMetric = holeDiameterText.getText().toString().length()>0?Float.parseFloat(holeDiameterText.getText().toString()):0;	   
		            	holeDiameterTempMetric /= 25.4f; 
		            	finalValueHoleDiameter = Float.toString(holeDiameterTempMetric);
		            	holeDiameterText.setText(setText(finalValueHoleDiameter));
		            	    
		            	lenghtDepthTempMetric= lenghtDepthText.getText().toString().length()>0?Float.parseFloat(lenghtDepthText.getText().toString()):0;	   
		            	// Metres to feet, e.g. 304.8 m / 0.3048 gives 1000 ft.
		            	lenghtDepthTempMetric /= 0.3048f;
		            	finalValuelength = Float.toString(lenghtDepthTempMetric);
		            	lenghtDepthText.setText(setText(finalValuelength));
		            	    
		            	pipeDiameterTempMetric = pipeDiameterText.getText().toString().length()>0?Float.parseFloat(pipeDiameterText.getText().toString()):0;	   
		            	pipeDiameterTempMetric /= 25.4f;
		            	finalValuePipeDiameter = Float.toString(pipeDiameterTempMetric);
		            	pipeDiameterText.setText(setText(finalValuePipeDiameter));
		            		
		            	TranslateAnimation translateMetric= null;
		            	translateMetric  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
			                     100.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);
						btnSwipeGestureAnnularEnglish.startAnimation(translateMetric);

		            	initialize();
						displayResult();
							    
				    }
						
					// The ACTION_UP case has no break of its own and falls through to default,
					// which only breaks.
					default:
						break;
				}
				
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
		
		// Unlike the layout swipe, any rightward movement converts, with no 50 px threshold and no
		// check of selectedCalType. initialize shows this button only in English mode.
		btnSwipeGestureAnnularEnglish.setOnTouchListener(new OnTouchListener() {
			
			float x;
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						 x = event.getX();
						break;
						
					case MotionEvent.ACTION_CANCEL:
						break;				
					case MotionEvent.ACTION_UP:
						if (event.getX() > x) {
				            	TranslateAnimation translateEnglish= null;
				            	translateEnglish  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 100.0f, Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
				            	     	            		
				            	translateEnglish.setDuration(550);
				            	btnSwipeGestureAnnularEnglish.startAnimation(translateEnglish);
				            	    
				            	selectedCalType = "Metric";
				            	txtTopLabel.setText("Annular Volume (Metric)");
				            	
				            	ifDotEntered();
				            	
				            	holeDiameterTempEnglish = holeDiameterText.getText().toString().length()>0?Float.parseFloat(holeDiameterText.getText().toString()):0;	
				            	holeDiameterTempEnglish *= 25.4f;	   
				            	finalValueHoleDiameter = Float.toString(holeDiameterTempEnglish);	   
				            	holeDiameterText.setText(setText(finalValueHoleDiameter));
				            	    
				            	lenghtDepthTempEnglish = lenghtDepthText.getText().toString().length()>0?Float.parseFloat(lenghtDepthText.getText().toString()):0;
				            	lenghtDepthTempEnglish *= 0.3048f;
				            	finalValuelength = Float.toString(lenghtDepthTempEnglish);	   
				            	lenghtDepthText.setText(setText(finalValuelength));
				            	    
				            	pipeDiameterTempEnglish = pipeDiameterText.getText().toString().length()>0?Float.parseFloat(pipeDiameterText.getText().toString()):0;	   
				            	pipeDiameterTempEnglish *= 25.4f;
				            	finalValuePipeDiameter = Float.toString(pipeDiameterTempEnglish);	   
				            	pipeDiameterText.setText(setText(finalValuePipeDiameter));
				            	
				            	// Focus returns to the hole diameter after conversion; the layout
				            	// swipe does not do this.
				            	holeDiameterText.requestFocus();
				            	
				            	TranslateAnimation translateMetric= null;
				            	translateMetric  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
					                     -100.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 
					                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
								translateMetric.setFillAfter(true);
								translateMetric.setDuration(550);
								btnSwipeGestureAnnularMetric.startAnimation(translateMetric);

				            	initialize();
								displayResult();
							    
							} 
						
						break;
					
					default:
						break;
				}
				
				
				return false;
			}
		});
	
		
		// Mirror of the English button: any leftward movement converts metric values to English.
		btnSwipeGestureAnnularMetric.setOnTouchListener(new OnTouchListener() {
			
			float x;
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				
				case MotionEvent.ACTION_DOWN:
					 x = event.getX();
					break;
					
				case MotionEvent.ACTION_CANCEL:
					break;				
				case MotionEvent.ACTION_UP:
					
					if (event.getX() < x) {
						TranslateAnimation translateEnglish= null;
						translateEnglish  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, -100.0f, Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		            	
		            	translateEnglish.setDuration(550);
		            	btnSwipeGestureAnnularMetric.startAnimation(translateEnglish);
		            	    
		            	selectedCalType = "English";
		            	txtTopLabel.setText("Annular Volume (English)");
		            	
		            	ifDotEntered();
		            	   
		            	holeDiameterTempMetric = holeDiameterText.getText().toString().length()>0?Float.parseFloat(holeDiameterText.getText().toString()):0;	   
		            	holeDiameterTempMetric /= 25.4f; 
		            	finalValueHoleDiameter = Float.toString(holeDiameterTempMetric);
		            	holeDiameterText.setText(setText(finalValueHoleDiameter));
		            	    
		            	lenghtDepthTempMetric= lenghtDepthText.getText().toString().length()>0?Float.parseFloat(lenghtDepthText.getText().toString()):0;	   
		            	lenghtDepthTempMetric /= 0.3048f;
		            	finalValuelength = Float.toString(lenghtDepthTempMetric);
		            	lenghtDepthText.setText(setText(finalValuelength));
		            	    
		            	pipeDiameterTempMetric = pipeDiameterText.getText().toString().length()>0?Float.parseFloat(pipeDiameterText.getText().toString()):0;	   
		            	pipeDiameterTempMetric /= 25.4f;
		            	finalValuePipeDiameter = Float.toString(pipeDiameterTempMetric);
		            	pipeDiameterText.setText(setText(finalValuePipeDiameter));
		            	
		            	holeDiameterText.requestFocus();
		            	
		            	TranslateAnimation translateMetric= null;
		            	translateMetric  = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 
			                     100.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 
			                     0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);
						btnSwipeGestureAnnularEnglish.startAnimation(translateMetric);

		            	initialize();
						displayResult();
								    
				    }
					
					break;
				
				default:
					break;
				}
				
				
				return false;
			}
		});
		
		
		
		// Tapping the row normalises lone dots, focuses the field, puts the cursor at the end and
		// forces the keyboard open.
		holeDiameterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				ifDotEntered();
				
				holeDiameterText.requestFocus();
				holeDiameterText.setSelection(holeDiameterText.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// SHOW_FORCED opens the keyboard even when the user did not request it directly.
				inputMethodManager.showSoftInput(holeDiameterText, InputMethodManager.SHOW_FORCED);
				
			}
		});

		// Asks the window to keep the soft keyboard visible whenever this activity has focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		holeDiameterText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The entry is normalised and results are recomputed on each Enter press.
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					// A lone "." becomes "0.0", and text such as ".5" gets a leading zero to
					// become "0.5". The cursor is then moved to the end, because setText resets
					// the selection.
					if(holeDiameterText.getText().toString().equalsIgnoreCase("."))
						holeDiameterText.setText("0.0");
					if(holeDiameterText.getText().toString().startsWith(".")){
						String addZero = "0"+holeDiameterText.getText().toString();
						holeDiameterText.setText(addZero);
						holeDiameterText.setSelection(holeDiameterText.getText().length());
					}
					
						
					scrollViewAnnularVolume.post(new Runnable() { 
					    public void run() { 
					    }
					});
					
					displayResult();
				}
				// The key action is not checked, so Enter's down and up events each run this
				// block. Returning false lets the EditText handle the key as well.
				return false;
			}
		});
		

		pipeDiameterLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				ifDotEntered();
				
				pipeDiameterText.requestFocus();
				pipeDiameterText.setSelection(pipeDiameterText.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(pipeDiameterText, InputMethodManager.SHOW_FORCED);
				
			}
		});

		
		pipeDiameterText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					if(pipeDiameterText.getText().toString().equalsIgnoreCase("."))
						pipeDiameterText.setText("0.0");
					if(pipeDiameterText.getText().toString().startsWith(".")){
						String addZero = "0"+pipeDiameterText.getText().toString();
						pipeDiameterText.setText(addZero);
						pipeDiameterText.setSelection(pipeDiameterText.getText().length());
					}
					// post defers the scroll until pending layout has run; it scrolls to 100 px
					// above the view's bottom edge.
					scrollViewAnnularVolume.post(new Runnable() { 
					    public void run() { 
					    	scrollViewAnnularVolume.scrollTo(0, scrollViewAnnularVolume.getBottom()-100); 
					    }
					});
					displayResult();					
				}
				return false;
			}
		});

		lenghtDepthLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				ifDotEntered();
				
				lenghtDepthText.requestFocus();
				lenghtDepthText.setSelection(lenghtDepthText.getText().length());
				InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(lenghtDepthText, InputMethodManager.SHOW_FORCED);
				
			}
		});

		
		lenghtDepthText.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_ENTER){
					if(lenghtDepthText.getText().toString().equalsIgnoreCase("."))
						lenghtDepthText.setText("0.0");
					if(lenghtDepthText.getText().toString().startsWith(".")){
						String addZero = "0"+lenghtDepthText.getText().toString();
						lenghtDepthText.setText(addZero);
						lenghtDepthText.setSelection(lenghtDepthText.getText().length());
					}
					scrollViewAnnularVolume.post(new Runnable() { 
					    public void run() { 
					    	// Same deferred scroll as the pipe field, but only 50 px above the
					    	// bottom.
					    	scrollViewAnnularVolume.scrollTo(0, scrollViewAnnularVolume.getBottom()-50); 
					    }
					});
					displayResult();
				}
				return false;
			}
		});

		
	}

	
	

	/**
	 * Parses the three fields, computes four volumes for the current unit system, shows them with
	 * two decimals, and commits both inputs and shown results. The fields must hold empty or
	 * numeric text.
	 */
	private void displayResult() {
		ifDotEntered();
		// An empty field counts as 0. Text that is not a number would make parseFloat throw
		// NumberFormatException, which is why ifDotEntered runs first.
		holeDiameter = holeDiameterText.getText().toString()
				.length() > 0 ? Float.parseFloat(holeDiameterText
				.getText().toString()) : 0;
		lenghtDepth = lenghtDepthText.getText().toString()
				.length() > 0 ? Float.parseFloat(lenghtDepthText
				.getText().toString()) : 0;
		
		pipeDiameter = pipeDiameterText.getText().toString()
				.length() > 0 ? Float.parseFloat(pipeDiameterText
				.getText().toString()) : 0;
	
		if (selectedCalType.equalsIgnoreCase("English")) {
			// English: (D² − d²) / 24.52 gives gal/ft. Hole 8.5 in and pipe 5 in: (72.25 − 25) /
			// 24.52 ≈ 1.927 gal/ft; divided by 42 that is about 0.0459 bbl/ft, and over 1000 ft
			// about 45.88 bbl.
			anuularVolumeSmallValue = ((holeDiameter*holeDiameter) - (pipeDiameter*pipeDiameter)) / 24.52f;
			annularVolumeBblPerFootValue = anuularVolumeSmallValue/42;
			annularVolumeBblValue = annularVolumeBblPerFootValue * lenghtDepth;
		} else {
			// Metric: hole 216 mm and pipe 127 mm: (46656 − 16129) / 1273 ≈ 23.98 l/m; divided by
			// 1000 that is about 0.024 m³/m, and over 300 m about 7.19 m³.
			anuularVolumeSmallValue = ((holeDiameter*holeDiameter) - (pipeDiameter*pipeDiameter)) / 1273;
			annularVolumeBblPerFootValue = anuularVolumeSmallValue / 1000;
			annularVolumeBblValue = annularVolumeBblPerFootValue * lenghtDepth;
		}
		// The total is shared by both systems: 1.927 × 1000 ≈ 1927 gal, or 23.98 × 300 ≈ 7194 l.
		anuularVolumeLargeValue = anuularVolumeSmallValue * lenghtDepth;
		
		
		String result1; 
		// An exact zero, from empty fields, a zero length or equal diameters, shows blank. A pipe
		// wider than the hole gives a negative value, which is shown as is.
		if(anuularVolumeSmallValue == 0)
			result1 = "";
		else
			result1 = String.format("%.2f", anuularVolumeSmallValue);
		
		String result2;
		if(anuularVolumeLargeValue == 0)
			result2 = "";
		else
			result2 = String.format("%.2f", anuularVolumeLargeValue);
		
		String resultAnnularVolume1; 
		if(annularVolumeBblPerFootValue == 0)
			resultAnnularVolume1 = "";
		else
			resultAnnularVolume1 = String.format("%.2f", annularVolumeBblPerFootValue);
		
		String resultAnnularVolume2; 
		if(annularVolumeBblValue == 0)
			resultAnnularVolume2 = "";
		else
			resultAnnularVolume2 = String.format("%.2f", annularVolumeBblValue);
		
		
		// %f formats NaN as "NaN" and infinities as "Infinity", e.g. after float overflow from
		// huge inputs; either shows as "0".
		if (result1.equalsIgnoreCase("Infinity") || result1.equalsIgnoreCase("Nan"))
			annularVolumeSmallText.setText("0");
		else
			annularVolumeSmallText.setText(result1);
		
		if (result2.equalsIgnoreCase("Infinity") || result2.equalsIgnoreCase("Nan"))
			annularVolumeLargeText.setText("0");
		else
			annularVolumeLargeText.setText(result2);
		
		
		if (resultAnnularVolume1.equalsIgnoreCase("Infinity") || resultAnnularVolume1.equalsIgnoreCase("Nan"))
			annularVolumeBblPerFoot.setText("0");
		else
			annularVolumeBblPerFoot.setText(resultAnnularVolume1);
		
		if (resultAnnularVolume2.equalsIgnoreCase("Infinity") || resultAnnularVolume2.equalsIgnoreCase("Nan"))
			annularVolumeBbl.setText("0");
		else
			annularVolumeBbl.setText(resultAnnularVolume2);
		
				
		// Inputs go under keys for the current unit system, so English and metric each remember
		// their own last inputs.
		if(selectedCalType.equalsIgnoreCase("English")){
			editor.putString("holeDiameterAnnularVolumeEnglish",Float.toString(holeDiameter)); 
			editor.putString("lenghtDepthAnnularVolumeEnglish",Float.toString(lenghtDepth)); 
			editor.putString("pipeDiameterAnnularVolumeEnglish",Float.toString(pipeDiameter));
		}else{
			editor.putString("holeDiameterAnnularVolumeMetric",Float.toString(holeDiameter)); 
			editor.putString("lenghtDepthAnnularVolumeMetric",Float.toString(lenghtDepth)); 
			editor.putString("pipeDiameterAnnularVolumeMetric",Float.toString(pipeDiameter));
		}
		
		// Results are stored as display text, blank for zero, and restored verbatim by
		// resetValues.
		editor.putString("anuularVolumeSmallValueAnnularVolume",result1); 
		editor.putString("anuularVolumeLargeValueAnnularVolume",result2); 
		editor.putString("annularVolumeBblPerFootValueAnnularVolume",resultAnnularVolume1);
		editor.putString("annularVolumeBblValueAnnularVolume",resultAnnularVolume2);
		editor.commit();
		
	}


	/**
	 * Sets every unit label and chooses the visible toggle button from selectedCalType. It has to
	 * run after each change of that field so the labels match the numbers.
	 */
	private void initialize() {

		holeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English")?"in":"mm");
		pipeDiameterUnit.setText(selectedCalType.equalsIgnoreCase("English")?"in":"mm");
		lenghtDepthUnit.setText(selectedCalType.equalsIgnoreCase("English")?"ft":"m");
		annularVolumeSmallUnit.setText(selectedCalType.equalsIgnoreCase("English")?"gal/ft":"l/m");
		annularVolumeLargeUnit.setText(selectedCalType.equalsIgnoreCase("English")?"gal":"l");
		annularVolumeBblPerFootUnit.setText(selectedCalType.equalsIgnoreCase("English")?"bbl/ft":"m³/m");
		annularVolumeBblUnit.setText(selectedCalType.equalsIgnoreCase("English")?"bbl":"m³");
		
		if (selectedCalType.equalsIgnoreCase("English"))
		{
			btnSwipeGestureAnnularEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureAnnularMetric.setVisibility(View.GONE);
		}
		else
		{
			btnSwipeGestureAnnularEnglish.setVisibility(View.GONE);
			btnSwipeGestureAnnularMetric.setVisibility(View.VISIBLE);	
		}

	}
	
	/**
	 * Restores the fields for the current unit system and the shared results. A missing key gives
	 * "", which leaves a view blank.
	 */
	private void resetValues(){
		if(selectedCalType.equalsIgnoreCase("English")){
			// An empty field was saved as Float.toString(0) = "0.0"; setText turns it back into an
			// empty field.
			holeDiameterText.setText(setText(annularVolumePreferences.getString("holeDiameterAnnularVolumeEnglish", "")));
			lenghtDepthText.setText(setText(annularVolumePreferences.getString("lenghtDepthAnnularVolumeEnglish", "")));
			pipeDiameterText.setText(setText(annularVolumePreferences.getString("pipeDiameterAnnularVolumeEnglish", "")));
		}else{
			holeDiameterText.setText(setText(annularVolumePreferences.getString("holeDiameterAnnularVolumeMetric", "")));
			lenghtDepthText.setText(setText(annularVolumePreferences.getString("lenghtDepthAnnularVolumeMetric", "")));
			pipeDiameterText.setText(setText(annularVolumePreferences.getString("pipeDiameterAnnularVolumeMetric", "")));
		}
		
		// Results are already formatted strings, so they go straight into the views.
		annularVolumeSmallText.setText(setText(annularVolumePreferences.getString("anuularVolumeSmallValueAnnularVolume", "")));
		annularVolumeLargeText.setText(setText(annularVolumePreferences.getString("anuularVolumeLargeValueAnnularVolume", "")));
		annularVolumeBblPerFoot.setText(setText(annularVolumePreferences.getString("annularVolumeBblPerFootValueAnnularVolume", "")));
		annularVolumeBbl.setText(setText(annularVolumePreferences.getString("annularVolumeBblValueAnnularVolume", "")));
		
	}
	
	/**
	 * Maps exactly "0.0" to "" and returns anything else unchanged. "0" or "0.00" pass through,
	 * but zeros from Float.toString show blank.
	 */
	private String setText(String str){
		if(str.equalsIgnoreCase("0.0"))
			return "";
		else
			return str;
	}
	
	/**
	 * A field holding only "." becomes "0.0", which parseFloat accepts. Text like ".5" is left
	 * alone, since parseFloat already reads it.
	 */
	private void ifDotEntered(){
		
		if(holeDiameterText.getText().toString().equalsIgnoreCase("."))
			holeDiameterText.setText("0.0");
		if(pipeDiameterText.getText().toString().equalsIgnoreCase("."))
			pipeDiameterText.setText("0.0");
		if(lenghtDepthText.getText().toString().equalsIgnoreCase("."))
			lenghtDepthText.setText("0.0");
	}


	/**
	 * Restores and recomputes each time the activity returns to the front; on first launch this
	 * follows onCreate's own resetValues, and displayResult recommits the same values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		resetValues();
		displayResult();
		holeDiameterText.requestFocus();	
		// Puts the cursor at the end of each field's text, so new digits are added after the
		// existing ones.
		holeDiameterText.setSelection(holeDiameterText.getText().length());
		pipeDiameterText.setSelection(pipeDiameterText.getText().length());
		lenghtDepthText.setSelection(lenghtDepthText.getText().length());
	}

}
