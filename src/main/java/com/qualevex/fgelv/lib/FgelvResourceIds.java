/*
 * Exposes the fgelv_tag_changed_visibility view id as a public constant.
 */
package com.qualevex.fgelv.lib;

public final class FgelvResourceIds {

	public static final int fgelv_tag_changed_visibility = R.id.fgelv_tag_changed_visibility;
}
