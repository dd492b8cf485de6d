/*
 * Reports and changes the Wi-Fi radio state through WifiManager. When no WifiManager is available,
 * both methods return false and nothing is changed.
 */
package com.bravavo.ilsalib.device;

import android.content.Context;
import android.net.wifi.WifiManager;

public class Wifi {
    public static boolean isWifiOn(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOpen = false;
        if (wifiManager == null) {
            return false;
        }
        int wifiState = wifiManager.getWifiState();
        // ENABLING counts as on, so a radio that is still starting up reports true.
        isWifiOpen = (wifiState == WifiManager.WIFI_STATE_ENABLED)
                || (wifiState == WifiManager.WIFI_STATE_ENABLING);
        return isWifiOpen;
    }

    public static boolean toggleWifi(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        boolean isEnabled = false;
        if (wifiManager != null) {
            int state = wifiManager.getWifiState();
            // While the radio is switching in either direction, nothing is changed and the
            // opposite of the request is returned; for example, asking for true mid-transition
            // gives false.
            if (state == WifiManager.WIFI_STATE_ENABLING
                    || state == WifiManager.WIFI_STATE_DISABLING) {
                return !enabled;
            } else if (wifiManager.isWifiEnabled() && !enabled) {
                wifiManager.setWifiEnabled(false);
            } else if (!wifiManager.isWifiEnabled() && enabled) {
                // The result of setWifiEnabled is not used, so the true returned reflects the
                // request made, not a confirmed state.
                wifiManager.setWifiEnabled(true);
                isEnabled = true;
            } else {
                isEnabled = enabled;
            }
        }
        return isEnabled;
    }
}
