/*
 * Deletes the files that JunkScanner's junk map records, on whatever thread runs it. If
 * keepApkOnly is false, every recorded path is deleted recursively. If it is true, only non-.apk
 * paths are deleted and the .apk paths are gathered. The stored records are then cleared, and the
 * gathered files are added back under their file names.
 */
package com.bravavo.ilsalib.appmaster;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

final class CleanupRunnable implements Runnable {
    final Context context;
    final boolean keepApkOnly;

    CleanupRunnable(Context context, boolean keepApkOnly) {
        this.context = context;
        this.keepApkOnly = keepApkOnly;
    }

    @Override
    public void run() {
        Map<String, ArrayList<String>> map = JunkScanner.getJunkMap(context);
        Collection<ArrayList<String>> values = map.values();
        ArrayList<String> fileList = new ArrayList<String>();
        for (ArrayList<String> arrayList : values) {
            for (String path : arrayList) {
                if (!keepApkOnly) {
                    JunkScanner.deleteRecursive(new File(path));
                    continue;
                }
                if (!path.endsWith(".apk")) {
                    JunkScanner.deleteRecursive(new File(path));
                    continue;
                }
                fileList.add(path);
            }
        }
        // Must come after the loop and before the re-adding, or the re-added .apk records would be
        // erased too.
        JunkScanner.clearPrefs(context);
        // the kept .apk files are registered again
        for (String path : fileList) {
            File file = new File(path);
            JunkScanner.addJunkFile(context, file.getName(), file);
        }
    }
}
