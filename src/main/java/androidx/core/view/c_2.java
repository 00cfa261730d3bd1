package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** Builder of content info: build (d), extras (i), flags (r), link uri (n). */
public interface c_2 {
    f_2 d();

    void i(Bundle extras);

    void r(int flags);

    void n(Uri uri);
}
