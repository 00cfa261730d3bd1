package androidx.lifecycle;

import app.ui2.BundleExtras;

/** The initializer that creates the saved-state handles view model from creation extras. */
public final class I_2 {
    public static final I_2 a = new I_2();

    public Object b(BundleExtras extras) {
        return new M_2();
    }
}
