/*
 * Action run when the move confirmation dialog is accepted; it opens the settings screen for each
 * checked app through the fragment.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class OpenSelectedCallback implements ActionCallback{
    final AppMoveFragment owner;
    
    OpenSelectedCallback(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public void onAction() {
	owner.openAppSettings();
    }
}
