/*
 * Checks that CloudConfigFetcher loads parameters from a local CloudConfigServer and passes them
 * to the success callback, and that a failed request reaches the error listener instead. Before
 * each test, singletons are reset and a server is started with two parameters. The
 * cloud.config.url system property is then pointed at that server. After each test, the server
 * stops and the property is restored. The success test then starts the main activity and waits for
 * the prompt that the served version drives.
 */
package com.bravavo.ilsalib.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;

import cloudconfig.CloudConfigServer;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bravavo.ilsalib.cloud.model.CloudyParams;
import com.bravavo.ilsalib.resources.StringIds;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.MainActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigFetcherTest {
	/**
	 * Read when the test instance is built, before setUp replaces the property; tearDown puts it
	 * back, and the failure test reuses it as a URL whose request fails.
	 */
	private final String closedPort = System.getProperty("cloud.config.url");
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Started fresh in setUp and stopped in tearDown, so no test sees another's parameters.
	 */
	private CloudConfigServer server;

	@Before
	public void setUp() throws Exception {
		TestPhone.resetSingletons();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("version", "9.9");
		params.put("ils.alternativeapp", "com.example.other");
		// Port 0 lets the server take any free port; getPort reads back the one chosen, for the
		// URL below.
		server = new CloudConfigServer(0, params);
		// The fetch below is meant to reach the local server's /1.0/cparams path, so this must be
		// set before fetch is called.
		System.setProperty("cloud.config.url", "http://127.0.0.1:" + server.getPort() + "/1.0/cparams");
	}

	@After
	public void tearDown() {
		server.stop();
		System.setProperty("cloud.config.url", closedPort);
	}

	@Test
	public void fetchHandsTheServedParamsToTheCallbackAndTheHomeScreenPromptFollowsThem() throws Exception {
		// A one-element array lets the lambda hand its result out, since locals captured by a
		// lambda must be effectively final.
		final CloudyParams[] loaded = new CloudyParams[1];
		CloudConfigFetcher.fetch(Volley.newRequestQueue(context), "token", context,
				params -> loaded[0] = params, null);
		// Volley runs the request on its own threads and delivers the response on the main looper,
		// so the looper is idled until the callback has stored the parameters.
		TestPhone.idleUntil(() -> loaded[0] != null);
		assertEquals("9.9", loaded[0].getVersion());
		assertEquals("com.example.other", loaded[0].getAlternativeApp());

		File card = TestPhone.makeCard();
		try {
			// A card of 1000 blocks with 500 free, and below half of 1 GiB free, gives the home
			// screen figures to start with.
			ShadowStatFs.registerStats(card, 1000, 500, 500);
			ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
			memory.totalMem = 1 << 30;
			memory.availMem = 1 << 29;
			shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// The prompt comes from work the activity starts, so it is polled for rather than read
			// right after setup.
			TestPhone.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			// the served version is newer than the app's, so the prompt tells of it
			assertEquals(activity.getString(StringIds.version_released), shadowOf(prompt).getMessage().toString());
		} finally {
			TestPhone.deleteCard(card);
		}
	}

	@Test
	public void aFailedFetchReachesTheErrorListener() throws Exception {
		// The success callback is null here, so only the error path may run; idleUntil times out
		// if it never does.
		System.setProperty("cloud.config.url", closedPort);
		final VolleyError[] failed = new VolleyError[1];
		CloudConfigFetcher.fetch(Volley.newRequestQueue(context), "token", context, null,
				error -> failed[0] = error);
		TestPhone.idleUntil(() -> failed[0] != null);
		assertNotNull(failed[0]);
	}
}
