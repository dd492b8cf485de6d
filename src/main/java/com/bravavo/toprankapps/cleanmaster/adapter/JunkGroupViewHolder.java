/*
 * Caches the six views of a junk group row; getGroupView switches their visibility by scan state
 * and child count.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravavo.toprankapps.cleanmaster.UI.CheckableTextView;

class JunkGroupViewHolder {
	TextView title;
	TextView num;
	ImageView arrow;
	CheckableTextView checkBox;
	ProgressBar progressBar;
	ImageView complete;
}
