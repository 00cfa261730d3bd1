// Stand-in for the desugared-library class j$.util.concurrent.ConcurrentHashMap; extends java.util.concurrent.ConcurrentHashMap.
package j$.util.concurrent;

/**
 * A thread-safe hash map; all behaviour comes from java.util.concurrent.ConcurrentHashMap.
 */
public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {

    public ConcurrentHashMap() {
        super();
    }
}
