package app.owner;

/** A reference to the object that owns a helper. */
public final class OwnerRef {
    public Object value;
}
