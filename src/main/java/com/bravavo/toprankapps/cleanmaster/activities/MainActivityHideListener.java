package com.bravavo.toprankapps.cleanmaster.activities;

/**
 * Reveals the activity content when the animation ends.
 */
class MainActivityHideListener extends com.c.a.c {
    final MainActivity activity;

    MainActivityHideListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void b(com.c.a.a_2 animation) {
        activity.setContentVisible(true);
    }
}
