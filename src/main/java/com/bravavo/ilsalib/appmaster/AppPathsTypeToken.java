package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

/**
 * Type token for a list of application path strings.
 */
final class AppPathsTypeToken extends com.b.a.c.a_2<ArrayList<String>> {
}
