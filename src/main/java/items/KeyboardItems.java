package items;

import com.github.tvbox.osc.ui.adapter.SearchKeyboardAdapter;
import java.util.ArrayList;

/**
 * The keys of the search keyboard.
 */
public class KeyboardItems {

    public static ArrayList<String> of(Object adapter) {
        return ((SearchKeyboardAdapter) adapter).items;
    }
}
