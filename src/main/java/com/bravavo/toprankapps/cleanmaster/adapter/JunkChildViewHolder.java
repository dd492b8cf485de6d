/*
 * Holds a junk child row's title, size, checkbox and icon views for reuse.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class JunkChildViewHolder {
	TextView title;
	TextView size;
	CheckBox checkBox;
	ImageView icon;

}
