/*
 * Gson TypeToken for HashMap of String to Integer; saveRecentApps writes JSON with it.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.HashMap;

final class UsageMapTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Integer>> {
}
