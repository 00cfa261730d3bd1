package gauge;

import android.content.Context;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;

/** Gates and outlined calls of the flattened startup code. */
public final class ContextSource {

    public static int level = 0;

    /** Starts the Hawk store set-up for the given context. */
    public static HawkBuilder wrap(Context context) {
        return Hawk.init(context);
    }
}
