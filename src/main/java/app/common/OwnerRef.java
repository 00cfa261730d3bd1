package app.common;

/**
 * Three loose values handed from a caller to a helper (for example a subtitle style preview:
 * offset, size, outline width); a null value means "use the stored setting".
 */
public final class OwnerRef {
    public final int kind;
    public final boolean flag;
    public Object first;
    public Object second;
    public Object third;

    public OwnerRef(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
