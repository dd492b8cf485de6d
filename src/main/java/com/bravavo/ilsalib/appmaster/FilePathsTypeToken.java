package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

/**
 * Type token for a list of file path strings.
 */
final class FilePathsTypeToken extends com.b.a.c.a_2<ArrayList<String>> {
}
