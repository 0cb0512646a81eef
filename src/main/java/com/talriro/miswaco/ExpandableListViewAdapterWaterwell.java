/*
 * Shows the same flowchart data as its superclass, but inflates the waterwell group and item
 * layouts and looks up the waterwell header, arrow, product and concentration ids in them.
 */
package com.talriro.miswaco;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The flowchart list drawn with the waterwell group and item rows.
 */
public class ExpandableListViewAdapterWaterwell extends ExpandableListAdapter {

	public ExpandableListViewAdapterWaterwell(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild,
			HashMap<String, List<String>> listDataChildConcentration) {
		// Each id must belong to the layout passed beside it, because the superclass calls
		// findViewById on the inflated rows and casts the result to TextView or ImageView.
		super(context, listDataHeader, listDataChild, listDataChildConcentration,
				R.layout.flowchart_waterwell_group, R.id.lblListHeaderWaterwell, R.id.imgArrowIndicatorWaterwell,
				R.layout.flowchart_waterwell_item, R.id.lblListItemWaterwell, R.id.lblListItemWaterwellConcentration);
	}
}
