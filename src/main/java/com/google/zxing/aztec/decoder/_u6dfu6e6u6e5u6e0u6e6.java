package com.google.zxing.aztec.decoder;

import android.widget.TextView;
import com.github.tvbox.osc.ui.dialog.LiveUrlDialog;

import com.github.tvbox.osc.ui.tv.live.LocalLogo;
import java.util.HashMap;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e6u6e5u6e0u6e6 {

    public static HashMap _ۢۨۡۨ() {
        return LocalLogo.logoFiles;
    }

    public static TextView _۟۟۠۠ۦ(Object dialog) {
        return ((LiveUrlDialog) dialog).urlEdit;
    }
}
