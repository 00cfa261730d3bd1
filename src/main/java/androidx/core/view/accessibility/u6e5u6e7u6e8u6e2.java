package androidx.core.view.accessibility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e5u6e7u6e8u6e2 {

    public static View _۟۟ۤۤۡ(Object inflater, int layoutId, Object parent, boolean attach) {
        return ((LayoutInflater) inflater).inflate(layoutId, (ViewGroup) parent, attach);
    }
}
