/*
 * Shows clay drilling-fluid additives and their dose ranges as an expandable list. The list is
 * drawn from one of four prebuilt data sets, chosen by unit system (English or Metric) and by a
 * boolean passed in the launching intent. onCreate reads the starting unit from Globals.calcType,
 * builds all four sets, binds the matching one through selectAdapter and sets button visibility
 * through initialize. Swipes on the layout or on the unit buttons flip selectedCalType, rewrite
 * both labels, rebind the adapter and call initialize again. The group-expand listener keeps at
 * most one group open, tracked in lastExpandedPosition.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HddFlowchartClay extends Activity {

	/**
	 * Root layout; its touch listener turns horizontal swipes of more than 50 pixels into unit
	 * switches.
	 */
	RelativeLayout layoutFlowchart;
	/**
	 * Replaced by a new adapter on every selectAdapter call rather than being refilled.
	 */
	ExpandableListAdapter listAdapterHddDrilling;
	ExpandableListView expListViewHddDrilling;
	/**
	 * Group headers for the less-than English set; the two maps below are keyed by these exact
	 * header strings.
	 */
	ArrayList<String> listDataHeaderHddDrillingLessThanEnglish;
	/**
	 * Maps each header to its item names; the concentration map holds dose strings in the same
	 * order, so entry i of one pairs with entry i of the other.
	 */
	HashMap<String, List<String>> listDataChildHddDrillingLessThanEnglish;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanEnglishConcentration;

	/**
	 * Greater-than English set, laid out the same way as the less-than English fields.
	 */
	ArrayList<String> listDataHeaderHddDrillingGreaterThanEnglish;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanEnglish;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanEnglishConcentration;

	/**
	 * Less-than Metric set, with doses in liters and kilograms.
	 */
	ArrayList<String> listDataHeaderHddDrillingLessThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanMetricConcentration;
	
	/**
	 * Greater-than Metric set, laid out the same way as the other three.
	 */
	ArrayList<String> listDataHeaderHddDrillingGreaterThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanMetricConcentration;
	
	
	/**
	 * initialize keeps exactly one of these visible, the one for the current unit system.
	 */
	private Button btnSwipeGestureClayEnglish, btnSwipeGestureClayMetric;

	// Variable to handle user selection
	private String selectedCalType;

	TextView txtTopLabel;
	TextView textFlowchartLabel;
	
	//Variable to store lastExpandedPosition
	private int lastExpandedPosition = -1;

	/**
	 * Stays false when the intent has no extras or no such key, and false selects the greater-than
	 * data sets.
	 */
	private boolean btnLessThanModeIntent;
	
	Button btnInfo;
	/**
	 * Order matters here: the window feature is set before the content view, the views are found
	 * before the data is bound, and all four data sets are built before selectAdapter reads them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before any view exists; a null here makes the equalsIgnoreCase call below throw a
		// NullPointerException.
		selectedCalType = Globals.calcType;
		// The platform requires no-title to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowchart_main);

		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		textFlowchartLabel= (TextView) findViewById(R.id.textFlowchartLabel);
		
		txtTopLabel.setText("HDD Drilling (Clay)");
		// Any value other than "English", ignoring case, gets the Metric labels here, but
		// selectAdapter binds data only for "English" or "Metric".
		if (selectedCalType.equalsIgnoreCase("English")) {
			txtTopLabel.setText("HDD Drilling (Clay English)");
			textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		} else  {
			txtTopLabel.setText("HDD Drilling (Clay Metric)");
			textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		} 
		
		// Both unit buttons are looked up by these ids in the flowchart_main layout.
		btnSwipeGestureClayEnglish = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingEnglish);
		btnSwipeGestureClayMetric = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingMetric);
		expListViewHddDrilling=(ExpandableListView) findViewById(R.id.expandableListViewFlowchart);
		layoutFlowchart = (RelativeLayout) findViewById(R.id.layoutFlowchart);
		btnInfo = (Button) findViewById(R.id.btnInfo);
		// Retrieve data from calling activity
		Bundle extras = getIntent().getExtras();
		// Without extras the flag keeps its default of false.
		if (extras != null) {
			btnLessThanModeIntent = extras.getBoolean("btnLessThanMode");
		}
		
		// All four sets are built once, up front, so a later unit switch only rebinds an adapter
		// and rebuilds no data.
		prepareListLessThanEnglish();
		prepareListGreaterThanEnglish();
		prepareListLessThanMetric();
		prepareListGreaterThanMetric();
		// selectAdapter runs before initialize; both read selectedCalType, which by now holds the
		// value from Globals.
		selectAdapter();
		initialize();

		// The info button opens DisclaimerActivity on top of this screen.
		btnInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intentDisclaimer = new Intent(HddFlowchartClay.this,DisclaimerActivity.class);
				startActivity(intentDisclaimer);
			}
		});

		// Swiping across the layout switches between English and Metric units
		layoutFlowchart.setOnTouchListener(new View.OnTouchListener() {
			// Holds the ACTION_DOWN x position so the matching ACTION_UP can measure the swipe;
			// each listener keeps its own copy.
			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:
					// Example: down at x=100 and up at x=180 give diff 80, which passes the
					// threshold; up at x=130 gives diff 30, and nothing happens.
					float diff = Math.abs(event.getX() - x);
					// A rightward swipe switches English to Metric only while English is current,
					// so repeated right swipes do nothing once Metric is shown.
					if (event.getX() > x && diff > 50
							&& selectedCalType.equalsIgnoreCase("English")) {

						// Move English Button to Right Initially

						TranslateAnimation animEnglish = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						// No fill-after is set, so the English button returns to place when the
						// slide ends; initialize then hides it.
						animEnglish.setDuration(550);
						btnSwipeGestureClayEnglish.startAnimation(animEnglish);

						// The unit is changed before selectAdapter so that the call binds a Metric
						// data set.
						selectedCalType = "Metric";
						txtTopLabel.setText("HDD Drilling (Clay Metric)");
						textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
						selectAdapter();

						// Move Metric Button from Left to Right
						TranslateAnimation anim3Metric = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, -100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						// Fill-after leaves the Metric button where the slide ends, which is its
						// normal position, offset zero.
						anim3Metric.setFillAfter(true);
						anim3Metric.setDuration(550);

						btnSwipeGestureClayMetric.startAnimation(anim3Metric);
						// Swaps button visibility to match the new unit; it runs after both
						// animations are started.
						initialize();
					}

					else if (event.getX() < x && diff > 50
							&& selectedCalType.equalsIgnoreCase("Metric")) {

						// Move Metric Button to Left Initially

						TranslateAnimation animEnglish = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, -100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						animEnglish.setDuration(550);

						btnSwipeGestureClayMetric.startAnimation(animEnglish);

						selectedCalType = "English";
						txtTopLabel.setText("HDD Drilling (Clay English)");
						textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
						selectAdapter();

						// Move English Button from Right to Left
						TranslateAnimation anim3English = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						// As on the Metric side, fill-after keeps the incoming button at its
						// resting offset of zero.
						anim3English.setFillAfter(true);
						anim3English.setDuration(550);

						btnSwipeGestureClayEnglish.startAnimation(anim3English);
						initialize();
					}
					break;

				default:
					break;

				}
				// Returning false does not consume the event, so the view's own touch handling
				// still runs.
				return false;
			}

		});

		// Same English-to-Metric switch as the layout swipe, but triggered from the English button
		// itself.
		btnSwipeGestureClayEnglish.setOnTouchListener(new View.OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:

					// Unlike the layout listener, any rightward movement counts here, with no
					// 50-pixel threshold: down at 40 and up at 41 already switch. The current unit
					// is not checked, because initialize shows this button only while English is
					// active.
					if (event.getX() > x) {

						// Move English Button to Right Initially

						TranslateAnimation animEnglish = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						animEnglish.setDuration(550);
						btnSwipeGestureClayEnglish.startAnimation(animEnglish);

						selectedCalType = "Metric";
						txtTopLabel.setText("HDD Drilling (Clay Metric)");
						textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
						selectAdapter();

						// Move Metric Button from Left to Right
						TranslateAnimation anim3Metric = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, -100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						anim3Metric.setFillAfter(true);
						anim3Metric.setDuration(550);

						btnSwipeGestureClayMetric.startAnimation(anim3Metric);
						initialize();

					}

					break;
				default:
					break;

				}
				// Not consuming the event leaves the button's default touch behavior in place.
				return false;
			}

		});

		// Metric-button counterpart: a leftward release switches back to English.
		btnSwipeGestureClayMetric.setOnTouchListener(new View.OnTouchListener() {

			float x;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					break;

				case MotionEvent.ACTION_UP:

					// Any leftward movement counts, with no minimum distance; this button is
					// visible only while Metric is active.
					if (event.getX() < x) {

						// Move Metric Button to Left Initially

						TranslateAnimation animEnglish = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, -100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						animEnglish.setDuration(550);

						btnSwipeGestureClayMetric.startAnimation(animEnglish);

						selectedCalType = "English";
						txtTopLabel.setText("HDD Drilling (Clay English)");
						textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
						selectAdapter();

						// Move English Button from Right to Left
						TranslateAnimation anim3English = new TranslateAnimation(
								Animation.RELATIVE_TO_PARENT, 100f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f,
								Animation.RELATIVE_TO_PARENT, 0.0f);
						anim3English.setFillAfter(true);
						anim3English.setDuration(550);

						btnSwipeGestureClayEnglish.startAnimation(anim3English);
						initialize();
					}

					break;
				default:
					break;

				}
				return false;
			}

		});
		
		//ExpandableListView Group expanded listener
				expListViewHddDrilling.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
					
					@Override
					public void onGroupExpand(int groupPosition) {
						// Example: group 0 is open and group 2 is expanded, so group 0 collapses
						// and 2 is recorded. Expanding the group already recorded collapses
						// nothing.
						if(lastExpandedPosition != -1 && groupPosition != lastExpandedPosition){
							expListViewHddDrilling.collapseGroup(lastExpandedPosition);
						}
						lastExpandedPosition = groupPosition;
					}
				}); // End expandable listview group listener

	}

	
	/**
	 * Each call creates all three collections anew, so calling it again replaces the data instead
	 * of adding to it.
	 */
	private void prepareListLessThanEnglish() {
		listDataHeaderHddDrillingLessThanEnglish = new ArrayList<String>();
		listDataChildHddDrillingLessThanEnglish = new HashMap<String, List<String>>();
		listDataChildHddDrillingLessThanEnglishConcentration = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeaderHddDrillingLessThanEnglish.add("POLY-PLUS System");
		// The English less-than header is written on one line in parentheses; the other three sets
		// use a line break in this header.
		listDataHeaderHddDrillingLessThanEnglish.add("MAX GEL System (Alternate Clays with Sand or Silt)");
		
		// Adding child data
		List<String> polyPlusLessThanEnglish = new ArrayList<String>();
		polyPlusLessThanEnglish.add("POLY-PLUS");
		polyPlusLessThanEnglish.add("PLATINUM PAC UL");
		polyPlusLessThanEnglish.add("ROD EASE");
		polyPlusLessThanEnglish.add("RINGFREE");

		List<String> polyPlusLessThanEnglishConcentration =  new ArrayList<String>();
		// Each dose lines up by index with the item list above: the first dose belongs to the
		// first item, and so on through "as needed" for the fourth.
		polyPlusLessThanEnglishConcentration.add("0.5-1.5 qt");
		polyPlusLessThanEnglishConcentration.add("1.5-2.5 lb");
		polyPlusLessThanEnglishConcentration.add("1-5 pt");
		polyPlusLessThanEnglishConcentration.add("as needed");
		
		List<String> maxGelLessThanEnglish = new ArrayList<String>();
		maxGelLessThanEnglish.add("MAX GEL");
		maxGelLessThanEnglish.add("POLY-PLUS LV");
		maxGelLessThanEnglish.add("PLATINUM PAC");
		
		List<String> maxGelLessThanEnglishConcentration = new ArrayList<String>();
		maxGelLessThanEnglishConcentration.add("15-20 lb");
		maxGelLessThanEnglishConcentration.add("1.5-2 lb");
		maxGelLessThanEnglishConcentration.add("1-2 lb");
		
		// Keys come from header.get(0) and get(1) rather than retyped literals, so each map key
		// equals its header exactly.
		listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(0), polyPlusLessThanEnglish);
		listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(0), polyPlusLessThanEnglishConcentration);
		
		
		listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(1), maxGelLessThanEnglish);
		listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(1), maxGelLessThanEnglishConcentration);	
	}
	
	
	/**
	 * Same shape as the less-than English set: two groups, with four items and three items.
	 */
	private void prepareListGreaterThanEnglish() {
		listDataHeaderHddDrillingGreaterThanEnglish = new ArrayList<String>();
		listDataChildHddDrillingGreaterThanEnglish = new HashMap<String, List<String>>();
		listDataChildHddDrillingGreaterThanEnglishConcentration = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeaderHddDrillingGreaterThanEnglish.add("POLY-PLUS System");
		listDataHeaderHddDrillingGreaterThanEnglish.add("MAX GEL System \n Alternate Clays with Sand or Silt");
		
		// Adding child data
		List<String> polyPlusGreaterThanEnglish = new ArrayList<String>();
		polyPlusGreaterThanEnglish.add("POLY-PLUS");
		polyPlusGreaterThanEnglish.add("POLY PAC UL");
		polyPlusGreaterThanEnglish.add("ROD EASE");
		polyPlusGreaterThanEnglish.add("RINGFREE");

		List<String> polyPlusGreaterThanEnglishConcentration =  new ArrayList<String>();
		// Four doses, one for each of the four items above, in the same order.
		polyPlusGreaterThanEnglishConcentration.add("1.5-2 qt");
		polyPlusGreaterThanEnglishConcentration.add("1.5-2.5 lb");
		polyPlusGreaterThanEnglishConcentration.add("0.5 gal");
		polyPlusGreaterThanEnglishConcentration.add("as needed");
		
		List<String> maxGelGreaterThanEnglish = new ArrayList<String>();
		maxGelGreaterThanEnglish.add("MAX GEL");
		maxGelGreaterThanEnglish.add("POLY-PLUS LV");
		maxGelGreaterThanEnglish.add("PLATINUM PAC");
		
		List<String> maxGelGreaterThanEnglishConcentration = new ArrayList<String>();
		maxGelGreaterThanEnglishConcentration.add("15-20 lb");
		maxGelGreaterThanEnglishConcentration.add("1.5-2 lb");
		maxGelGreaterThanEnglishConcentration.add("1-2 lb");
				
		listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), polyPlusGreaterThanEnglish);
		listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), polyPlusGreaterThanEnglishConcentration);
		
		listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), maxGelGreaterThanEnglish);
		listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), maxGelGreaterThanEnglishConcentration);	
	}
		
	/**
	 * Metric less-than set; the doses are given per 1000 liters, as the Metric label says.
	 */
	private void prepareListLessThanMetric() {
		listDataHeaderHddDrillingLessThanMetric = new ArrayList<String>();
		listDataChildHddDrillingLessThanMetric = new HashMap<String, List<String>>();
		listDataChildHddDrillingLessThanMetricConcentration = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeaderHddDrillingLessThanMetric.add("POLY-PLUS System");
		listDataHeaderHddDrillingLessThanMetric.add("MAX GEL System \n Alternate Clays with Sand or Silt");
		
		// Adding child data
		List<String> polyPlusLessThanMetric = new ArrayList<String>();
		polyPlusLessThanMetric.add("POLY-PLUS");
		polyPlusLessThanMetric.add("PLATINUM PAC UL");
		polyPlusLessThanMetric.add("ROD EASE");
		polyPlusLessThanMetric.add("RINGFREE");

		List<String> polyPlusLessThanMetricConcentration =  new ArrayList<String>();
		// Four doses for the four items above; each entry pairs with the item at the same index.
		polyPlusLessThanMetricConcentration.add("2.5-3.5 L");
		polyPlusLessThanMetricConcentration.add("1.8-3 kg");
		polyPlusLessThanMetricConcentration.add("2-4 L");
		polyPlusLessThanMetricConcentration.add("as needed");
		
		List<String> maxGelLessThanMetric = new ArrayList<String>();
		maxGelLessThanMetric.add("MAX GEL");
		maxGelLessThanMetric.add("POLY-PLUS LV");
		maxGelLessThanMetric.add("PLATINUM PAC");
		
		List<String> maxGelLessThanMetricConcentration = new ArrayList<String>();
		maxGelLessThanMetricConcentration.add("18-24 kg");
		maxGelLessThanMetricConcentration.add("1.8-2.4 kg");
		maxGelLessThanMetricConcentration.add("1.2-2.4 kg");

		listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(0), polyPlusLessThanMetric);
		listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(0), polyPlusLessThanMetricConcentration);
		
		listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(1), maxGelLessThanMetric);
		listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(1), maxGelLessThanMetricConcentration);	

	}
	
	
	
	/**
	 * Metric greater-than set, built the same way as the other three.
	 */
	private void prepareListGreaterThanMetric() {
		listDataHeaderHddDrillingGreaterThanMetric = new ArrayList<String>();
		listDataChildHddDrillingGreaterThanMetric = new HashMap<String, List<String>>();
		listDataChildHddDrillingGreaterThanMetricConcentration = new HashMap<String, List<String>>();

		// Adding header data
		listDataHeaderHddDrillingGreaterThanMetric.add("POLY-PLUS System");
		listDataHeaderHddDrillingGreaterThanMetric.add("MAX GEL System \n Alternate Clays with Sand or Silt");
		
		// Adding child data
		List<String> polyPlusGreaterThanMetric = new ArrayList<String>();
		polyPlusGreaterThanMetric.add("POLY-PLUS");
		polyPlusGreaterThanMetric.add("POLYPAC UL");
		polyPlusGreaterThanMetric.add("ROD EASE");
		polyPlusGreaterThanMetric.add("RINGFREE");

		List<String> polyPlusGreaterThanMetricConcentration =  new ArrayList<String>();
		// Same index pairing with the item list; the third entry is a single value, not a range.
		polyPlusGreaterThanMetricConcentration.add("2.5-3.5 L");
		polyPlusGreaterThanMetricConcentration.add("1.8-3 kg");
		polyPlusGreaterThanMetricConcentration.add("5 L");
		polyPlusGreaterThanMetricConcentration.add("as needed");

		List<String> maxGelGreaterThanMetric = new ArrayList<String>();
		maxGelGreaterThanMetric.add("MAX GEL");
		maxGelGreaterThanMetric.add("POLY-PLUS LV");
		maxGelGreaterThanMetric.add("PLATINUM PAC");
		
		List<String> maxGelGreaterThanMetricConcentration = new ArrayList<String>();
		maxGelGreaterThanMetricConcentration.add("18-24 kg");
		maxGelGreaterThanMetricConcentration.add("1.8-2.4 kg");
		maxGelGreaterThanMetricConcentration.add("1.2-2.4 kg");

		// Both maps use the header strings from the list above as keys, so they stay in step with
		// it.
		listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), polyPlusGreaterThanMetric);
		listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), polyPlusGreaterThanMetricConcentration);
		
		listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), maxGelGreaterThanMetric);
		listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), maxGelGreaterThanMetricConcentration);
		
	}
		
	
	/**
	 * Chooses one of four data sets from two inputs, selectedCalType and btnLessThanModeIntent.
	 * Example: "Metric" with the flag false binds the greater-than Metric set. A value that is
	 * neither "English" nor "Metric" matches no branch and leaves the current adapter in place.
	 */
	private void selectAdapter() {
		
		if (selectedCalType.equalsIgnoreCase("English")) {

			// true selects the less-than set; false, including the default when no extra was
			// passed, selects the greater-than set.
			if(btnLessThanModeIntent==true){
				
				listAdapterHddDrilling=new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanEnglish, listDataChildHddDrillingLessThanEnglish, listDataChildHddDrillingLessThanEnglishConcentration);
				// Setting a new adapter rebuilds the list view from the newly chosen data set.
				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
				
			} else {
			
				listAdapterHddDrilling=new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanEnglish, listDataChildHddDrillingGreaterThanEnglish, listDataChildHddDrillingGreaterThanEnglishConcentration);
				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
				
			}
				
		} else if(selectedCalType.equalsIgnoreCase("Metric")) {
			
			if(btnLessThanModeIntent==true){
				
				listAdapterHddDrilling=new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanMetric, listDataChildHddDrillingLessThanMetric, listDataChildHddDrillingLessThanMetricConcentration);
				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
				
			} else {
				
				listAdapterHddDrilling=new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanMetric, listDataChildHddDrillingGreaterThanMetric, listDataChildHddDrillingGreaterThanMetricConcentration);
				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
			}
			
		}
	}
	
	
	/**
	 * Shows only the button for the current unit system; any value other than "English" counts as
	 * Metric here.
	 */
	private void initialize() {

		if (selectedCalType.equalsIgnoreCase("English")) {
			btnSwipeGestureClayEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureClayMetric.setVisibility(View.GONE);
			
		} else {
			btnSwipeGestureClayEnglish.setVisibility(View.GONE);
			btnSwipeGestureClayMetric.setVisibility(View.VISIBLE);
		}
		
	}

}
