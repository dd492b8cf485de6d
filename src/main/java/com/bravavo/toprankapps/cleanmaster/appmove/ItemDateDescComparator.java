/*
 * Orders the app manager's AppJunk items by date, newest first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class ItemDateDescComparator implements Comparator<AppJunk>{
	
	final AppManagerFragment fragment;
	
	public int compareByDate(AppJunk appJunk1, AppJunk appJunk2){
		
		// Reversed operands invert Date order, so a later date yields a negative result and sorts
		// earlier; a null date throws.
		return appJunk2.getDate().compareTo(appJunk1.getDate());
		
	}

	ItemDateDescComparator(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByDate(appJunk1, appJunk2);
	}

	
}
