/*
 * Shows drilling-fluid recipes for HDD work in rock as an expandable list. Each group is a fluid
 * system, and each child is a product with its per-batch amount. Four data sets are built once in
 * onCreate, one for each pairing of the less-than/greater-than mode and the English/Metric unit
 * type. The mode comes from the launching Intent's boolean extra "btnLessThanMode", and the unit
 * type starts from Globals.calcType. selectAdapter installs a fresh adapter for the current
 * pairing, and initialize shows the one swipe button for that unit type. Horizontal swipes flip
 * selectedCalType, rewrite both labels, and then call selectAdapter and initialize in that order,
 * so that field is the state they all share.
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

/**
 * The unit type can change many times while the screen is open, but the mode is read only once in
 * onCreate and stays fixed after that.
 */
public class HddFlowchartRock extends Activity {

	//define the view containers
	RelativeLayout layoutFlowchart;

	//define the expandable list view
	ExpandableListView expListViewHddDrilling;

	//define variables for the array holder
	ExpandableListAdapter listAdapterHddDrilling;
	/**
	 * Group headers and child product lists, one pair per mode and unit type. Each child map is
	 * keyed by the header strings of its own header list, so a group's products are found by its
	 * header text.
	 */
	ArrayList<String> listDataHeaderHddDrillingLessThanEnglish;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanEnglish;
	ArrayList<String> listDataHeaderHddDrillingGreaterThanEnglish;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanEnglish;
	ArrayList<String> listDataHeaderHddDrillingLessThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanMetric;
	ArrayList<String> listDataHeaderHddDrillingGreaterThanMetric;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanMetric;

	/**
	 * Concentration lists keyed by the same header strings as the matching child map. Each list
	 * has as many entries as the product list it pairs with, so entry i holds the amount for
	 * product i.
	 */
	HashMap<String, List<String>> listDataChildHddDrillingLessThanEnglishConcentration;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanEnglishConcentration;
	HashMap<String, List<String>> listDataChildHddDrillingLessThanMetricConcentration;
	HashMap<String, List<String>> listDataChildHddDrillingGreaterThanMetricConcentration;

	//define buttons for the decision tree

	private boolean btnLessThanModeIntent;

	/**
	 * The info button opens DisclaimerActivity. The top label holds the screen title, and the
	 * flowchart label holds the batch notes that change with the unit type.
	 */
	Button btnInfo;
	TextView textFlowchartLabel, txtTopLabel;
	/**
	 * One swipe button per unit type; initialize keeps exactly one of them visible at a time.
	 */
	private Button btnSwipeGestureRockEnglish;
	private Button btnSwipeGestureRockMetric;

	// keep current expanded position
	private int lastExpandedPosition = -1;


    /**
     * Compared case-insensitively against "English" and "Metric". The swipe handlers only ever
     * write those two values, while the starting value comes from Globals.calcType.
     */
    private String selectedCalType;


	/**
	 * Sets up views, reads the mode and builds all four data sets before calling selectAdapter,
	 * because the adapter is given the collections those builders create; called earlier, it would
	 * receive null collections.
	 */
	protected void onCreate(Bundle savedInstanceState) {

        // This value must be non-null, because the equalsIgnoreCase calls below throw
        // NullPointerException on null.
        selectedCalType = Globals.calcType;

		//make the title bar to nothing
		//disable the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The no-title request above has to come before setContentView, since Android refuses
		// window features requested after content has been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flowchart_main);


		txtTopLabel = (TextView)findViewById(R.id.txtTopLabel);


		textFlowchartLabel = (TextView)findViewById(R.id.textFlowchartLabel);
        // Any value other than English, in any letter case, falls through to the metric title and
        // the per-1000-liter note.
        if (selectedCalType.equalsIgnoreCase("English")){
            txtTopLabel.setText("HDD Drilling (Rock English)");
            textFlowchartLabel.setText("Additives per 100 gallons" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");
        }else{
            txtTopLabel.setText("HDD Drilling (Rock Metric)");
            textFlowchartLabel.setText("Additives per 1000 liters" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");
        }

		btnSwipeGestureRockEnglish = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingEnglish);
		btnSwipeGestureRockMetric = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingMetric);


		//links the expandable list view and the swipe layout
		expListViewHddDrilling = (ExpandableListView)findViewById(R.id.expandableListViewFlowchart);
		// The layout handles the unit swipe for the whole screen, and each swipe button also has
		// its own listener below.
		layoutFlowchart = (RelativeLayout)findViewById(R.id.layoutFlowchart);

		//find the info button
		btnInfo = (Button)findViewById(R.id.btnInfo);



		//Bundles the input values from main flowchart window
		Bundle extras = getIntent().getExtras();

		//checks if there are any values passed from the previous activity
		if (extras != null){

			// Without extras the field keeps its default of false, which selects the greater-than
			// data sets; getBoolean also returns false when the key is absent.
			btnLessThanModeIntent = extras.getBoolean("btnLessThanMode");
		}

		//prepares the list data for all unit and mode combinations
		prepareListLessThanEnglish();
		// All four sets exist after these calls, so a unit switch only swaps adapters and never
		// rebuilds data.
		prepareListGreaterThanEnglish();
		prepareListLessThanMetric();
		prepareListGreaterThanMetric();




		//select the right adapter type
		selectAdapter();

		//show the swipe button for the current unit type
		initialize();

		//Info button
		btnInfo.setOnClickListener(new View.OnClickListener(){

			public void onClick(View view) {
				//Use the class DisclaimerActivity class

				Intent intentDisclaimer = new Intent(HddFlowchartRock.this, DisclaimerActivity.class);
				// The disclaimer screen opens on top of this one, which is not finished and stays
				// in the back stack.
				startActivity(intentDisclaimer);
			}
		});

		//executes layout gestures for English/Metric swipe
		layoutFlowchart.setOnTouchListener(new View.OnTouchListener(){

			// Horizontal position of the last ACTION_DOWN, kept between calls so ACTION_UP can
			// measure the swipe. It is 0 if an UP arrives with no DOWN before it.
			float x; 
			public boolean onTouch(View view, MotionEvent ev) {

				// Only DOWN and UP are handled; MOVE and all other actions pass through with no
				// effect.
				switch (ev.getAction()){
				//gets the initial position of the first touch
				case MotionEvent.ACTION_DOWN:
					x = ev.getX();
					break;

					//gets the position of the second touch
				case MotionEvent.ACTION_UP:
					// Example: DOWN at x=100 and UP at x=160 give diff 60, which passes the
					// 50-pixel threshold as a rightward swipe. An UP at x=140 gives diff 40 and
					// changes nothing.
					float diff = Math.abs(ev.getX()-x);

					//decides what it must do from switching from english to metric
					if (ev.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English") ){

						// With RELATIVE_TO_PARENT, the values are multiples of the parent's size.
						// Here the English button slides from 0 to 100 parent widths to the
						// right. Without setFillAfter it snaps back when the animation ends, and
						// initialize() hides it anyway.
						TranslateAnimation tranEn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 100,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						// Both animations in a switch last 550 ms, so the outgoing and incoming
						// buttons move at the same time.
						tranEn.setDuration(550);
						btnSwipeGestureRockEnglish.startAnimation(tranEn);
                        // The unit type must change before selectAdapter runs, because
                        // selectAdapter picks the data set from this field.
                        selectedCalType = "Metric";
						txtTopLabel.setText("HDD Drilling (Rock Metric)");
						textFlowchartLabel.setText("Additives per 1000 liters" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");



						// The adapter is swapped while the buttons are still moving, so the new
						// unit's data appears right away.
						selectAdapter();

						// Brings the metric button in from 100 parent widths to the left back to
						// its laid-out position; setFillAfter keeps it at that end point once the
						// animation finishes.
						TranslateAnimation tranMet = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100, Animation.RELATIVE_TO_PARENT, 0,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranMet.setFillAfter(true);
						tranMet.setDuration(550);
						btnSwipeGestureRockMetric.startAnimation(tranMet);
						//translate the visibility of the buttons from left to right
						initialize();

					}

					//decides what it must do from switching from metric to english
					else if (ev.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")) 
					{
						// Mirror of the branch above: a leftward swipe of more than 50 pixels
						// while in Metric slides the metric button out to the left and switches to
						// English.
						TranslateAnimation tranEn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -100,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranEn.setDuration(550);
						btnSwipeGestureRockMetric.startAnimation(tranEn);
                        // Set before the labels and selectAdapter, for the same reason as in the
                        // English-to-Metric branch.
                        selectedCalType = "English";
						txtTopLabel.setText("HDD Drilling (Rock English)");
						textFlowchartLabel.setText("Additives per 100 gallons" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");


						selectAdapter();

						// The English button enters from 100 parent widths to the right and stays
						// at its final position.
						TranslateAnimation tranMet = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100, Animation.RELATIVE_TO_PARENT, 0,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranMet.setFillAfter(true);
						tranMet.setDuration(550);
						btnSwipeGestureRockEnglish.startAnimation(tranMet);
						//translate the visibility of the buttons from right to left

						initialize();

					}
					//end of else if
					
					break;

				}

				//end of switch

				return false;

			}
		});		//end of OnTouchListener


		//executes on touch english gesture
		btnSwipeGestureRockEnglish.setOnTouchListener(new View.OnTouchListener(){

			// Same start-position pattern as the layout listener, but each button keeps its own
			// value.
			float x; 

			public boolean onTouch(View view, MotionEvent ev) {

				// Unlike the layout listener, there is no 50-pixel threshold and no check of the
				// unit type: any UP to the right of its DOWN switches to Metric, even by one
				// pixel.
				switch (ev.getAction()){
				//gets the initial position of the first touch
				case MotionEvent.ACTION_DOWN:
					x = ev.getX();
					break;

					//gets the position of the second touch
				case MotionEvent.ACTION_UP:

					//decides what it must do from switching from english to metric
					if (ev.getX() > x)
					{    
						TranslateAnimation tranEn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 100,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranEn.setDuration(550);
						btnSwipeGestureRockEnglish.startAnimation(tranEn);
                        selectedCalType = "Metric";
						txtTopLabel.setText("HDD Drilling (Rock Metric)");
						textFlowchartLabel.setText("Additives per 1000 liters" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");

						selectAdapter();

						TranslateAnimation tranMet = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100, Animation.RELATIVE_TO_PARENT, 0,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranMet.setFillAfter(true);
						tranMet.setDuration(550);
						btnSwipeGestureRockMetric.startAnimation(tranMet);
						//translate the visibility of the buttons from left to right
						

						initialize();

					}
				}
				// Returning false leaves every event unconsumed, whichever action it was.
				return false;

				//end of swipe gesture for english
			}
		});

		//executes on touch metric gesture
		btnSwipeGestureRockMetric.setOnTouchListener(new View.OnTouchListener(){

			float x; 
			public boolean onTouch(View view, MotionEvent ev) {

				switch (ev.getAction()){
				//gets the initial position of the first touch
				case MotionEvent.ACTION_DOWN:
					x = ev.getX();
					break;

					//gets the position of the second touch
				case MotionEvent.ACTION_UP:

					//decides what it must do from switching from metric to english
					if (ev.getX() < x)
					{    
						// Any UP to the left of its DOWN, with no minimum distance, switches to
						// English.
						TranslateAnimation tranEn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -100,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranEn.setDuration(550);
						btnSwipeGestureRockMetric.startAnimation(tranEn);
                        selectedCalType = "English";
						txtTopLabel.setText("HDD Drilling (Rock English)");
						textFlowchartLabel.setText("Additives per 100 gallons" + "\n" + "Check pH of make up water" + "\n" + "Add Soda Ash for pH of 8-9" + "\n" + "(unless drilling in active clay)");


						selectAdapter();

						TranslateAnimation tranMet = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100, Animation.RELATIVE_TO_PARENT, 0,
								Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
						tranMet.setFillAfter(true);
						tranMet.setDuration(550);
						btnSwipeGestureRockEnglish.startAnimation(tranMet);
						//translate the visibility of the buttons from right to left
                        initialize();
					}

				}

				//end of swipe gesture for metric
				return false;
			}
		});

		//keep only one group of the expandable list expanded at a time
		expListViewHddDrilling.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Example: with group 0 open, expanding group 2 collapses 0 and records 2. The
				// starting value of -1 means no group has been recorded yet, so the first
				// expansion collapses nothing.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) {
					expListViewHddDrilling.collapseGroup(lastExpandedPosition);
				}
				// This index is kept across adapter swaps, so after a unit switch it still holds a
				// position from the previous list.
				lastExpandedPosition = groupPosition;
			}
		});
	}
	//end of onCreate()

	//these methods are where the data will be stored
	//prepares the list of data for HDD drilling in rock
	private void prepareListLessThanEnglish() {

		//set the arraylist to a new list
		listDataHeaderHddDrillingLessThanEnglish = new ArrayList<String>();
		// Fresh collections on each call, so calling the method again replaces the old set instead
		// of appending to it.
		listDataChildHddDrillingLessThanEnglish = new HashMap<String, List<String>>();
		listDataChildHddDrillingLessThanEnglishConcentration = new HashMap<String, List<String>>();

		// Header order is the group order on screen. The children are attached below through
		// get(0) to get(2), so those calls depend on these three adds staying in this order.
		listDataHeaderHddDrillingLessThanEnglish.add("MAX BORE HDD System");
		listDataHeaderHddDrillingLessThanEnglish.add("MAX GEL System");
		listDataHeaderHddDrillingLessThanEnglish.add("DRIPLEX HDD System \nCobble and Frac'd (Alt.)");


		List<String> MaxBoreHddSystemLessThanRockEnglish = new ArrayList<String>();
		MaxBoreHddSystemLessThanRockEnglish.add("MAX BORE HDD");
		MaxBoreHddSystemLessThanRockEnglish.add("SUPER-VIS");
		MaxBoreHddSystemLessThanRockEnglish.add("ROD EASE");

		// Built in the same order as the product list above: MAX BORE HDD takes the first amount,
		// SUPER-VIS the second and ROD EASE the third.
		List<String> MaxBoreHddSystemLessThanRockEnglishConcentration = new ArrayList<String>();
		MaxBoreHddSystemLessThanRockEnglishConcentration.add("20-25 lb");
		MaxBoreHddSystemLessThanRockEnglishConcentration.add("0.25-1.5 lb");
		MaxBoreHddSystemLessThanRockEnglishConcentration.add("1-2 pt");

		List<String> MaxGelSystemLessThanRockEnglish = new ArrayList<String>();
		MaxGelSystemLessThanRockEnglish.add("MAX GEL");
		MaxGelSystemLessThanRockEnglish.add("SUPER-VIS");
		MaxGelSystemLessThanRockEnglish.add("ROD EASE");
		MaxGelSystemLessThanRockEnglish.add("PLATINUM PAC");

		List<String> MaxGelSystemLessThanRockEnglishConcentration = new ArrayList<String>();
		MaxGelSystemLessThanRockEnglishConcentration.add("20-25 lb");
		MaxGelSystemLessThanRockEnglishConcentration.add("0.25-1.5 lb");
		MaxGelSystemLessThanRockEnglishConcentration.add("1-2 pt");
		// This fourth entry belongs to PLATINUM PAC, the fourth product in the MAX GEL list.
		MaxGelSystemLessThanRockEnglishConcentration.add("0.25-1 lb \n(if rock is fractured)");

		List<String> DriplexHddSystemLessThanRockEnglish = new ArrayList<String>();
		DriplexHddSystemLessThanRockEnglish.add("MAX GEL");
		DriplexHddSystemLessThanRockEnglish.add("DRIPLEX HDD");
		DriplexHddSystemLessThanRockEnglish.add("FLO-PLEX");

		List<String> DriplexHddSystemLessThanRockEnglishConcentration = new ArrayList<String>();
		DriplexHddSystemLessThanRockEnglishConcentration.add("21 lb");
		DriplexHddSystemLessThanRockEnglishConcentration.add("2 lb");
		DriplexHddSystemLessThanRockEnglishConcentration.add("2 lb");

		//hard code the values into the childs via the parents
		listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(0), MaxBoreHddSystemLessThanRockEnglish);
		// Keys are the header strings, so two headers with equal text in one set would share one
		// map entry, and the later put would replace the earlier one.
		listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(1), MaxGelSystemLessThanRockEnglish);
		listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(2), DriplexHddSystemLessThanRockEnglish);

		// Same keys as the child map just filled, which keeps each group's products and amounts
		// under one header.
		listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(0), MaxBoreHddSystemLessThanRockEnglishConcentration);
		listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(1), MaxGelSystemLessThanRockEnglishConcentration);
		listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(2), DriplexHddSystemLessThanRockEnglishConcentration);

	}


	/**
	 * Same structure as the less-than English set, but with its own group order: MAX GEL first and
	 * MAX BORE HDD last.
	 */
	private void prepareListGreaterThanEnglish() {

		//set the arraylist to a new list
		listDataHeaderHddDrillingGreaterThanEnglish = new ArrayList<String>();
		listDataChildHddDrillingGreaterThanEnglish = new HashMap<String, List<String>>();
		listDataChildHddDrillingGreaterThanEnglishConcentration = new HashMap<String, List<String>>();

		listDataHeaderHddDrillingGreaterThanEnglish.add("MAX GEL System");
		listDataHeaderHddDrillingGreaterThanEnglish.add("DRIPLEX HDD System \nCobble and Frac'd(Alt.)");
		listDataHeaderHddDrillingGreaterThanEnglish.add("MAX BORE HDD System \nCobble and Frac'd(Alt.)");

		List<String> MaxGelSystemGreaterThanRockEnglish = new ArrayList<String>();
		MaxGelSystemGreaterThanRockEnglish.add("MAX GEL");
		MaxGelSystemGreaterThanRockEnglish.add("DUO-VIS");
		MaxGelSystemGreaterThanRockEnglish.add("ROD EASE");
		MaxGelSystemGreaterThanRockEnglish.add("PLATINUM PAC");

		List<String> MaxGelSystemGreaterThanRockEnglishConcentration = new ArrayList<String>();
		MaxGelSystemGreaterThanRockEnglishConcentration.add("20-25 lb");
		MaxGelSystemGreaterThanRockEnglishConcentration.add("2-3 lb");
		MaxGelSystemGreaterThanRockEnglishConcentration.add("0.5-0.75 gal");
		// This entry holds a condition instead of an amount, but it is still needed to keep the
		// list aligned with PLATINUM PAC in fourth place.
		MaxGelSystemGreaterThanRockEnglishConcentration.add("if frac'd rock");

		List<String> DriplexHddSystemGreaterThanRockEnglish = new ArrayList<String>();
		DriplexHddSystemGreaterThanRockEnglish.add("MAX GEL");
		DriplexHddSystemGreaterThanRockEnglish.add("DRIPLEX HDD");
		DriplexHddSystemGreaterThanRockEnglish.add("FLO-PLEX");

		List<String> DriplexHddSystemGreaterThanRockEnglishConcentration = new ArrayList<String>();
		DriplexHddSystemGreaterThanRockEnglishConcentration.add("25 lb");
		DriplexHddSystemGreaterThanRockEnglishConcentration.add("2.1 lb");
		DriplexHddSystemGreaterThanRockEnglishConcentration.add("2 lb");

		// This group has two products, so its concentration list below also has two entries.
		List<String> MaxBoreHddSystemGreaterThanRockEnglish = new ArrayList<String>();
		MaxBoreHddSystemGreaterThanRockEnglish.add("MAX BORE HDD");
		MaxBoreHddSystemGreaterThanRockEnglish.add("ROD EASE");

		List<String> MaxBoreHddSystemGreaterThanRockEnglishConcentration = new ArrayList<String>();
		MaxBoreHddSystemGreaterThanRockEnglishConcentration.add("25-30 lb");
		MaxBoreHddSystemGreaterThanRockEnglishConcentration.add("0.5-0.75 gal");

		//hard code the values into the childs via the parents
		listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), MaxGelSystemGreaterThanRockEnglish);
		listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), DriplexHddSystemGreaterThanRockEnglish);
		listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(2), MaxBoreHddSystemGreaterThanRockEnglish);

		listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), MaxGelSystemGreaterThanRockEnglishConcentration);
		listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), DriplexHddSystemGreaterThanRockEnglishConcentration);
		listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(2), MaxBoreHddSystemGreaterThanRockEnglishConcentration);

	}


	/**
	 * Metric counterpart of the less-than English set: the same groups in the same order and the
	 * same products, with amounts in kg and L.
	 */
	private void prepareListLessThanMetric() {

		//set the arraylist to a new list
		listDataHeaderHddDrillingLessThanMetric = new ArrayList<String>();
		listDataChildHddDrillingLessThanMetric = new HashMap<String, List<String>>();
		listDataChildHddDrillingLessThanMetricConcentration = new HashMap<String, List<String>>();

		listDataHeaderHddDrillingLessThanMetric.add("MAX BORE HDD System");
		listDataHeaderHddDrillingLessThanMetric.add("MAX GEL System");
		listDataHeaderHddDrillingLessThanMetric.add("DRIPLEX HDD System \nCobble and Frac'd(Alt.)");

		List<String> MaxBoreHddSystemLessThanRockMetric = new ArrayList<String>();
		MaxBoreHddSystemLessThanRockMetric.add("MAX BORE HDD");
		MaxBoreHddSystemLessThanRockMetric.add("SUPER-VIS");
		MaxBoreHddSystemLessThanRockMetric.add("ROD EASE");

		// Each entry lines up by index with MAX BORE HDD, SUPER-VIS and ROD EASE.
		List<String> MaxBoreHddSystemLessThanRockMetricConcentration = new ArrayList<String>();
		MaxBoreHddSystemLessThanRockMetricConcentration.add("24-30 kg");
		MaxBoreHddSystemLessThanRockMetricConcentration.add("0.3-1.8 kg");
		MaxBoreHddSystemLessThanRockMetricConcentration.add("2-3 L");

		List<String> MaxGelSystemLessThanRockMetric = new ArrayList<String>();
		MaxGelSystemLessThanRockMetric.add("MAX GEL");
		MaxGelSystemLessThanRockMetric.add("SUPER-VIS");
		MaxGelSystemLessThanRockMetric.add("ROD EASE");
		MaxGelSystemLessThanRockMetric.add("PLATINUM PAC");

		List<String> MaxGelSystemLessThanRockMetricConcentration = new ArrayList<String>();
		MaxGelSystemLessThanRockMetricConcentration.add("24-30 kg");
		MaxGelSystemLessThanRockMetricConcentration.add("0.3-1.8 kg");
		MaxGelSystemLessThanRockMetricConcentration.add("2-3 L");
		MaxGelSystemLessThanRockMetricConcentration.add("0.3-1.2 kg \n(if rock is fractured)");

		List<String> DriplexHddSystemLessThanRockMetric = new ArrayList<String>();
		DriplexHddSystemLessThanRockMetric.add("MAX GEL");
		DriplexHddSystemLessThanRockMetric.add("DRIPLEX HDD");
		DriplexHddSystemLessThanRockMetric.add("FLO-PLEX");

		List<String> DriplexHddSystemLessThanRockMetricConcentration = new ArrayList<String>();
		DriplexHddSystemLessThanRockMetricConcentration.add("25 kg");
		DriplexHddSystemLessThanRockMetricConcentration.add("2.4 kg");
		DriplexHddSystemLessThanRockMetricConcentration.add("2.4 kg");

		//hard code the values into the childs via the parents
		listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(0), MaxBoreHddSystemLessThanRockMetric);
		listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(1), MaxGelSystemLessThanRockMetric);
		listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(2), DriplexHddSystemLessThanRockMetric);

		listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(0), MaxBoreHddSystemLessThanRockMetricConcentration);
		listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(1), MaxGelSystemLessThanRockMetricConcentration);
		listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(2), DriplexHddSystemLessThanRockMetricConcentration);
	}


	/**
	 * Metric counterpart of the greater-than English set. The products and group order match it,
	 * though two header strings lack the English suffix text.
	 */
	private void prepareListGreaterThanMetric() {

		//set the arraylist to a new list
		listDataHeaderHddDrillingGreaterThanMetric = new ArrayList<String>();
		listDataChildHddDrillingGreaterThanMetric = new HashMap<String, List<String>>();
		listDataChildHddDrillingGreaterThanMetricConcentration = new HashMap<String, List<String>>();

		listDataHeaderHddDrillingGreaterThanMetric.add("MAX GEL System");
		listDataHeaderHddDrillingGreaterThanMetric.add("DRIPLEX HDD System");
		listDataHeaderHddDrillingGreaterThanMetric.add("MAX BORE HDD System");


		List<String> MaxGelSystemGreaterThanRockMetric = new ArrayList<String>();
		MaxGelSystemGreaterThanRockMetric.add("MAX GEL");
		MaxGelSystemGreaterThanRockMetric.add("DUO-VIS");
		MaxGelSystemGreaterThanRockMetric.add("ROD EASE");
		MaxGelSystemGreaterThanRockMetric.add("PLATINUM PAC");

		List<String> MaxGelSystemGreaterThanRockMetricConcentration = new ArrayList<String>();
		MaxGelSystemGreaterThanRockMetricConcentration.add("24-30 kg");
		MaxGelSystemGreaterThanRockMetricConcentration.add("2.4-3.6 kg");
		MaxGelSystemGreaterThanRockMetricConcentration.add("5-7.5 L");
		MaxGelSystemGreaterThanRockMetricConcentration.add("if frac'd rock");

		List<String> DriplexHddSystemGreaterThanRockMetric = new ArrayList<String>();
		DriplexHddSystemGreaterThanRockMetric.add("MAX GEL");
		DriplexHddSystemGreaterThanRockMetric.add("DRIPLEX HDD");
		DriplexHddSystemGreaterThanRockMetric.add("FLO-PLEX");

		List<String> DriplexHddSystemGreaterThanRockMetricConcentration = new ArrayList<String>();
		DriplexHddSystemGreaterThanRockMetricConcentration.add("30 kg");
		DriplexHddSystemGreaterThanRockMetricConcentration.add("2.5 kg");
		DriplexHddSystemGreaterThanRockMetricConcentration.add("2.4 kg");

		List<String> MaxBoreHddSystemGreaterThanRockMetric = new ArrayList<String>();
		MaxBoreHddSystemGreaterThanRockMetric.add("MAX BORE HDD");
		MaxBoreHddSystemGreaterThanRockMetric.add("ROD EASE");

		// Two entries, matching MAX BORE HDD and ROD EASE in that order.
		List<String> MaxBoreHddSystemGreaterThanRockMetricConcentration = new ArrayList<String>();
		MaxBoreHddSystemGreaterThanRockMetricConcentration.add("30-36 kg");
		MaxBoreHddSystemGreaterThanRockMetricConcentration.add("5-7.5 L");

		//hard code the values into the childs via the parents
		listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), MaxGelSystemGreaterThanRockMetric);
		listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), DriplexHddSystemGreaterThanRockMetric);
		listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(2), MaxBoreHddSystemGreaterThanRockMetric);

		// Keyed by the same three header strings as the child map above.
		listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), MaxGelSystemGreaterThanRockMetricConcentration);
		listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), DriplexHddSystemGreaterThanRockMetricConcentration);
		listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(2), MaxBoreHddSystemGreaterThanRockMetricConcentration);

	}

	//assigns the adapter to the expandable list view
	private void selectAdapter() {

		//picks the data set depending on the unit type and the mode
		if (selectedCalType.equalsIgnoreCase("English")){
			//english units
			if (btnLessThanModeIntent){

				//set the list data
				listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanEnglish, 
						listDataChildHddDrillingLessThanEnglish, listDataChildHddDrillingLessThanEnglishConcentration);

				// A new adapter replaces the old one, which also leaves every group of the new
				// list collapsed.
				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);

			}
			else {
				//set the listAdapter data
				listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanEnglish, 
						listDataChildHddDrillingGreaterThanEnglish, listDataChildHddDrillingGreaterThanEnglishConcentration);

				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);

			}
		}		//metric units
		else if (selectedCalType.equalsIgnoreCase("Metric")){
			// If selectedCalType were neither English nor Metric, neither outer branch would run
			// and no adapter would be set.
			if (btnLessThanModeIntent){

				//set the listadapter data
				listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanMetric, 
						listDataChildHddDrillingLessThanMetric, listDataChildHddDrillingLessThanMetricConcentration);

				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
			}
			else {
				//set the listAdapter data
				listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanMetric, 
						listDataChildHddDrillingGreaterThanMetric, listDataChildHddDrillingGreaterThanMetricConcentration);

				expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
			}
		}
		//end of selectAdapter()
	}

	//shows the swipe button that matches the current unit type
	private void initialize() {

        // Any value other than English shows the metric button, whereas selectAdapter needs an
        // exact Metric match before it sets an adapter.
        if (selectedCalType.equalsIgnoreCase("English")){
            btnSwipeGestureRockEnglish.setVisibility(View.VISIBLE);
            btnSwipeGestureRockMetric.setVisibility(View.GONE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
            btnSwipeGestureRockEnglish.setVisibility(View.GONE);
            btnSwipeGestureRockMetric.setVisibility(View.VISIBLE);
        }

	}

	//end of HddFlowchartRock

}
