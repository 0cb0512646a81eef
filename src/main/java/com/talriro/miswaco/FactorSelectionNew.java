/*
 * Edits the same "factorHdd" fluid-factor preference as free text instead of a spinner. onCreate
 * loads the saved string into an EditText, and onBackPressed writes whatever the field holds back
 * to "HDDRatePreference" before leaving.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FactorSelectionNew extends Activity {
	EditText etFactorSelected;
	RelativeLayout factorSelector;
	RelativeLayout layoutEditText;
	String factorDisplay;
	SharedPreferences hddRatePreferences;
	TextView txtTopLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the no-title feature has to happen before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.factor_selector);
		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		txtTopLabel.setText("Fluid Factor");
		etFactorSelected = (EditText) findViewById(R.id.etFactorSelected);
		etFactorSelected.requestFocus();
		hddRatePreferences = FactorSelectionNew.this.getSharedPreferences(
				"HDDRatePreference", MODE_PRIVATE);
		// Empty default when nothing was saved yet; the field then stays empty.
		factorDisplay = hddRatePreferences.getString("factorHdd", "");
		// A whole number is shown without its ".0", e.g. "2.0" shows as "2"; "2.5" stays "2.5".
		String mainFactorNumber = factorDisplay.replaceAll("\\.0$", "");
		// A saved "0" (or "0.0" after trimming) is shown only as a hint, so the field starts
		// empty; pressing back without typing then stores "".
		if (mainFactorNumber.equalsIgnoreCase("0"))
			etFactorSelected.setHint(mainFactorNumber);
		else {
			etFactorSelected.setText(mainFactorNumber);
			// Places the cursor after the last character of the loaded value.
			etFactorSelected.setSelection(mainFactorNumber.length());
		}

	}

	public void onBackPressed() {
		// The field's text is saved as-is, even when empty, replacing any earlier value; it is
		// committed before super.onBackPressed finishes the activity.
		String valueEntered=etFactorSelected.getText().toString();
		SharedPreferences.Editor editor = hddRatePreferences.edit();
		editor.putString("factorHdd", valueEntered);
		editor.commit();
		super.onBackPressed();
	}
}
