package com.github.tvbox.osc.ui.tv.CustomView;

import java.util.List;

/**
 * List calls of the dialog lists.
 */
public class ListAccess {

    public static boolean add(Object list, Object item) {
        return ((List) list).add(item);
    }
}
