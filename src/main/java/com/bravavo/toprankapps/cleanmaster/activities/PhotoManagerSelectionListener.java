/*
 * Select-all toggle for PhotoManagerActivity. The first action clears the selection when
 * everything is selected and otherwise selects all, then updates the bottom button. The second
 * action does nothing.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.UI.ActionListener;

class PhotoManagerSelectionListener implements ActionListener {
    final PhotoManagerActivity activity;

    PhotoManagerSelectionListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction1() {
        if (activity.isAllSelected()) {
            activity.selectAll(false);
        } else {
            activity.selectAll(true);
        }
        activity.updateBottomButton();
    }

    @Override
    public void onAction2() {
    }
}
