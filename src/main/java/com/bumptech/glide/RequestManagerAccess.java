/*
 * Lives in Glide's package so that outside code can read a RequestManager's package-private
 * lifecycle field.
 */
package com.bumptech.glide;

import com.bumptech.glide.manager.Lifecycle;

/**
 * Reads a RequestManager's package-private lifecycle.
 */
public final class RequestManagerAccess {

    private RequestManagerAccess() {
    }

    public static Lifecycle lifecycle(RequestManager manager) {
        return manager.lifecycle;
    }
}
