package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

/**
 * Holds a start and end index and deletes that range when the action fires.
 */
final class DeferredCall implements ActionCallback{

	final AppManagerFragment fragment;
    final int end;
    final int start;

    DeferredCall(AppManagerFragment appmanagerfragment, int i, int j)
    {
        fragment = appmanagerfragment;
        start = i;
        end = j;
    }

	@Override
	public void onAction() {
		fragment.deleteApk(start, end);
	}
	
}
