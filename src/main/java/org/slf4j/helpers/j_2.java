package org.slf4j.helpers;

/** Callback of an emoji metadata load: g on success with the metadata, f on failure. */
public abstract class j_2 {
    public abstract void g(Object metadata);

    public abstract void f(Throwable throwable);
}
