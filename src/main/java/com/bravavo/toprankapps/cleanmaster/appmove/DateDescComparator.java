/*
 * Orders the uninstall list's AppJunk records by install date, newest first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class DateDescComparator implements Comparator<AppJunk>{
	
	final UninstallFragment fragment;
	
	public int compareByDate(AppJunk appJunk1, AppJunk appJunk2){
		
		// Swapped operands reverse Date order; a null date on either side throws
		// NullPointerException.
		return appJunk2.getDate().compareTo(appJunk1.getDate());
		
	}

	DateDescComparator(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByDate(appJunk1, appJunk2);
	}

	
}
