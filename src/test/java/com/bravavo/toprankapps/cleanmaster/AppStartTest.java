/*
 * Runs the app start on a Robolectric phone with native graphics, so drawing the window gives a
 * real bitmap. The test resets singletons, registers card and memory figures, and lists two
 * running processes. It then builds MainActivity and draws its window until both dashboards show
 * the expected percentages. Last, it prints the visible texts, writes the picture to disk and
 * checks which application class started. Total RAM comes from the host's /proc/meminfo, so the
 * RAM figure is computed rather than fixed.
 */
package com.bravavo.toprankapps.cleanmaster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.testing.TestPhone;
import com.bravavo.toprankapps.cleanmaster.activities.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app as a phone would: the application, then the launcher screen on a phone with a
 * card (1000 blocks, 250 free: 75% used), memory a third free, and two running apps. Prints the
 * home screen's texts and saves its picture to target/home-screen.png. Run it alone with
 * mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void appStartsOnTheHomeScreenWithStorageAndRamFigures() throws Exception {
		TestPhone.resetSingletons();
		File card = TestPhone.makeCard();
		try {
			// 250 of 1000 blocks free, so the storage dashboard is expected to read 75.
			ShadowStatFs.registerStats(card, 1000, 250, 250);
			Context context = RuntimeEnvironment.getApplication();
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
			long total;
			try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
				// The first line of /proc/meminfo has the total in kilobytes as its second
				// whitespace-separated field. For example, "MemTotal: 16000000 kB" gives 16000000
				// × 1024 bytes.
				total = Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
			}
			memory.totalMem = total;
			// A third free means two thirds used.
			memory.availMem = total / 3;
			shadowOf(activityManager).setMemoryInfo(memory);
			// Each process's memory in kilobytes goes into ShadowProcessMemory's table. Importance
			// 300 and 400 are the platform's service and cached levels.
			shadowOf(activityManager).setProcesses(Arrays.asList(TestPhone.process("com.example.music", 1001, 300, 20000),
					TestPhone.process("com.example.game", 1002, 400, 30000)));

			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			View screen = activity.getWindow().getDecorView();
			// Sized to the decor view, which has its size only after setup lays it out.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			TextView storage = activity.findViewById(R.id.main_dashboard_storage).findViewById(R.id.dashboard_percentage);
			TextView ram = activity.findViewById(R.id.main_dashboard_ram).findViewById(R.id.dashboard_percentage);
			// Used percent, truncated. For a total of 3000, it is 100 × (3000 − 1000) / 3000 = 66.
			// The arithmetic is done in long, so byte counts do not overflow.
			String ramFigure = "" + (int) (100 * (total - total / 3) / total);
			// the dashboards count up frame by frame to their figures; fails if they never show them
			TestPhone.idleUntil(() -> {
				// Each poll draws a new frame, which both moves the counters on and leaves the
				// bitmap at the latest state.
				screen.draw(new Canvas(picture));
				return storage.getText().toString().equals("75") && ram.getText().toString().equals(ramFigure);
			});

			List<String> texts = new ArrayList<String>();
			collectTexts(screen, texts);
			System.out.println("Home screen shows: " + texts);
			new File("target").mkdirs();
			try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// The application class is the one the manifest names, not Robolectric's default.
			assertEquals(CleanApplication.class, RuntimeEnvironment.getApplication().getClass());
		} finally {
			TestPhone.deleteCard(card);
		}
	}

	/**
	 * Walks the tree depth-first in child order. It skips any view that is not shown, along with
	 * its whole subtree, and keeps only non-empty TextView texts.
	 */
	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
