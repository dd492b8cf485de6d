/*
 * Confirm action that tells PhotoManagerActivity to delete its selected items when the callback
 * fires.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class PhotoManagerDeleteListener implements ActionCallback {
    final PhotoManagerActivity activity;

    PhotoManagerDeleteListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.deleteSelected();
    }
}
