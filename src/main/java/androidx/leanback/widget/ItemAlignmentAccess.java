package androidx.leanback.widget;

/** Makes leanback's package-private ItemAlignment.Axis (orientation 0 horizontal, 1 vertical). */
public final class ItemAlignmentAccess {
    private ItemAlignmentAccess() {
    }

    public static Object newAxis(int orientation) {
        return new ItemAlignment.Axis(orientation);
    }
}
