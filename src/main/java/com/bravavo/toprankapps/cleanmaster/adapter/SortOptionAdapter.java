/*
 * Lists Sort options by name and shows the chosen one through the label's selected state, reusing
 * rows through a view holder kept in each tag.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.model.Sort;

import java.util.ArrayList;

public class SortOptionAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Sort> items;

	/**
	 * The list is kept by reference, so changes to the selected flags appear on the next redraw.
	 */
	public SortOptionAdapter(Context context, ArrayList<Sort> items) {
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
		SortViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_pop_window, parent, false);
			viewHolder = new SortViewHolder();
			viewHolder.label = (TextView) convertView
					.findViewById(R.id.item_sort);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SortViewHolder) convertView.getTag();
		}

		Sort sort = items.get(position);
		viewHolder.label.setText(sort.getName());

		// The flag is set in both branches so that a recycled label does not keep the highlight of
		// an earlier option.
		if (sort.isSelected()) {
			viewHolder.label.setSelected(true);
		} else {
			viewHolder.label.setSelected(false);
		}

		return convertView;
	}
}
