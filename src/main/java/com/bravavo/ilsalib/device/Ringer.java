/*
 * Maps the AudioManager ringer modes to small integers and back: 0 for silent, 1 for normal and 2
 * for vibrate.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.media.AudioManager;

public class Ringer {
    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // getRingerMode is queried again for each comparison. Any mode outside the three listed
        // also returns 0, the same as silent.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return 0;
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            return 1;
        } else if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            return 2;
        }
        return 0;
    }

    public static void setRingerMode(Context context, int mode) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Values other than 0, 1 or 2 are ignored and leave the ringer unchanged.
        if (mode == 0) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else if (mode == 1) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (mode == 2) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        }
    }
}
