/*
 * Handles a click on a group's checkbox by inverting the state it shows and copying that state to
 * the group and to each of its children.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.view.View;

import com.bravavo.toprankapps.cleanmaster.UI.CheckableTextView;
import com.bravavo.toprankapps.cleanmaster.model.Junk;
import com.bravavo.toprankapps.cleanmaster.model.JunkGroup;

class JunkGroupClickListener implements View.OnClickListener {
	final AppExpandableAdapter adapter;
	final JunkGroup group;
	final int groupPosition;

	JunkGroupClickListener(AppExpandableAdapter adapter, JunkGroup group,
			int groupPosition) {
		this.adapter = adapter;
		this.group = group;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// Toggle the group and apply the new state to all its children
		boolean isChecked = !((CheckableTextView) v).isChecked();
		group.setChecked(isChecked);
		for (Junk junk : adapter.children.get(groupPosition)) {
			junk.setChecked(isChecked);
		}
		// The redraw rebinds every visible row, so the group and child checkboxes show the new
		// state; the callback then runs if it is set.
		adapter.notifyDataSetChanged();
		if (adapter.listener != null) {
			adapter.listener.execute();
		}
	}
}
