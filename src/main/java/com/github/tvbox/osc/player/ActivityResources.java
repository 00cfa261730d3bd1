/*
 * Casts the argument to Activity and returns its Resources; other types throw ClassCastException.
 */
package com.github.tvbox.osc.player;

import android.app.Activity;
import android.content.res.Resources;

/**
 * The resources of an activity.
 */
public class ActivityResources {

    public static Resources get(Object activity) {
        return ((Activity) activity).getResources();
    }
}
