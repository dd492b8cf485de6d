package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class SizeComparator implements Comparator{
    final AppMoveFragment owner;
    
    SizeComparator(AppMoveFragment owner){
	this.owner = owner;
    }
    
    /**
     * Largest first. The long difference is cast to int, which can overflow and flip the sign once
     * sizes differ by more than about 2 GiB.
     */
    public int compareBySize(AppJunk app1, AppJunk app2){
	return (int) (app2.getSize() - app1.getSize());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
	return compareBySize((AppJunk) lhs, (AppJunk) rhs);
    }
}
