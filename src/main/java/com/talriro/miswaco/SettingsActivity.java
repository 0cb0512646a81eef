/*
 * Shows a settings screen with a two-button English/Metric unit toggle and links to about and help
 * screens. The unit choice is kept in the shared Globals.calcType and written to the settingsTable
 * through Globals.database. The two unit listeners mirror each other: the chosen button gets the
 * selected drawable and stops being clickable, so only the other button can fire next. The
 * toggle's starting look comes from Globals.calcType, which must already be set when this screen
 * opens.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;

public class SettingsActivity extends Activity {

	/**
	 * Held as fields so the unit listeners can restyle both buttons, not only the one clicked.
	 */
	private Button englishButton;
	private Button metricButton;
	private RelativeLayout aboutButton;
	private RelativeLayout helpButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		this.setTitle("Settings");
		super.onCreate(savedInstanceState);
		
		// The layout must be set before findViewById, which otherwise finds nothing.
		setContentView(R.layout.settings_page);
		
		englishButton = (Button)findViewById(R.id.english_button);
		metricButton = (Button)findViewById(R.id.metric_button);
		aboutButton = (RelativeLayout)findViewById(R.id.about_button);
		helpButton = (RelativeLayout)findViewById(R.id.help_button);
		
		//OnClickListener for English Button
		englishButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Set first because the row value below is read back from calcType.
				Globals.calcType = "English";
				englishButton.setBackgroundResource(R.drawable.left_rounded_selected);
				metricButton.setBackgroundResource(R.drawable.right_rounded);
				ContentValues cv=new ContentValues();
				cv.put("type", Globals.calcType);
				// Rewrites only rows whose type is "Metric", so a row holding "Metric" becomes
				// "English"; if no row matches, the table is left unchanged.
				Globals.database.update("settingsTable", cv, "type=?", new String[]{"Metric"});
				englishButton.setClickable(false);
				metricButton.setClickable(true);
			}
		});
		
		//OnClickListener for Metric Button
		metricButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Globals.calcType = "Metric";
				englishButton.setBackgroundResource(R.drawable.left_rounded);
				metricButton.setBackgroundResource(R.drawable.right_rounded_selected);
				ContentValues cv=new ContentValues();
				cv.put("type", Globals.calcType);
				// Mirror of the English case: a row holding "English" becomes "Metric".
				Globals.database.update("settingsTable", cv, "type=?", new String[]{"English"});
				englishButton.setClickable(true);
				metricButton.setClickable(false);
			}
		});

		// Set after the listeners, as setOnClickListener makes a view clickable again.
		// Any calcType other than "English" (case-ignored) is shown as Metric; Globals.calcType
		// must be non-null here or this call throws.
		if(Globals.calcType.equalsIgnoreCase("English"))
		{
			englishButton.setBackgroundResource(R.drawable.left_rounded_selected);
			metricButton.setBackgroundResource(R.drawable.right_rounded);
			englishButton.setClickable(false);
			metricButton.setClickable(true);
		}
		else
		{
			englishButton.setBackgroundResource(R.drawable.left_rounded);
			metricButton.setBackgroundResource(R.drawable.right_rounded_selected);
			englishButton.setClickable(true);
			metricButton.setClickable(false);
		}
		
		//OnClickListener for About Button
		aboutButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The about screen is launched with the application context rather than this
				// activity.
				Intent aboutIntent = new Intent(getApplicationContext(),
						AboutAppActivity.class);
				startActivity(aboutIntent);
			}
		});
		
		//OnClickListener for Help Button
		helpButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent helpIntent = new Intent(getApplicationContext(),
						ViewPagerMain.class);
				startActivity(helpIntent);
			}
		});
	}
}
