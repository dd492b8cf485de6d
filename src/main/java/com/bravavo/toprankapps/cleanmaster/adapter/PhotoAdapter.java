/*
 * Shows picture entries as cropped thumbnails with checkboxes, recycling rows through a view
 * holder stored as each row's tag. Each bind attaches a PhotoCheckListener that writes the checked
 * flag to the entry and runs the shared callback.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.alinaapps.cleanmaster.R;
import com.squareup.picasso.Picasso;
import com.bravavo.ilsalib.appmaster.PictureEntry;
import com.bravavo.toprankapps.cleanmaster.callback.Callback;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<PictureEntry> items;
	/**
	 * Package-visible so that PhotoCheckListener can reach it; it may be null.
	 */
	Callback listener;

	public PhotoAdapter(Context context,
			ArrayList<PictureEntry> itemList, Callback callback) {
		this.context = context;
		this.items = itemList;
		this.listener = callback;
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
		PhotoViewHolder photoViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_photo, parent, false);
			photoViewHolder = new PhotoViewHolder();
			photoViewHolder.image = (ImageView) convertView
					.findViewById(R.id.item_photo_image);
			photoViewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_photo_checkbox);
			convertView.setTag(photoViewHolder);
		} else {
			photoViewHolder = (PhotoViewHolder) convertView.getTag();
		}

		PictureEntry photoFile = items.get(position);

		// The listener is replaced on each bind so a recycled box acts on this row's entry;
		// setChecked then shows the model's state without firing the click listener.
		photoViewHolder.checkBox
				.setOnClickListener(new PhotoCheckListener(this, photoFile));
		photoViewHolder.checkBox.setChecked(photoFile.isChecked());

		File file = new File(photoFile.getData());
		// The file is scaled to the item_photo_size dimension on both sides and center-cropped.
		// Picasso drops any earlier request bound to the same ImageView, so a recycled cell ends
		// up with this row's image.
		Picasso.with(context).load(file).centerCrop().resizeDimen(R.dimen.item_photo_size, R.dimen.item_photo_size)
				.into(photoViewHolder.image);

		// Animate an entry only the first time it is shown
		if (!photoFile.isSelected()) {
			// The flag on the entry, not on the row, records that the slide-in has already run.
			photoFile.setSelected(true);
			convertView.startAnimation(AnimationUtils.loadAnimation(context,
					R.anim.slide_left_in));
		} else {
			convertView.clearAnimation();
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when an entry is removed.
		return false;
	}
}
