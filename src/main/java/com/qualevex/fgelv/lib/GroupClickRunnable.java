/*
 * Performs a click on the floating group header. The list's group click listener runs first, and
 * unless it returns true, the group is toggled and then selected.
 */
package com.qualevex.fgelv.lib;

class GroupClickRunnable implements Runnable{
	
	final FloatingGroupExpandableListView listView;
	
	GroupClickRunnable(FloatingGroupExpandableListView listView){
		this.listView = listView;
	}

	@Override
	public void run() {

		boolean handled = false;

		if(listView.groupClickListener != null){
			// If the listener returns true, the click counts as handled and the default toggle is
			// skipped.
			handled = listView.groupClickListener.onGroupClick(listView, listView.floatingGroupView, listView.floatingGroupPosition, listView.adapter.getGroupId(listView.floatingGroupPosition));
		}

		// Default behaviour toggles the group: collapse if it is expanded, otherwise
		// expand.
		if(!handled){
			if(listView.adapter.isGroupExpanded(listView.floatingGroupPosition)) listView.collapseGroup(listView.floatingGroupPosition);
			else listView.expandGroup(listView.floatingGroupPosition);

			// Runs after the toggle, so the group is selected in its new expanded or collapsed
			// state.
			listView.setSelectedGroup(listView.floatingGroupPosition);
		}
	}
}
