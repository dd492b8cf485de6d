/*
 * Keeps a sort option row's label view for reuse.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.widget.TextView;

class SortViewHolder {
	TextView label;
	
}
