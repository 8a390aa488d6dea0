/*
 * Feeds an ExpandableListView from a list of Parent objects. Each Parent is one group whose title
 * fills the group row, and each string in its children list fills one child row below it. Counts,
 * items and views all read the caller's list by position at the moment they are asked. Group and
 * child rows both go through one helper that either reuses a recycled row or inflates a platform
 * layout, then sets its text.
 */
package com.almevex.quickquotes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Parent's title as a group of the expandable list and each of its lines as a child.
 */
public class MyCustomAdapter extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * The caller's own list, kept by reference and not copied, so every lookup sees its current
	 * contents; a position past its end throws from get.
	 */
	private ArrayList<Parent> mParent;

	public MyCustomAdapter(Context context, ArrayList<Parent> parent, ExpandableListView listView) {
		this.mParent = parent;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return mParent.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each Parent must have its children list set before the view asks for counts, since the
		// size is read straight from it.
		return mParent.get(groupPosition).getArrayChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mParent.get(groupPosition).getTitle();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mParent.get(groupPosition).getArrayChildren().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves, so group 2 has id 2; child ids restart in each group,
		// and child 0 of every group has id 0.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
		return row(android.R.layout.simple_expandable_list_item_1, view, viewGroup, mParent.get(groupPosition).getTitle());
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
		return row(android.R.layout.simple_list_item_1, view, viewGroup, mParent.get(groupPosition).getArrayChildren().get(childPosition));
	}

	/**
	 * Both layouts used here must hold a TextView with id text1, since the cast and setText depend
	 * on it; a recycled row skips inflation and only gets new text.
	 */
	private View row(int layout, View view, ViewGroup viewGroup, String text) {
		if (view == null) {
			view = inflater.inflate(layout, viewGroup, false);
		}
		((TextView) view.findViewById(android.R.id.text1)).setText(text);
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, so clicks on child rows reach the list's listeners.
		return true;
	}
}
