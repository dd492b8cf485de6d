package com.bravavo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * The phone a test sets up: a card folder of its own under /mnt (the scanners walk
 * /mnt/*sdcard*), files on it, and the main looper idled until the app's threads have reported.
 */
public final class TestPhone {

	private TestPhone() {
	}

	/** Mounts external storage and makes this test's card folder. */
	public static File makeCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File card = new File("/mnt/sdcard-" + UUID.randomUUID());
		// mkdirs gives false when the folder exists already, so a reused name fails here too.
		if (!card.mkdirs())
			throw new IllegalStateException("cannot make " + card);
		return card;
	}

	public static File write(File card, String path, int bytes) throws IOException {
		File file = new File(card, path);
		// The result is unchecked; a folder that could not be made fails in the open below.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Zero-filled, so the file length equals bytes.
			out.write(new byte[bytes]);
		}
		return file;
	}

	public static void deleteCard(File card) {
		// listFiles gives null for a plain file, which ends the recursion; each folder is emptied
		// before it is deleted.
		File[] children = card.listFiles();
		if (children != null)
			for (File child : children)
				deleteCard(child);
		card.delete();
	}

	/**
	 * A running process of one package; its memory, in kilobytes, is what ShadowProcessMemory
	 * reports for its pid.
	 */
	public static ActivityManager.RunningAppProcessInfo process(String packageName, int pid, int importance, int memoryKb) {
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(packageName, pid,
				new String[] { packageName });
		info.importance = importance;
		// A reused pid overwrites the memory given earlier.
		ShadowProcessMemory.pssKb.put(pid, memoryKb);
		return info;
	}

	/** Idles the main looper until the condition holds, for thirty seconds at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// Wall-clock limit, because the app's own threads run outside the looper.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// Runs posted main-thread work each round; background threads get on during the 20 ms
			// sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Drops the app's process-wide singletons, as a new process would. */
	public static void resetSingletons() throws ReflectiveOperationException {
		for (String name : new String[] { "com.bravavo.ilsalib.appmaster.AppMaster",
				"com.bravavo.ilsalib.appmaster.DocumentScanner",
				"com.bravavo.toprankapps.cleanmaster.widgets.NotificationController" }) {
			// Each named class must declare a static field called instance, or this throws.
			Field field = Class.forName(name).getDeclaredField("instance");
			field.setAccessible(true);
			// A null target sets the static field.
			field.set(null, null);
		}
		// NineOldAndroids keeps its animators per thread; the looper reset between tests drops their
		// next frame, so leftovers would stop every later animation
		for (Field field : Class.forName("com.nineoldandroids.animation.ValueAnimator").getDeclaredFields())
			if (field.getType() == ThreadLocal.class) {
				field.setAccessible(true);
				((ThreadLocal<?>) field.get(null)).remove();
			}
	}
}
