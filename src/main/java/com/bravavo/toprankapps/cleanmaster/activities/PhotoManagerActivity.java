/*
 * Lists the device's pictures in a grid that allows multiple selection and deletes the checked
 * ones. items is loaded once from SystemInfo and shared with PhotoAdapter, so selection changes
 * made through the adapter or selectAll are read back by updateBottomButton. The bottom button
 * shows the total size of checked files and opens a confirmation dialog. deleteSelected removes
 * each checked entry from the list, the file system and the media records through SystemInfo, then
 * flags StorageActivity to refresh.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.alinaapps.cleanmaster.R;
import com.bravavo.ilsalib.appmaster.AppUtils;
import com.bravavo.ilsalib.appmaster.PictureEntry;
import com.bravavo.ilsalib.appmaster.SystemInfo;
import com.bravavo.toprankapps.cleanmaster.UI.EmptyView;
import com.bravavo.toprankapps.cleanmaster.UI.Title;
import com.bravavo.toprankapps.cleanmaster.adapter.PhotoAdapter;
import com.bravavo.toprankapps.cleanmaster.widgets.Dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class PhotoManagerActivity extends AnalyticsActivity implements
		AdapterView.OnItemClickListener {
	private ArrayList<PictureEntry> items;
	private GridView gridView;
	private TextView bottomButton;
	private PhotoAdapter adapter;
	private Title titleBar;

	/**
	 * The title bar must exist before updateBottomButton sets its icon, and items must be loaded
	 * before the adapter is built over it.
	 */
	private void initViews() {
		bottomButton = (TextView) findViewById(R.id.bottom_flow_button);
		initTitleBar();

		gridView = (GridView) findViewById(R.id.photo_manager_gridview);
		gridView.setOnItemClickListener(this);

		loadPhotos();

		adapter = new PhotoAdapter(this, items,
				new PhotoManagerRefreshListener(this));
		gridView.setAdapter(adapter);
		updateBottomButton();
	}

	/**
	 * Sets every entry's check state, then redraws the grid; the caller refreshes the button text.
	 */
	final void selectAll(boolean aIsSelectAll) {
		for (PictureEntry entry : items) {
			entry.setChecked(aIsSelectAll);
		}

		adapter.notifyDataSetChanged();
	}

	private void initTitleBar() {
		titleBar = (Title) findViewById(R.id.titleBar);

		titleBar.setAction1View(R.drawable.btn_actionbar_selectall);
		titleBar.setActionListener(new PhotoManagerSelectionListener(this));

		((TextView) findViewById(R.id.title_name))
				.setText(R.string.activity_photo_manager_title);
	}

	/**
	 * An empty list returns true, so the title bar shows the unselect-all icon when no pictures
	 * remain.
	 */
	final boolean isAllSelected() {
		boolean result = true;

		for (PictureEntry entry : items) {
			if (!entry.isChecked()) {
				result = false;
				break;
			}
		}

		return result;
	}

	/**
	 * Recomputed after every selection change or deletion. The empty view is added only when no
	 * empty_text view exists under the grid's parent, so repeated calls never stack it.
	 */
	final void updateBottomButton() {
		// change title bar icon
		if (isAllSelected()) {
			titleBar.setAction1View(R.drawable.btn_actionbar_unselectall);
		} else {
			titleBar.setAction1View(R.drawable.btn_actionbar_selectall);
		}

		// add empty view if no more items present

		if (items.isEmpty() && ((ViewGroup) gridView.getParent()).findViewById(R.id.empty_text) == null) {
			((ViewGroup) gridView.getParent()).addView(new EmptyView(this,
					R.string.activity_file_manager_no_pic));
		}

		// update bottom button
		long deleteSize = 0;

		// Sums the on-disk sizes of the checked files. Example: checked files of 1.5 MB and 0.5 MB
		// make the label read delete plus the formatted 2 MB; with nothing checked, only the label
		// is shown.
		for (PictureEntry entry : items) {
			if (entry.isChecked()) {
				deleteSize += new File(entry.getData()).length();
			}
		}

		if (deleteSize > 0) {
			bottomButton.setText(getString(R.string.activity_file_manager_bottom_btn_delete)
					+ " " + AppUtils.formatSize(this, deleteSize));
		} else {
			bottomButton
					.setText(getString(R.string.activity_file_manager_bottom_btn_delete));
		}
	}

	private void loadPhotos() {
		items = SystemInfo.queryPictureFiles(this);
	}
	private boolean isAnySelected() {
		boolean result = false;

		for (PictureEntry entry : items) {
			if (entry.isChecked()) {
				result = true;
				break;
			}
		}

		return result;
	}

	/**
	 * Walks the list with an explicit iterator so entries can be removed during the walk without a
	 * ConcurrentModificationException.
	 */
	final void deleteSelected() {
		Iterator<PictureEntry> iterator = items.iterator();

		for (; iterator.hasNext();) {
			PictureEntry entry = iterator.next();

			if (entry.isChecked()) {
				iterator.remove();

				// remove from db and fs
				new File(entry.getData()).delete();
				SystemInfo.deleteImageByPath(this, entry.getData());
			}
		}

		adapter.notifyDataSetChanged();

		updateBottomButton();

		// refresh parent upon exit
		StorageActivity.returningFromDetail = true;
	}

	/**
	 * With nothing checked, only a toast is shown and no dialog opens.
	 */
	public void clickBottomFlowBtn(View v) {
		if (isAnySelected()) {
			// ask to delete
			Dialogs.showDeleteConfirmDialog(
					this,
					getString(R.string.dialog_confirm_delete),
					new PhotoManagerDeleteListener(this));
		} else {
			Toast.makeText(this, R.string.toast_select_first,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_photo_manager);

		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);

		File file = new File(items.get(position).getData());

		intent.setDataAndType(Uri.fromFile(file), "image/*");

		if (intent.resolveActivity(this.getPackageManager()) != null) {
			startActivity(intent);
		}
	}
}
