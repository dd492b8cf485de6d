/*
 * Writes a photo checkbox's post-click state into its entry, then runs the adapter's callback when
 * one is set, without redrawing the list.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bravavo.ilsalib.appmaster.PictureEntry;

class PhotoCheckListener implements View.OnClickListener {
	
	final PhotoAdapter adapter;
	final PictureEntry photo;

	PhotoCheckListener(PhotoAdapter photoAdapter, PictureEntry photoFile) {
		adapter = photoAdapter;
		photo = photoFile;
	}

	@Override
	public void onClick(View v) {
		// The box has already toggled before onClick runs.
		boolean checked = ((CheckBox) v).isChecked();
		if (checked) {
			photo.setChecked(true);
		} else {
			photo.setChecked(false);
		}

		if (adapter.listener != null) {
			adapter.listener.execute();
		}
	}
}
