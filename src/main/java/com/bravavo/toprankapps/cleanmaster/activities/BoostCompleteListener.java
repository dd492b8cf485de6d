/*
 * Callback that refreshes BoostActivity's bottom button each time it is executed, and does nothing
 * else.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class BoostCompleteListener implements Callback {
    final BoostActivity activity;

    BoostCompleteListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.updateBottomButton();
    }
}
