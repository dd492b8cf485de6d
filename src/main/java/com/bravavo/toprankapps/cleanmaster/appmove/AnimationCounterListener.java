/*
 * Uses the fragment's deletedCount as a count of animations in flight: each start adds one, each
 * end takes one away, and finishClean runs when it returns to zero.
 */
package com.bravavo.toprankapps.cleanmaster.appmove;

import android.view.animation.Animation;

// Counts running animations and finishes the clean once the last one has ended.
class AnimationCounterListener implements Animation.AnimationListener
{

    final AppManagerFragment fragment;

    AnimationCounterListener(AppManagerFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onAnimationEnd(Animation animation)
    {
        fragment.deletedCount--;
        // With three animations started the count reaches 3, so finishClean runs only on the third
        // end.
        if(fragment.deletedCount == 0)
            fragment.finishClean();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        fragment.deletedCount++;
    }
}
