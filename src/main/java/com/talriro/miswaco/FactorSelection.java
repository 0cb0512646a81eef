/*
 * Lets the user pick a fluid factor in two steps: choosing a soil type in the first spinner
 * refills the second spinner with that soil's allowed factor values, and choosing a value there
 * saves it as text under "factorHdd" in the "HDDRatePreference" preferences. The soil listener
 * writes into the shared list arrFactorValue and swaps a fresh adapter onto valueSpinner. The
 * value listener then reads the chosen item back and commits it. onCreate must look up both
 * spinners before either listener is registered, since each listener touches valueSpinner.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

public class FactorSelection extends Activity {

	private Spinner factorSpinner, valueSpinner;
	/**
	 * Backing list for the value spinner, cleared and refilled on each recognised soil selection;
	 * a soil label that matches none of the four branches leaves the previous values in place.
	 */
	private ArrayList<String> arrFactorValue = new ArrayList<String>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.factor_selection);
		setTitle("Fluid Factor");
		
		// get the spinners
		factorSpinner = (Spinner) findViewById(R.id.factorSpinner);
		valueSpinner = (Spinner) findViewById(R.id.valueSpinner);
		// Both spinners are found first because the soil listener calls valueSpinner.setAdapter
		// and would fail on a null field.
		addItemsOnfactorSpinner();
		addListenerOnSpinnerItemSelection();
	}

	// fill the value spinner according to the selected soil type
	public void addItemsOnfactorSpinner() {

		factorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Labels are matched case-insensitively on the item text; for example "Fine sand,
				// Clayey sand" yields the choices "2" and "3", and "Reactive clay" yields "4" and
				// "5".
				if (arg0.getItemAtPosition(arg2).toString()
						.equalsIgnoreCase("Coarse sand, gravel, cobble")) {
					arrFactorValue.clear();
					arrFactorValue.add("2");
				} else if (arg0.getItemAtPosition(arg2).toString()
						.equalsIgnoreCase("Fine sand, Clayey sand")) {
					arrFactorValue.clear();
					arrFactorValue.add("2");
					arrFactorValue.add("3");
				} else if (arg0.getItemAtPosition(arg2).toString()
						.equalsIgnoreCase("Sandy clay, clay")) {
					arrFactorValue.clear();
					arrFactorValue.add("3");
					arrFactorValue.add("4");
				} else if (arg0.getItemAtPosition(arg2).toString()
						.equalsIgnoreCase("Reactive clay")) {
					arrFactorValue.clear();
					arrFactorValue.add("4");
					arrFactorValue.add("5");
				}
				// adapter pass values
				ArrayAdapter<String> dataAdapterFactorValue = new ArrayAdapter<String>(
						FactorSelection.this, android.R.layout.simple_spinner_item,
						arrFactorValue);
				// Drop down layout style
				dataAdapterFactorValue
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// set adapter to spinner
				valueSpinner.setAdapter(dataAdapterFactorValue);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	// store the selected factor value
	public void addListenerOnSpinnerItemSelection() {
		valueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// FactorSelectionNew opens the same file with the same mode and key.
				SharedPreferences hddRatePreferences = FactorSelection.this
						.getSharedPreferences("HDDRatePreference", MODE_PRIVATE);
				SharedPreferences.Editor editor = hddRatePreferences.edit();
				// The stored value is the item's text, for example "2", not its position.
				editor.putString("factorHdd", arg0.getItemAtPosition(arg2)
						.toString());
				// commit writes synchronously, so the value is on disk before this callback
				// returns.
				editor.commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
}
