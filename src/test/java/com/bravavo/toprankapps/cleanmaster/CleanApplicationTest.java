/*
 * Checks what the application sets up at start. The config that ConfigLoader loads equals the
 * app's own, with its package name, support email and version, and the cloud session takes its app
 * id from it. A repeating alarm every twelve hours targets AppUseService.
 */
package com.bravavo.toprankapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.bravavo.ilsalib.appmaster.AppUseService;
import com.bravavo.ilsalib.cloud.CloudSession;
import com.bravavo.ilsalib.ilsautils.info.APPInfo;
import com.bravavo.ilsalib.ilsautils.info.ConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CleanApplicationTest {

	@Test
	public void startLoadsTheConfigAssetSetsTheCloudAppIdAndSchedulesUsageCounting() {
		CleanApplication app = (CleanApplication) RuntimeEnvironment.getApplication();

		APPInfo info = ConfigLoader.getInstance().getAppInfo();
		// Compared with equals, so an equal APPInfo passes, not only the same object.
		assertEquals(info, app.getAppInfo());
		assertEquals("com.alinaapps.cleanmaster", info.getPkgNameFree());
		assertEquals("support@example.com", info.getSupportEmail());
		assertEquals(1.0f, info.getVersion(), 0f);
		assertEquals(info.getILSAppID(), CloudSession.getAppId());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 1000 × 60 × 60 × 12 = 43,200,000 ms, which is twelve hours.
		assertEquals(1000L * 60 * 60 * 12, alarm.getIntervalMs());
		// Reads the intent saved inside the alarm's PendingIntent to find the component it starts.
		assertEquals(AppUseService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
