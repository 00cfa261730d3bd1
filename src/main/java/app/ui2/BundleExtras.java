/*
 * An ExtrasHolder seeded with a copy of another holder's values, or QrClickListener.EMPTY's by
 * default.
 */
package app.ui2;

public final class BundleExtras extends ExtrasHolder {

    public BundleExtras() {
        this(QrClickListener.EMPTY);
    }

    public BundleExtras(ExtrasHolder initialExtras) {
        super();
        this.values.putAll(initialExtras.values);
    }
}
