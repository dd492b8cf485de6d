package unnamed;

/**
 * Adds nothing to FallbackBase.
 */
public class FallbackSubclass extends FallbackBase
{
}
