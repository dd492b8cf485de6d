/*
 * Turns a tap on a child row of the expandable list into an uninstall request for the matching
 * AppJunk.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.ExpandableListView;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

final class AppChildClickListener implements ExpandableListView.OnChildClickListener{
	
	final UninstallFragment fragment;

    AppChildClickListener(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }
    
    
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id){
    	
    	// childItems is indexed by group, then by child; the element is cast, so a row of another
    	// type would throw ClassCastException.
    	AppJunk appJunk = (AppJunk) fragment.childItems.get(groupPosition).get(childPosition);
		
    	fragment.uninstallApp(appJunk);
    	
    	// Returning false reports the click as not handled.
    	return false;
    	
    }
    
}
