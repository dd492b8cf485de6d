/*
 * Gson TypeToken for ArrayList of String that keeps the generic type at runtime.
 */
package com.bravavo.ilsalib.appmaster;

import java.util.ArrayList;

final class FilePathsTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
