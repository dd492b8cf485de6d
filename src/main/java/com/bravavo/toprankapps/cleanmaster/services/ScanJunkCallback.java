/*
 * Receives junk-scan events for ScanJunkService: onSize stores the running size on the service,
 * and onResult posts a notification if it exceeds the user's size limit; path and count events are
 * ignored.
 */
package com.bravavo.toprankapps.cleanmaster.services;

import com.bravavo.ilsalib.appmaster.ScanCallback;
import com.bravavo.toprankapps.cleanmaster.activities.SettingJunkFilesActivity;

import java.util.ArrayList;
import java.util.Map;

class ScanJunkCallback implements ScanCallback {
    final ScanJunkService service;

    ScanJunkCallback(final ScanJunkService service) {
        this.service = service;
    }

    @Override
    public void onResult(final Map<String, ArrayList<String>> taskInfos) {
        // Uses the size from the last onSize call; if none arrived, junkSize keeps its earlier
        // value.
        if (service.junkSize > SettingJunkFilesActivity.getSizeLimit(service)) {
            service.showJunkNotification();
        }
    }

    @Override
    public void onSize(final long size) {
        service.junkSize = size;
    }

    @Override
    public void onPath(final String path) {
    }

    @Override
    public void onCount(final int count) {
    }
}
