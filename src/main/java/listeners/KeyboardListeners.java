package listeners;

import com.github.tvbox.osc.ui.adapter.SearchKeyboardAdapter;

/**
 * The select listener of the search keyboard.
 */
public class KeyboardListeners {

    public static SearchKeyboardAdapter.setOnSelectListener of(Object adapter) {
        return ((SearchKeyboardAdapter) adapter).listener;
    }
}
