/*
 * Keeps a music row's picture, title, artist, size and checkbox views for recycling.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MusicViewHolder {
	ImageView picture;
	TextView title;
	TextView artist;
	TextView size;
	CheckBox checkBox;
}
