/*
 * Returns the last index of an equal element, or -1 when none matches.
 */
package com.github.tvbox.osc.ui.tv.live;

import java.util.List;

/**
 * Position lookups in lists.
 */
public class ListSearch {

    public static int lastIndexOf(List list, Object item) {
        return list.lastIndexOf(item);
    }
}
