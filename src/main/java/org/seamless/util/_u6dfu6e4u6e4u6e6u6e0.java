package org.seamless.util;

/** Looks up a system property. */
public final class _u6dfu6e4u6e4u6e6u6e0 {

    /** The property named key, or fallback when it is not set. */
    public static Object _ۧ۠ۤۧ(Object fallback, String key) {
        return System.getProperty(key, (String) fallback);
    }
}
