/*
 * Confirm action for the stop-app dialog opened by BoostChildClickListener. It removes the tapped
 * child from BoostActivity, using the group and child positions captured when the row was clicked.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class BoostChildActionListener implements ActionCallback {
    final BoostChildClickListener owner;
    final int groupIndex;
    final int childIndex;

    BoostChildActionListener(BoostChildClickListener owner, int i, int j) {
        this.owner = owner;
        groupIndex = i;
        childIndex = j;
    }

    @Override
    public void onAction() {
        owner.activity.removeChildItem(groupIndex, childIndex);
    }
}
