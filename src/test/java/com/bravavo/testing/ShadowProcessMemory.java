package com.bravavo.testing;

import android.app.ActivityManager;
import android.os.Debug;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * The running processes' memory, which Robolectric's ActivityManager does not report: a test
 * gives each pid its memory with TestPhone.runningApps and uses this shadow through
 * {@code @Config(shadows = ShadowProcessMemory.class)}.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {
	/**
	 * Kilobytes by pid, filled by TestPhone.process. Static and never cleared here, so entries
	 * outlive a test.
	 */
	static final Map<Integer, Integer> pssKb = new HashMap<Integer, Integer>();

	@Implementation
	protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
		Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
		for (int i = 0; i < pids.length; i++) {
			infos[i] = new Debug.MemoryInfo();
			Integer kb = pssKb.get(pids[i]);
			// An unknown pid reports 0. Only otherPss is set; the other fields keep their
			// defaults.
			infos[i].otherPss = kb != null ? kb : 0;
		}
		return infos;
	}
}
