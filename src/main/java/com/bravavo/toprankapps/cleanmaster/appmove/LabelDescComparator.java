package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

/**
 * Sorts apps by install date, newest first; a null date throws.
 */
class LabelDescComparator implements Comparator<AppJunk>{
	
	final UninstallFragment fragment;
	
	public int compareByLabel(AppJunk appJunk1, AppJunk appJunk2){
		
		return appJunk2.getDate().compareTo(appJunk1.getDate());
		
	}

	LabelDescComparator(UninstallFragment uninstallfragment)
    {
        fragment = uninstallfragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByLabel(appJunk1, appJunk2);
	}

	
}
