/*
 * Tests that a group whose title carries a password after an underscore is locked in the channel
 * dialog. The served text list has News open and Movies_4321 locked with 4321. Moving onto the
 * locked group shows the password layout in the channel column's place. A wrong entry keeps it
 * shown and the list hidden; the right one shows the list, whose only channel then plays. Text
 * goes straight into the search edit rather than being typed.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** A group locked by the list ("name_password") asks for its password in the channel dialog; a wrong one is refused. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelPasswordTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.txt", exchange -> {
            // Lines ending in #genre# start a group; "Movies_4321" is a locked group whose
            // password is 4321.
            byte[] body = ("News,#genre#\nAlpha News," + base + "/alpha.ts\n"
                    + "Movies_4321,#genre#\nOmega Movie," + base + "/omega.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void lockedGroupRefusesWrongPasswordAndOpensWithRightOne() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        // The shared press lets the dialog's delayed focus settle after each key.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // Kept in a local because the test reads it after many presses.
        ChannelDialog dialog = ChannelDialog.current;
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // LEFT to the group column and DOWN onto the locked group swaps in the password layout.
        assertEquals(View.VISIBLE, dialog.getPasswordLayout().getVisibility());
        // The prompt reads on one line in the channel column's place.
        TextView prompt = (TextView) dialog.getPasswordLayout().getChildAt(0);
        assertEquals(1, prompt.getLineCount());
        // The array is reused for both locations, so the prompt's x is copied out first.
        int[] at = new int[2];
        prompt.getLocationOnScreen(at);
        int left = at[0];
        dialog.getChannelLayout().getLocationOnScreen(at);
        assertTrue(left >= at[0] && left + prompt.getWidth() <= at[0] + dialog.getChannelLayout().getWidth());
        // RIGHT moves into the password area before the entry is set.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        dialog.getSearchEdit().setText("1234");
        // DOWN and OK submit the entry set just above.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // A wrong password leaves the group locked: prompt shown, channel list hidden.
        assertEquals(View.VISIBLE, dialog.getPasswordLayout().getVisibility());
        assertNotEquals(View.VISIBLE, dialog.getChannelListView().getVisibility());

        // UP returns to the input before replacing the entry.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        dialog.getSearchEdit().setText("4321");
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, dialog.getChannelListView().getVisibility());
        // LEFT then RIGHT re-enters the channel column from the group column, landing on Omega
        // Movie, the group's only channel.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(base + "/omega.ts", StartProgram.playing(activity));
    }
}
