/*
 * Feeds an ExpandableListView from a list of header strings and two maps that send each header to
 * parallel lists of product names and concentrations. A group position picks a header from the
 * list, and that header is the key into both maps. A child position then indexes both value lists,
 * so each product row shows the concentration at the same index. Rows are inflated from layout and
 * view ids kept in fields, which a subclass can replace through the protected constructor, and
 * group rows swap an arrow image with their expanded state.
 */
package com.talriro.miswaco;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Flowchart list: each header opens to its products, each shown beside the concentration of the
 * same index.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	/**
	 * Keyed like listDataChild. For every header this list must be at least as long as the product
	 * list, because getChildView reads it at each child position while the child count comes from
	 * listDataChild alone.
	 */
	private HashMap<String, List<String>> listDataChildConcentration;
	/**
	 * Layout resources for group and child rows, and the view ids looked up inside them; all are
	 * set once in the constructor.
	 */
	private int groupLayout, headerId, arrowId, itemLayout, itemId, concentrationId;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild,
			HashMap<String, List<String>> listDataChildConcentration) {
		this(context, listDataHeader, listDataChild, listDataChildConcentration,
				R.layout.flowchart_list_group, R.id.lblListHeader, R.id.imgArrowIndicator,
				R.layout.flowchart_list_item, R.id.lblListItem, R.id.lblListItemConcentration);
	}

	/**
	 * Takes the row layouts and view ids so that a subclass can draw the same data with other
	 * layouts.
	 */
	protected ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild,
			HashMap<String, List<String>> listDataChildConcentration,
			int groupLayout, int headerId, int arrowId, int itemLayout, int itemId, int concentrationId) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.listDataChildConcentration = listDataChildConcentration;
		this.groupLayout = groupLayout;
		this.headerId = headerId;
		this.arrowId = arrowId;
		this.itemLayout = itemLayout;
		this.itemId = itemId;
		this.concentrationId = concentrationId;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Looks up the header at groupPosition, then that header's product list. A header with no
		// entry in the map makes get return null, and this line then throws a
		// NullPointerException. Two equal headers share one map entry.
		return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The position serves as the id; hasStableIds returns false, so the list does not rely on
		// ids staying with rows when the data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and both texts are overwritten below, so nothing from
		// its earlier position survives. Example: group 1, child 2 shows listDataChild.get(header
		// 1).get(2) beside listDataChildConcentration.get(header 1).get(2).
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(itemLayout, null);
		}
		((TextView) convertView.findViewById(itemId)).setText((String) getChild(groupPosition, childPosition));
		((TextView) convertView.findViewById(concentrationId)).setText(
				listDataChildConcentration.get(listDataHeader.get(groupPosition)).get(childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts products only; the concentration lists play no part in the count.
		return listDataChild.get(listDataHeader.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Reused the same way as child rows. The header text and the arrow are reset on each call:
		// uparrow while the group is expanded, downarrow while it is collapsed.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(groupLayout, null);
		}
		((TextView) convertView.findViewById(headerId)).setText((String) getGroup(groupPosition));
		((ImageView) convertView.findViewById(arrowId)).setImageResource(
				isExpanded ? R.drawable.uparrow : R.drawable.downarrow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every product row can be clicked or selected.
		return true;
	}
}
