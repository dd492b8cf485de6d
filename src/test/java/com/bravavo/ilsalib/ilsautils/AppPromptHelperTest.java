/*
 * Tests how AppPromptHelper picks one dialog among a newer-version prompt, an install prompt for
 * an alternative app, and a review prompt. It also tests its part-by-part version comparison.
 * showPrompt takes an activity, an alternative package, a version string and a count. The test
 * reads back which dialog message came out, or null when no dialog was shown. It also checks that
 * the review prompt's neutral button stops later review prompts, while the negative button does
 * not.
 */
package com.bravavo.ilsalib.ilsautils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bravavo.ilsalib.resources.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppPromptHelperTest {

	/**
	 * Reads the dialog's message text through its Robolectric shadow.
	 */
	private static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void newerVersionComesFirstThenAnUninstalledAlternativeThenTheReviewUntilNever() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.installed";
		// Registers an installed package, so the helper can tell an installed alternative from one
		// that is not.
		shadowOf(activity.getPackageManager()).installPackage(other);
		AppPromptHelper helper = AppPromptHelper.getInstance();

		// Version "1.1" brings the new-version prompt. With "1.0" that prompt is skipped, and the
		// uninstalled alternative brings the install prompt.
		assertEquals(activity.getString(StringIds.version_released),
				message(helper.showPrompt(activity, "com.example.other", "1.1", 5, null)));
		assertEquals(activity.getString(StringIds.install_content),
				message(helper.showPrompt(activity, "com.example.other", "1.0", 5, null)));
		// an installed alternative and too few launches: no prompt
		assertNull(helper.showPrompt(activity, "com.example.installed", "", 5, null));

		// With a count of 2 and no version or alternative, the review prompt is shown.
		AlertDialog review = helper.showPrompt(activity, "", "", 2, null);
		assertEquals(activity.getString(StringIds.review_content), message(review));
		// The negative button dismisses the prompt without ending reviews: the next call shows the
		// review prompt again.
		review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		review = helper.showPrompt(activity, "", "", 2, null);
		review.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Lets the neutral button's posted work finish before the next call.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(helper.showPrompt(activity, "", "", 2, null));
		// The latest dialog is still the earlier review prompt, so the null call created no new
		// dialog.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == review);
	}

	@Test
	public void versionsCompareNumericallyPartByPart() {
		// Parts compare as numbers, not text: 10 beats 9. For "2" against "1.9.9", the first part
		// alone decides, since 2 > 1.
		assertTrue(AppPromptHelper.isNewer("1.10", "1.9"));
		assertTrue(AppPromptHelper.isNewer("2", "1.9.9"));
		// "1.0" and "1.0.0" count as equal, so neither is newer. Non-numeric and empty versions
		// never count as newer.
		assertFalse(AppPromptHelper.isNewer("1.0", "1.0.0"));
		assertFalse(AppPromptHelper.isNewer("1.0", "1.2"));
		assertFalse(AppPromptHelper.isNewer("beta", "1.0"));
		assertFalse(AppPromptHelper.isNewer("", "1.0"));
	}
}
