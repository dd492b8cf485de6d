/*
 * Copies a music checkbox's state into its entry and runs the adapter's callback if one is set; no
 * redraw is requested because the box already shows that state.
 */
package com.bravavo.toprankapps.cleanmaster.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bravavo.ilsalib.appmaster.MusicEntry;

class MusicCheckListener implements View.OnClickListener {
	final FileAdapter adapter;
	final MusicEntry musicFile;

	MusicCheckListener(FileAdapter adapter, MusicEntry musicFile) {
		this.adapter = adapter;
		this.musicFile = musicFile;
	}

	@Override
	public void onClick(View v) {
		boolean checked = ((CheckBox) v).isChecked();
		if (checked) {
			musicFile.setChecked(true);
		} else {
			musicFile.setChecked(false);
		}
		if (adapter.listener != null) {
			adapter.listener.execute();
		}
	}
}
