/*
 * Declares an empty final class with no members.
 */
package com.bravavo.ilsalib.resources;

public final class ResourceBase {
}
