/*
 * Keeps a radio row's name and check-mark views for reuse.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.TextView;

class RadioViewHolder {
	TextView title;
	TextView checkMark;

}
