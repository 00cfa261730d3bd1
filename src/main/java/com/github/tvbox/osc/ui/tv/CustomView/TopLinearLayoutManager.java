/*
 * Provides a LinearLayoutManager subclass that adds no behavior and only passes its arguments to
 * the parent constructor.
 */
package com.github.tvbox.osc.ui.tv.CustomView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TopLinearLayoutManager extends LinearLayoutManager {

    public TopLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
