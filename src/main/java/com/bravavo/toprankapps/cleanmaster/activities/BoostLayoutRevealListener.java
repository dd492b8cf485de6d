package com.bravavo.toprankapps.cleanmaster.activities;

import android.widget.LinearLayout;

/**
 * Shows the layout as soon as the animation begins.
 */
class BoostLayoutRevealListener extends com.c.a.c {
    final BoostActivity activity;
    final LinearLayout layout;

    BoostLayoutRevealListener(BoostActivity boostactivity, LinearLayout linearlayout) {
        activity = boostactivity;
        layout = linearlayout;
    }

    @Override
    public void a(com.c.a.a_2 animation) {
        layout.setVisibility(0);
    }
}
