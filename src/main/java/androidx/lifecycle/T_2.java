package androidx.lifecycle;

import app.ui2.BundleExtras;

/** A view-model factory: by class alone, or by class with creation extras. */
public interface T_2 {
    ViewModel b(Class cls);

    ViewModel e(Class cls, BundleExtras extras);
}
