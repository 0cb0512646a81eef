/*
 * Shows a chart of drilling-fluid product mixes for waterwell drilling as an expandable list, in
 * English or metric units, and lets the user switch units by swiping. onCreate builds both unit
 * data sets first. selectAdapter then binds the set that matches selectedCalType, and initialize
 * shows the matching swipe button. Every swipe handler changes selectedCalType and then repeats
 * that pair of calls, so that field is the state all handlers share. A disclaimer screen opens on
 * first run only, remembered through a shared-preferences flag, and only one list group stays
 * expanded at a time.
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

/**
 * Keeps two complete data sets, one per unit system, and switches between them by rebinding the
 * list rather than rebuilding the data.
 */
public class WaterwellDrillingFlowchartActivity extends Activity {
	
	/**
	 * Current unit system, compared case-insensitively against "English" and "Metric". It is
	 * seeded from Globals.calcType and overwritten by each successful swipe.
	 */
	private String selectedCalType;
	ExpandableListView expListViewWaterwellDrilling;
	ExpandableListViewAdapterWaterwell listAdapterWaterwellDrilling;
	/**
	 * Both this map and the matching concentration map are keyed by header text. For one header,
	 * entry i of the product list pairs with entry i of the concentration list.
	 */
	HashMap<String, List<String>> listDataChildWaterwellDrillingEnglish;
	HashMap<String, List<String>> listDataChildWaterwellDrillingEnglishConcentration;
	HashMap<String, List<String>> listDataChildWaterwellDrillingMetric;
	HashMap<String, List<String>> listDataChildWaterwellDrillingMetricConcentration;
	ArrayList<String> listDataHeaderWaterwellDrillingEnglish;
	ArrayList<String> listDataHeaderWaterwellDrillingMetric;
    private Button btnSwipeGestureWaterwellEnglish, btnSwipeGestureWaterwellMetric; 
    /**
     * -1 means no group has been expanded yet. Otherwise it holds the index of the group the
     * expand listener saw last.
     */
    private int lastExpandedPosition = -1;
    TextView txtTopLabel;
    TextView textFlowchartLabel;
    RelativeLayout layoutFlowchartWaterwell;
    boolean showFirstTime;
    Button btnInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Read before super.onCreate. If Globals.calcType is null, the equalsIgnoreCase calls
		// below throw NullPointerException.
		selectedCalType = Globals.calcType;
		// Window features must be requested before setContentView, so this call comes before it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.flowchart_waterwell_main);
		
		textFlowchartLabel = (TextView) findViewById(R.id.textFlowchartLabel);
		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		// Any value other than English, ignoring case, gets the metric labels here. selectAdapter,
		// however, binds a list only for English or Metric.
		if (selectedCalType.equalsIgnoreCase("English"))
			{
				txtTopLabel.setText("Waterwell Drilling (English)");
				textFlowchartLabel.setText("Product mix per 100 gal of water");
			}
			else 
			{
				txtTopLabel.setText("Waterwell Drilling (Metric)");
				textFlowchartLabel.setText("Product mix per 1000 L of water");
			}
		
		expListViewWaterwellDrilling = (ExpandableListView) findViewById(R.id.expandableListViewFlowchartWaterwell);
		btnSwipeGestureWaterwellEnglish = (Button) findViewById(R.id.btnSwipeGestureWaterwellEnglish);
		btnSwipeGestureWaterwellMetric = (Button) findViewById(R.id.btnSwipeGestureWaterwellMetric);
		layoutFlowchartWaterwell = (RelativeLayout) findViewById(R.id.layoutFlowchartWaterwell);
		btnInfo = (Button) findViewById(R.id.btnInfo);
		
		// The default is true when the key is absent, so a fresh install shows the disclaimer.
		showFirstTime = this.getSharedPreferences("SHOWFIRSTTIMEWATER", MODE_PRIVATE).getBoolean("showFirstTime", true);
		if(showFirstTime)
		{
			startActivityForResult(new Intent(this, DisclaimerActivity.class), 0);
    		// The flag is cleared right after the disclaimer is launched, so it shows once however
    		// that screen is left. commit writes synchronously.
    		this.getSharedPreferences("SHOWFIRSTTIMEWATER", MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
		}
		
		// preparing list data
		prepareListDataEnglish();
		// Both sets are built before any adapter is chosen, because every swipe reuses them
		// without rebuilding.
		prepareListDataMetric();
		// Binding comes first, then initialize shows only the swipe button for the same unit
		// system.
		selectAdapter();
		initialize();
		// The info button reopens the disclaimer every time, whatever the first-run flag says.
		btnInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intentDisclaimer= new Intent(WaterwellDrillingFlowchartActivity.this, DisclaimerActivity.class);
	    		startActivity(intentDisclaimer);
			}
		});
		// Swipe detection on the whole layout: ACTION_DOWN stores x and ACTION_UP compares against
		// it. The mode check in each branch means a rightward swipe acts only in English mode and
		// a leftward one only in Metric mode, so repeating a swipe in the same direction does
		// nothing.
		layoutFlowchartWaterwell.setOnTouchListener(new OnTouchListener() {
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // diff is the horizontal distance travelled, in pixels. For example, down at
                        // 100 and up at 180 gives 80, which passes the 50 threshold, and the swipe
                        // counts as rightward. Down at 100 and up at 130 gives 30, which is
                        // ignored as a tap or jitter.
                        float diff = Math.abs(event.getX() - x);
                        // English to Metric: the English button slides out to the right, the mode,
                        // labels and adapter switch, and then the Metric button slides in from the
                        // left.
                        if (event.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English")) 
                        {
                        	TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 100,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                    	   	animate.setDuration(550);
                    	   	
                    	    btnSwipeGestureWaterwellEnglish.startAnimation(animate);
                        	selectedCalType = "Metric";
                        	txtTopLabel.setText("Waterwell Drilling (Metric)");
                        	textFlowchartLabel.setText("Product mix per 1000 L of water");
        					selectAdapter();
                        	TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100, Animation.RELATIVE_TO_PARENT, 0,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                    	   	// fillAfter keeps the incoming button at the animation's end offset of
                    	   	// 0, which is its laid-out position, after the animation finishes.
                    	   	animation2.setFillAfter(true);
                    	   	animation2.setDuration(550);
                    	    btnSwipeGestureWaterwellMetric.startAnimation(animation2);
                        	// initialize runs after selectedCalType has changed, so the English
                        	// button becomes GONE and the Metric button VISIBLE.
                        	initialize();
                           break;
                        }
                        else if (event.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")) 
                        {
                        	// Mirror case, Metric to English: the Metric button slides out to the
                        	// left, the mode switches, and the English button slides in from the
                        	// right.
                        	TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -100,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                        	animate.setDuration(550);
                    	    btnSwipeGestureWaterwellMetric.startAnimation(animate);
                        	selectedCalType = "English";
                        	txtTopLabel.setText("Waterwell Drilling (English)");
                        	textFlowchartLabel.setText("Product mix per 100 gal of water");
        					selectAdapter();
                        	TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100, Animation.RELATIVE_TO_PARENT, 0,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                    	   	animation2.setFillAfter(true);
                    	   	animation2.setDuration(550);
                    	    btnSwipeGestureWaterwellEnglish.startAnimation(animation2);
                        	initialize();
                           
                        }
                        // The first branch breaks on its own. The second branch, and a release
                        // that matches neither condition, fall into default, which also just
                        // breaks.
                        default:
                            break;
                    }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
		// Unlike the layout listener, this one has no 50-pixel threshold and no mode check. A
		// press at 100 and release at 101 already switches to Metric. initialize makes this button
		// visible only in English mode.
		btnSwipeGestureWaterwellEnglish.setOnTouchListener(new OnTouchListener() {
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A release at or left of the press point, such as a plain tap, changes
                        // nothing.
                        if (event.getX() > x) 
                        {
                        	TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 100,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                        	    animate.setDuration(550);
                        	   	
                        	   btnSwipeGestureWaterwellEnglish.startAnimation(animate);
                        	selectedCalType = "Metric";
                        	txtTopLabel.setText("Waterwell Drilling (Metric)");
                        	textFlowchartLabel.setText("Product mix per 1000 L of water");
        					selectAdapter();
                        	TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100, Animation.RELATIVE_TO_PARENT, 0,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                        	   	animation2.setFillAfter(true);
                        	   	animation2.setDuration(550);
                        	   	btnSwipeGestureWaterwellMetric.startAnimation(animation2);

                        	initialize();
                           break;                           
                        }
                        default:
                            break;
                    }
                return false;
            }
        });
		// Mirror of the English button's listener: any leftward movement, however small, switches
		// to English. The button is visible only in Metric mode.
		btnSwipeGestureWaterwellMetric.setOnTouchListener(new OnTouchListener() {
			
			float x;
			
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        
                        break;
                    case MotionEvent.ACTION_UP:
                        
                        // A release at the press point or to its right leaves the mode unchanged.
                        if (event.getX() < x) 
                        {
                        	TranslateAnimation animate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -100,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                    	   	animate.setDuration(550);
                    	    btnSwipeGestureWaterwellMetric.startAnimation(animate);
                        	selectedCalType = "English";
                        	txtTopLabel.setText("Waterwell Drilling (English)");
                        	textFlowchartLabel.setText("Product mix per 100 gal of water");
        					selectAdapter();
                        	TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100, Animation.RELATIVE_TO_PARENT, 0,
                        			Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
                    	   	animation2.setFillAfter(true);
                    	   	animation2.setDuration(550);
                    	    btnSwipeGestureWaterwellEnglish.startAnimation(animation2);
                    	   	initialize();
                           break;                           
                        }
                    default:
                        break;
                    }
                return false;
            }
        });
		// Keeps at most one group expanded. For example, with group 1 open, expanding group 3
		// collapses 1 and records 3.
		expListViewWaterwellDrilling.setOnGroupExpandListener(new OnGroupExpandListener() 
		{
			
			@Override
			public void onGroupExpand(int groupPosition) 
			{
				// The first expansion only records its position. Expanding the group already
				// recorded skips the collapse.
				if (lastExpandedPosition != -1
						&& groupPosition != lastExpandedPosition) 
				{
					expListViewWaterwellDrilling.collapseGroup(lastExpandedPosition);
				}
				lastExpandedPosition = groupPosition;	
			}
		});
	}

	/**
	 * Builds four groups whose order in the header list sets their display order. Each group's
	 * product list and concentration list are filled in the same order with equal lengths (3, 5, 3
	 * and 3), so the two stay paired by index. Amounts are per 100 gal, matching the label set in
	 * onCreate.
	 */
	private void prepareListDataEnglish() {
		listDataHeaderWaterwellDrillingEnglish = new ArrayList<String>();
		listDataChildWaterwellDrillingEnglish = new HashMap<String, List<String>>();
		listDataChildWaterwellDrillingEnglishConcentration = new HashMap<String, List<String>>();
		
		
		// Adding header data
		listDataHeaderWaterwellDrillingEnglish.add("Typical mix");
		listDataHeaderWaterwellDrillingEnglish.add("Reactive clays and shales");
		listDataHeaderWaterwellDrillingEnglish.add("Sandy sections");
		listDataHeaderWaterwellDrillingEnglish.add("Unconsolidated zones");
		
		// Adding child data
		List<String> typicalMixEnglish = new ArrayList<String>();
		typicalMixEnglish.add("SODA ASH");
		typicalMixEnglish.add("MAX GEL");
		typicalMixEnglish.add("PLATINUM PAC");
		
		List<String> typicalMixEnglishConcentration = new ArrayList<String>();
		// The "\n" puts a line break in the string, placing the alternative on a second line.
		typicalMixEnglishConcentration.add("¼ to ½ qt \n(or to pH 9)");
		typicalMixEnglishConcentration.add("15 to 25 lb");
		typicalMixEnglishConcentration.add("¼ to ½ qt \n(or PLATINUM PAC UL)");
		
		List<String> reactiveClayEnglish= new ArrayList<String>();
		reactiveClayEnglish.add("SODA ASH");
		reactiveClayEnglish.add("MAX GEL");
		reactiveClayEnglish.add("PLATINUM PAC UL");
		reactiveClayEnglish.add("POLY-PLUS");
		reactiveClayEnglish.add("RINGFREE");
		
		List<String> reactiveClayEnglishConcentration = new ArrayList<String>();
		reactiveClayEnglishConcentration.add("¼ to ½ qt \n(or to pH 9)");
		reactiveClayEnglishConcentration.add("15 to 25 lb");
		// In this group the third product is PLATINUM PAC UL rather than PLATINUM PAC, and its
		// amount has no alternative.
		reactiveClayEnglishConcentration.add("½ to 1 qt");
		reactiveClayEnglishConcentration.add("½ to 1 qt \n(or POLY-PLUS LV)");
		reactiveClayEnglishConcentration.add("¼ to ½ qt (as needed)");
		
		List<String> sandySectionEnglish= new ArrayList<String>();
		sandySectionEnglish.add("SODA ASH");
		sandySectionEnglish.add("MAX GEL");
		sandySectionEnglish.add("PLATINUM PAC");
		
		List<String> sandySectionEnglishConcentration = new ArrayList<String>();
		sandySectionEnglishConcentration.add("¼ to ½ qt \n(or to pH 9)");
		sandySectionEnglishConcentration.add("20 to 35 lb");
		sandySectionEnglishConcentration.add("1 to 2 qt \n (or PLATINUM PAC UL)");
		
		List<String> unconsolidatedZonesEnglish= new ArrayList<String>();
		unconsolidatedZonesEnglish.add("SODA ASH");
		unconsolidatedZonesEnglish.add("MAX GEL");
		unconsolidatedZonesEnglish.add("PLATINUM PAC");
		
		List<String> unconsolidatedZonesEnglishConcentration = new ArrayList<String>();
		unconsolidatedZonesEnglishConcentration.add("¼ to ½ qt \n(or to pH 9)");
		unconsolidatedZonesEnglishConcentration.add("25 to 40 lb");
		unconsolidatedZonesEnglishConcentration.add("1 to 3 qt \n (or PLATINUM PAC UL)");
		
		// Both maps use the header string taken from the list as their key, so headers must stay
		// unique: a duplicate header would make put replace the earlier group's lists. HashMap
		// order does not matter, because the header list drives display.
		listDataChildWaterwellDrillingEnglish.put(listDataHeaderWaterwellDrillingEnglish.get(0), typicalMixEnglish);
		listDataChildWaterwellDrillingEnglishConcentration.put(listDataHeaderWaterwellDrillingEnglish.get(0), typicalMixEnglishConcentration);
		listDataChildWaterwellDrillingEnglish.put(listDataHeaderWaterwellDrillingEnglish.get(1), reactiveClayEnglish);
		listDataChildWaterwellDrillingEnglishConcentration.put(listDataHeaderWaterwellDrillingEnglish.get(1), reactiveClayEnglishConcentration);
		listDataChildWaterwellDrillingEnglish.put(listDataHeaderWaterwellDrillingEnglish.get(2), sandySectionEnglish);
		listDataChildWaterwellDrillingEnglishConcentration.put(listDataHeaderWaterwellDrillingEnglish.get(2), sandySectionEnglishConcentration);
		listDataChildWaterwellDrillingEnglish.put(listDataHeaderWaterwellDrillingEnglish.get(3), unconsolidatedZonesEnglish);
		listDataChildWaterwellDrillingEnglishConcentration.put(listDataHeaderWaterwellDrillingEnglish.get(3), unconsolidatedZonesEnglishConcentration);
				
	}
	
    /**
     * Metric counterpart with the same headers and product names in the same order. Amounts are in
     * L and kg, per 1000 L as the label says, and the list lengths match the English set.
     */
    private void prepareListDataMetric() 
	{
    	listDataHeaderWaterwellDrillingMetric = new ArrayList<String>();
		listDataChildWaterwellDrillingMetric = new HashMap<String, List<String>>();
		listDataChildWaterwellDrillingMetricConcentration = new HashMap<String, List<String>>();
		
		// Adding header data
		listDataHeaderWaterwellDrillingMetric.add("Typical mix");
		listDataHeaderWaterwellDrillingMetric.add("Reactive clays and shales");
		listDataHeaderWaterwellDrillingMetric.add("Sandy sections");
		listDataHeaderWaterwellDrillingMetric.add("Unconsolidated zones");
				
		// Adding child data
		List<String> typicalMixMetric = new ArrayList<String>();
		typicalMixMetric.add("SODA ASH");
		typicalMixMetric.add("MAX GEL");
		typicalMixMetric.add("PLATINUM PAC");
		
		List<String> typicalMixMetricConcentration = new ArrayList<String>();
		typicalMixMetricConcentration.add("¼ to ½ L \n(or to pH 9)");
		// Metric mass ranges are listed separately rather than derived from the English pounds.
		// For example, 15 to 25 lb here becomes 15 to 30 kg.
		typicalMixMetricConcentration.add("15 to 30 kg");
		typicalMixMetricConcentration.add("¼ to ½ L \n (or PLATINUM PAC UL)");
		
		List<String> reactiveClayMetric= new ArrayList<String>();
		reactiveClayMetric.add("SODA ASH");
		reactiveClayMetric.add("MAX GEL");
		reactiveClayMetric.add("PLATINUM PAC UL");
		reactiveClayMetric.add("POLY-PLUS");
		reactiveClayMetric.add("RINGFREE");
		
		List<String> reactiveClayMetricConcentration = new ArrayList<String>();
		reactiveClayMetricConcentration.add("¼ to ½ L \n(or to pH 9)");
		reactiveClayMetricConcentration.add("15 to 30 kg");
		reactiveClayMetricConcentration.add("½ to 1 L");
		reactiveClayMetricConcentration.add("½ to 1 L \n (or POLY-PLUS LV)");
		reactiveClayMetricConcentration.add("¼ to ½ L (as needed)");
		
		List<String> sandySectionsMetric= new ArrayList<String>();
		sandySectionsMetric.add("SODA ASH");
		sandySectionsMetric.add("MAX GEL");
		sandySectionsMetric.add("PLATINUM PAC");
		
		List<String> sandySectionsMetricConcentration = new ArrayList<String>();
		sandySectionsMetricConcentration.add("¼ to ½ L \n(or to pH 9)");
		sandySectionsMetricConcentration.add("24 to 42 kg");
		sandySectionsMetricConcentration.add("1 to 2 L \n (or PLATINUM PAC UL)");
		
		List<String> unconsolidatedZonesMetric= new ArrayList<String>();
		unconsolidatedZonesMetric.add("SODA ASH");
		unconsolidatedZonesMetric.add("MAX GEL");
		unconsolidatedZonesMetric.add("PLATINUM PAC");
		
		List<String> unconsolidatedZonesMetricConcentration = new ArrayList<String>();
		unconsolidatedZonesMetricConcentration.add("¼ to ½ L \n(or to pH 9)");
		unconsolidatedZonesMetricConcentration.add("30 to 50 kg");
		unconsolidatedZonesMetricConcentration.add("1 to 3 L \n (or PLATINUM PAC UL)");
		
		// Same keying as the English set. The product and concentration maps must get the same
		// header for each pair of lists, or the rows would not line up.
		listDataChildWaterwellDrillingMetric.put(listDataHeaderWaterwellDrillingMetric.get(0), typicalMixMetric);
		listDataChildWaterwellDrillingMetricConcentration.put(listDataHeaderWaterwellDrillingMetric.get(0), typicalMixMetricConcentration);
		listDataChildWaterwellDrillingMetric.put(listDataHeaderWaterwellDrillingMetric.get(1), reactiveClayMetric);
		listDataChildWaterwellDrillingMetricConcentration.put(listDataHeaderWaterwellDrillingMetric.get(1), reactiveClayMetricConcentration);
		listDataChildWaterwellDrillingMetric.put(listDataHeaderWaterwellDrillingMetric.get(2), sandySectionsMetric);
		listDataChildWaterwellDrillingMetricConcentration.put(listDataHeaderWaterwellDrillingMetric.get(2), sandySectionsMetricConcentration);
		listDataChildWaterwellDrillingMetric.put(listDataHeaderWaterwellDrillingMetric.get(3), unconsolidatedZonesMetric);
		listDataChildWaterwellDrillingMetricConcentration.put(listDataHeaderWaterwellDrillingMetric.get(3), unconsolidatedZonesMetricConcentration);

	}
    
    /**
     * Only English, ignoring case, shows the English button. Any other value shows the Metric
     * button, and the hidden button is GONE so it takes no layout space.
     */
    private void initialize()
    {
    	if(selectedCalType.equalsIgnoreCase("English"))
    	{
	    	btnSwipeGestureWaterwellEnglish.setVisibility(View.VISIBLE);
	    	btnSwipeGestureWaterwellMetric.setVisibility(View.GONE);
    	}
    	else
    	{
	    	btnSwipeGestureWaterwellEnglish.setVisibility(View.GONE);
	    	btnSwipeGestureWaterwellMetric.setVisibility(View.VISIBLE);
    	}	    	
    }
    
    /**
     * Each call creates a new adapter over the chosen set and replaces the list's adapter. If
     * selectedCalType is neither English nor Metric, the current adapter is left as it was.
     */
    private void selectAdapter()
    {
    	if(selectedCalType.equalsIgnoreCase("English"))
    	{
    		listAdapterWaterwellDrilling = new ExpandableListViewAdapterWaterwell(this, listDataHeaderWaterwellDrillingEnglish,
					listDataChildWaterwellDrillingEnglish, listDataChildWaterwellDrillingEnglishConcentration);
    		expListViewWaterwellDrilling.setAdapter(listAdapterWaterwellDrilling);
    	}
    	else if(selectedCalType.equalsIgnoreCase("Metric"))
    	{
    		listAdapterWaterwellDrilling = new ExpandableListViewAdapterWaterwell(this, listDataHeaderWaterwellDrillingMetric,
					listDataChildWaterwellDrillingMetric, listDataChildWaterwellDrillingMetricConcentration);
    		expListViewWaterwellDrilling.setAdapter(listAdapterWaterwellDrilling);
    	}
    	
    }
}
