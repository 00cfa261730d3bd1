/*
 * Holds two fixed int resource ids. The private constructor prevents creating instances.
 */
package androidx.customview.poolingcontainer;

public final class R$id {

    public static final int is_pooling_container_tag = 2131427898;
    public static final int pooling_container_listener_holder_tag = 2131428144;

    private R$id() {}
}
