/*
 * Handles a click on a junk child's checkbox: copies the new state to the junk, brings the owning
 * group's check flag in line and runs the adapter's callback.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bravavo.toprankapps.cleanmaster.model.Junk;

class JunkChildClickListener implements View.OnClickListener {
	final AppExpandableAdapter adapter;
	final Junk child;
	final int groupPosition;

	JunkChildClickListener(AppExpandableAdapter adapter, Junk child,
			int groupPosition) {
		this.adapter = adapter;
		this.child = child;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		// The checkbox has already toggled when onClick runs, so this is the new state.
		boolean checked = ((CheckBox) v).isChecked();
		this.child.setChecked(checked);
		// Keep the group's check state in step with its children
		if (checked) {
			if (adapter.isAllChildrenChecked(groupPosition)) {
				adapter.groups.get(groupPosition).setChecked(true);
				// A redraw happens only when the group flag changed, so that the group checkbox
				// picks it up.
				adapter.notifyDataSetChanged();
			}
		} else {
			if (adapter.groups.get(groupPosition).isChecked()) {
				adapter.groups.get(groupPosition).setChecked(false);
				adapter.notifyDataSetChanged();
			}
		}
		if (adapter.listener != null) {
			adapter.listener.execute();
		}
	}
}
