package androidx.media3.extractor.flac;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.GroupConfigDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e8u6e4u6e3 {

    public static TextView ۦۣۢۨ(Object dialog) {
        return ((GroupConfigDialog) dialog).urlEdit;
    }
}
