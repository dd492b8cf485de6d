/*
 * Callback that refreshes PhotoManagerActivity's bottom button whenever it is executed, and does
 * nothing else.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class PhotoManagerRefreshListener implements Callback {
    final PhotoManagerActivity activity;

    PhotoManagerRefreshListener(PhotoManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.updateBottomButton();
    }
}
