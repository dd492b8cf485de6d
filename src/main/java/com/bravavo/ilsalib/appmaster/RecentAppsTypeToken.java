package com.bravavo.ilsalib.appmaster;

import java.util.HashMap;

/**
 * Type token for reading the package-to-count map back from JSON.
 */
final class RecentAppsTypeToken extends com.b.a.c.a_2<HashMap<String, Integer>> {
}
