package app.ui2;

/** The shared empty set of view-model extras. */
public final class QrClickListener extends ExtrasHolder {
    public static final QrClickListener EMPTY = new QrClickListener();
}
