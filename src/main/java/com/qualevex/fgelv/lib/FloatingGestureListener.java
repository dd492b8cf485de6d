/*
 * Long-press handler for the floating group header of a FloatingGroupExpandableListView. When a
 * floating group view exists and is not long-clickable itself, it opens the list's context menu
 * for that group.
 */
package com.qualevex.fgelv.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

class FloatingGestureListener extends GestureDetector.SimpleOnGestureListener{
	
	final FloatingGroupExpandableListView listView;
	
	FloatingGestureListener(FloatingGroupExpandableListView listView){
		this.listView = listView;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		if(listView.floatingGroupView != null) {
			if(!listView.floatingGroupView.isLongClickable()) {
				// Sets AbsListView's private mContextMenuInfo by reflection to the group's packed
				// position and adapter id, so the menu shown next describes the floating group.
				ReflectionUtils.setField(AbsListView.class, "mContextMenuInfo", listView, new ExpandableListView.ExpandableListContextMenuInfo(listView.floatingGroupView, ExpandableListView.getPackedPositionForGroup(listView.floatingGroupPosition), listView.adapter.getGroupId(listView.floatingGroupPosition)));
				listView.showContextMenu();
			}
		}
	}
}
