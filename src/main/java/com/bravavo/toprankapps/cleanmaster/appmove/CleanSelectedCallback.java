/*
 * Fires the fragment's cleanSelected when the action runs, and keeps no state of its own.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

final class CleanSelectedCallback implements ActionCallback{
	
	final AppManagerFragment fragment;
	
	CleanSelectedCallback(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onAction() {
		
		fragment.cleanSelected();
	}
}
