package com.github.tvbox.osc.ui.adapter;

import android.view.View;

import app.executor.TaskRunner;
import app.player.exo.AppTask;

/**
 * Row click of the settings adapters, chosen by kind. Kind 0 is a ClearDataAdapter row: it clears
 * that row's data on a worker thread.
 */
public class ItemClickListener implements View.OnClickListener {
    /** The clear-data rows in the order the phone page lists them (download, local, EPG, logo, app cache). */
    private static final String[] CLEAR_TYPES = {"download", "local", "epg", "logo", "appCache"};

    public final Object adapter;
    public final int position;
    public final int kind;

    public ItemClickListener(Object adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0 && position >= 0 && position < CLEAR_TYPES.length) {
            TaskRunner.execute(new AppTask(CLEAR_TYPES[position], 1));
        }
    }
}
