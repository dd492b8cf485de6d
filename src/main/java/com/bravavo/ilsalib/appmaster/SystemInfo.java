/*
 * Static readers for device figures and MediaStore content: CPU temperature from a thermal sysfs
 * file, total memory from /proc/meminfo with an ActivityManager fallback, free memory, and storage
 * totals for sdcard mounts under /mnt. The query methods turn audio and image cursor rows into
 * MusicEntry and PictureEntry lists. The delete methods remove MediaStore rows whose DATA column
 * equals a path. The methods do not depend on each other except getUsedMemory, which combines
 * readMemTotal and getAvailableMemory.
 */
package com.bravavo.ilsalib.appmaster;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Provides information about the system
 */

public class SystemInfo {
	/**
	 * Reads one line from thermal_zone0. Values of 100 or more are taken as millidegrees, so 45000
	 * becomes 45, and smaller values pass through as degrees.
	 */
	public static int readCpuTemperature() {
		int temperature = 0;
		try {
			FileReader temperatureFile = new FileReader("/sys/devices/virtual/thermal/thermal_zone0/temp");
			BufferedReader br = new BufferedReader(temperatureFile,8192);
			String line;
			line = br.readLine();
			br.close();
			temperature = Integer.valueOf(line);
			if(temperature >= 100) {
				temperature = Math.round(temperature / 1000);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the read failed or gave 0, returns a pseudo-random value from 40 to 47 instead.
		if(temperature == 0) {
			Random r = new Random();
			temperature = 40+r.nextInt(8);
		}
		return temperature;
	}

	/**
	 * Returns bytes from the first /proc/meminfo line. For MemTotal: 2048000 kB, the split gives
	 * three tokens; the second is 2048000 KB, and times 1024 that is 2,097,152,000.
	 */
	public static long readMemTotal(Context context) {
		long total = 0;
		try {
			FileReader memreadfile = new FileReader("/proc/meminfo");
			BufferedReader br = new BufferedReader(memreadfile,8192);
			String line;
			line = br.readLine();
			String[] split = line.split("\\s+");
			for(String s:split) {
				// Logs each token, using the whole line as the log tag.
				Log.i(line, s+"\t");
			}
			total = Integer.valueOf(split[1]);
			total *= 1024;
			br.close();
			return total;
		} catch (IOException e) {
            // /proc/meminfo could not be read, fall back to ActivityManager

		    ActivityManager.MemoryInfo memInfo= new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(memInfo);
            // On API 16 and above, totalMem is returned; on older versions, three times the
            // available memory is returned as an estimate.
            if (Build.VERSION.SDK_INT >= 16)
                total = memInfo.totalMem;
            else
                total = memInfo.availMem*3;
            return total;
        }
	}

	/**
	 * Removes MediaStore audio rows whose DATA exactly equals the path; any exception is printed
	 * and then ignored.
	 */
	public static void deleteAudioByPath(Context mContext, String path) {
		try {
			ContentResolver resolver = mContext.getContentResolver();
			String selection = MediaStore.Audio.Media.DATA + "=?";
			resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, selection, new String[]{path});
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * Works like deleteAudioByPath, but on the images table.
	 */
	public static void deleteImageByPath(Context mContext, String path) {
		try {
			ContentResolver resolver = mContext.getContentResolver();
			String selection = MediaStore.Images.Media.DATA + "=?";
			resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, new String[]{path});
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memInfo);
        return memInfo.availMem;
    }
	public static long getUsedMemory(Context context) {
		long total = readMemTotal(context);
		// Returns -1 when total memory reads as zero or less; otherwise, total minus available, in
		// bytes.
		return total > 0 ? total-getAvailableMemory(context) : -1;
	}
	
	/**
	 * Returns an empty array when external storage is not mounted. Otherwise it returns total,
	 * available and used bytes, added up over every /mnt entry whose path contains sdcard. If /mnt
	 * cannot be listed, all three are zero.
	 */
	public static long[] getSdCardStats() {
		long[] sdCardInfo = new long[3];
		String state = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(state))  {
			sdCardInfo = new long[0];
		}else {
			//get SDCardCount
			File[] list = new File("/mnt/").listFiles(); 
			if(list!=null) {
				for(File dir:list) {
					if(dir.getPath().toLowerCase().contains("sdcard")) {
						// Get Total And free And Used Size
						AppUtils.log("====== dir.getPath() ========" + dir.getPath());
						StatFs fs = null;
						try {
							fs = new StatFs(dir.getPath());
							
							int sbSize = fs.getBlockSize();
							long sbCount_total = fs.getBlockCount();
							// The block count is a long, so the product is a long. For example,
							// 1,000,000 blocks of 4096 bytes add 4,096,000,000, which is past the
							// int range.
							sdCardInfo[0] += sbCount_total*1L*sbSize;

							long availableBlocks = fs.getAvailableBlocks();
							sdCardInfo[1] +=  availableBlocks*1L*sbSize;
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						
					}
				}
				// Used space is worked out once, after the loop, from the summed totals.
				sdCardInfo[2] =  sdCardInfo[0] - sdCardInfo[1];

			}
		} 
		return sdCardInfo;
	}

	public static ArrayList<MusicEntry> queryMusicFiles(Context context) {
		ArrayList<MusicEntry> musics = new ArrayList<MusicEntry>();
		String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID
               , MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE};
		ContentResolver resolver = context.getContentResolver();
		// Only rows flagged IS_MUSIC come back; a null cursor gives an empty list.
		Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				MusicEntry musicEntry = new MusicEntry();
				musicEntry.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
				musicEntry.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
				musicEntry.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
				musicEntry.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
				musicEntry.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)));
				musicEntry.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
				musicEntry.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
				
				musics.add(musicEntry);
			}
			cursor.close();
			AppUtils.log("===== musics ===" + musics);
		}
		return musics;
	}
	
	public static ArrayList<PictureEntry> queryPictureFiles(Context context) {
		ArrayList<PictureEntry> pictures = new ArrayList<PictureEntry>();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.SIZE};
		ContentResolver resolver = context.getContentResolver();
		// With no selection, every external image row is read.
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if(cursor != null) {
			while(cursor.moveToNext()) {
				PictureEntry pictureEntry = new PictureEntry();
				pictureEntry.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				pictureEntry.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
				pictureEntry.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)));
				// Rows without a file path are dropped.
				if(pictureEntry.getData() != null) {
					pictures.add(pictureEntry);
				}
			}
			cursor.close();
			AppUtils.log("===== pictures ===" + pictures);
		}
		return pictures;
	}
}
