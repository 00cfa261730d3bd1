package org.simpleframework.xml.transform;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class _u6e8u6e2u6dfu6e5 {

    public static void _۟ۤۧۤۦ(Object adapter, boolean hasStableIds) {
        ((RecyclerView.Adapter) adapter).setHasStableIds(hasStableIds);
    }
}
