package com.tencent.smtt.export.external.extension.proxy;

import com.github.tvbox.osc.ui.adapter.HeadersDialogAdapter;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e7u6e8u6e5u6e2 {

    public static void _۟۟ۡۧۢ(Object adapter, Object listener) {
        ((HeadersDialogAdapter) adapter).setOnSelectListener((HeadersDialogAdapter.setOnSelectListener) listener);
    }
}
