/*
 * Sorts apps by title using String.compareTo, which is case-sensitive, so "Zebra" sorts before
 * "apple" because uppercase letters come first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class MoveNameComparator implements Comparator<AppJunk>{
    final AppMoveFragment owner;
    
    MoveNameComparator(AppMoveFragment owner){
	this.owner = owner;
    }
    
    public int compareByName(AppJunk app1, AppJunk app2){
	return app1.getTitle().compareTo(app2.getTitle());
    }

    @Override
    public int compare(AppJunk lhs, AppJunk rhs) {
	return compareByName(lhs, rhs);
    }
}
