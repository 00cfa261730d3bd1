package app.player;

/** Holds a reference to the object that owns a posted task (a video sink whose listener the task calls). */
public final class OwnerRef {
    public final Object owner;

    public OwnerRef(Object owner) {
        this.owner = owner;
    }
}
