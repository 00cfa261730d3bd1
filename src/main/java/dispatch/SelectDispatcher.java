package dispatch;

import com.github.tvbox.osc.ui.adapter.SearchKeyboardAdapter;

/**
 * Hands a chosen key position to the keyboard's listener.
 */
public class SelectDispatcher {

    public static void notifySelected(Object listener, int position) {
        ((SearchKeyboardAdapter.setOnSelectListener) listener).onSelect(position);
    }
}
