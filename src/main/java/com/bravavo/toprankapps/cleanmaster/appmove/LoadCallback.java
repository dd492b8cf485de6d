package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

/**
 * Action that cleans the selected items.
 */
final class LoadCallback implements ActionCallback{
	
	final AppManagerFragment fragment;
	
	LoadCallback(AppManagerFragment appmanagerfragment)
    {
        fragment = appmanagerfragment;
    }

	@Override
	public void onAction() {
		
		fragment.cleanSelected();
	}
}
