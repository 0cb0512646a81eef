/*
 * Shows core-drilling mud recipes as an expandable list: one group per ground condition, and one
 * child per product with its dose, in English or Metric units. onCreate builds both data sets
 * first. selectAdapter then binds the set that matches selectedCalType, and initialize shows the
 * matching swipe button. A horizontal swipe on the layout or on the visible button flips the unit
 * system, relabels the header, rebinds the list and slides the buttons. Only one group stays
 * expanded at a time, and a disclaimer opens on first run and from the info button.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoreDrillingFlowchartActivity extends Activity {

	/**
	 * The list view is rebound to a new adapter instance each time the unit system changes.
	 */
	ExpandableListView expListViewCoreDrilling;
	ExpandableListAdapter listAdapterCoreDrilling;
	
	/**
	 * Headers are kept in display order; their text is also the key into the child maps below.
	 */
	ArrayList<String> listDataHeaderCoreDrillingEnglish;
	ArrayList<String> listDataHeaderCoreDrillingMetric;
	
	/**
	 * Maps each header to its product names; the matching concentration map holds doses in the
	 * same order, so the two lists for a header must be equally long.
	 */
	HashMap<String, List<String>> listDataChildCoreDrillingEnglish;
	HashMap<String, List<String>> listDataChildCoreDrillingEnglishConcentration;
	
	HashMap<String, List<String>> listDataChildCoreDrillingMetric;
	HashMap<String, List<String>> listDataChildCoreDrillingMetricConcentration;
	
	/**
	 * Index of the group that is currently expanded; -1 means no group has been expanded yet.
	 */
	private int lastExpandedPosition = -1;
	
	/**
	 * Either "English" or "Metric". Swipes change it, and selectAdapter and initialize read it to
	 * choose the data and the visible button.
	 */
	private String selectedCalType;
	boolean showFirstTime;
	
	private Button btnSwipeGestureCoreDrillingEnglish, btnSwipeGestureCoreDrillingMetric;
	TextView txtTopLabel, textFlowchartLabel;
	RelativeLayout layoutFlowchart;
	Button btnInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Copied before anything else runs because every branch below calls equalsIgnoreCase on
		// it, so it must not be null.
		selectedCalType = Globals.calcType;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowchart_main);

		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		textFlowchartLabel = (TextView) findViewById(R.id.textFlowchartLabel);

		// Any value other than "English" gets the Metric labels here, but selectAdapter binds data
		// only for "English" or "Metric".
		if(selectedCalType.equalsIgnoreCase("English")){
	    	txtTopLabel.setText("Core Drilling (English)");
	    	textFlowchartLabel.setText("Product mix per 300 gal of water");
	    }else {
	    	txtTopLabel.setText("Core Drilling (Metric)");
	    	textFlowchartLabel.setText("Product mix per 1000 L of water");
	    }

		// get the listview
	    expListViewCoreDrilling = (ExpandableListView) findViewById(R.id.expandableListViewFlowchart);
		// Only one of these two buttons is visible at a time (see initialize); each one shows
		// which unit system is active and can be swiped to switch.
		btnSwipeGestureCoreDrillingEnglish = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingEnglish);
		btnSwipeGestureCoreDrillingMetric = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingMetric);
		btnInfo = (Button) findViewById(R.id.btnInfo);
		layoutFlowchart = (RelativeLayout) findViewById(R.id.layoutFlowchart);
		
		// This flag has its own preference file, so the disclaimer shown here is tracked apart
		// from any other screen's first-run flag.
		showFirstTime = getSharedPreferences("SHOWFIRSTTIMECORE", MODE_PRIVATE).getBoolean("showFirstTime", true);
	    if (showFirstTime) {
	    	startActivityForResult(new Intent(this, DisclaimerActivity.class), 0);
	        // The flag is cleared as soon as the disclaimer is launched, so it opens only on the
	        // first creation, even if the user leaves it early. commit writes the change
	        // synchronously.
	        getSharedPreferences("SHOWFIRSTTIMECORE", MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
	    }
	    
	    // preparing list data for English
	    prepareListDataEnglish();
	    // preparing list data for Metric
	    prepareListDataMetric();
	    
	    // Must come after both prepare methods, since it passes their lists and maps to the
	    // adapter.
	    selectAdapter();
	    
	    // Runs after selectedCalType is final for startup, so the visible button matches the bound
	    // data.
	    initialize();
	    
	  //setting OnClickListener for btnInfo
	    btnInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The info button always reopens the disclaimer, and it does not touch the
				// first-run flag.
				Intent intentDisclaimer = new Intent(CoreDrillingFlowchartActivity.this, DisclaimerActivity.class);
	    		startActivity(intentDisclaimer);
				
			}
		});
	    
	    // Swipe detection for the whole layout: the down position is stored, and on release the
	    // horizontal travel decides whether to switch units.
	    layoutFlowchart.setOnTouchListener(new OnTouchListener() {
			// X position of the last ACTION_DOWN, in pixels relative to the layout; the up handler
			// measures travel from it.
			float x;
	    	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN: {
		        	x = event.getX();
		            break;
		        }
		        case MotionEvent.ACTION_UP: {
		        	// Example: down at x=100 and up at x=180 gives diff 80, which passes the
		        	// 50-pixel threshold as a rightward swipe.
		        	float diff = Math.abs(event.getX() - x);

		        	// A rightward swipe changes English to Metric only while English is active, so
		        	// a rightward swipe in Metric does nothing.
		        	if ((event.getX() > x) && (diff > 50) && selectedCalType.equalsIgnoreCase("English")) {
		        		// A toX of 100 with RELATIVE_TO_SELF means 100 times the button's own
		        		// width, which slides it well off to the right.
		        		TranslateAnimation translateEnglish = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		// No fillAfter here, so the view snaps back to its place when the
		        		// animation ends; initialize hides it anyway.
		        		translateEnglish.setDuration(550);
		        		btnSwipeGestureCoreDrillingEnglish.startAnimation(translateEnglish);
		        		// The type changes before selectAdapter and initialize run, because both
		        		// read selectedCalType to pick the data and the button.
		        		selectedCalType = "Metric";
		        		txtTopLabel.setText("Core Drilling (Metric)");
		        		textFlowchartLabel.setText("Product mix per 1000 L of water");
		        		selectAdapter();
		        		// The incoming Metric button starts 100 of its own widths to the left and
		        		// slides to its laid-out position.
		        		TranslateAnimation translateMetric = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, -100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		// fillAfter keeps the button at the end position, which here is zero
		        		// offset, its normal place.
		        		translateMetric.setFillAfter(true);
		        		translateMetric.setDuration(550);
		        		btnSwipeGestureCoreDrillingMetric.startAnimation(translateMetric);
		        		// Called last, so the Metric button becomes visible and the English one is
		        		// GONE.
		        		initialize();
		        	}else if (event.getX() < x && (diff > 50) && selectedCalType.equalsIgnoreCase("Metric")) {
		        		TranslateAnimation translateEnglish = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, -100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateEnglish.setDuration(550);
		        		btnSwipeGestureCoreDrillingMetric.startAnimation(translateEnglish);
		        		selectedCalType = "English";
		        		txtTopLabel.setText("Core Drilling (English)");
		        		textFlowchartLabel.setText("Product mix per 300 gal of water");
		        		selectAdapter();
		        		TranslateAnimation translateMetric = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateMetric.setFillAfter(true);
		        		translateMetric.setDuration(550);
		        		btnSwipeGestureCoreDrillingEnglish.startAnimation(translateMetric);
		        		initialize();
		        	}
		        }
				}
				// Returns false, so this listener does not claim the event.
				return false;
			}
		});
	    
	    //OnTouchListener for btnSwipeGestureCoreDrillingEnglish
	    btnSwipeGestureCoreDrillingEnglish.setOnTouchListener(new OnTouchListener() {
			// Down position for a swipe that starts on the English button itself.
			float x;
	    	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN: {
		        	x = event.getX();
		            break;
		        }
		        case MotionEvent.ACTION_UP: {
		        	// This check has no distance threshold and does not test selectedCalType: any
		        	// rightward release switches to Metric. It relies on this button being visible
		        	// only in English mode.
		        	if (event.getX() > x) {
		        		TranslateAnimation translateEnglish = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateEnglish.setDuration(550);
		        		btnSwipeGestureCoreDrillingEnglish.startAnimation(translateEnglish);
		        		selectedCalType = "Metric";
		        		txtTopLabel.setText("Core Drilling (Metric)");
		        		textFlowchartLabel.setText("Product mix per 1000 L of water");
		        		selectAdapter();
		        		TranslateAnimation translateMetric = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, -100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateMetric.setFillAfter(true);
		        		translateMetric.setDuration(550);
		        		btnSwipeGestureCoreDrillingMetric.startAnimation(translateMetric);
		        		initialize();
		        	}
		        }
				}
				return false;
			}
		});
	    
	  //OnTouchListener for btnSwipeGestureCoreDrillingMetric
	    btnSwipeGestureCoreDrillingMetric.setOnTouchListener(new OnTouchListener() {
			// Down position for a swipe that starts on the Metric button.
			float x;
	    	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
		        case MotionEvent.ACTION_DOWN: {
		        	x = event.getX();
		            break;
		        }
		        case MotionEvent.ACTION_UP: {
		        	// Any leftward release on the Metric button switches to English, with no
		        	// minimum distance, mirroring the English button's handler.
		        	if (event.getX() < x) {
		        		TranslateAnimation translateEnglish = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, -100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateEnglish.setDuration(550);
		        		btnSwipeGestureCoreDrillingMetric.startAnimation(translateEnglish);
		        		selectedCalType = "English";
		        		txtTopLabel.setText("Core Drilling (English)");
		        		textFlowchartLabel.setText("Product mix per 300 gal of water");
		        		selectAdapter();
		        		TranslateAnimation translateMetric = new TranslateAnimation(
		                        Animation.RELATIVE_TO_SELF, 100.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f,
		                        Animation.RELATIVE_TO_SELF, 0.0f);
		        		translateMetric.setFillAfter(true);
		        		translateMetric.setDuration(550);
		        		btnSwipeGestureCoreDrillingEnglish.startAnimation(translateMetric);
		        		initialize();
		        	}
		        }
				}
				return false;
			}
		});
	    // Listview Group expanded listener
	    expListViewCoreDrilling.setOnGroupExpandListener(new OnGroupExpandListener() {
		
			@Override
			public void onGroupExpand(int groupPosition) {
				// Scrolls the newly expanded group into view.
				expListViewCoreDrilling.smoothScrollToPosition(groupPosition);
				
				// Collapses the group that was open before. Example: group 1 is open and group 3
				// is expanded, so group 1 collapses and the stored index becomes 3. Expanding the
				// same group again collapses nothing.
				if(lastExpandedPosition != -1 && groupPosition != lastExpandedPosition){
					expListViewCoreDrilling.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;
			}
		});
	    
	}
	
	/**
	 * Rebuilds the English data from scratch: five headers, and for each one a product list and a
	 * dose list whose entries pair up by index.
	 */
	private void prepareListDataEnglish(){
		listDataHeaderCoreDrillingEnglish = new ArrayList<String>();
		listDataChildCoreDrillingEnglish = new HashMap<String, List<String>>();
		listDataChildCoreDrillingEnglishConcentration = new HashMap<String, List<String>>();
		
		// Adding header data
		listDataHeaderCoreDrillingEnglish.add("Typical mix");
		listDataHeaderCoreDrillingEnglish.add("Reactive clays and shales");
		listDataHeaderCoreDrillingEnglish.add("Consolidated \"Stick Rock\"");
		listDataHeaderCoreDrillingEnglish.add("Fractured ground and gravel zones");
		listDataHeaderCoreDrillingEnglish.add("Hard-packed and flowing sands");
		
		// Adding products for typical mix
		List<String> typicalMixEnglish = new ArrayList<String>();
		// The Nth product here pairs with the Nth entry in typicalMixEnglishConcentration; adding
		// or removing an item needs the same change in both lists.
		typicalMixEnglish.add("SODA ASH");
		typicalMixEnglish.add("MAX GEL");
		typicalMixEnglish.add("PLATINUM PAC");
		typicalMixEnglish.add("POLY-PLUS LV");
		typicalMixEnglish.add("ROD EASE");
		
		// Adding concentration value for each item in typical mix
		List<String> typicalMixEnglishConcentration = new ArrayList<String>();
		// The embedded newline lets the adapter show the pH note on a second line of the dose
		// text.
		typicalMixEnglishConcentration.add("\u00BC to \u00BD qt \n(or to pH 9)");
		typicalMixEnglishConcentration.add("1 bag");
		typicalMixEnglishConcentration.add("2 to 3 qt");
		typicalMixEnglishConcentration.add("2 qt");
		typicalMixEnglishConcentration.add("2 qt");
		
		// Adding products for reactive clays and shales
		List<String> reactiveClayEnglish = new ArrayList<String>();
		reactiveClayEnglish.add("SODA ASH");
		reactiveClayEnglish.add("PLATINUM PAC");
		reactiveClayEnglish.add("RINGFREE");
		reactiveClayEnglish.add("ROD EASE");
		reactiveClayEnglish.add("POLY-PLUS 2000");
		
		// Adding concentration value for each item in reactive clays and shales
		List<String> reactiveClayEnglishConcentration = new ArrayList<String>();
		reactiveClayEnglishConcentration.add("\u00BC to \u00BD qt \n(or to pH 9)");
		reactiveClayEnglishConcentration.add("2 to 3 qt");
		reactiveClayEnglishConcentration.add("\u00BD qt");
		reactiveClayEnglishConcentration.add("1 qt");
		reactiveClayEnglishConcentration.add("\u00BD qt");
		
		// Adding products for consolidated "Stick Rock"
		List<String> consolidatedRockEnglish = new ArrayList<String>();
		consolidatedRockEnglish.add("SODA ASH");
		consolidatedRockEnglish.add("POLY-PLUS 2000");
		consolidatedRockEnglish.add("ROD EASE");
		
		// Adding concentration value for each item in consolidated "Stick Rock"
		List<String> consolidatedRockEnglishConcentration = new ArrayList<String>();
		consolidatedRockEnglishConcentration.add("\u00BC to \u00BD qt \n(or to pH 9)");
		consolidatedRockEnglishConcentration.add("1 qt");
		consolidatedRockEnglishConcentration.add("2 qt");
				
		// Adding products for fractured ground and gravel zones
		List<String> fracturedGroundEnglish = new ArrayList<String>();
		fracturedGroundEnglish.add("SODA ASH");
		fracturedGroundEnglish.add("MAX GEL");
		fracturedGroundEnglish.add("PLATINUM PAC");
		fracturedGroundEnglish.add("POLY-PLUS EHV");
		fracturedGroundEnglish.add("ROD EASE");
		
		// Adding concentration value for each item in fractured ground and gravel zones
		List<String> fracturedGroundEnglishConcentration = new ArrayList<String>();
		fracturedGroundEnglishConcentration.add("\u00BC to \u00BD qt \n(or to pH 9)");
		fracturedGroundEnglishConcentration.add("1 bag");
		fracturedGroundEnglishConcentration.add("\u00BD to 1 qt");
		fracturedGroundEnglishConcentration.add("\u00BD qt");
		fracturedGroundEnglishConcentration.add("1 qt");
		
		// Adding products for hard-packed and flowing sands
		List<String> hardPackedSandEnglish = new ArrayList<String>();
		hardPackedSandEnglish.add("SODA ASH");
		hardPackedSandEnglish.add("MAX GEL");
		hardPackedSandEnglish.add("PLATINUM PAC");
		hardPackedSandEnglish.add("ROD EASE");
		
		// Adding concentration value for each item in hard-packed and flowing sands
		List<String> hardPackedSandEnglishConcentration = new ArrayList<String>();
		hardPackedSandEnglishConcentration.add("\u00BC to \u00BD qt \n(or to pH 9)");
		hardPackedSandEnglishConcentration.add("1 to 1 \u00BD bag");
		hardPackedSandEnglishConcentration.add("1 to 2 qt");
		hardPackedSandEnglishConcentration.add("1 qt");

		// Each header string is the key in both maps, so the headers must stay unique; a repeated
		// header would overwrite the earlier group's lists.
		listDataChildCoreDrillingEnglish.put(listDataHeaderCoreDrillingEnglish.get(0), typicalMixEnglish); // Header, child data
		listDataChildCoreDrillingEnglishConcentration.put(listDataHeaderCoreDrillingEnglish.get(0), typicalMixEnglishConcentration); 
		listDataChildCoreDrillingEnglish.put(listDataHeaderCoreDrillingEnglish.get(1), reactiveClayEnglish);
		listDataChildCoreDrillingEnglishConcentration.put(listDataHeaderCoreDrillingEnglish.get(1), reactiveClayEnglishConcentration);
		listDataChildCoreDrillingEnglish.put(listDataHeaderCoreDrillingEnglish.get(2), consolidatedRockEnglish);
		listDataChildCoreDrillingEnglishConcentration.put(listDataHeaderCoreDrillingEnglish.get(2), consolidatedRockEnglishConcentration);
		listDataChildCoreDrillingEnglish.put(listDataHeaderCoreDrillingEnglish.get(3), fracturedGroundEnglish);
		listDataChildCoreDrillingEnglishConcentration.put(listDataHeaderCoreDrillingEnglish.get(3), fracturedGroundEnglishConcentration);
		listDataChildCoreDrillingEnglish.put(listDataHeaderCoreDrillingEnglish.get(4), hardPackedSandEnglish);
		listDataChildCoreDrillingEnglishConcentration.put(listDataHeaderCoreDrillingEnglish.get(4), hardPackedSandEnglishConcentration);
	}
	
	/**
	 * Builds the Metric data with the same headers and product order as the English set. Only the
	 * dose strings differ, given in litres and kilograms.
	 */
	private void prepareListDataMetric(){
		listDataHeaderCoreDrillingMetric = new ArrayList<String>();
		listDataChildCoreDrillingMetric = new HashMap<String, List<String>>();
		listDataChildCoreDrillingMetricConcentration = new HashMap<String, List<String>>();
		
		// Adding header data
		listDataHeaderCoreDrillingMetric.add("Typical mix");
		listDataHeaderCoreDrillingMetric.add("Reactive clays and shales");
		listDataHeaderCoreDrillingMetric.add("Consolidated \"Stick Rock\"");
		listDataHeaderCoreDrillingMetric.add("Fractured ground and gravel zones");
		listDataHeaderCoreDrillingMetric.add("Hard-packed and flowing sands");
		
		// Adding products for typical mix
		List<String> typicalMixMetric = new ArrayList<String>();
		typicalMixMetric.add("SODA ASH");
		typicalMixMetric.add("MAX GEL");
		typicalMixMetric.add("PLATINUM PAC");
		typicalMixMetric.add("POLY-PLUS LV");
		typicalMixMetric.add("ROD EASE");
		
		// Adding concentration value for each item in typical mix
		List<String> typicalMixMetricConcentration = new ArrayList<String>();
		// Doses in this set use litres and kilograms, to match the "per 1000 L" label.
		typicalMixMetricConcentration.add("\u00BC to \u00BD L \n(or to pH 9)");
		typicalMixMetricConcentration.add("20 kg");
		typicalMixMetricConcentration.add("2 to 3 L");
		typicalMixMetricConcentration.add("2 L");
		typicalMixMetricConcentration.add("1 to 2 L");
		
		// Adding products for reactive clays and shales
		List<String> reactiveClayMetric = new ArrayList<String>();
		reactiveClayMetric.add("SODA ASH");
		reactiveClayMetric.add("PLATINUM PAC");
		reactiveClayMetric.add("RINGFREE");
		reactiveClayMetric.add("ROD EASE");
		reactiveClayMetric.add("POLY-PLUS 2000");
		
		// Adding concentration value for each item in reactive clays and shales
		List<String> reactiveClayMetricConcentration = new ArrayList<String>();
		reactiveClayMetricConcentration.add("\u00BC to \u00BD L \n(or to pH 9)");
		reactiveClayMetricConcentration.add("2 to 3 L");
		reactiveClayMetricConcentration.add("\u00BD L");
		reactiveClayMetricConcentration.add("\u00BE to 1 L");
		reactiveClayMetricConcentration.add("\u00BD L");
		
		// Adding products for consolidated "Stick Rock"
		List<String> consolidatedRockMetric = new ArrayList<String>();
		consolidatedRockMetric.add("SODA ASH");
		consolidatedRockMetric.add("POLY-PLUS 2000");
		consolidatedRockMetric.add("ROD EASE");
		
		// Adding concentration value for each item in consolidated "Stick Rock"
		List<String> consolidatedRockMetricConcentration = new ArrayList<String>();
		consolidatedRockMetricConcentration.add("\u00BC to \u00BD L \n(or to pH 9)");
		consolidatedRockMetricConcentration.add("1 L");
		consolidatedRockMetricConcentration.add("1 to 2 L");
				
		// Adding products for fractured ground and gravel zones
		List<String> fracturedGroundMetric = new ArrayList<String>();
		fracturedGroundMetric.add("SODA ASH");
		fracturedGroundMetric.add("MAX GEL");
		fracturedGroundMetric.add("PLATINUM PAC");
		fracturedGroundMetric.add("POLY-PLUS EHV");
		fracturedGroundMetric.add("ROD EASE");
		
		// Adding concentration value for each item in fractured ground and gravel zones
		List<String> fracturedGroundMetricConcentration = new ArrayList<String>();
		fracturedGroundMetricConcentration.add("\u00BC to \u00BD L \n(or to pH 9)");
		fracturedGroundMetricConcentration.add("20 kg");
		fracturedGroundMetricConcentration.add("\u00BD to 1 L");
		fracturedGroundMetricConcentration.add("\u00BD L");
		fracturedGroundMetricConcentration.add("\u00BE to 1 L");
		
		// Adding products for hard-packed and flowing sands
		List<String> hardPackedSandMetric = new ArrayList<String>();
		hardPackedSandMetric.add("SODA ASH");
		hardPackedSandMetric.add("MAX GEL");
		hardPackedSandMetric.add("PLATINUM PAC");
		hardPackedSandMetric.add("ROD EASE");
		
		// Adding concentration value for each item in hard-packed and flowing sands
		List<String> hardPackedSandMetricConcentration = new ArrayList<String>();
		hardPackedSandMetricConcentration.add("\u00BC to \u00BD L \n(or to pH 9)");
		hardPackedSandMetricConcentration.add("20 to 30 kg");
		hardPackedSandMetricConcentration.add("1 to 2 L");
		hardPackedSandMetricConcentration.add("\u00BE to 1 L");

		// Header text is again the key into both maps; the keys must stay equal to the header
		// entries for the adapter to find each group's children.
		listDataChildCoreDrillingMetric.put(listDataHeaderCoreDrillingMetric.get(0), typicalMixMetric); // Header, child data
		listDataChildCoreDrillingMetricConcentration.put(listDataHeaderCoreDrillingMetric.get(0), typicalMixMetricConcentration); 
		listDataChildCoreDrillingMetric.put(listDataHeaderCoreDrillingMetric.get(1), reactiveClayMetric);
		listDataChildCoreDrillingMetricConcentration.put(listDataHeaderCoreDrillingMetric.get(1), reactiveClayMetricConcentration);
		listDataChildCoreDrillingMetric.put(listDataHeaderCoreDrillingMetric.get(2), consolidatedRockMetric);
		listDataChildCoreDrillingMetricConcentration.put(listDataHeaderCoreDrillingMetric.get(2), consolidatedRockMetricConcentration);
		listDataChildCoreDrillingMetric.put(listDataHeaderCoreDrillingMetric.get(3), fracturedGroundMetric);
		listDataChildCoreDrillingMetricConcentration.put(listDataHeaderCoreDrillingMetric.get(3), fracturedGroundMetricConcentration);
		listDataChildCoreDrillingMetric.put(listDataHeaderCoreDrillingMetric.get(4), hardPackedSandMetric);
		listDataChildCoreDrillingMetricConcentration.put(listDataHeaderCoreDrillingMetric.get(4), hardPackedSandMetricConcentration);
	}
	
	/**
	 * Shows the button for the active unit system and removes the other from layout. GONE also
	 * stops the hidden button from receiving the touches its listener handles.
	 */
	private void initialize(){
	    if(selectedCalType.equalsIgnoreCase("English")){
	    	btnSwipeGestureCoreDrillingEnglish.setVisibility(View.VISIBLE);
	    	btnSwipeGestureCoreDrillingMetric.setVisibility(View.GONE);
	    }else{
	    	btnSwipeGestureCoreDrillingEnglish.setVisibility(View.GONE);
	    	btnSwipeGestureCoreDrillingMetric.setVisibility(View.VISIBLE);
	    }
	}
	
	/**
	 * Builds a new adapter from the data set matching selectedCalType and binds it, which resets
	 * the list's expanded state. Any value other than "English" or "Metric" leaves the current
	 * adapter in place.
	 */
	private void selectAdapter(){
		if(selectedCalType.equalsIgnoreCase("English")){
			// Arguments are headers, products per header and doses per header; the two maps share
			// the header keys.
			listAdapterCoreDrilling = new ExpandableListAdapter(this, listDataHeaderCoreDrillingEnglish, listDataChildCoreDrillingEnglish, listDataChildCoreDrillingEnglishConcentration);
			// setting list adapter
		    expListViewCoreDrilling.setAdapter(listAdapterCoreDrilling);
		}else if(selectedCalType.equalsIgnoreCase("Metric")){
			listAdapterCoreDrilling = new ExpandableListAdapter(this, listDataHeaderCoreDrillingMetric, listDataChildCoreDrillingMetric, listDataChildCoreDrillingMetricConcentration);
			// setting list adapter
		    expListViewCoreDrilling.setAdapter(listAdapterCoreDrilling);
		}
	}
}
