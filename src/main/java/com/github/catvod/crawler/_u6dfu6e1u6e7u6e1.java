/*
 * Two static helpers cast untyped arguments: one sets a RecyclerView's adapter, the other returns
 * the headers list held by a HeadersDialog.
 */
package com.github.catvod.crawler;

import androidx.recyclerview.widget.RecyclerView;
import com.github.tvbox.osc.ui.dialog.HeadersDialog;
import java.util.ArrayList;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6dfu6e1u6e7u6e1 {

    /**
     * An argument of another type throws ClassCastException.
     */
    public static void ۥۣ۠ۨ(Object recyclerView, Object adapter) {
        ((RecyclerView) recyclerView).setAdapter((RecyclerView.Adapter) adapter);
    }

    public static ArrayList _ۣۣۤۢ(Object dialog) {
        return ((HeadersDialog) dialog).headers;
    }
}
