/*
 * Action callback whose only job is to make FileManagerActivity delete the currently selected
 * entries when the action fires.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.widgets.ActionCallback;

class FileManagerActionListener implements ActionCallback {
	final FileManagerActivity activity;

	FileManagerActionListener(FileManagerActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAction() {
		activity.deleteSelected();
	}
}
