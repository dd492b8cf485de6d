/*
 * Hides the soft keyboard on any editor action from the search field, whatever the action id.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener{

	final UninstallFragment fragment;

	SearchEditorActionListener(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		fragment.hideKeyboard();
		// Returning false still lets the action's default handling run.
		return false;
	}
	
}
