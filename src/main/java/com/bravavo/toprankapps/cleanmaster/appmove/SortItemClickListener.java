/*
 * Handles a pick in the sort popup: clears every option's selected flag, marks the tapped option,
 * closes the popup, stores the position as sortMode and redraws the list with it.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.AdapterView;

import com.bravavo.toprankapps.cleanmaster.model.Sort;

final class SortItemClickListener implements AdapterView.OnItemClickListener{
	
	final UninstallFragment fragment;

    SortItemClickListener(UninstallFragment fragment)
    {
        this.fragment = fragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		for(Sort sort : fragment.sortOptions)
			sort.setSelected(false);
		fragment.sortOptions.get(position).setSelected(true);
		fragment.sortPopup.dismiss();
		// sortMode is stored before the refresh, so later reloads such as the app-list loader
		// reuse this order.
		fragment.sortMode = position;
		fragment.refreshListView(fragment.sortMode);
	}
	
}
