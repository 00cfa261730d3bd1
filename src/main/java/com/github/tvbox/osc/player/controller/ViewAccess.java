package com.github.tvbox.osc.player.controller;

import android.app.Dialog;
import android.view.View;

/**
 * View lookups of the headers dialog.
 */
public class ViewAccess {

    public static View findViewById(Object dialog, int id) {
        return ((Dialog) dialog).findViewById(id);
    }
}
