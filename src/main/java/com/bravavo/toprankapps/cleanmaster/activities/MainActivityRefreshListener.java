package com.bravavo.toprankapps.cleanmaster.activities;

/**
 * Shows the celebration when the animation ends.
 */
class MainActivityRefreshListener extends com.c.a.c {
    final MainActivity activity;

    MainActivityRefreshListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void b(com.c.a.a_2 animation) {
        activity.showCelebration();
    }
}
