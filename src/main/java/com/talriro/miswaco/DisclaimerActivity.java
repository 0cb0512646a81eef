/*
 * Shows the disclaimer page with a reminder checkbox and an exit button. The checkbox starts from
 * the "checkedOrNot" flag in the SHOWFIRSTTIMEDISCLAIMER preferences, unchecked if none is stored.
 * Each toggle writes the new state to that flag and the same value to the "showFirstTime" flag of
 * the SHOWFIRSTTIMECORE, SHOWFIRSTTIMEHDD and SHOWFIRSTTIMEWATER preferences, so all four match
 * after any change. Exit only finishes the activity.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

/*
Disclaimer screen. The checkbox state is stored and also copied to the
first-time flags of the core, HDD and water screens.
*/
public class DisclaimerActivity extends Activity{

	//checkbox whose state is stored in the preferences.
	CheckBox checkboxRemind;
	//Exit Button to exit the Disclaimer.
	Button btnDisclaimerExit;
	
	/**
	 * Holds the checkbox state read from preferences at creation; toggling the box later does not
	 * update this field.
	 */
	boolean checkedOrNot;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.disclaimer_page);
		
		checkboxRemind = (CheckBox)findViewById(R.id.checkboxRemind);
		btnDisclaimerExit = (Button)findViewById(R.id.btnDisclaimerExit);
		
		SharedPreferences checkboxPreference = getSharedPreferences("SHOWFIRSTTIMEDISCLAIMER", Context.MODE_PRIVATE);
		
		checkedOrNot = checkboxPreference.getBoolean("checkedOrNot", false); //default value false.
		
		//check preferences
		checkboxRemind.setChecked(checkedOrNot);
		
		// The listener is attached after setChecked, so restoring the saved state does not write
		// anything back; only user toggles reach the preferences.
		checkboxRemind.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
				{
					// Each commit writes synchronously before the next line runs, so the four
					// files are updated one after another on the UI thread.
					getSharedPreferences("SHOWFIRSTTIMEDISCLAIMER", Context.MODE_PRIVATE).edit().putBoolean("checkedOrNot", true).commit();
					getSharedPreferences("SHOWFIRSTTIMECORE", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", true).commit();
					getSharedPreferences("SHOWFIRSTTIMEHDD", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", true).commit();
					getSharedPreferences("SHOWFIRSTTIMEWATER", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", true).commit();
				}
				else
				{
					getSharedPreferences("SHOWFIRSTTIMEDISCLAIMER", Context.MODE_PRIVATE).edit().putBoolean("checkedOrNot", false).commit();
					getSharedPreferences("SHOWFIRSTTIMECORE", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
					getSharedPreferences("SHOWFIRSTTIMEHDD", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
					getSharedPreferences("SHOWFIRSTTIMEWATER", Context.MODE_PRIVATE).edit().putBoolean("showFirstTime", false).commit();
				}
				
			}
		});
		
		//Exit Button exits the Disclaimer screen.
		btnDisclaimerExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
