package unnamed;

/**
 * Plain object whose instances serve as locks.
 */
public class FallbackBase
{
}
