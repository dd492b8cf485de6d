/*
 * Orders the app manager's AppJunk items by title in ascending String order.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class ItemNameComparator implements Comparator<AppJunk>{
	
	final AppManagerFragment fragment;
	
	public int compareByName(AppJunk appJunk1, AppJunk appJunk2){
		
		// String.compareTo is case-sensitive, so uppercase ASCII titles sort before lowercase
		// ones; e.g. "Zoom" comes before "apps".
		return appJunk1.getTitle().compareTo(appJunk2.getTitle());
		
	}

	ItemNameComparator(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByName(appJunk1, appJunk2);
	}

	
}
