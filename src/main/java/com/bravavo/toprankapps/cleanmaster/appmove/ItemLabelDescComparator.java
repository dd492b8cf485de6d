package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

/**
 * Sorts items by install date, newest first; a null date throws an exception.
 */
class ItemLabelDescComparator implements Comparator<AppJunk>{
	
	final AppManagerFragment fragment;
	
	public int compareByLabel(AppJunk appJunk1, AppJunk appJunk2){
		
		return appJunk2.getDate().compareTo(appJunk1.getDate());
		
	}

	ItemLabelDescComparator(AppManagerFragment appmanagerfragment)
    {
        fragment = appmanagerfragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByLabel(appJunk1, appJunk2);
	}

	
}
