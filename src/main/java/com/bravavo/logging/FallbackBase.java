package com.bravavo.logging;

/**
 * Plain object whose instances serve as locks.
 */
public class FallbackBase
{
}
