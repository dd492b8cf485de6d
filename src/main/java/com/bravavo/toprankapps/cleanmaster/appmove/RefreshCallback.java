/*
 * Given to the list adapter; each execute recomputes the fragment's bottom-bar count, total size
 * and empty view.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class RefreshCallback implements Callback{
    final AppMoveFragment owner;
    
    RefreshCallback(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public void execute() {
	owner.refreshBottomFlow();
    }
}
