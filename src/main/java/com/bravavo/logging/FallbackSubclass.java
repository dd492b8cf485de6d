/*
 * Subclass of FallbackBase that adds nothing and inherits all its behaviour unchanged.
 */
package com.bravavo.logging;

public class FallbackSubclass extends FallbackBase
{
}
