package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

/**
 * Progress callback that refreshes the bottom button.
 */
final class RefreshBottomButtonCallback implements Callback{

	final AppManagerFragment fragment;

    RefreshBottomButtonCallback(AppManagerFragment appmanagerfragment)
    {
        fragment = appmanagerfragment;
    }

	@Override
	public void execute() {
		fragment.refreshBottomButton();
	}
	
}
