/*
 * Mutable record for one junk item: its kind, display title and icon, size, package, file paths,
 * version, a key and two independent flags, checked and selected. It holds no logic. Every setter
 * stores its argument as given, with no null or range checks, and AppJunk adds app-specific fields
 * on top of it.
 */
package com.bravavo.toprankapps.cleanmaster.model;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class Junk {
    private JunkType type;
    private String title;
    private Drawable icon;
    private long size;
    private String packageName;
    /**
     * The list is stored and returned by reference, so changes made through getPaths() are seen by
     * every holder of this object.
     */
    private ArrayList<String> paths;
    private String version;
    /**
     * Independent of selected; setting one flag never changes the other.
     */
    private boolean checked;
    private String key;
    private boolean selected;

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setType(JunkType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isChecked() {
        return checked;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    public JunkType getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        // The icon is printed through the Drawable's own toString, the package appears under the
        // label pkgName, and the selected flag is left out.
        return "Junk{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", icon=" + icon +
                ", size=" + size +
                ", pkgName='" + packageName + '\'' +
                ", paths=" + paths +
                ", version='" + version + '\'' +
                ", isChecked=" + checked +
                ", key='" + key + '\'' +
                '}';
    }
}
