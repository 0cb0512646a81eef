package com.talriro.miswaco;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Lets the user type the fluid factor directly and saves it under "factorHdd" when leaving with
 * Back.
 */
public class FactorSelectionNew extends Activity {
	EditText etFactorSelected;
	RelativeLayout factorSelector;
	RelativeLayout layoutEditText;
	String factorDisplay;
	SharedPreferences hddRatePreferences;
	TextView txtTopLabel;

	@Override
	protected void onCreate(Bundle savebleState) {
		// Must run before super.onCreate and setContentView, or the window feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savebleState);
		
		setContentView(R.layout.factor_selector);
		txtTopLabel = (TextView) findViewById(R.id.txtTopLabel);
		txtTopLabel.setText("Fluid Factor");
		etFactorSelected = (EditText) findViewById(R.id.etFactorSelected);
		etFactorSelected.requestFocus();
		hddRatePreferences = FactorSelectionNew.this.getSharedPreferences(
				"HDDRatePreference", 2);
		// Empty default when nothing was saved yet; split then yields "" and the field stays
		// empty.
		factorDisplay = hddRatePreferences.getString("factorHdd", "");
		// Only the part before the first dot is shown, e.g. "2.5" shows as "2".
		String mainFactorNumber = factorDisplay.split("\\.", 2)[0];
		// A stored "0" is shown as a hint rather than text, so the field starts empty.
		if (mainFactorNumber.equalsIgnoreCase("0"))
			etFactorSelected.setHint(mainFactorNumber);
		else {
			etFactorSelected.setText(mainFactorNumber);
			// Puts the cursor after the prefilled number so typing appends to it.
			etFactorSelected.setSelection(mainFactorNumber.length());
		}

	}

	/**
	 * The entry is saved only on Back; leaving the screen any other way keeps the old value, and
	 * an empty field is saved as "".
	 */
	public void onBackPressed() {
		String valueEntered=etFactorSelected.getText().toString();
		SharedPreferences.Editor editor = hddRatePreferences.edit();
		editor.putString("factorHdd", valueEntered);
		editor.commit();
		super.onBackPressed();
	}
}
