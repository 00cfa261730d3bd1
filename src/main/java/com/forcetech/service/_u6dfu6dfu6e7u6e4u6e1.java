package com.forcetech.service;

/** State resolvers of the flattened startup code. */
public final class _u6dfu6dfu6e7u6e4u6e1 {

    public static int ۦۥۧۧ(String key) {
        return key.hashCode();
    }
}
