/*
 * Keeps a photo row's image and checkbox views for reuse.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

class PhotoViewHolder {
	ImageView image;
	CheckBox checkBox;
}
