/*
 * Wrappers that return the process-wide default EventBus and attach a select listener to an
 * address list adapter, casting the untyped arguments first.
 */
package androidx.leanback.animation;

import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter;
import org.greenrobot.eventbus.EventBus;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e4u6e0u6e8 {

    public static EventBus ۦۣۢۨ() {
        return EventBus.getDefault();
    }

    public static void _ۣۣۢۡ(Object adapter, Object listener) {
        ((LiveUrlDialogListAdapter) adapter).setOnSelectListener((LiveUrlDialogListAdapter.OnSelectListener) listener);
    }
}
