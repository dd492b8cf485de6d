package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

/**
 * Sorts by getAppSize, largest first.
 */
class DescendingSizeComparator implements Comparator {
    final UninstallFragment fragment;

    DescendingSizeComparator(UninstallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareSize(AppJunk a1, AppJunk a2) {
        return Long.compare(a2.getAppSize(), a1.getAppSize());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.compareSize( (AppJunk) lhs, (AppJunk) rhs);
    }

}
