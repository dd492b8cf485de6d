/*
 * Holds a result map and, when run, passes it to the scanner's callback through onResult on the
 * thread running it.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.Map;

class MapDispatchRunnable implements Runnable {
    final JunkScanner scanner;
    final Map map;

    MapDispatchRunnable(JunkScanner scanner, Map map) {
        this.scanner = scanner;
        this.map = map;
    }

    @Override
    public void run() {
        scanner.callback.onResult(map);
    }
}
