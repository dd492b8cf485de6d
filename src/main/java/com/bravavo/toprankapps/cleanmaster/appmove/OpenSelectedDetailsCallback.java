/*
 * Calls the fragment's openAppDetails without arguments, unlike OpenAppDetailsCallback, which
 * carries a single app.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

final class OpenSelectedDetailsCallback implements ActionCallback{
	
	final UninstallFragment fragment;

    OpenSelectedDetailsCallback(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onAction() {
		
		fragment.openAppDetails();
		
	}
}
