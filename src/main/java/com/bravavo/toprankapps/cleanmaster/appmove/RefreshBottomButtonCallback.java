/*
 * Adapts the generic Callback interface so that execute makes the fragment redraw its bottom
 * button; it keeps no state.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

final class RefreshBottomButtonCallback implements Callback{

	final AppManagerFragment fragment;

    RefreshBottomButtonCallback(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void execute() {
		fragment.refreshBottomButton();
	}
	
}
