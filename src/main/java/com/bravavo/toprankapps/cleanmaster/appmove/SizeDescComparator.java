/*
 * Orders the uninstall list's AppJunk records with the largest size first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class SizeDescComparator implements Comparator<AppJunk>{
	
	final UninstallFragment fragment;
	
	public int compareBySize(AppJunk appJunk1, AppJunk appJunk2){
		
		// Size is cache plus code plus data bytes, as the app-list loader fills it; with swapped
		// operands, sizes 3 and 7 return a positive result, putting 7 first.
		return Long.compare(appJunk2.getSize(), appJunk1.getSize());
		
	}

	SizeDescComparator(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareBySize(appJunk1, appJunk2);
	}

	
}
