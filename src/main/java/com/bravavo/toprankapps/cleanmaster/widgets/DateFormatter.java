/*
 * Formats dates as medium-length, locale-dependent date strings, either from a given Date or from
 * a file's last-modified time.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {
    public static String formatFileDate(String filePath) {
        DateFormat formatter = DateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.getDefault());
        // File.lastModified returns 0 for a missing file, so such a path formats as the epoch date
        // rather than failing.
        Date date = new Date(new File(filePath).lastModified());
        return formatter.format(date);
    }

    public static String formatDate(Date date) {
        DateFormat formatter = DateFormat.getDateInstance(
                DateFormat.MEDIUM, Locale.getDefault());
        return formatter.format(date);
    }

}
