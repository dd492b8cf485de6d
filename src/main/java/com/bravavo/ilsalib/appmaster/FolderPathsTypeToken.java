package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

/**
 * Type token so the JSON library can rebuild a list of folder path strings.
 */
final class FolderPathsTypeToken extends com.b.a.c.a_2<ArrayList<String>> {
}
