/*
 * Shows a scrollable list of reference topics over a full-screen background and opens a screen for
 * the tapped topic, using the English or metric label array depending on Globals.calcType.
 * onCreate builds the layout in code and calls resetList, which binds an adapter; the adapter's
 * getView tags each row with its position and attaches one shared click listener. The listener
 * reads that tag into selectedIndex, repaints the visible rows and starts the matching activity.
 * selectedIndex and arrayLength are shared by the listener and the adapter, so both must match the
 * array the adapter was built from.
 */
package com.talriro.miswaco;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GuideActivity extends Activity
{
	private RelativeLayout contentView;
	private ImageView backgroundImage;
	private RelativeLayout.LayoutParams listParams;
	private ListView list;
	private MyListAdapter mAdapter;
	
	private String[] listItemsEnglish={"Drilling Reference Guide", "Product Use Table", "Product Application Cross Reference", "Waterwell Drilling Flowchart", "Core Drilling Flowchart", "HDD Flowchart", "Drill Pipe: Capacity and \nDisplacement", "Casing: Capacity and Displacement", "Conventional Drill Rods",  "Diamond Coring Drill Bits and \nTriplex Pumps", "Miscellaneous Formulas", "Duplex Pumps", "Hole Capacity", "Conversion Table"};
	/**
	 * The metric array has 15 entries against 14 in the English one, because "Triplex Pump Output"
	 * is its own row here; from index 9 on, the same index names different topics (index 12 is
	 * "Hole Capacity" in English but the triplex pump row in metric).
	 */
	private String[] listItemsMetric={"Drilling Reference Guide", "Product Use Table", "Product Application Cross Reference", "Waterwell Drilling Flowchart", "Core Drilling Flowchart", "HDD Flowchart", "Drill Pipe: Capacity and \nDisplacement", "Casing: Capacity and Displacement", "Conventional Drill Rods",  "Diamond Coring Drill Bits", "Miscellaneous Formulas", "Duplex Pumps", "Triplex Pump Output \n(90% Efficiency)", "Hole Capacity", "Conversion Table"};
	
	/**
	 * -1 matches no row, so getView paints every row unselected until the first tap.
	 */
	private int selectedIndex=-1;
	/**
	 * Used by both getView and the listener to pick the bottom-cell background for the last
	 * position.
	 */
	private int arrayLength;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setTitle("Reference");

		super.onCreate(savedInstanceState);
		
		// Any calcType other than "English" (compared ignoring case) selects the metric array, and
		// resetList makes the same choice so the length matches the bound array.
		if(Globals.calcType.equalsIgnoreCase("English"))arrayLength=listItemsEnglish.length;
		else arrayLength=listItemsMetric.length;


		contentView = new RelativeLayout(this);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		setContentView(contentView);

		backgroundImage = new ImageView(this);
		backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		backgroundImage.setImageResource(R.drawable.background_image);
		backgroundImage.setScaleType(ScaleType.FIT_XY);
		contentView.addView(backgroundImage);

		list = new ListView(this);
		list.setFooterDividersEnabled(false);
		list.setHeaderDividersEnabled(false);
		list.setBackgroundColor(Color.TRANSPARENT);
		list.setScrollingCacheEnabled(false);
		listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The 10, 20, 10 and 190 margins are passed through HomeScreenActivity.getHSV and getVSV
		// before use; the large bottom margin leaves the lower part of the background uncovered by
		// the list.
		listParams.setMargins(HomeScreenActivity.getHSV(10), HomeScreenActivity.getVSV(20), HomeScreenActivity.getHSV(10), HomeScreenActivity.getVSV(190));
		contentView.addView(list, listParams);
		// Must run after list exists, since resetList dereferences it.
		resetList();
	}

	private void resetList()
	{

		// Drops any existing row views before a new adapter is set on the list.
		list.removeAllViewsInLayout();
		if(Globals.calcType.equalsIgnoreCase("English"))mAdapter = new MyListAdapter(this, R.layout.formula_list_row, R.id.formula_list_title, listItemsEnglish);
		else mAdapter = new MyListAdapter(this, R.layout.formula_list_row, R.id.formula_list_title, listItemsMetric);
		list.setAdapter(mAdapter);
	}

	View.OnClickListener listListner = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The tag is the row position set in getView, so the cast holds for every row this
			// adapter builds.
			selectedIndex = (Integer) v.getTag();

			// Only the rows currently on screen are reset here; rows scrolled off are repainted in
			// getView, which checks selectedIndex.
			for (int i = 0; i < list.getChildCount(); i++)
			{
				// child index is relative to the first visible row
				int position = list.getFirstVisiblePosition() + i;

				// Position 0 gets the top cell, position arrayLength - 1 the bottom cell and all
				// others the middle cell; with the English list (length 14), position 13 is the
				// bottom.
				if (position == 0)
					list.getChildAt(i).setBackgroundResource(R.drawable.top_cell_bg);
				else if (position == (arrayLength - 1))
					list.getChildAt(i).setBackgroundResource(R.drawable.bottom_cell_bg);
				else
					list.getChildAt(i).setBackgroundResource(R.drawable.middle_cell_bg);

			}

			// The tapped row is then given the selected variant of the same cell shape.
			if (selectedIndex == 0)
				v.setBackgroundResource(R.drawable.top_cell_bg_selected);
			else if (selectedIndex == (arrayLength - 1))
				v.setBackgroundResource(R.drawable.bottom_cell_bg_selected);
			else
				v.setBackgroundResource(R.drawable.middle_cell_bg_selected);
			
			//On click code
			if(Globals.calcType.equalsIgnoreCase("English"))
			{
				// Dispatch compares label text, so three flowchart topics open dedicated
				// activities while every other label goes to ImageDisplayActivity.
				if (listItemsEnglish[selectedIndex].equalsIgnoreCase("Core Drilling Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), CoreDrillingFlowchartActivity.class);
					startActivity(intent);
				}
				else if (listItemsEnglish[selectedIndex].equalsIgnoreCase("Waterwell Drilling Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), WaterwellDrillingFlowchartActivity.class);
					startActivity(intent);
				}
				else if (listItemsEnglish[selectedIndex].equalsIgnoreCase("HDD Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), HddFlowchartOptionsActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), ImageDisplayActivity.class);
					intent.putExtra("LABEL", listItemsEnglish[selectedIndex]);
					// INDEX is the position in the English array and is passed along with the
					// label.
					intent.putExtra("INDEX", selectedIndex);
					startActivity(intent);
				}
			}
			else
			{
				// Same branches for the metric array; the INDEX sent below is a metric-array
				// position and can name a different topic than the same English index.
				if (listItemsMetric[selectedIndex].equalsIgnoreCase("Core Drilling Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), CoreDrillingFlowchartActivity.class);
					startActivity(intent);
				}
				else if (listItemsMetric[selectedIndex].equalsIgnoreCase("Waterwell Drilling Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), WaterwellDrillingFlowchartActivity.class);
					startActivity(intent);
				}
				else if (listItemsMetric[selectedIndex].equalsIgnoreCase("HDD Flowchart"))
				{
	
	
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), HddFlowchartOptionsActivity.class);
					startActivity(intent);
				}
				else
				{
					Intent intent = new Intent(GuideActivity.this.getApplicationContext(), ImageDisplayActivity.class);
					intent.putExtra("LABEL", listItemsMetric[selectedIndex]);
					intent.putExtra("INDEX", selectedIndex);
					startActivity(intent);
				}
			}
		}
	};

	@Override
	protected void onResume()
	{

		super.onResume();
	}

	private class MyListAdapter extends ArrayAdapter<String>
	{
		LayoutInflater mInflater;

		public MyListAdapter(Context context, int resource, int textViewResourceId, String[] objects)
		{
			super(context, resource, textViewResourceId, objects);
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled row is reused as is; a new one is inflated only when none is supplied.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.formula_list_row, null);
			}

			String item = getItem(position);

			RelativeLayout listItem = (RelativeLayout) convertView.findViewById(R.id.formula_list_row_layout);

			// The listener reads this tag back to learn which position was tapped.
			listItem.setTag(position);
			if (position == 0)
				listItem.setBackgroundResource((selectedIndex == position) ? R.drawable.top_cell_bg_selected : R.drawable.top_cell_bg);
			else if (position == (arrayLength - 1))
				listItem.setBackgroundResource((selectedIndex == position) ? R.drawable.bottom_cell_bg_selected : R.drawable.bottom_cell_bg);
			else
				listItem.setBackgroundResource((selectedIndex == position) ? R.drawable.middle_cell_bg_selected : R.drawable.middle_cell_bg);

			TextView title = (TextView) convertView.findViewById(R.id.formula_list_title);
			// The title is set only when the row layout contains that TextView.
			if (title != null)
				title.setText(item);


			// One listener instance serves all rows and is attached to the row layout itself, not
			// through the list's item-click mechanism.
			listItem.setOnClickListener(listListner);

			return convertView;

		}

	}

}
