/*
 * Finds the tapped app in the fragment's childLists by group and child position and shows its move
 * dialog. The cast relies on every child being an AppJunk, which refreshList ensures.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.ExpandableListView;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

class MoveChildClickListener implements ExpandableListView.OnChildClickListener{
    final AppMoveFragment owner;
    
    MoveChildClickListener(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
	    int groupPosition, int childPosition, long id) {
	AppJunk child = (AppJunk) owner.childLists.get(groupPosition).get(childPosition);
	owner.showAppDialog(child);
	// Returning false leaves the click not consumed by this listener.
	return false;
    }
}
