/*
 * Screen opened from a launcher shortcut that plays an animation over the icon that launched it.
 * The intent's source bounds place the animation layout centered on the icon and raised by 40 dp;
 * without bounds the layout keeps its position from the layout file. A ShortcutKillTask then runs
 * on its own thread with the animated image. onPause sets the package-visible paused flag, and the
 * dialog and handler fields are package-visible too.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alinaapps.cleanmaster.R;

public class ShortcutActivity extends AnalyticsActivity {
	private FrameLayout animLayout;
	boolean				paused;
	Dialog				dialog;

	Handler			 handler	= new ShortcutHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_shortcut);

		positionAnimLayout();
	}

	private void positionAnimLayout() {
		Rect sourceBounds = getIntent().getSourceBounds();

		animLayout = (FrameLayout) findViewById(R.id.anim_layout);
		if (sourceBounds != null) {
			int left = sourceBounds.left;
			// Half the icon width, so center is the icon's horizontal midpoint: left 100 and width
			// 80 give 140.
			int animWidth = sourceBounds.width() / 2;
			int center = left + animWidth;

			int y = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
			int top = sourceBounds.top;
			int animHeight = sourceBounds.height() / 2;
			// Vertical midpoint raised by 40 dp: top 300 and height 80 with 40 dp equal to 120 px
			// give 220.
			int middle = top + animHeight - y;

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animLayout.getLayoutParams();
			// Offsets by half the layout's size so its center, not its corner, lands on the point;
			// this needs width and height set in pixels, not MATCH_PARENT or WRAP_CONTENT.
			layoutParams.leftMargin = center - layoutParams.width / 2;
			layoutParams.topMargin = middle - layoutParams.height / 2;
			animLayout.setLayoutParams(layoutParams);
		}
		startShortcutAnimation();
	}

	private void startImageThread(ImageView animImage) {
		// Runs on a new background thread while the animation continues on the UI thread.
		new Thread(new ShortcutKillTask(this, animImage)).start();
	}

	private void startShortcutAnimation() {
		animLayout.setVisibility(View.VISIBLE);
		ImageView animImage = (ImageView) findViewById(R.id.anim_image);
		animImage.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shortcut);
		animImage.startAnimation(animation);

		startImageThread(animImage);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Once set it stays true, since nothing in this class resets it.
		paused = true;
	}
}
