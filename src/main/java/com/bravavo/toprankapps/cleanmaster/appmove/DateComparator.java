/*
 * Sorts apps newest install date first by comparing the second app's date with the first's. Apps
 * with equal dates keep their load order because Collections.sort is stable.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class DateComparator implements Comparator<AppJunk>{
    final AppMoveFragment owner;
    
    DateComparator(AppMoveFragment owner){
	this.owner = owner;
    }
    
    public int compareByDate(AppJunk app1, AppJunk app2){
	return app2.getDate().compareTo(app1.getDate());
    }

    @Override
    public int compare(AppJunk lhs, AppJunk rhs) {
	return compareByDate(lhs, rhs);
    }
}
