/*
 * Tests the play information dialog opened from the MENU popup: after MENU, DOWN and OK, its rows
 * show the playing channel's name, group and stream address. The server comes from a shared helper
 * with a three-channel list, and this test stops it in its own finally rather than in an @After
 * method.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.TextView;

import com.github.tvbox.osc.AppTestRunner;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** 播放信息 from the MENU popup: the playing channel's rows (name, group, address). */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PlayMesDialogTest {

    @Test
    public void showsThePlayingChannelsRows() throws Exception {
        // Local to the test; the finally stops it even when an assertion fails.
        HttpServer server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        try {
            LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(StartProgram.base(server) + "/list.m3u");
            StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
            // DOWN moves from the popup's first entry to the one that opens the information
            // dialog.
            StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
            StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
            // The dialog is reached through the activity's static popup.
            PlayMesDialog dialog = LivePlayActivity.channelPopup.sourceDialog;
            assertTrue(dialog.isShowing());
            assertEquals("Alpha News", ((TextView) dialog.findViewById(R.id.info_title_value)).getText().toString());
            assertEquals("News", ((TextView) dialog.findViewById(R.id.info_group_value)).getText().toString());
            // The address row shows the stream address exactly as the list gives it.
            assertEquals(StartProgram.base(server) + "/alpha.ts", ((TextView) dialog.findViewById(R.id.info_original_value)).getText().toString());
        } finally {
            server.stop(0);
        }
    }
}
