package androidx.core.view;

/** Content passed to a receiver, wrapping the platform content info. */
public final class f_2 {
    public final Object compat;

    public f_2(Object compat) {
        this.compat = compat;
    }
}
