/*
 * Shows a menu of the available drilling-fluid formulas and opens the matching calculator activity
 * when a row is tapped. The screen is a background image with a transparent ListView on top, whose
 * margins come from HomeScreenActivity's static scaling helpers. A custom ArrayAdapter draws each
 * row with a top, middle or bottom cell background chosen by position. The selected background is
 * applied when the row's index equals selectedIndex, a field shared with the click listener. The
 * listener records the tapped position and repaints the visible rows. It then dispatches on the
 * label text to start an activity. Each time the screen resumes, the current Globals.calcType is
 * written to the "SETSTATEOFACTIVITY" preferences under "setUnit".
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FolrmulaCalculationsActivity extends Activity {

	/**
	 * Order here sets both the on-screen order and the index the click listener uses; each label
	 * must match a string in the listener's if-chain, ignoring case, or tapping it opens nothing.
	 */
	private String[] listItems = { "Pump Output", "Hole Volume",
			"Annular Volume",
			"Estimated Solids in Mud", "Annular Velocity", "HDD Drilling Rate",
			"Mud Weight-up", "Grouting Calculations",
			"Bottoms Up Time", "Mud Weight Reduction by Dilution",
			"Volume % Reduction by Dilution" };
	/**
	 * Index of the last row is arrayLength - 1, which gets the bottom-cell background.
	 */
	private int arrayLength = listItems.length;
	private MyListAdapter mAdapter;
	private ListView list;
	/**
	 * -1 means no row is selected, so no row starts out highlighted.
	 */
	private int selectedIndex = -1;

	private RelativeLayout contentView;
	private ImageView backgroundImage;
	private RelativeLayout.LayoutParams listParams;
	SharedPreferences setState; // stores the current unit type

	protected void onCreate(Bundle savedInstanceState) {

		// ************************ TITLE BAR SETTINGS ***************************//
		setTitle("Select");
		super.onCreate(savedInstanceState);

		setState = getSharedPreferences("SETSTATEOFACTIVITY", MODE_PRIVATE);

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
		backgroundImage.setImageResource(R.drawable.background_image);
		backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
		contentView.addView(backgroundImage);

		// create the listview
		list = new ListView(this);
		list.setFooterDividersEnabled(false);
		list.setHeaderDividersEnabled(false);
		list.setBackgroundColor(Color.TRANSPARENT);
		list.setScrollingCacheEnabled(false);
		
		listParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		// The large bottom margin of 190 on the reference height keeps the list clear of the lower
		// part of the background.
		listParams.setMargins(HomeScreenActivity.getHSV(10), HomeScreenActivity.getVSV(20), HomeScreenActivity.getHSV(10), HomeScreenActivity.getVSV(190));
		contentView.addView(list, listParams);

		resetList();
	}

	private void resetList() {

		// make a new adapter
		list.removeAllViewsInLayout();
		mAdapter = new MyListAdapter(this, R.layout.formula_list_row,
				R.id.formula_list_title, listItems);
		list.setAdapter(mAdapter);

	}

	@Override
	protected void onResume() {
		
		// Runs after onCreate and on every return to this screen, so "setUnit" always reflects the
		// unit type in effect when the menu was last shown.
		setState.edit().putString("setUnit", Globals.calcType) .commit();
		super.onResume();
	}

	// The Adapter
	private class MyListAdapter extends ArrayAdapter<String> {

		/**
		 * Inflater obtained once per adapter to build row views.
		 */
		LayoutInflater mInflater;

		public MyListAdapter(Context context, int resource,
				int textViewResourceId, String[] objects) {

			super(context, resource, textViewResourceId, objects);
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled rows are reused; a new row is inflated only when the list has none to give
			// back.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.formula_list_row, null);
			}

			String item = getItem(position);
			RelativeLayout listItem = (RelativeLayout) convertView
					.findViewById(R.id.formula_list_row_layout);
			// The adapter position is stored on the row so the click listener can read which item
			// was tapped.
			listItem.setTag(position);

			// With eleven items, position 0 gets the top background, position 10 the bottom one,
			// and positions 1 to 9 the middle one, each in its selected variant when it equals
			// selectedIndex.
			if (position == 0) {
				listItem.setBackgroundResource(selectedIndex == position ? R.drawable.top_cell_bg_selected
						: R.drawable.top_cell_bg);
			} else if (position == arrayLength - 1) {
				listItem.setBackgroundResource(selectedIndex == position ? R.drawable.bottom_cell_bg_selected
						: R.drawable.bottom_cell_bg);
			} else {
				listItem.setBackgroundResource(selectedIndex == position ? R.drawable.middle_cell_bg_selected
						: R.drawable.middle_cell_bg);
			}

			TextView title = (TextView) convertView
					.findViewById(R.id.formula_list_title);

			if (title != null) {
				title.setText(item);
			}

			// Clicks are handled on the row's inner layout, not through the ListView's item-click
			// callback.
			listItem.setOnClickListener(listListner);

			return convertView;
		}

	}

	View.OnClickListener listListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The tag set in getView gives the adapter position of the tapped row.
			selectedIndex = (Integer) v.getTag();

			// Clears the highlight on each row currently attached to the list, choosing the
			// background by the child's index among those attached rows.
			for (int i = 0; i < list.getChildCount(); i++) {
				if (i == 0) {
					list.getChildAt(i).setBackgroundResource(
							R.drawable.top_cell_bg);
				} else if (i == arrayLength - 1) {
					list.getChildAt(i).setBackgroundResource(
							R.drawable.bottom_cell_bg);
				} else {
					list.getChildAt(i).setBackgroundResource(
							R.drawable.middle_cell_bg);
				}
			}
			// The tapped view is then highlighted by its adapter position, using the same top,
			// middle and bottom rule as getView.
			if (selectedIndex == 0) {
				v.setBackgroundResource(R.drawable.top_cell_bg_selected);
			} else if (selectedIndex == arrayLength - 1) {
				v.setBackgroundResource(R.drawable.bottom_cell_bg_selected);
			} else {
				v.setBackgroundResource(R.drawable.middle_cell_bg_selected);
			}

			if (listItems[selectedIndex].equalsIgnoreCase("Pump Output")) {
				
				Intent intentMU = new Intent(FolrmulaCalculationsActivity.this,
						PumpOutputActivity.class);
				// Pump Output is the only target opened with an extra: "checkState" set to false.
				intentMU.putExtra("checkState", false);
				startActivity(intentMU);
				// Calculations for Pump Output
			} else if (listItems[selectedIndex].equalsIgnoreCase("Hole Volume")) {
				
					startActivity(new Intent(getApplicationContext(),
							HoleVolumeActivity.class));
				
				// Hole Volume Activity
			}
			else if (listItems[selectedIndex]
					.equalsIgnoreCase("Annular Volume")) {
					startActivity(new Intent(getApplicationContext(),
							AnnularVolumeActivity.class));
				// Annular Volume Calculation Activity
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("Estimated Solids in Mud")) {
					startActivity(new Intent(getApplicationContext(),
							EstimatedSolidActivity.class));
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("Annular Velocity")) {
				
				startActivity(new Intent(getApplicationContext(),
						AnnularVelocity.class));
				
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("HDD Drilling Rate")) {
					startActivity(new Intent(getApplicationContext(),
							HDDRateActivity.class));
			} else if (listItems[selectedIndex].equalsIgnoreCase("Mud Weight-up")) {
				
				startActivity(new Intent(getApplicationContext(),
						MudWeightUpActivity.class));
				
				// Calculations for weights up
			}
			else if (listItems[selectedIndex]
					.equalsIgnoreCase("Grouting Calculations")) {
					startActivity(new Intent(getApplicationContext(),
							GroutingCalculationsActivity.class));
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("Bottoms Up Time")) {
					startActivity(new Intent(getApplicationContext(),
							BottomsUpTimeActivity.class));
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("Mud Weight Reduction by Dilution")) {
					startActivity(new Intent(getApplicationContext(),
							MudWeightReductionActivity.class));
			} else if (listItems[selectedIndex]
					.equalsIgnoreCase("Volume % Reduction by Dilution")) {
					startActivity(new Intent(getApplicationContext(),
							VolumeReductionByDilutionActivity.class));

			}
		}
	};
}
