/*
 * Orders the app manager's AppJunk items with the largest size first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class ItemSizeDescComparator implements Comparator<AppJunk>{
	
	final AppManagerFragment fragment;
	
	public int compareBySize(AppJunk appJunk1, AppJunk appJunk2){
		
		// Long.compare with swapped operands gives descending order without subtracting longs;
		// e.g. sizes 5 and 9 give a positive result, so 9 comes first.
		return Long.compare(appJunk2.getSize(), appJunk1.getSize());
		
	}

	ItemSizeDescComparator(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareBySize(appJunk1, appJunk2);
	}

	
}
