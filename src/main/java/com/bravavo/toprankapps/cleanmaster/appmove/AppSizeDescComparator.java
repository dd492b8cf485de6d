/*
 * Orders AppJunk items by getAppSize, largest first: the arguments to Long.compare are swapped, so
 * sizes 10 and 5 give a negative result and 10 sorts first.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.model.AppJunk;

import java.util.Comparator;

class AppSizeDescComparator implements Comparator<AppJunk> {
    final UninstallFragment fragment;

    AppSizeDescComparator(UninstallFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compareSize(AppJunk a1, AppJunk a2) {
        return Long.compare(a2.getAppSize(), a1.getAppSize());
    }

    @Override
    public int compare(AppJunk lhs, AppJunk rhs) {
        return this.compareSize(lhs, rhs);
    }

}
