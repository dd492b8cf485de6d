package com.bravavo.ilsalib.ilsautils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.ilsalib.ilsautils.prefs.PreferenceStore;
import com.bravavo.ilsalib.resources.StringIds;

/**
 * Shows at most one prompt per call, in this order: a newer version of this app, then an
 * alternative app that is not installed yet, then a review request once the app has been opened
 * more than launchesBeforeReview times and the user has neither rated it nor said never.
 */
public class AppPromptHelper {
	private static final String PREFS = "appPrompt";
	private static AppPromptHelper instance;

	/**
	 * Created lazily. The method is synchronized so two threads cannot create two instances.
	 */
	public static synchronized AppPromptHelper getInstance() {
		if (instance == null)
			instance = new AppPromptHelper();
		return instance;
	}

	/**
	 * Returns the dialog shown, or null when no prompt applies. The listener, when given, hears
	 * every button after the prompt's own action.
	 */
	public AlertDialog showPrompt(Activity activity, String alternativeApp, String version,
			int launchesBeforeReview, DialogInterface.OnClickListener listener) {
		// The count goes up on every call, even when the update or alternative-app prompt is shown
		// instead of the review.
		int launches = PreferenceStore.getInt(activity, PREFS, "launches", 0) + 1;
		PreferenceStore.putInt(activity, PREFS, "launches", launches);
		String current = activity.getPackageName();
		// A null or non-numeric installed version name makes isNewer false, so the update prompt
		// is skipped.
		if (isNewer(version, getVersionName(activity))) {
			return show(activity, StringIds.version_released, StringIds.install_now,
					StringIds.install_later, 0, current, StringIds.install_thanks, null, listener);
		}
		// An empty alternativeApp skips this prompt.
		if (!TextUtils.isEmpty(alternativeApp) && !isInstalled(activity, alternativeApp)) {
			return show(activity, StringIds.install_content, StringIds.install_now,
					StringIds.install_later, 0, alternativeApp, StringIds.install_thanks, null, listener);
		}
		// Example: with launchesBeforeReview 5, the review prompt can first show on the sixth
		// call.
		if (launches > launchesBeforeReview
				&& !PreferenceStore.getBoolean(activity, PREFS, "reviewDone", false)) {
			return show(activity, StringIds.review_content, StringIds.review_now,
					StringIds.review_later, StringIds.review_nerver, current,
					StringIds.review_thanks, "reviewDone", listener);
		}
		return null;
	}

	private AlertDialog show(final Activity activity, int message, int yes, int later, int never,
			final String marketPackage, final int thanks, final String doneKey,
			final DialogInterface.OnClickListener listener) {
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					openMarket(activity, marketPackage);
					DebugLog.showToast(activity, thanks);
				}
				// Only the review prompt passes a doneKey. Yes or never marks the review done so
				// it stops showing. Later leaves it pending.
				if (doneKey != null && which != DialogInterface.BUTTON_NEGATIVE)
					PreferenceStore.putBoolean(activity, PREFS, doneKey, true);
				if (listener != null)
					listener.onClick(dialog, which);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(doneKey != null ? StringIds.review_title : StringIds.app_name)
				.setMessage(message)
				.setPositiveButton(yes, onClick)
				.setNegativeButton(later, onClick);
		// A never value of 0 leaves out the neutral button. Only the review prompt passes one.
		if (never != 0)
			builder.setNeutralButton(never, onClick);
		AlertDialog dialog = builder.create();
		dialog.show();
		return dialog;
	}

	private static void openMarket(Context context, String packageName) {
		// The market page opens only when some app handles it. Otherwise yes shows just the thanks
		// toast.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (intent.resolveActivity(context.getPackageManager()) != null)
			context.startActivity(intent);
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Compares dotted versions part by part, for example 1.10 is newer than 1.9; a part that is
	 * not a number makes the offered version count as not newer.
	 */
	static boolean isNewer(String offered, String current) {
		if (TextUtils.isEmpty(offered) || TextUtils.isEmpty(current))
			return false;
		String[] a = offered.split("\\.");
		String[] b = current.split("\\.");
		try {
			// Missing parts count as 0. For example, 1.0 equals 1, and 1.0.1 is newer than 1.
			for (int i = 0; i < Math.max(a.length, b.length); i++) {
				int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
				int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
				// The first part that differs decides the result.
				if (x != y)
					return x > y;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}
}
