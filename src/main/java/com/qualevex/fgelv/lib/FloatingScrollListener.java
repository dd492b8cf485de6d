/*
 * Works through fields of the owning list view: scrollListener, floatingEnabled and adapter.
 */
package com.qualevex.fgelv.lib;

import android.widget.AbsListView;

/**
 * Scroll listener that forwards every scroll event to the caller's scroll listener, then
 * repositions the floating group header.
 */
class FloatingScrollListener implements AbsListView.OnScrollListener {

	final FloatingGroupExpandableListView listView;
	
	FloatingScrollListener(FloatingGroupExpandableListView listView){
		this.listView = listView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// The caller's listener runs first on every event, even when floating is turned off.
		if(listView.scrollListener != null) listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Repositioning is skipped when floating is off, there is no adapter, the adapter has no
		// groups, or nothing is visible.
		if(listView.floatingEnabled && listView.adapter != null && listView.adapter.getGroupCount() > 0 && visibleItemCount > 0){
			FloatingGroupExpandableListView.updateFloatingGroup(listView, firstVisibleItem);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(listView.scrollListener != null) listView.scrollListener.onScrollStateChanged(view, scrollState);
	}
}
