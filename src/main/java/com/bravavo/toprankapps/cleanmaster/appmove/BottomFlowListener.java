/*
 * Callback that, when run, recomputes the fragment's bottom-bar count and size text by calling
 * refreshBottomFlowBtn.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class BottomFlowListener implements Callback {

	final UninstallFragment fragment;

	BottomFlowListener(UninstallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void execute() {
		fragment.refreshBottomFlowBtn();
	}
}
