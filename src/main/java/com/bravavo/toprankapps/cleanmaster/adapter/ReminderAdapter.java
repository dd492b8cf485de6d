/*
 * Lists Radio options by name and marks the checked one by setting the selected state on both its
 * name view and its mark view. The adapter attaches no listeners and only reads each item's name
 * and checked flag, reusing rows through a view holder kept as the tag.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.model.Radio;

import java.util.ArrayList;

public class ReminderAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<Radio> items;

	public ReminderAdapter(Context context, ArrayList<Radio> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RadioViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_radio, parent, false);
			viewHolder = new RadioViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_radio_name);
			viewHolder.checkMark = (TextView) convertView
					.findViewById(R.id.item_radio_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RadioViewHolder) convertView.getTag();
		}

		Radio radio = items.get(position);
		viewHolder.title.setText(radio.getName());

		// Both branches set the flag explicitly because a recycled row may still carry the
		// selection of the item it showed before.
		if (radio.isChecked()) {
			viewHolder.checkMark.setSelected(true);
			viewHolder.title.setSelected(true);
		} else {
			viewHolder.checkMark.setSelected(false);
			viewHolder.title.setSelected(false);
		}

		return convertView;
	}

}
