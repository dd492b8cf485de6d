/*
 * Extends the general junk record with app-specific data: a use frequency, a date, the app's own
 * size and whether it is installed, all plain mutable fields with no checks.
 */
package com.bravavo.toprankapps.cleanmaster.model;

import java.util.Date;

public class AppJunk extends Junk {
    private int frequency;
    private Date date;
    /**
     * Separate from the inherited size field; the two are set independently and neither updates
     * the other.
     */
    private long appSize;
    private boolean installed;

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public Date getDate() {
        return date;
    }

    public long getAppSize() {
        return appSize;
    }

    public boolean isInstalled() {
        return installed;
    }

    @Override
    public String toString() {
        // Prints only the fields added here, not the inherited Junk fields such as title or size.
        return "AppJunk{" +
                "frequency=" + frequency +
                ", date=" + date +
                ", appSize=" + appSize +
                ", installed=" + installed +
                '}';
    }
}
