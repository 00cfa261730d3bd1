package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The channel dialog's shortcuts column: its first entry, the menu, opens the shortcut list, where OK puts a
 * shortcut in the column (saved under the column's key); OK on it in the column runs it.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MenuListDialogTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pickedShortcutShowsInColumnAndRuns() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(StartProgram.base(server) + "/list.m3u");
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_CENTER}) {
            StartProgram.press(activity, key);
        }
        MenuListDialog menu = ChannelDialog.current.getMenuDialog();
        assertTrue(menu.isShowing());
        // The third entry of the list: 播放信息, the settings popup's play information page.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            StartProgram.press(activity, key);
        }
        assertFalse(menu.isShowing());
        ArrayList<String> shown = new ArrayList<>(Arrays.asList(LivePlayActivity.defaultShortcut, "播放信息"));
        assertEquals(shown, Hawk.get(ChannelDialog.shortcutsKey()));

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // The column names each shortcut as the grid does.
        View row = ChannelDialog.current.getShortcutsListView().findViewHolderForAdapterPosition(1).itemView;
        assertEquals("播放信息", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            StartProgram.press(activity, key);
        }
        assertTrue(LivePlayActivity.channelPopup.sourceDialog.isShowing());
    }
}
