/*
 * Finishes a junk scan in JunkCleanActivity once a size arrives. It keeps or drops the first junk
 * entry by that size, then regroups the data with the map it was built with. It also clears every
 * group's scanning state, totals the group sizes, and refreshes the list, header and bottom
 * button.
 */
package com.bravavo.toprankapps.cleanmaster.activities;

import android.view.View;

import com.bravavo.ilsalib.appmaster.SizeListener;
import com.bravavo.ilsalib.ilsautils.log.DebugLog;
import com.bravavo.toprankapps.cleanmaster.model.Junk;

import java.util.ArrayList;
import java.util.Map;

class JunkCleanSizeListener implements SizeListener {
    final JunkScanListener owner;
    final Map<String, ArrayList<String>> groupMap;

    JunkCleanSizeListener(JunkScanListener scanListener, Map<String, ArrayList<String>> map) {
        owner = scanListener;
        groupMap = map;
    }

    @Override
    public void onSizeCalculated(long calculatedSize) {
        long size = 0L;
        DebugLog.log("====== onSuccess ======" + calculatedSize);
        // The whole update is skipped if the activity is finishing, or if junkChildren is null,
        // empty, or has an empty first list, so a late result changes nothing.
        if (!owner.activity.isFinishing() && owner.activity.junkChildren != null && owner.activity.junkChildren.size() != 0 && owner.activity.junkChildren.get(0).size() != 0) {
            // The first entry is only kept when it exceeds 600 KB
            if (calculatedSize > 614400L) {
                // Worked example: a size of exactly 614400 (600 × 1024) removes the entry, while
                // 614401 keeps it with that size.
                Junk junk = owner.activity.junkChildren.get(0).get(0);
                junk.setSize(calculatedSize);
                owner.activity.junkChildren.get(0).set(0, junk);
            } else {
                owner.activity.junkChildren.get(0).remove(0);
            }
            owner.activity.organizeData(groupMap);
            for (int i = 0; i < owner.activity.groups.size(); i++) {
                owner.activity.groups.get(i).setScanning(false);
            }

            // The sum runs after organizeData, so the total reflects the regrouped data.
            for (int j = 0; j < owner.activity.groups.size(); j++) {
                size += owner.activity.groups.get(j).getSize();
            }

            owner.activity.updateScannedSize(size);
            owner.activity.adapter.notifyDataSetChanged();
            for (int k = 0; k < owner.activity.groups.size(); k++) {
                owner.activity.junkListView.expandGroup(k);
            }

            owner.activity.scanningLayout.setVisibility(View.GONE);
            owner.activity.updateHeadView();
            owner.activity.updateBottomButton();
        }
    }
}
