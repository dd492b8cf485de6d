/*
 * Declares a public final class with no fields or methods.
 */
package com.bravavo.ilsalib.appmaster;

public final class Constants {
}
