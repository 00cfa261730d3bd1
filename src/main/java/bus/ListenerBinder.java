/*
 * Casts both arguments to the UA list adapter and its select-listener type, then registers the
 * listener on the adapter.
 */
package bus;

import com.github.tvbox.osc.ui.adapter.LiveUaDialogListAdapter;

/**
 * Select-listener binding of the UA list.
 */
public class ListenerBinder {

    public static void bindListener(Object adapter, Object listener) {
        ((LiveUaDialogListAdapter) adapter).setOnSelectListener((LiveUaDialogListAdapter.setOnSelectListener) listener);
    }
}
