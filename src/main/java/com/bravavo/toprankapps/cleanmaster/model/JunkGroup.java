/*
 * Mutable summary of a junk group: a title, a total size, a checked flag, whether scanning is
 * still running for it, and an item count.
 */
package com.bravavo.toprankapps.cleanmaster.model;

public class JunkGroup {
    private String title;
    private long size;
    private boolean checked;
    private boolean isScanning;
    /**
     * Starts at -1 and keeps that value until setNum is called, so an unset count reads
     * differently from a real count of zero.
     */
    private int num = -1;

    public String getTitle() {
        return title;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getSize() {
        return size;
    }

    /**
     * Stores into the isScanning field, which is exposed through the scanning property name.
     */
    public void setScanning(boolean scanning) {
        isScanning = scanning;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isScanning() {
        return isScanning;
    }

    public int getNum() {
        return num;
    }

    @Override
    public String toString() {
        return "JunkGroup{" +
                "title='" + title + '\'' +
                ", size=" + size +
                ", checked=" + checked +
                ", isScanning=" + isScanning +
                ", num=" + num +
                '}';
    }
}
