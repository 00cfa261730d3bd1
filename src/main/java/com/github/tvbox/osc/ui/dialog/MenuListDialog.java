/*
 * Builds a dialog that lays out the shortcut menu items in a seven-column grid and closes itself
 * when any item is clicked. Before the adapter is built, each item is flagged as shown or hidden
 * by whether its name appears in the shortcut list read from AppSettings. A static accessor hands
 * out the short table only when a guard call returns zero or more.
 */
package com.github.tvbox.osc.ui.dialog;

import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.GridLayoutManager;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.bean.ShortcutsMenuItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.adapter.MenuListAdapter;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;

import java.util.ArrayList;

import app.nodejs.AppSettings;

import kotlin.sequences._u6dfu6e4u6e5u6e0u6e6;

@UnstableApi
public class MenuListDialog extends BaseDialog {
    public final CustomRecyclerView recyclerView;
    public static final int DEFAULT_INDEX = 0;
    public final MenuListAdapter adapter;
    private static final short[] ENCODED_STRINGS = new short[]{1938, 1961, 1966, 1971, 1973, 1954, 1972, 1973, 1970,
            1950, 1924, 1935, 1940, 1950, 1965, 1960, 1970, 1973};

    public MenuListDialog(LivePlayActivity activity) {
        super(activity);
        setContentView(R.layout.dialog_menu_list);
        setCanceledOnTouchOutside(true);
        recyclerView = findViewById(R.id.mRecyclerView);
        // Seven items go on each row, so a list of fifteen items fills three rows, the last
        // holding one item.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 7));
        ArrayList<?> shortcutsList = AppSettings.getShortcutFunctions();
        // Mark every menu item whose name is in the stored shortcut list as shown
        for (ShortcutsMenuItem shortcutsMenuItem : ShortcutsMenuItem.getShortcutsMenuList()) {
            // The name is compared against the stored list, so an item whose name is missing gets
            // show state false rather than keeping an earlier value.
            shortcutsMenuItem.setShowState(shortcutsList.contains(shortcutsMenuItem.getName()));
        }
        adapter = new MenuListAdapter(activity, ShortcutsMenuItem.getShortcutsMenuList());
        recyclerView.setAdapter(adapter);
        // The listener ignores the clicked position and only dismisses the dialog.
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> dismiss());
    }

    // Encoded string table; the guard decides whether it is handed out
    public static short[] getEncodedStrings() {
        // A negative guard result gives null instead of the table, so callers get null in that
        // case.
        return _u6dfu6e4u6e5u6e0u6e6._ۣۧ۟() >= 0 ? ENCODED_STRINGS : null;
    }
}
