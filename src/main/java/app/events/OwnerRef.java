package app.events;

/** Points a render task back at the video sink that owns it; kind says which callback it serves. */
public final class OwnerRef {
    public final Object owner;
    public final int kind;

    public OwnerRef(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
