/*
 * Mutable record for one image row from SystemInfo.queryPictureFiles, holding the title as name,
 * the file path as data, the size and two separate flags.
 */
package com.bravavo.ilsalib.appmaster;

public class PictureEntry {
    private String name;
    /**
     * File path from MediaStore DATA; queryPictureFiles drops rows where it is null.
     */
    private String data;
    private long size;
    private boolean checked;
    private boolean selected;

    public String getData() {
        return data;
    }

    public void setSize(final long pSize) {
        this.size = pSize;
    }

    public void setName(final String pName) {
        this.name = pName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setData(final String pData) {
        this.data = pData;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Prints checked but not selected.
     */
    @Override
    public String toString() {
        return "PictureEntry{" +
                "name='" + name + '\'' +
                ", data='" + data + '\'' +
                ", size=" + size +
                ", checked=" + checked +
                '}';
    }
}
