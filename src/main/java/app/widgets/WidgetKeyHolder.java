package app.widgets;

/** Opaque values and gates read by the flattened code. */
public final class WidgetKeyHolder {
    public static int computeKey() {
        return 0;
    }
}
