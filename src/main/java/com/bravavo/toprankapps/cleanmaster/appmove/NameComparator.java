/*
 * Sorts the uninstall list's AppJunk records by title, in ascending String order.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class NameComparator implements Comparator<AppJunk>{
	
	final UninstallFragment fragment;
	
	public int compareByName(AppJunk appJunk1, AppJunk appJunk2){
		
		// A null title throws NullPointerException; equal titles return zero and keep their order
		// under a stable sort.
		return appJunk1.getTitle().compareTo(appJunk2.getTitle());
		
	}

	NameComparator(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByName(appJunk1, appJunk2);
	}

	
}
