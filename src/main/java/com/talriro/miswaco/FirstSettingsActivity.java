/*
 * Builds the first-run screen entirely in code: a full-screen background, a row holding English
 * and Metric image buttons, and a Start button at the bottom. Start stays disabled until one unit
 * button is tapped. That tap records the choice in Globals.calcType and shows the matching image
 * as selected. Start inserts a row with that type into Globals.SETTINGS_TABLE through the shared
 * Globals.database, opens HomeScreenActivity and finishes this screen. All sizes and margins go
 * through getVSV and getHSV, which scale values given for a 480x800 reference screen to the actual
 * display.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FirstSettingsActivity extends Activity {

	private ImageView backgroundImage, englishButton, metricButton;
	private Button startButton;
	private RelativeLayout contentView;
	/**
	 * Display size in pixels; getVSV and getHSV read these, so both must be set before the first
	 * scaled value is computed.
	 */
	public int screenHeight;
	public int screenWidth;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Measured before any view is built, since every layout value below depends on it.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		contentView = new RelativeLayout(this);
		contentView
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
		setContentView(contentView);

		backgroundImage = new ImageView(this);
		backgroundImage
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.FILL_PARENT));
		backgroundImage.setImageResource(R.drawable.first_setting_bg);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		contentView.addView(backgroundImage);

		// ********************** Start Button **************************************************//
		startButton = new Button(this);
		startButton.setText("Start");
		// Font size scaled by screen height; setTextSize(float) treats the value as sp.
		startButton.setTextSize(getVSV(20));
		startButton.setClickable(false);
		// Disabled until a unit is chosen, so nothing can be saved without a choice.
		startButton.setEnabled(false);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		buttonParams.setMargins(getHSV(30), getVSV(0), getHSV(30),
				getVSV(20));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		contentView.addView(startButton, buttonParams);

		// ********************** English/Metric buttons **************************************//

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		layout.setWeightSum(0.5f);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A top margin of 250 on the 800-high reference screen places the unit buttons roughly a
		// third of the way down.
		layoutParams.setMargins(getHSV(0), getVSV(250), getHSV(0),
				getVSV(0));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		contentView.addView(layout, layoutParams);

		englishButton = new ImageView(this);
		englishButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		englishButton
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						getVSV(90)));
		englishButton.setImageResource(R.drawable.english);
		englishButton.setPadding(getHSV(10), 0, getHSV(10), 0);
		layout.addView(englishButton);

		metricButton = new ImageView(this);
		metricButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		metricButton
				.setLayoutParams(new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						getVSV(90)));
		metricButton.setImageResource(R.drawable.metric);
		metricButton.setPadding(getHSV(10), 0, getHSV(10), 0);
		layout.addView(metricButton);

		// ******* onClick events **********************************************//
		englishButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Each unit button swaps both images, so only one appears selected; the last tap
				// decides Globals.calcType.
				englishButton.setImageResource(R.drawable.english_selected);
				metricButton.setImageResource(R.drawable.metric);

				Globals.calcType = "English";
				startButton.setClickable(true);
				startButton.setEnabled(true);
			}
		});

		metricButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				englishButton.setImageResource(R.drawable.english);
				metricButton.setImageResource(R.drawable.metric_selected);
				Globals.calcType = "Metric";
				startButton.setClickable(true);
				startButton.setEnabled(true);
			}
		});

		startButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ContentValues cv = new ContentValues();
				// One settings row per Start press, holding the chosen unit in the "type" column;
				// Globals.database must already be open at this point.
				cv.put("type", Globals.calcType);
				Globals.database.insert(Globals.SETTINGS_TABLE, null, cv);
				// Turns all three buttons off before navigating, so repeated taps during the
				// transition do nothing.
				englishButton.setClickable(false);
				metricButton.setClickable(false);
				startButton.setClickable(false);
				startActivity(new Intent(getApplicationContext(),
						HomeScreenActivity.class) );
				finish();
			}
		});
	}

	/**
	 * Scales a vertical value from the 800-pixel reference height and rounds down; for example, on
	 * a 1280-high screen getVSV(20) = floor(1280/800*20) = 32.
	 */
	public int getVSV(int value)
	{
		float verticalScaledValue=((float) screenHeight / (float) 800) * value;
		verticalScaledValue=(float) Math.floor(verticalScaledValue);
		return (int) verticalScaledValue;
	}

	/**
	 * Scales a horizontal value from the 480-pixel reference width and rounds down; for example,
	 * on a 720-wide screen getHSV(30) = floor(720/480*30) = 45.
	 */
	public int getHSV(int value)
	{
		float horizontalScaledValue=((float) screenWidth / (float) 480) * value;
		horizontalScaledValue=(float) Math.floor(horizontalScaledValue);
		return (int) horizontalScaledValue;
	}
}
