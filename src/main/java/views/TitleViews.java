package views;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.GroupConfigDialog;

/**
 * Title view lookup of the group config dialog.
 */
public class TitleViews {

    public static TextView get(Object dialog) {
        return ((GroupConfigDialog) dialog).nameEdit;
    }
}
