package com.bravavo.toprankapps.cleanmaster.activities;

/**
 * Shows the celebration when the animation ends.
 */
class MainActivityRefreshListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final MainActivity activity;

    MainActivityRefreshListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        activity.showCelebration();
    }
}
