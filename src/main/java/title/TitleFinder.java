package title;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveUaDialog;

/**
 * Field reads of the UA dialog.
 */
public class TitleFinder {

    public static TextView find(Object dialog) {
        return ((LiveUaDialog) dialog).nameEdit;
    }
}
