/*
 * Mutable record for one audio track, filled by SystemInfo.queryMusicFiles from MediaStore
 * columns. checked and selected are two separate flags that start false and are stored next to the
 * media data.
 */
package com.bravavo.ilsalib.appmaster;

public class MusicEntry {
    private String artist;
    private String title;
    /**
     * Holds the MediaStore DATA column, the file path that SystemInfo.deleteAudioByPath matches
     * on.
     */
    private String data;
    private String displayName;
    /**
     * Raw DURATION value from MediaStore, stored as read.
     */
    private long duration;
    private long size;
    /**
     * Album id from the ALBUM_ID column; stays 0 until set.
     */
    private int albumId;

    private boolean checked;
    private boolean selected;

    public String getArtist() {
        return artist;
    }

    public void setAlbumId(final int pAlbumId) {
        this.albumId = pAlbumId;
    }

    public void setDuration(final long pDuration) {
        this.duration = pDuration;
    }

    public void setArtist(final String pArtist) {
        this.artist = pArtist;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setSize(final long pSize) {
        this.size = pSize;
    }

    public void setTitle(final String pTitle) {
        this.title = pTitle;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getData() {
        return data;
    }

    public void setData(final String pData) {
        this.data = pData;
    }

    public long getSize() {
        return size;
    }

    public void setDisplayName(final String pDisplayName) {
        this.displayName = pDisplayName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Leaves out selected while printing checked.
     */
    @Override
    public String toString() {
        return "MusicEntry{" +
                "artist='" + artist + '\'' +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", displayName='" + displayName + '\'' +
                ", duration=" + duration +
                ", size=" + size +
                ", albumId=" + albumId +
                ", checked=" + checked +
                '}';
    }
}
