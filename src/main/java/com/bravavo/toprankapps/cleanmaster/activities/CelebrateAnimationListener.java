/*
 * Runs the celebration sequence on MainActivity once a view animation ends. It slides up the
 * button layout and spins a circle image once, hiding the circle afterwards. It also flips a
 * rocket image out while a completion image flips in. CelebrateFadeOutListener and
 * CelebrateFlipListener get the views and animators they need through their constructors.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alinaapps.cleanmaster.R;

class CelebrateAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    CelebrateAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        View view = activity.findViewById(R.id.celebrate_btn_layout);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.slide_up_in));
        View circleView = activity.findViewById(R.id.celebrate_circle_image);
        circleView.setVisibility(View.VISIBLE);
        // One full turn in 600 ms; the listener added afterwards hides the circle when the turn
        // ends.
        com.nineoldandroids.animation.ValueAnimator rotateAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(circleView, "rotation", new float[]{
                0.0F, 360F
        });
        rotateAnimator.setDuration(600L);
        rotateAnimator.start();
        CelebrateFadeOutListener celebratefadeoutlistener = new CelebrateFadeOutListener(this, circleView);
        rotateAnimator.addListener(celebratefadeoutlistener);
        ImageView completeImageView = (ImageView) activity.findViewById(R.id.celebrate_complete_image);
        ImageView rocketImageView = (ImageView) activity.findViewById(R.id.celebrate_rocket_image);
        // The rocket turns edge-on (0 to -90 degrees about Y), and the completion image waits to
        // turn back from 90 to 0, so together they read as one card flip. The second half starts
        // only when CelebrateFlipListener sees this first quarter-turn end.
        com.nineoldandroids.animation.ValueAnimator rocketAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(rocketImageView, "rotationY", new float[]{
                0.0F, -90F
        });
        rocketAnimator.setDuration(500L);
        com.nineoldandroids.animation.ValueAnimator completeAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(completeImageView, "rotationY", new float[]{
                90F, 0.0F
        });
        completeAnimator.setDuration(500L);
        CelebrateFlipListener celebrateflipListener = new CelebrateFlipListener(this, rocketImageView, rocketAnimator, completeImageView, completeAnimator);
        rocketAnimator.addListener(celebrateflipListener);
        rocketAnimator.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
