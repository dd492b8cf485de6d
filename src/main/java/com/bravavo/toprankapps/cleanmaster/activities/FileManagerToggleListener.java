/*
 * Select-all toggle for FileManagerActivity. The first action clears all selections when
 * everything is selected and otherwise selects all, then refreshes the bottom button; the second
 * action does nothing.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.UI.ActionListener;

class FileManagerToggleListener implements ActionListener {
	final FileManagerActivity activity;

	FileManagerToggleListener(FileManagerActivity activity){
		this.activity=activity;
	}

	@Override
	public void onAction1() {
		if(activity.isAllSelected()){
			activity.selectAll(false);
		}else{
			activity.selectAll(true);
		}
		activity.updateBottomButton();
	}

	@Override
	public void onAction2() {
		
	}
}
