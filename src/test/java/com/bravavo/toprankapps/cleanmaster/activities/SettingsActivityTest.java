/*
 * Taps every row of the settings list and checks what starts. The first three rows open their
 * sub-screens in order. Before any app handles mailto or market links, the feedback and store rows
 * start nothing and the store row toasts. After ShadowPackageManager registers matching
 * activities, the feedback row sends a prefilled e-mail and the store row opens this app's store
 * page.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.widget.ListView;

import com.alinaapps.cleanmaster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** The settings list: its rows open the sub-settings, the feedback e-mail and the store page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void rowsOpenSubSettingsFeedbackEmailAndStorePageOrToast() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		ListView list = activity.findViewById(R.id.setting_list_view);
		// Six rows in the adapter.
		assertEquals(6, list.getAdapter().getCount());

		// Rows 0 to 2 open these screens, in this order.
		Class<?>[] screens = { SettingNotificationActivity.class, SettingJunkFilesActivity.class,
				SettingTaskKillerActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// No view is needed; the position and id are both i.
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		}

		// no e-mail app, no store: nothing starts, the store row toasts
		list.performItemClick(null, 3, 3);
		list.performItemClick(null, 4, 4);
		// Neither the feedback row nor the store row started anything.
		assertNull(shadow.getNextStartedActivity());
		assertEquals(activity.getString(R.string.setting_market), ShadowToast.getTextOfLatestToast());

		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		ComponentName mail = new ComponentName("com.example.mail", "Compose");
		// Each activity gets a filter for its action and scheme, so implicit intents now resolve
		// to it.
		packages.addActivityIfNotPresent(mail);
		packages.addIntentFilterForActivity(mail, filter(Intent.ACTION_SENDTO, "mailto"));
		ComponentName store = new ComponentName("com.example.store", "Details");
		packages.addActivityIfNotPresent(store);
		packages.addIntentFilterForActivity(store, filter(Intent.ACTION_VIEW, "market"));

		list.performItemClick(null, 3, 3);
		Intent email = shadow.getNextStartedActivity();
		assertEquals(Uri.parse("mailto:"), email.getData());
		// One recipient, a subject from resources, and a body that names the device maker.
		assertArrayEquals(new String[] { "support@example.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.setting_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MANUFACTURER));

		list.performItemClick(null, 4, 4);
		// A market URI carrying this app's package name.
		assertEquals(Uri.parse("market://details?id=com.alinaapps.cleanmaster"), shadow.getNextStartedActivity().getData());
	}

	/**
	 * Implicit starts only match filters with the default category, so one is added here.
	 */
	private static IntentFilter filter(String action, String scheme) {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme(scheme);
		return filter;
	}
}
