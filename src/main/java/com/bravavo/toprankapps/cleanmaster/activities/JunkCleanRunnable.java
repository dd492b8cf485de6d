/*
 * Runnable that passes each entry of JunkCleanActivity's selectedItems to deleteItem, in iteration
 * order; it does no threading of its own.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import com.bravavo.toprankapps.cleanmaster.model.Junk;

class JunkCleanRunnable implements Runnable {
	final JunkCleanActivity activity;

	JunkCleanRunnable(JunkCleanActivity activity){
		this.activity=activity;
	}

	@Override
	public void run(){
		for (Junk item:activity.selectedItems)
			activity.deleteItem(item);
	}
}
