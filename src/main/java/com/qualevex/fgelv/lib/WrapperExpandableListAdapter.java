/*
 * Forwards each adapter call to the wrapped BaseExpandableListAdapter and adds one piece of state:
 * the set of expanded groups, kept up to date by the list's onGroupExpanded and onGroupCollapsed
 * calls. Observer registration and notify calls are forwarded too, so the list's observer sits on
 * the wrapped adapter and that adapter's own notifyDataSetChanged reaches the list.
 * FloatingGroupExpandableListView reads isGroupExpanded when it builds its floating header from
 * getGroupView.
 */
package com.qualevex.fgelv.lib;

import android.database.DataSetObserver;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * Hands every call to the adapter it wraps, data-set observers included, so a notifyDataSetChanged
 * on the wrapped adapter reaches the list. It also remembers which groups are expanded.
 */
public class WrapperExpandableListAdapter extends BaseExpandableListAdapter {

	private final BaseExpandableListAdapter adapter;
	/**
	 * Holds only expanded positions: collapse deletes the key rather than storing false, so get()
	 * gives false for any position never expanded.
	 */
	private final SparseBooleanArray expanded = new SparseBooleanArray();

	public WrapperExpandableListAdapter(BaseExpandableListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * True when the group is expanded in the list.
	 */
	public boolean isGroupExpanded(int groupPosition) {
		// Tracks only the expand and collapse calls that reached this wrapper; after
		// onGroupExpanded(2) and then onGroupCollapsed(2), position 2 reads false again.
		return expanded.get(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		expanded.put(groupPosition, true);
		// Still passed on, so the wrapped adapter hears the expand just as it would unwrapped.
		adapter.onGroupExpanded(groupPosition);
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		expanded.delete(groupPosition);
		adapter.onGroupCollapsed(groupPosition);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Registering on the wrapped adapter, not on this one's own observer list, is what lets a
		// notify from the wrapped adapter reach the list.
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public void notifyDataSetChanged() {
		// Goes to the wrapped adapter, since the observers are registered there and the inherited
		// notify would find none.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}

	@Override
	public int getGroupCount() {
		return adapter.getGroupCount();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return adapter.getChildrenCount(groupPosition);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return adapter.getGroup(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return adapter.getChild(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return adapter.getGroupId(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return adapter.getChildId(groupPosition, childPosition);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return adapter.getCombinedGroupId(groupId);
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return adapter.getCombinedChildId(groupId, childId);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The wrapped adapter builds or reuses the view; the floating header also comes from here,
		// with its previous view passed as convertView.
		return adapter.getGroupView(groupPosition, isExpanded, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return adapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return adapter.isChildSelectable(groupPosition, childPosition);
	}

	@Override
	public int getGroupTypeCount() {
		return adapter.getGroupTypeCount();
	}

	@Override
	public int getGroupType(int groupPosition) {
		return adapter.getGroupType(groupPosition);
	}

	@Override
	public int getChildTypeCount() {
		return adapter.getChildTypeCount();
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return adapter.getChildType(groupPosition, childPosition);
	}
}
