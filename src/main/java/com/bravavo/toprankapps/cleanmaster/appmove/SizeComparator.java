/*
 * Comparator for sort mode 2. It swaps the arguments to Long.compare, so an app of 12 MB comes
 * before one of 5 MB. Equal sizes return 0 and keep their prior order under the stable
 * Collections.sort.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class SizeComparator implements Comparator<AppJunk>{
    final AppMoveFragment owner;
    
    SizeComparator(AppMoveFragment owner){
	this.owner = owner;
    }
    
    /**
     * Largest first.
     */
    public int compareBySize(AppJunk app1, AppJunk app2){
	return Long.compare(app2.getSize(), app1.getSize());
    }

    @Override
    public int compare(AppJunk lhs, AppJunk rhs) {
	return compareBySize(lhs, rhs);
    }
}
