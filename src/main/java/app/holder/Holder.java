package app.holder;

/** Carries the dialog that a script input box refreshes when its list changes. */
public final class Holder {
    public final Object target;

    public Holder(Object target) {
        this.target = target;
    }
}
