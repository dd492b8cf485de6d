/*
 * Lists music entries with title, artist, size on disk, cover art and a checkbox, recycling rows
 * through a view holder kept in each row's tag. Checkbox clicks go to a MusicCheckListener that
 * writes the entry's checked flag and runs the shared callback. Cover images load asynchronously
 * through Picasso from the media store's album-art URI.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alinaapps.cleanmaster.R;
import com.squareup.picasso.Picasso;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.MusicEntry;
import com.bravavo.toprankapps.cleanmaster.callback.Callback;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<MusicEntry> items;
	/**
	 * Base content URI for album art; each row appends its album id to it.
	 */
	private Uri albumArtUri;

	/**
	 * Package-visible so that MusicCheckListener can run it after a click; it may be null.
	 */
	Callback listener;

	public FileAdapter(Context context, ArrayList<MusicEntry> items,
			Callback callback) {
		this.context = context;
		this.items = items;
		this.listener = callback;

		albumArtUri = Uri
				.parse("content://media/external/audio/albumart");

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
		MusicViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_file, parent, false);
			viewHolder = new MusicViewHolder();
			viewHolder.picture = (ImageView) convertView
					.findViewById(R.id.music_pic);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.music_title);
			viewHolder.artist = (TextView) convertView
					.findViewById(R.id.music_artist);
			viewHolder.size = (TextView) convertView
					.findViewById(R.id.music_size);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.music_checkbox);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MusicViewHolder) convertView.getTag();
		}

		MusicEntry musicFile = items.get(position);
		viewHolder.title.setText(musicFile.getTitle());
		viewHolder.artist.setText(musicFile.getArtist());
		// The size is read from the file each time the row binds rather than stored on the entry;
		// File.length gives 0 when the path does not exist.
		File file = new File(musicFile.getData());
		viewHolder.size.setText(AppUtils.formatSize(context, file.length()));

		// Each bind sets a listener for this row's entry before restoring the box from the model;
		// setChecked does not trigger click listeners.
		viewHolder.checkBox
				.setOnClickListener(new MusicCheckListener(this, musicFile));
		viewHolder.checkBox.setChecked(musicFile.isChecked());

		long albumId = musicFile.getAlbumId();
		Uri uri = null;
		// Only positive album ids build an art URI; for example, id 12 gives the base URI followed
		// by /12. The music placeholder covers both loading and load failure, and other ids get
		// the document default image.
		if (albumId > 0) {
			uri = ContentUris.withAppendedId(albumArtUri, albumId);
			Picasso.with(context)
					.load(uri)
					.placeholder(R.drawable.ic_musicmanager_defaultimg)
					.error(R.drawable.ic_musicmanager_defaultimg)
					.into(viewHolder.picture);

		} else {
			Picasso.with(context).load(R.drawable.ic_docsmanager_defaultimg)
					.into(viewHolder.picture);
		}

		// Animate an entry only the first time it is shown
		if (!musicFile.isSelected()) {
			// Marking the entry records that the animation ran, so a recycled row that shows it
			// later takes the clearAnimation branch.
			musicFile.setSelected(true);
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
