/*
 * Shows the result screen after a junk clean (type 22, the default) or a boost (type 33), filling
 * two value lines from the string list passed as the "data" extra. For either known type it sets
 * the matching labels and plays the entrance animations: an endless rocket spin, a fade and
 * horizontal shrink of both lines, and a button slide-in. The spin is kept in a field so onDestroy
 * can cancel it. Sharing builds a text from the first value and a store link, and either button
 * closes the screen.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.bravavo.toprankapps.cleanmaster.widgets.IntentUtil;

import java.util.ArrayList;

/**
 * 清理或加速完成的庆祝界面
 */
public class CelebrateActivity extends AnalyticsActivity {

	/**
	 * Result kind from the "type" extra: 22 for a junk clean, 33 for a boost, anything else leaves
	 * the labels unset and plays no animation.
	 */
	private int type;
	/**
	 * Two display strings from the "data" extra; the first is the amount cleaned or released.
	 */
	private ArrayList<String> values;
	/** The endless rocket rotation, cancelled when the screen is destroyed. */
	private ValueAnimator rocketRotation;

	private void initViews() {

		TextView value1 = (TextView) findViewById(R.id.celebrate_value1);
		TextView value2 = (TextView) findViewById(R.id.celebrate_value2);
		// Values are shown only when exactly two arrive; otherwise the layout's own text stays.
		if (values != null && values.size() == 2) {
			value1.setText(values.get(0));
			value2.setText(values.get(1));
		}

		TextView name1 = (TextView) findViewById(R.id.celebrate_name1);
		TextView name2 = (TextView) findViewById(R.id.celebrate_name2);

		LinearLayout line1 = (LinearLayout) findViewById(R.id.celebrate_line1_layout);
		LinearLayout line2 = (LinearLayout) findViewById(R.id.celebrate_line2_layout);
		LinearLayout btn = (LinearLayout) findViewById(R.id.celebrate_btn_layout);

		ImageView rocket = (ImageView) findViewById(R.id.celebrate_rocket_bg_image);

		switch (type) {
		case 22:
			name1.setText(getString(R.string.activity_celebrate_cleaned));
			name2.setText(getString(R.string.activity_celebrate_total_cleaned));
			playEntranceAnimations(rocket, line1, line2, btn);
			break;

		case 33:
			name1.setText(getString(R.string.activity_celebrate_released));
			name2.setText(getString(R.string.activity_celebrate_cooled));
			playEntranceAnimations(rocket, line1, line2, btn);
			break;

		default:
			break;
		}

	}

	/** 播放动画 */
	private void playEntranceAnimations(ImageView rocket, LinearLayout line1,
										LinearLayout line2, LinearLayout btn) {

		// rotate the rocket endlessly.
		rocketRotation = ObjectAnimator
				.ofFloat(rocket, "rotation", new float[]{0f,
						360f});
		rocketRotation.setDuration(3000L);
		// The infinite repeat count together with the linear interpolator keeps the rocket turning
		// without pause.
		rocketRotation.setRepeatCount(ValueAnimator.INFINITE);
		rocketRotation.setRepeatMode(ValueAnimator.RESTART);
		rocketRotation.setInterpolator(new LinearInterpolator());
		rocketRotation.start();

		// Both lines fade in from 0 to 1 alpha and shrink horizontally from 1.5 to 1 over the same
		// 2000 ms, all started together.
		ValueAnimator line1Fade = ObjectAnimator.ofFloat(line1, "alpha", new float[]{0f,
						1f});
		line1Fade.setDuration(2000L);
		ValueAnimator line1Scale = ObjectAnimator.ofFloat(line1, "scaleX", new float[]{1.5f,
						1f});
		line1Scale.setDuration(2000L);

		ValueAnimator line2Fade = ObjectAnimator.ofFloat(line2, "alpha", new float[]{0f,
						1f});
		line2Fade.setDuration(2000L);

		ValueAnimator line2Scale = ObjectAnimator.ofFloat(line2, "scaleX", new float[]{1.5f,
						1f});
		line2Scale.setDuration(2000L);

		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		set.playTogether(line1Fade, line2Fade, line1Scale, line2Scale);
		set.start();

		// The button animation is loaded from a resource and runs at the same time as the line
		// animations.
		Animation btnAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_up_in);
		btn.startAnimation(btnAnimation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 22);
		setContentView(R.layout.activity_celebrate_junk_or_boost);
		values = intent.getStringArrayListExtra("data");
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (rocketRotation != null) {
			rocketRotation.cancel();
		}
	}

	public void onClickDone(View v) {
		finish();
	}

	public void onClickShare(View v) {
		// Sharing needs values to hold at least one entry; only the first value goes into the
		// text.
		String value1 = values.get(0);
		String value2;
		if (type == 22) {
			value2 = getString(R.string.activity_celebrate_share_content_junk_param);
		} else {
			value2 = getString(R.string.activity_celebrate_share_content_memory_param);
		}
		String shareStr = value1 + " " + value2;
		String content = String.format(
				getString(R.string.activity_celebrate_share_content),
				shareStr);
		// The store link is built from this app's own package name.
		content += " " + "app link: "
				+ "market://details?id=" + getPackageName();
		// create share intent
		Intent sendIntent = IntentUtil.createShareIntent(content);

		// The share intent is started only when some installed activity can handle it; otherwise a
		// toast is shown.
		if (getPackageManager().queryIntentActivities(sendIntent, 0).size() > 0) {
			startActivity(sendIntent);
		} else {
			DebugLog.showToast(CelebrateActivity.this,
					R.string.toast_no_app_can_share);
		}
		// The screen closes in both branches, after the share is started or the toast is shown.
		finish();
	}

}
