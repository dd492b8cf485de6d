package com.bravavo.toprankapps.cleanmaster.activities;

import android.widget.ImageView;

/**
 * When the animation ends, makes the image visible and then starts the held animator.
 */
class MainActivityImageAnimatorListener extends com.c.a.c {
    final MainActivity activity;
    final ImageView imageView;
    final com.c.a.ak animator;

    MainActivityImageAnimatorListener(MainActivity mainactivity, ImageView imageview, com.c.a.ak imageAnimator) {
        activity = mainactivity;
        imageView = imageview;
        animator = imageAnimator;
    }

    @Override
    public void b(com.c.a.a_2 animation) {
        // 0 is View.VISIBLE.
        imageView.setVisibility(0);
        animator.a();
    }
}
