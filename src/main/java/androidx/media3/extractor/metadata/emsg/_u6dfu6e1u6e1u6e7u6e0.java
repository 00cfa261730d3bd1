package androidx.media3.extractor.metadata.emsg;

import com.github.tvbox.osc.ui.adapter.LiveUrlDialogListAdapter;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e1u6e7u6e0 {

    public static LiveUrlDialogListAdapter ۦ۟ۧ(Object dialog) {
        return ((LiveUrlDialog) dialog).listAdapter;
    }
}
