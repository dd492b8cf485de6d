/*
 * Checks that each AppUseService run adds one use per recent task to the package its base intent
 * names, as AppMaster's counts show. Four tasks go in through Robolectric's ActivityManager
 * shadow, and the service handles two intents.
 */
package com.bravavo.ilsalib.appmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bravavo.testing.TestPhone;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUseServiceTest {

	private static ActivityManager.RecentTaskInfo task(Intent intent) {
		ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
		info.baseIntent = intent;
		return info;
	}

	@Test
	public void eachRunAddsTheRecentTasksPackagesToTheirUseCounts() throws Exception {
		// The exact counts below hold only if no uses are left over from earlier tests.
		TestPhone.resetSingletons();
		Context context = RuntimeEnvironment.getApplication();
		List<ActivityManager.RecentTaskInfo> tasks = new ArrayList<ActivityManager.RecentTaskInfo>();
		tasks.add(task(new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Inbox"))));
		tasks.add(task(new Intent().setComponent(new ComponentName("com.example.maps", "com.example.maps.Map"))));
		tasks.add(task(new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Compose"))));
		// This task's intent names no component and so no package; the expected counts do not
		// include it.
		tasks.add(task(new Intent("android.intent.action.VIEW")));
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(tasks);

		AppUseService service = Robolectric.setupService(AppUseService.class);
		service.onHandleIntent(new Intent(context, AppUseService.class));
		// Two runs over the same tasks: mail appears twice per run, giving 2 × 2 = 4, and maps
		// appears once, giving 2.
		service.onHandleIntent(new Intent(context, AppUseService.class));

		AppMaster master = AppMaster.getInstance(context);
		assertEquals(4, master.getAppUseCount("com.example.mail"));
		assertEquals(2, master.getAppUseCount("com.example.maps"));
		// A package that no task names reads 0.
		assertEquals(0, master.getAppUseCount("com.example.never"));
	}
}
