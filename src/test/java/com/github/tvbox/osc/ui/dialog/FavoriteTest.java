/*
 * Tests that MENU on a focused channel in the channel dialog toggles it in the favourites group,
 * the first entry of channelGroups. A local server serves a two-channel News list. The first MENU
 * adds Alpha News; BACK closes the dialog and a new launch with the same list still holds it, so
 * the group is stored across starts. The test then moves to the favourites group and presses MENU
 * again. That empties the very list object read from the new activity and shows the dialog's empty
 * layout.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.LiveChannelItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** MENU in the channel column of the channel dialog adds the channel to the favourites group, kept over a new start, and again takes it out. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FavoriteTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.txt", exchange -> {
            byte[] body = ("News,#genre#\nAlpha News," + base + "/alpha.ts\nBeta News," + base + "/beta.ts\n").getBytes(StandardCharsets.UTF_8);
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
    public void menuTogglesChannelInFavouritesGroup() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        assertEquals(base + "/alpha.ts", StartProgram.playing(activity));
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_MENU);
        // Group 0 is the favourites group; the list is read live from the activity.
        ArrayList<LiveChannelItem> favourites = activity.channelGroups.get(0).getLiveChannels();
        assertEquals(1, favourites.size());
        assertEquals("Alpha News", favourites.get(0).getChannelName());

        // A new start on the same settings has it in the favourites group again, where MENU takes it out.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_BACK);
        activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        // Read from the new activity; this reference is checked again after the final MENU, so the
        // removal must change this same list.
        favourites = activity.channelGroups.get(0).getLiveChannels();
        assertEquals(1, favourites.size());
        assertEquals("Alpha News", favourites.get(0).getChannelName());
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelDialog dialog = ChannelDialog.current;
        // LEFT to the group column, UP from News to the favourites group above it, RIGHT into its
        // channels.
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, dialog.getChannelListView().getVisibility());
        // The favourites group holds just the one saved channel.
        assertEquals(1, dialog.getChannelAdapter().getItemCount());
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_MENU);
        // The same list object is now empty.
        assertTrue(favourites.isEmpty());
        // With no channel left, the empty layout takes the list's place.
        assertEquals(View.VISIBLE, dialog.getEmptyLayout().getVisibility());
    }
}
