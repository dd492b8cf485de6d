/*
 * Handles a tap in the sort popup. It marks only the tapped option as selected, shows its name on
 * the spinner button, closes the popup and re-sorts the list.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bravavo.toprankapps.cleanmaster.model.Sort;

class MoveSortItemClickListener implements OnItemClickListener{
    final AppMoveFragment owner;
    
    MoveSortItemClickListener(AppMoveFragment owner){
	this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	for(Sort sort : owner.sortOptions){
	    sort.setSelected(false);
	}
	owner.sortOptions.get(position).setSelected(true);
	owner.spinnerButton.setText(owner.sortOptions.get(position).getName());
	owner.sortPopup.dismiss();
	// The row position doubles as the sort mode, so the popup rows must stay in the order date,
	// name, size to match sortApps.
	owner.sortMode = position;
	owner.refreshList(owner.sortMode);
    }
}
