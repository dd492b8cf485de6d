/*
 * Used to put the most-used apps at the front of the uninstall list.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

/**
 * Sorts apps by frequency, highest first.
 */
class FrequencyDescComparator implements Comparator<AppJunk>{
	
	final UninstallFragment fragment;
	
	public int compareByCount(AppJunk appJunk1, AppJunk appJunk2){
		
		// Subtraction gives a positive value when the second app is used more; e.g. counts 3 and 8
		// give 5, so the app with 8 sorts first.
		return appJunk2.getFrequency() - appJunk1.getFrequency();
		
	}

	FrequencyDescComparator(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public int compare(AppJunk appJunk1, AppJunk appJunk2) {
		return compareByCount(appJunk1, appJunk2);
	}

	
}
