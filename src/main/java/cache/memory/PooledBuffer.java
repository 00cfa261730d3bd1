package cache.memory;

/**
 * A reusable object kept in a small pool (at most ten) between uses.
 */
public final class PooledBuffer {
}
