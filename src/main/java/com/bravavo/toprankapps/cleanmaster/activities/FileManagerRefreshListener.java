/*
 * Callback whose execute makes FileManagerActivity recompute its bottom button; hand it to any
 * code that must trigger that refresh.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.callback.Callback;

class FileManagerRefreshListener implements Callback {
	final FileManagerActivity activity;

	FileManagerRefreshListener(FileManagerActivity activity){
		this.activity=activity;
	}

	@Override
	public void execute() {
		activity.updateBottomButton();
	}
}
