/*
 * Gson TypeToken for HashMap of String to Integer; loadUsageMap parses with it.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.HashMap;

final class RecentAppsTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, Integer>> {
}
