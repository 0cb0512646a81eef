/*
 * Shows an HDD drilling options screen where the user picks English or Metric units by swiping and
 * a less-than or greater-than mode, then opens a sand, clay or rock flowchart screen. The unit
 * choice starts from Globals.calcType and lives in selectedCalType; each swipe handler flips it,
 * rewrites both labels, animates the two swipe buttons and calls initialize so only the button for
 * the current units is visible. A shared-preferences flag makes the disclaimer open on the first
 * launch only. The mode flag goes to the next screen as an intent extra; the unit choice does not.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HddFlowchartOptionsActivity extends Activity {
	
	Button btnInfo;
	RelativeLayout layoutFlowchartHdd;
	/**
	 * Only the text "English" (any case) selects English labels and visibility; every other value
	 * is shown as metric, but the layout swipe back to English needs the value to equal "Metric".
	 */
	private String selectedCalType;
	TextView txtTopLabelHdd;
	
	/**
	 * Read from the "SHOWFIRSTTIMEHDD" preferences file and defaults to true, so a fresh install
	 * sees the disclaimer.
	 */
	boolean showFirstTime;
	private RelativeLayout sandLayout;//sand
	private RelativeLayout clayLayout;//clay
	private RelativeLayout rockLayout;//rock
	private Button btnGreaterThan;
	private Button btnLessThan;
	/**
	 * True means the less-than segment is selected; it is sent to every soil screen under the key
	 * "btnLessThanMode".
	 */
	private boolean btnLessThanMode;
	private Button btnSwipeGestureHddDrillingEnglish;
	private Button btnSwipeGestureHddDrillingMetric;
	TextView textFlowchartLabel;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Globals.calcType must be non-null here, since the label check below calls
		// equalsIgnoreCase on it.
		this.selectedCalType = Globals.calcType;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdd_drilling_options_page);
		
		btnLessThan = (Button) findViewById(R.id.btnLessThan);
		btnGreaterThan = (Button) findViewById(R.id.btnGreaterThan);
		btnSwipeGestureHddDrillingEnglish = (Button) findViewById(R.id.btnSwipeGestureHddDrillingEnglish);
		btnSwipeGestureHddDrillingMetric = (Button) findViewById(R.id.btnSwipeGestureHddDrillingMetric);
		textFlowchartLabel = (TextView)findViewById(R.id.textFlowchartLabel);
		btnInfo = (Button)findViewById(R.id.btnInfo);
		layoutFlowchartHdd = (RelativeLayout)findViewById(R.id.layoutFlowchartHdd);
		txtTopLabelHdd = (TextView)findViewById(R.id.txtTopLabelHdd);
		
		sandLayout = (RelativeLayout) findViewById(R.id.sand_layout);//sand
		clayLayout = (RelativeLayout) findViewById(R.id.clay_layout);//clay
		rockLayout = (RelativeLayout) findViewById(R.id.rock_layout);//rock
		
		 if(selectedCalType.equalsIgnoreCase("English")){
			 this.txtTopLabelHdd.setText("HDD Drilling (English)");
			 this.textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		 }else{
			 this.txtTopLabelHdd.setText("HDD Drilling (Metric)");
			 this.textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		 }
		 
		 // The disclaimer opens over this screen with request code 0.
		 showFirstTime = getSharedPreferences("SHOWFIRSTTIMEHDD", MODE_PRIVATE).getBoolean("showFirstTime", true);
		 if(showFirstTime){
			 startActivityForResult(new Intent(this, DisclaimerActivity.class), 0);
			 // The flag is cleared right away with a synchronous commit, so the next onCreate
			 // skips the disclaimer whatever the user does on that screen.
			 this.getSharedPreferences("SHOWFIRSTTIMEHDD", MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
		 }
		 // Runs after selectedCalType is known, so the visible swipe button matches the starting
		 // units.
		 this.initialize();
		 
		 this.btnInfo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intentDisclaimer = new Intent(HddFlowchartOptionsActivity.this, DisclaimerActivity.class);
					HddFlowchartOptionsActivity.this.startActivity(intentDisclaimer);
				}
			});
		 
		 // Handles swipes across the whole flowchart area; it returns false so the view's own
		 // touch handling still runs.
		 layoutFlowchartHdd.setOnTouchListener(new View.OnTouchListener() {
				// Keeps the ACTION_DOWN position between calls, so ACTION_UP can measure the
				// swipe.
				float x;
				public boolean onTouch(View v, MotionEvent event) {
					float diff;
				      switch (event.getAction()) {
				         case MotionEvent.ACTION_DOWN:
				        	 x = event.getX();
				            break;
				         case MotionEvent.ACTION_UP:
				        	 diff = Math.abs(event.getX() - x);
				        	 // A swipe counts only if it moves more than 50 px. Example: down at
				        	 // 100, up at 180 gives diff 80, rightward, so English switches to
				        	 // Metric. A move from 100 to 140 gives diff 40 and is ignored.
				        	 if(event.getX() > x && diff > 50 && selectedCalType.equalsIgnoreCase("English")){
				        		 // The outgoing English button slides right by 100 of its own
				        		 // widths in 550 ms. Without fill-after it snaps back, and
				        		 // initialize then hides it.
				        		 TranslateAnimation translateEnglish = new TranslateAnimation(
												Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +100.0f,
												Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
												);
											translateEnglish.setDuration(550);
											btnSwipeGestureHddDrillingEnglish.startAnimation(translateEnglish);
					        		 selectedCalType = "Metric";
				        		 	 txtTopLabelHdd.setText("HDD Drilling (Metric)");
				        		 	 textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
				        			// The incoming Metric button slides in from 100 widths to the
				        			// left. Fill-after keeps it at its final place, which is its
				        			// normal position.
				        			TranslateAnimation translateMetric = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, -100.0f, Animation.RELATIVE_TO_SELF, 0,
										Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
										);
								translateMetric.setFillAfter(true);
								translateMetric.setDuration(550);
				        		 	 btnSwipeGestureHddDrillingMetric.startAnimation(translateMetric);
				        		 	 initialize();
				        	 }else if(event.getX() < x && diff > 50 && selectedCalType.equalsIgnoreCase("Metric")){
				        		 TranslateAnimation translateEnglish = new TranslateAnimation(
											Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -100.0f,
											Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
											);
										translateEnglish.setDuration(550);
										btnSwipeGestureHddDrillingMetric.startAnimation(translateEnglish);
				        		 selectedCalType = "English";
			        		 	 txtTopLabelHdd.setText("HDD Drilling (English)");
			        		 	 textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
			        			TranslateAnimation translateMetric = new TranslateAnimation(
									Animation.RELATIVE_TO_SELF, 100.0f, Animation.RELATIVE_TO_SELF, 0,
									Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
									);
							translateMetric.setFillAfter(true);
							translateMetric.setDuration(550);
			        		 	 btnSwipeGestureHddDrillingEnglish.startAnimation(translateMetric);
			        		 	 initialize();
				        	 }
				            break;
				      }
				      return false;
				}
			});
		 
		// Any rightward release on the English button switches to Metric, with no minimum
		// distance. The current units are not checked, because initialize only shows this button
		// in English mode.
		btnSwipeGestureHddDrillingEnglish.setOnTouchListener(new View.OnTouchListener() {
			float x;
			public boolean onTouch(View v, MotionEvent event) {
			      switch (event.getAction()) {
			         case MotionEvent.ACTION_DOWN:
			        	 // The x positions come from the button's own coordinates, not from the
			        	 // layout's.
			        	 x = event.getX();
			            break;
			         case MotionEvent.ACTION_UP:
			        	 if(event.getX() > x){
			        		 
			        		 TranslateAnimation translateEnglish = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, +100.0f,
										Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
										);
									translateEnglish.setDuration(550);
									btnSwipeGestureHddDrillingEnglish.startAnimation(translateEnglish);
			        		 selectedCalType = "Metric";
		        		 	 txtTopLabelHdd.setText("HDD Drilling (Metric)");
		        		 	 textFlowchartLabel.setText("Additives per 1000 liters\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		        			TranslateAnimation translateMetric = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, -100.0f, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
								);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);
		        		 	 btnSwipeGestureHddDrillingMetric.startAnimation(translateMetric);
		        		 	 initialize();
			        	 }
			            break;
			      }
			      return false;
			      }
		 });
		
		// This mirrors the English button: a leftward release switches to English.
		btnSwipeGestureHddDrillingMetric.setOnTouchListener(new View.OnTouchListener() {
			float x;
			public boolean onTouch(View v, MotionEvent event) {
			      switch (event.getAction()) {
			         case MotionEvent.ACTION_DOWN:
			        	 x = event.getX();
			            break;
			         case MotionEvent.ACTION_UP:
			        	 if(event.getX() < x){
			        		 TranslateAnimation translateEnglish = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -100.0f,
										Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
										);
									translateEnglish.setDuration(550);
									btnSwipeGestureHddDrillingMetric.startAnimation(translateEnglish);
			        		 selectedCalType = "English";
		        		 	 txtTopLabelHdd.setText("HDD Drilling (English)");
		        		 	 textFlowchartLabel.setText("Additives per 100 gallons\nCheck pH of make up water\nAdd Soda Ash for pH of 8-9\n(unless drilling in active clay)");
		        			TranslateAnimation translateMetric = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, 100.0f, Animation.RELATIVE_TO_SELF, 0,
								Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0
								);
						translateMetric.setFillAfter(true);
						translateMetric.setDuration(550);
		        		 	 btnSwipeGestureHddDrillingEnglish.startAnimation(translateMetric);
		        		 	 initialize();
			        	 }
			            break;
			      }
			      return false;
			      }
		 });
		// The less-than mode is the default until a segment is tapped.
		btnLessThanMode = true;
		
		// The two segment buttons act as one toggle. Each click sets the flag and swaps the
		// selected and plain drawables, so only one segment looks selected.
		btnLessThan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnLessThanMode = true;
				btnLessThan.setBackgroundResource(R.drawable.left_rounded_selected );
				btnGreaterThan.setBackgroundResource(R.drawable.right_rounded );
				
			}
		});

		btnGreaterThan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btnLessThanMode = false;
				btnLessThan.setBackgroundResource(R.drawable.left_rounded );
				btnGreaterThan.setBackgroundResource(R.drawable.right_rounded_selected );
			}
		});
		
		
		
		// Each soil panel reads btnLessThanMode when it is clicked, so the latest segment choice
		// is the one passed on.
		sandLayout.setOnClickListener(new View.OnClickListener() {//sand
			
			@Override
			public void onClick(View v) {
				Intent intentSand = new Intent(HddFlowchartOptionsActivity.this, HddFlowchartSand.class);
				intentSand.putExtra("btnLessThanMode", btnLessThanMode);
				HddFlowchartOptionsActivity.this.startActivity(intentSand);
				
			}
		});
		
		clayLayout.setOnClickListener(new View.OnClickListener() {//clay
			
			@Override
			public void onClick(View v) {
				Intent intentClay = new Intent(HddFlowchartOptionsActivity.this,  // clay
						HddFlowchartClay.class);
								intentClay.putExtra("btnLessThanMode", btnLessThanMode);
									HddFlowchartOptionsActivity.this.startActivity(intentClay);
			}
		});
		
		rockLayout.setOnClickListener(new View.OnClickListener() {//rock
			
			@Override
			public void onClick(View v) {
				Intent intentRock = new Intent(HddFlowchartOptionsActivity.this,
						HddFlowchartRock.class);
				intentRock.putExtra("btnLessThanMode", btnLessThanMode);
									HddFlowchartOptionsActivity.this.startActivity(intentRock);
			}
		});
		
	}

	/**
	 * Shows only the swipe button for the current units. GONE, rather than INVISIBLE, also removes
	 * the hidden button from the layout.
	 */
	private void initialize() {
		
		if(selectedCalType.equalsIgnoreCase("English")){
			btnSwipeGestureHddDrillingEnglish.setVisibility(View.VISIBLE);
			btnSwipeGestureHddDrillingMetric.setVisibility(View.GONE);
		}else{
			btnSwipeGestureHddDrillingEnglish.setVisibility(View.GONE);
			btnSwipeGestureHddDrillingMetric.setVisibility(View.VISIBLE);
		}
		
	}

}
