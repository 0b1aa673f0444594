/*
 * Shows bus routes as groups and their stops as children in an expandable list, using each route's
 * stop list directly for child counts and lookups. Tapping a stop's text reports the stop and its
 * route name to the ExpandableListInterface given to the constructor. Ids are plain positions and
 * hasStableIds is false, so ids carry no identity across data changes.
 */
package com.dalbenia.kbschool.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dalbenia.kbschool.R;
import com.dalbenia.kbschool.interfaces.ExpandableListInterface;
import com.dalbenia.kbschool.model.BusRouteModel;
import com.dalbenia.kbschool.model.BusStopModel;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private List<BusRouteModel> busRouteList;
	private ExpandableListInterface expandableListInterface;

	public ExpandableListAdapter(Context context, List<BusRouteModel> busRouteList, ExpandableListInterface expandableListInterface) {
		this._context = context;
		this.busRouteList = busRouteList;
		this.expandableListInterface = expandableListInterface;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return this.busRouteList.get(groupPosition).getStops()
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {

		final BusStopModel child = (BusStopModel)getChild(groupPosition, childPosition);
		final String childText = child.getBusPickupPlace();

		// Only a null convertView is inflated; a recycled view is reused, and its text and
		// listener are rebound below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_list_item,
					null);
		}

		TextView itemText = (TextView) convertView
				.findViewById(R.id.lblListItem);
		itemText.setTag(child);
		// A new listener is set on each bind so that it captures this bind's group and child
		// positions; it looks the stop up again from those positions when tapped.
		itemText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final BusStopModel child = (BusStopModel)getChild(groupPosition, childPosition);
				expandableListInterface.onExpandListItemClickListener(child, busRouteList.get(groupPosition).getBusRouteName());
			}
		});

		itemText.setText(childText);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.busRouteList.get(groupPosition).getStops()
				.size();

	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.busRouteList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.busRouteList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Besides binding the route name in bold, this expands the group each time the list draws its
	 * header, so routes appear open and a collapsed group reopens the next time its header is
	 * bound.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = this.busRouteList.get(groupPosition).getBusRouteName();
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_list_group,
					null);
		}

		TextView itemText = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		itemText.setTypeface(null, Typeface.BOLD);
		itemText.setText(headerTitle);

		((ExpandableListView) parent).expandGroup(groupPosition);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
