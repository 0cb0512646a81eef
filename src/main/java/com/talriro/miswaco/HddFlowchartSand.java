/*
 * Shows sand drilling additive recipes in an expandable list, in English or metric units, for one
 * of two modes picked by the caller. onCreate reads the unit system from Globals.calcType and the
 * mode from the intent extra "btnLessThanMode". It builds all four header, item and concentration
 * data sets up front. It then calls selectAdapter to bind the set that matches both values, and
 * initialize to show the matching unit toggle button. A horizontal swipe on the layout or on the
 * visible toggle button flips selectedCalType, relabels the screen and calls selectAdapter and
 * initialize again, while the group-expand listener collapses the previously open group.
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
 * All state lives in these fields and is read and changed by the anonymous listeners below. Those
 * listeners run on the UI thread, so a swipe handler and selectAdapter never see a half-updated
 * unit.
 */
public class HddFlowchartSand extends Activity {
    /**
     * After each call to initialize, one of these two buttons is VISIBLE and the other is GONE.
     * Each button's touch listener therefore only fires while its own unit is shown.
     */
    private Button btnSwipeGestureSandEnglish, btnSwipeGestureSandMetric;
    TextView txtTopLabel, textFlowchartLabel;
    /**
     * Starts as a copy of Globals.calcType, and each swipe sets it to "English" or "Metric".
     * Swipes change only this field, never Globals.calcType.
     */
    private String selectedCalType;
    /**
     * Each header list fixes the order of groups on screen, and each header string is also the key
     * into the matching child and concentration maps.
     */
    ArrayList<String> listDataHeaderHddDrillingLessThanEnglish, listDataHeaderHddDrillingGreaterThanEnglish, listDataHeaderHddDrillingLessThanMetric, listDataHeaderHddDrillingGreaterThanMetric;
    /**
     * Each data set has an item map and a Concentration map under the same header keys. The two
     * lists under one key are paired by index, so they must keep equal length and matching order.
     */
    HashMap<String, List<String>> listDataChildHddDrillingLessThanEnglish, listDataChildHddDrillingGreaterThanEnglish, listDataChildHddDrillingLessThanMetric, listDataChildHddDrillingGreaterThanMetric, listDataChildHddDrillingLessThanEnglishConcentration, listDataChildHddDrillingGreaterThanEnglishConcentration, listDataChildHddDrillingLessThanMetricConcentration, listDataChildHddDrillingGreaterThanMetricConcentration;
    /**
     * Replaced by a new instance on every selectAdapter call rather than updated in place.
     */
    ExpandableListAdapter listAdapterHddDrilling;
    ExpandableListView expListViewHddDrilling;
    RelativeLayout layoutFlowchart;
    Button btnInfo;
    /**
     * -1 means no group has been expanded yet, so the first expansion collapses nothing.
     */
    private int lastExpandedPosition = -1;
    /**
     * True selects the LessThan data sets and false the GreaterThan ones. Nothing in this class
     * changes it after onCreate, so swipes switch units but keep the mode.
     */
    private boolean btnLessThanModeIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The unit system is read once from Globals.calcType and then kept per screen. It must be
        // non-null, because equalsIgnoreCase is called on it below. Any value other than "English"
        // (ignoring case) is shown with the metric labels.
        selectedCalType = Globals.calcType;
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flowchart_main);

        // These label strings are set here and again in every swipe branch below, so any wording
        // change must be made in all places to keep them consistent.
        txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
        textFlowchartLabel = (TextView) findViewById(R.id.textFlowchartLabel);
        if (selectedCalType.equalsIgnoreCase("English")) {
            txtTopLabel.setText("HDD Drilling (Sand English)");
            textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
        } else {
            txtTopLabel.setText("HDD Drilling (Sand Metric)");
            textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
        }
        btnSwipeGestureSandEnglish = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingEnglish);
        btnSwipeGestureSandMetric = (Button) findViewById(R.id.btnSwipeGestureCoreDrillingMetric);
        // The list view must be found before selectAdapter, which calls setAdapter on it.
        expListViewHddDrilling = (ExpandableListView) findViewById(R.id.expandableListViewFlowchart);
        btnInfo = (Button) findViewById(R.id.btnInfo);
        layoutFlowchart = (RelativeLayout) findViewById(R.id.layoutFlowchart);

        // Statement to get intent
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, and getBoolean returns false
        // when the key is absent. In both cases the GreaterThan data sets are shown.
        if (extras != null) {
            btnLessThanModeIntent = extras.getBoolean("btnLessThanMode");
        }

        // All four data sets are built every time, whatever the current unit and mode.
        // selectAdapter can then switch units on a swipe without rebuilding, and it would pass
        // null fields if it ran before these calls.
        prepareListLessThanEnglish();
        prepareListGreaterThanEnglish();
        prepareListLessThanMetric();
        prepareListGreaterThanMetric();

        // The adapter depends on both selectedCalType and btnLessThanModeIntent, so it must run
        // after the intent has been read above.
        selectAdapter();

        // Needs both toggle buttons already looked up, since it sets their visibility.
        initialize();

        // Opens DisclaimerActivity with a plain intent and no extras; this screen stays on the
        // back stack.
        btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDisclaimer = new Intent(HddFlowchartSand.this, DisclaimerActivity.class);
                startActivity(intentDisclaimer);
            }
        });

        // Swipe detection over the whole layout. The field x holds the horizontal position of the
        // last ACTION_DOWN, and ACTION_UP compares against it.
        layoutFlowchart.setOnTouchListener(new View.OnTouchListener() {
                                               float x;

                                               @Override
                                               public boolean onTouch(View v, MotionEvent event) {
                                                   switch (event.getAction()) {
                                                       case MotionEvent.ACTION_DOWN: {
                                                           // Only the press position is stored; moves between
                                                           // press and release are ignored, so just the start
                                                           // and end points decide the swipe.
                                                           x = event.getX();
                                                           break;
                                                       }
                                                       case MotionEvent.ACTION_UP: {
                                                           // For example, a press at x = 100 and release at x =
                                                           // 180 gives diff = 80. That passes the 50 threshold
                                                           // and counts as a rightward swipe, while a release
                                                           // at x = 130 (diff 30) does nothing.
                                                           float diff = Math.abs(event.getX() - x);
                                                           // A rightward swipe acts only while English is shown
                                                           // and a leftward one only while Metric is shown. A
                                                           // second rightward swipe in Metric is therefore
                                                           // ignored instead of switching again.
                                                           if (event.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English")) {
                                                               // Slides the outgoing English button to the right
                                                               // over 550 ms. Without fillAfter it would return to
                                                               // its place at the end, but initialize hides it with
                                                               // GONE anyway.
                                                               TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                                                               translateEnglish.setDuration(550);
                                                               btnSwipeGestureSandEnglish.startAnimation(translateEnglish);
                                                               // The unit must be set before selectAdapter and
                                                               // initialize, because both read selectedCalType to
                                                               // decide what to show.
                                                               selectedCalType = "Metric";
                                                               txtTopLabel.setText("HDD Drilling (Sand Metric)");
                                                               textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
                                                               selectAdapter();
                                                               // Slides the incoming Metric button in from the
                                                               // left. fillAfter keeps it at the end offset, which
                                                               // is its own layout position.
                                                               TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                                                               translateMetric.setFillAfter(true);
                                                               translateMetric.setDuration(550);
                                                               btnSwipeGestureSandMetric.startAnimation(translateMetric);
                                                               initialize();
                                                           } else if (event.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")) {
                                                               TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                                                               translateEnglish.setDuration(550);
                                                               btnSwipeGestureSandMetric.startAnimation(translateEnglish);
                                                               selectedCalType = "English";
                                                               txtTopLabel.setText("HDD Drilling (Sand English)");
                                                               textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
                                                               selectAdapter();
                                                               TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                                                               translateMetric.setFillAfter(true);
                                                               translateMetric.setDuration(550);
                                                               btnSwipeGestureSandEnglish.startAnimation(translateMetric);
                                                               initialize();
                                                           }
                                                           break;
                                                       }
                                                   }
                                                   // Returns false for every action, so the touch is
                                                   // reported as not consumed by this listener.
                                                   return false;
                                               }
                                           }
        );

        // Unlike the layout listener, this one has no 50 threshold and no unit check. Any release
        // to the right of the press, even by one pixel, switches to Metric, and it relies on
        // initialize keeping this button visible only in English.
        btnSwipeGestureSandEnglish.setOnTouchListener(new View.OnTouchListener() {
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // A release exactly at the press point, or to its left, leaves the unit
                        // unchanged.
                        if (event.getX() > x) {
                            TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                            translateEnglish.setDuration(550);
                            btnSwipeGestureSandEnglish.startAnimation(translateEnglish);
                            selectedCalType = "Metric";
                            txtTopLabel.setText("HDD Drilling (Sand Metric)");
                            textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
                            selectAdapter();
                            TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                            translateMetric.setFillAfter(true);
                            translateMetric.setDuration(550);
                            btnSwipeGestureSandMetric.startAnimation(translateMetric);
                            initialize();
                        }
                        break;
                    }
                }
                return false;
            }
        }

        );

        // Mirror of the English button listener: any release to the left of the press switches to
        // English, with no minimum distance.
        btnSwipeGestureSandMetric.setOnTouchListener(new View.OnTouchListener() {
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        x = event.getX();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (event.getX() < x) {
                            TranslateAnimation translateEnglish = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, -100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                            translateEnglish.setDuration(550);
                            btnSwipeGestureSandMetric.startAnimation(translateEnglish);
                            selectedCalType = "English";
                            txtTopLabel.setText("HDD Drilling (Sand English)");
                            textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
                            selectAdapter();
                            TranslateAnimation translateMetric = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 100f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
                            translateMetric.setFillAfter(true);
                            translateMetric.setDuration(550);
                            btnSwipeGestureSandEnglish.startAnimation(translateMetric);
                            initialize();
                        }
                        break;
                    }
                }
                return false;
            }
        });

        // Keeps the list accordion-style. Opening a group collapses the one opened before it.
        expListViewHddDrilling.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                                            @Override
                                                            public void onGroupExpand(int groupPosition) {
                                                                // For example, with group 0 open, expanding group 2
                                                                // collapses 0 and stores 2. Expanding the already
                                                                // stored group collapses nothing.
                                                                if (lastExpandedPosition != -1
                                                                        && groupPosition != lastExpandedPosition) {
                                                                    expListViewHddDrilling.collapseGroup(lastExpandedPosition);
                                                                }
                                                                // Recorded for every expansion, including the first
                                                                // when the value is still -1.
                                                                lastExpandedPosition = groupPosition;
                                                            }
                                                        }
        );
    }

    // Preparing the list data

    private void prepareListLessThanEnglish() {
        // Fresh collections are created on each call, so calling this again replaces the data
        // instead of appending duplicate groups.
        listDataHeaderHddDrillingLessThanEnglish = new ArrayList<String>();
        listDataChildHddDrillingLessThanEnglish = new HashMap<String, List<String>>();
        listDataChildHddDrillingLessThanEnglishConcentration = new HashMap<String, List<String>>();

        // In this set MAX BORE is the first group, while the GreaterThan sets list it last. On
        // screen, group order comes only from this header list.
        listDataHeaderHddDrillingLessThanEnglish.add("MAX BORE HDD System");
        listDataHeaderHddDrillingLessThanEnglish.add("MAX GEL System");
        listDataHeaderHddDrillingLessThanEnglish.add("DRILPLEX HDD System");

        // MAX BORE HDD System
        List<String> maxBoreLessThanEnglish = new ArrayList<String>();
        // MAX BORE has four items here but only two in the GreaterThan sets. Each set keeps its
        // own item lists, so editing one set does not affect another.
        maxBoreLessThanEnglish.add("MAX BORE HDD");
        maxBoreLessThanEnglish.add("ROD EASE");
        maxBoreLessThanEnglish.add("SUPER-VIS");
        maxBoreLessThanEnglish.add("PLATINUM PAC");

        // Paired by index with the list above: "MAX BORE HDD" goes with "20-25 lb", "ROD EASE"
        // with "1-2 pt", and so on. The embedded "\n" puts "(if needed)" on a second line.
        List<String> maxBoreLessThanEnglishConcentration = new ArrayList<String>();
        maxBoreLessThanEnglishConcentration.add("20-25 lb");
        maxBoreLessThanEnglishConcentration.add("1-2 pt");
        maxBoreLessThanEnglishConcentration.add("0.25-1.5 lb \n(if needed)");
        maxBoreLessThanEnglishConcentration.add("0.25-1.5 lb \n(if needed)");

        // MAX GEL System
        List<String> maxGelLessThanEnglish = new ArrayList<String>();
        maxGelLessThanEnglish.add("MAX GEL");
        maxGelLessThanEnglish.add("SUPER-VIS");
        maxGelLessThanEnglish.add("PLATINUM PAC");
        maxGelLessThanEnglish.add("ROD EASE");

        List<String> maxGelLessThanEnglishConcentration = new ArrayList<String>();
        maxGelLessThanEnglishConcentration.add("20-25 lb");
        maxGelLessThanEnglishConcentration.add("1.5-2 lb");
        maxGelLessThanEnglishConcentration.add("1.5-2.5 lb");
        maxGelLessThanEnglishConcentration.add("1-2 pt");

        // DRILPLEX HDD System
        List<String> driplexHddSystemLessThanEnglish = new ArrayList<String>();
        driplexHddSystemLessThanEnglish.add("MAX GEL");
        driplexHddSystemLessThanEnglish.add("DRILPLEX HDD");
        driplexHddSystemLessThanEnglish.add("FLO-PLEX");

        List<String> driplexHddSystemLessThanEnglishConcentration = new ArrayList<String>();
        driplexHddSystemLessThanEnglishConcentration.add("19 lb");
        driplexHddSystemLessThanEnglishConcentration.add("1.5 lb");
        driplexHddSystemLessThanEnglishConcentration.add("2 lb");

        // Keys are taken from the header list with get(i), so a header renamed above stays matched
        // to its lists. The HashMap's own ordering does not matter, because groups are read in
        // header-list order.
        listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(0), maxBoreLessThanEnglish);
        listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(0), maxBoreLessThanEnglishConcentration);
        listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(1), maxGelLessThanEnglish);
        listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(1), maxGelLessThanEnglishConcentration);
        listDataChildHddDrillingLessThanEnglish.put(listDataHeaderHddDrillingLessThanEnglish.get(2), driplexHddSystemLessThanEnglish);
        listDataChildHddDrillingLessThanEnglishConcentration.put(listDataHeaderHddDrillingLessThanEnglish.get(2), driplexHddSystemLessThanEnglishConcentration);
    }

    /**
     * Same structure as the LessThan English set, but with its own header order and amounts: MAX
     * GEL first, MAX BORE last, and MAX BORE reduced to two items.
     */
    private void prepareListGreaterThanEnglish() {
        listDataHeaderHddDrillingGreaterThanEnglish = new ArrayList<String>();
        listDataChildHddDrillingGreaterThanEnglish = new HashMap<String, List<String>>();
        listDataChildHddDrillingGreaterThanEnglishConcentration = new HashMap<String, List<String>>();

        listDataHeaderHddDrillingGreaterThanEnglish.add("MAX GEL System");
        listDataHeaderHddDrillingGreaterThanEnglish.add("DRILPLEX HDD System");
        listDataHeaderHddDrillingGreaterThanEnglish.add("MAX BORE HDD System");

        // MAX BORE HDD System
        List<String> maxBoreGreaterThanEnglish = new ArrayList<String>();
        maxBoreGreaterThanEnglish.add("MAX BORE HDD");
        maxBoreGreaterThanEnglish.add("ROD EASE");

        List<String> maxBoreGreaterThanEnglishConcentration = new ArrayList<String>();
        maxBoreGreaterThanEnglishConcentration.add("25-30 lb");
        maxBoreGreaterThanEnglishConcentration.add("0.5 gal");

        // MAX GEL System
        List<String> maxGelGreaterThanEnglish = new ArrayList<String>();
        maxGelGreaterThanEnglish.add("MAX GEL");
        maxGelGreaterThanEnglish.add("DUO-VIS");
        maxGelGreaterThanEnglish.add("PLATINUM PAC");
        maxGelGreaterThanEnglish.add("ROD EASE");

        // Four amounts for the four MAX GEL items above, in the same order: MAX GEL, DUO-VIS,
        // PLATINUM PAC, ROD EASE.
        List<String> maxGelGreaterThanEnglishConcentration = new ArrayList<String>();
        maxGelGreaterThanEnglishConcentration.add("20-30 lb");
        maxGelGreaterThanEnglishConcentration.add("2-3 lb");
        maxGelGreaterThanEnglishConcentration.add("1.5-2.5 lb");
        maxGelGreaterThanEnglishConcentration.add("0.5 gal");

        // DRILPLEX HDD System
        List<String> driplexHddSystemGreaterThanEnglish = new ArrayList<String>();
        driplexHddSystemGreaterThanEnglish.add("MAX GEL");
        driplexHddSystemGreaterThanEnglish.add("DRILPLEX HDD");
        driplexHddSystemGreaterThanEnglish.add("FLO-PLEX");

        List<String> driplexHddSystemGreaterThanEnglishConcentration = new ArrayList<String>();
        driplexHddSystemGreaterThanEnglishConcentration.add("25 lb");
        driplexHddSystemGreaterThanEnglishConcentration.add("2 lb");
        driplexHddSystemGreaterThanEnglishConcentration.add("2 lb");

        // Here get(0) is "MAX GEL System" and get(2) is "MAX BORE HDD System". Each put pairs a
        // header with the list built for that system, so the pairing depends on the header order
        // set above.
        listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), maxGelGreaterThanEnglish);
        listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(0), maxGelGreaterThanEnglishConcentration);
        listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), driplexHddSystemGreaterThanEnglish);
        listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(1), driplexHddSystemGreaterThanEnglishConcentration);
        listDataChildHddDrillingGreaterThanEnglish.put(listDataHeaderHddDrillingGreaterThanEnglish.get(2), maxBoreGreaterThanEnglish);
        listDataChildHddDrillingGreaterThanEnglishConcentration.put(listDataHeaderHddDrillingGreaterThanEnglish.get(2), maxBoreGreaterThanEnglishConcentration);
    }

    /**
     * Metric counterpart of the LessThan English set, with the same headers, groups and item
     * names, and amounts in kg and L.
     */
    private void prepareListLessThanMetric() {
        listDataHeaderHddDrillingLessThanMetric = new ArrayList<String>();
        listDataChildHddDrillingLessThanMetric = new HashMap<String, List<String>>();
        listDataChildHddDrillingLessThanMetricConcentration = new HashMap<String, List<String>>();

        listDataHeaderHddDrillingLessThanMetric.add("MAX BORE HDD System");
        listDataHeaderHddDrillingLessThanMetric.add("MAX GEL System");
        listDataHeaderHddDrillingLessThanMetric.add("DRILPLEX HDD System");

        // MAX BORE HDD System
        List<String> maxBoreLessThanMetric = new ArrayList<String>();
        maxBoreLessThanMetric.add("MAX BORE HDD");
        maxBoreLessThanMetric.add("ROD EASE");
        maxBoreLessThanMetric.add("SUPER-VIS");
        maxBoreLessThanMetric.add("PLATINUM PAC");

        // Paired by index with maxBoreLessThanMetric. For example, "MAX BORE HDD" goes with "24-30
        // kg" and "ROD EASE" with "2-3 L".
        List<String> maxBoreLessThanMetricConcentration = new ArrayList<String>();
        maxBoreLessThanMetricConcentration.add("24-30 kg");
        maxBoreLessThanMetricConcentration.add("2-3 L");
        maxBoreLessThanMetricConcentration.add("0.3-1.8 kg \n(if needed)");
        maxBoreLessThanMetricConcentration.add("0.3-1.8 kg \n(if needed)");

        // MAX GEL System
        List<String> maxGelLessThanMetric = new ArrayList<String>();
        maxGelLessThanMetric.add("MAX GEL");
        maxGelLessThanMetric.add("SUPER-VIS");
        maxGelLessThanMetric.add("PLATINUM PAC");
        maxGelLessThanMetric.add("ROD EASE");

        List<String> maxGelLessThanMetricConcentration = new ArrayList<String>();
        maxGelLessThanMetricConcentration.add("24-30 kg");
        maxGelLessThanMetricConcentration.add("1.8-2.4 kg");
        maxGelLessThanMetricConcentration.add("1.8-3 kg");
        maxGelLessThanMetricConcentration.add("2-3 L");

        // DRILPLEX HDD System
        List<String> driplexHddSystemLessThanMetric = new ArrayList<String>();
        driplexHddSystemLessThanMetric.add("MAX GEL");
        driplexHddSystemLessThanMetric.add("DRILPLEX HDD");
        driplexHddSystemLessThanMetric.add("FLO-PLEX");

        // Three amounts, one each for MAX GEL, DRILPLEX HDD and FLO-PLEX, in that order.
        List<String> driplexHddSystemLessThanMetricConcentration = new ArrayList<String>();
        driplexHddSystemLessThanMetricConcentration.add("23 kg");
        driplexHddSystemLessThanMetricConcentration.add("2.3 kg");
        driplexHddSystemLessThanMetricConcentration.add("2.4 kg");

        // Same key-by-header pairing as the English sets, so a header and its two lists always
        // share one key.
        listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(0), maxBoreLessThanMetric);
        listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(0), maxBoreLessThanMetricConcentration);
        listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(1), maxGelLessThanMetric);
        listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(1), maxGelLessThanMetricConcentration);
        listDataChildHddDrillingLessThanMetric.put(listDataHeaderHddDrillingLessThanMetric.get(2), driplexHddSystemLessThanMetric);
        listDataChildHddDrillingLessThanMetricConcentration.put(listDataHeaderHddDrillingLessThanMetric.get(2), driplexHddSystemLessThanMetricConcentration);
    }

    /**
     * Metric counterpart of the GreaterThan English set, with the same header order (MAX GEL,
     * DRILPLEX HDD, MAX BORE HDD) and metric amounts.
     */
    private void prepareListGreaterThanMetric() {
        listDataHeaderHddDrillingGreaterThanMetric = new ArrayList<String>();
        listDataChildHddDrillingGreaterThanMetric = new HashMap<String, List<String>>();
        listDataChildHddDrillingGreaterThanMetricConcentration = new HashMap<String, List<String>>();

        listDataHeaderHddDrillingGreaterThanMetric.add("MAX GEL System");
        listDataHeaderHddDrillingGreaterThanMetric.add("DRILPLEX HDD System");
        listDataHeaderHddDrillingGreaterThanMetric.add("MAX BORE HDD System");

        // MAX BORE HDD System
        List<String> maxBoreGreaterThanMetric = new ArrayList<String>();
        maxBoreGreaterThanMetric.add("MAX BORE HDD");
        maxBoreGreaterThanMetric.add("ROD EASE");

        // Two amounts, one for each of the two MAX BORE items above.
        List<String> maxBoreGreaterThanMetricConcentration = new ArrayList<String>();
        maxBoreGreaterThanMetricConcentration.add("30-36 kg");
        maxBoreGreaterThanMetricConcentration.add("5 L");

        // MAX GEL System
        List<String> maxGelGreaterThanMetric = new ArrayList<String>();
        maxGelGreaterThanMetric.add("MAX GEL");
        maxGelGreaterThanMetric.add("DUO-VIS");
        maxGelGreaterThanMetric.add("PLATINUM PAC");
        maxGelGreaterThanMetric.add("ROD EASE");

        List<String> maxGelGreaterThanMetricConcentration = new ArrayList<String>();
        maxGelGreaterThanMetricConcentration.add("30-36 kg");
        maxGelGreaterThanMetricConcentration.add("2.4-3.6 kg");
        maxGelGreaterThanMetricConcentration.add("1.8-3 kg");
        maxGelGreaterThanMetricConcentration.add("5 L");

        // DRILPLEX HDD System
        List<String> driplexHddSystemGreaterThanMetric = new ArrayList<String>();
        driplexHddSystemGreaterThanMetric.add("MAX GEL");
        driplexHddSystemGreaterThanMetric.add("DRILPLEX HDD");
        driplexHddSystemGreaterThanMetric.add("FLO-PLEX");

        List<String> driplexHddSystemGreaterThanMetricConcentration = new ArrayList<String>();
        driplexHddSystemGreaterThanMetricConcentration.add("30 kg");
        driplexHddSystemGreaterThanMetricConcentration.add("2.5 kg");
        driplexHddSystemGreaterThanMetricConcentration.add("2.4 kg");

        // Pairs each header with its lists in the same order as the GreaterThan English method,
        // keyed by the header string.
        listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), maxGelGreaterThanMetric);
        listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(0), maxGelGreaterThanMetricConcentration);
        listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), driplexHddSystemGreaterThanMetric);
        listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(1), driplexHddSystemGreaterThanMetricConcentration);
        listDataChildHddDrillingGreaterThanMetric.put(listDataHeaderHddDrillingGreaterThanMetric.get(2), maxBoreGreaterThanMetric);
        listDataChildHddDrillingGreaterThanMetricConcentration.put(listDataHeaderHddDrillingGreaterThanMetric.get(2), maxBoreGreaterThanMetricConcentration);
    }

    // Method to select Data for Display
    private void selectAdapter() {
        // Chooses one of the four data sets from the unit and the mode. For example, "English"
        // with btnLessThanModeIntent true binds the LessThan English set, and "Metric" with false
        // binds the GreaterThan Metric set.
        if (selectedCalType.equalsIgnoreCase("English")) {
            if (btnLessThanModeIntent) {
                // The adapter receives the header list, the item map and the concentration map for
                // the same set, which must share keys and paired list lengths.
                listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanEnglish, listDataChildHddDrillingLessThanEnglish, listDataChildHddDrillingLessThanEnglishConcentration);
                expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
            } else {
                listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanEnglish, listDataChildHddDrillingGreaterThanEnglish, listDataChildHddDrillingGreaterThanEnglishConcentration);
                expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
            }
        } else if (selectedCalType.equalsIgnoreCase("Metric")) {
            if (btnLessThanModeIntent) {
                listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingLessThanMetric, listDataChildHddDrillingLessThanMetric, listDataChildHddDrillingLessThanMetricConcentration);
                expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
            } else {
                listAdapterHddDrilling = new ExpandableListAdapter(this, listDataHeaderHddDrillingGreaterThanMetric, listDataChildHddDrillingGreaterThanMetric, listDataChildHddDrillingGreaterThanMetricConcentration);
                expListViewHddDrilling.setAdapter(listAdapterHddDrilling);
            }
        }
    }

    /**
     * Called after every selectAdapter call, in onCreate and in each swipe branch. It sets
     * visibility directly, so the outgoing button is hidden at once with GONE, whatever its
     * animation is doing.
     */
    private void initialize() {
        // Any value other than "English" shows the Metric button, which matches the label logic at
        // the top of onCreate.
        if (selectedCalType.equalsIgnoreCase("English")) {
            btnSwipeGestureSandEnglish.setVisibility(View.VISIBLE);
            btnSwipeGestureSandMetric.setVisibility(View.GONE);
        } else {
            btnSwipeGestureSandEnglish.setVisibility(View.GONE);
            btnSwipeGestureSandMetric.setVisibility(View.VISIBLE);
        }
    }
}
