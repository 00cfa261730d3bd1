package hosting;

import android.content.Context;
import java.lang.ref.WeakReference;

/** Holds a weak reference to the running application. */
public final class HostRegistry {

    public static int level = 0;

    public static HostRegistry getInstance() {
        return INSTANCE;
    }

    private static final HostRegistry INSTANCE = new HostRegistry();

    /** The running application; weak, so readers must handle get() returning null. */
    public WeakReference<Context> appRef;
}
