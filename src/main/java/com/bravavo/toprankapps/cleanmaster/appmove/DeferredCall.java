package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

/**
 * Holds a group and child position and deletes that APK when the action fires.
 */
final class DeferredCall implements ActionCallback{

	final AppManagerFragment fragment;
    final int childPosition;
    final int groupPosition;

    DeferredCall(AppManagerFragment fragment, int groupPosition, int childPosition)
    {
        this.fragment = fragment;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

	@Override
	public void onAction() {
		fragment.deleteApk(groupPosition, childPosition);
	}
	
}
