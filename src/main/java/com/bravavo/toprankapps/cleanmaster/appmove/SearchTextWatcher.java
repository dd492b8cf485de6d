/*
 * Tracks the search field: each change that differs from the stored searchText shows the clear
 * button and filters the app list, then afterTextChanged stores the new text.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bravavo.ilsalib.ilsautils.log.DebugLog;

final class SearchTextWatcher implements TextWatcher{
	
	final UninstallFragment fragment;

	SearchTextWatcher(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void afterTextChanged(Editable editable) {
		fragment.searchText = editable.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count){
		
		DebugLog.log("====== onTextChanged ====" + s);
        // onTextChanged fires before afterTextChanged, so searchText still holds the earlier text
        // here; setting that same text again triggers no filtering.
        if(!s.toString().equals(fragment.searchText))
        {
            fragment.searchClearButton.setVisibility(View.VISIBLE);
            fragment.filterApps(s.toString());
        }
		
	}
	
}
