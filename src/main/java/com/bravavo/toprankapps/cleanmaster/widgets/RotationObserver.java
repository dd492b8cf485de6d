/*
 * Content observer that, on each change, reloads whether rotation is enabled into the notification
 * controller and then redraws its notification.
 */
package com.bravavo.toprankapps.cleanmaster.widgets;

import android.database.ContentObserver;
import android.os.Handler;

import com.bravavo.ilsalib.device.RotationState;

class RotationObserver extends ContentObserver {
	final NotificationController controller;

	RotationObserver(NotificationController controller, Handler handler) {
		super(handler);
		this.controller = controller;
	}

	// Re-reads the rotation setting and refreshes the notification on change
	@Override
	public void onChange(boolean selfChange) {
		// Set before showNotification runs, so the redrawn notification reflects the new rotation
		// state.
		controller.rotationEnabled = RotationState.isEnabled(controller.context);
		controller.showNotification();
	}
}
