package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.ExpandableListView;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.ArrayList;

final class AppChildClickListener implements ExpandableListView.OnChildClickListener{
	
	final UninstallFragment fragment;

    AppChildClickListener(UninstallFragment uninstallfragment)
    {
        fragment = uninstallfragment;
    }
    
    
    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l){
    	
    	// The group index i selects a child list in childItems and the child index j selects the
    	// app within it.
    	AppJunk appJunk = (AppJunk)((ArrayList)fragment.childItems.get(i)).get(j);
		
    	fragment.uninstallApp(appJunk);
    	
    	// Returning false leaves the click unconsumed, so the list's default child-click handling
    	// still runs.
    	return false;
    	
    }
    
}
