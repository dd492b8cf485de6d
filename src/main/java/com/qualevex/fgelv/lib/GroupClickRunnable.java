package com.qualevex.fgelv.lib;

/**
 * Posted to run a click on the floating group header as if it were a normal group click.
 */
class GroupClickRunnable implements Runnable{
	
	final FloatingGroupExpandableListView listView;
	
	GroupClickRunnable(FloatingGroupExpandableListView listView){
		this.listView = listView;
	}

	@Override
	public void run() {

		boolean handled = false;

		// A registered group click listener gets the first chance; returning true suppresses the
		// default toggle.
		if(listView.n != null){
			handled = listView.n.onGroupClick(listView, listView.j_2, listView.k_2, listView.f.getGroupId(listView.k_2));
		}

		// Default behaviour toggles the group: collapse if f reports it expanded, otherwise
		// expand.
		if(!handled){
			if(listView.f.a(listView.k_2)) listView.collapseGroup(listView.k_2);
			else listView.expandGroup(listView.k_2);

			// Selecting the group afterwards scrolls it into place so the header matches the list.
			listView.setSelectedGroup(listView.k_2);
		}
	}
}
