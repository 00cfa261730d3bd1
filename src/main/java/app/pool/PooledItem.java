package app.pool;

/** A reusable key/value entry that goes back to its pool once released. */
public final class PooledItem {
    public Object key;
    public Object value;
}
