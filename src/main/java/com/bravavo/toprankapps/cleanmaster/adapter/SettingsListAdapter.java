/*
 * Supplies the six fixed rows of the settings list, built once from string resources in the
 * constructor. Every row but the last shows an arrow on a pressable background. The last row shows
 * the version text in its own color on a plain background.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.bravavo.toprankapps.cleanmaster.CleanApplication;

import java.util.ArrayList;

public class SettingsListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> labels;

	public SettingsListAdapter(Context context) {
		this.context = context;

		Resources resources = context.getResources();
		// Row order is the order of the add calls, so positions 0 to 5 are notification, junk
		// files, task killer, support, evaluate and version.
		labels = new ArrayList<String>();
		labels.add(resources
				.getString(R.string.activity_settings_item_notification));
		labels.add(resources
				.getString(R.string.activity_settings_item_junk_files));
		labels.add(resources
				.getString(R.string.activity_settings_item_task_killer));
		labels.add(resources.getString(R.string.setting_support));
		labels.add(resources.getString(R.string.setting_evaluate));
		// The version row joins its label and the version name from CleanApplication with a single
		// space.
		labels.add(resources
				.getString(R.string.activity_settings_item_version)
				+ " "
				+ CleanApplication.getVersionName(this.context));

	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return labels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so no state carries over between
		// rows.
		View view = LayoutInflater.from(context).inflate(R.layout.item_setting,
				parent, false);
		TextView nameTextView = (TextView) view.findViewById(R.id.setting_name);
		ImageView arrowView = (ImageView) view.findViewById(R.id.setting_arrow);

		// The last row shows the version and is not clickable
		if (position == labels.size() - 1) {
			arrowView.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.bg_child_item_normal);
			nameTextView.setTextColor(context.getResources().getColor(R.color.setting_version));
		} else {
			arrowView.setVisibility(View.VISIBLE);
			view.setBackgroundResource(R.drawable.bg_child_item);
			nameTextView.setTextColor(Color.BLACK);
		}
		nameTextView.setText(labels.get(position));

		return view;
	}
}
