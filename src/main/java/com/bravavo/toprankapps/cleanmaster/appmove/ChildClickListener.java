/*
 * Only the group and child positions reach the fragment; the parent, view and id are ignored.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Passes child clicks to the fragment's showItemMenu.
 */
final class ChildClickListener  implements ExpandableListView.OnChildClickListener{
	final AppManagerFragment fragment;

    ChildClickListener(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }
    
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id){
    	
    	fragment.showItemMenu(groupPosition, childPosition);
		
		// Returning false reports the click as not handled.
		return false;
    }
}
