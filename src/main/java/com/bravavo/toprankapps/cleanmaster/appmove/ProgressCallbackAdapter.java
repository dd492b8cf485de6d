package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

/**
 * Progress callback that refreshes the bottom button.
 */
final class ProgressCallbackAdapter implements Callback{

	final AppManagerFragment fragment;

    ProgressCallbackAdapter(AppManagerFragment appmanagerfragment)
    {
        fragment = appmanagerfragment;
    }

	@Override
	public void execute() {
		fragment.refreshBottomButton();
	}
	
}
