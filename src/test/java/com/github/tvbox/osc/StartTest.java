/*
 * Launches the app on a three-channel M3U served on loopback and checks the first player window
 * and the channel list. launch goes past the user agreement and waits for the live screen, which
 * should already play Alpha News; an OK press then opens the list, whose shown texts are gathered
 * from the topmost window.
 */
package com.github.tvbox.osc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** The start: an M3U list served on loopback shows its groups and channels and plays the first channel. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class StartTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        // Stopped in stop after each test, so each test gets its own port.
        server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        base = StartProgram.base(server);
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
    }

    @Test
    public void playsFirstChannelAndListsGroups() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        BaseVideoView<?> player = activity.multiVideoView.videoViews.get(0);
        assertEquals(base + "/alpha.ts", StartProgram.url(player));
        // launch has the shadow media player report an hour of media for any address, so the
        // player is expected to be preparing or further on, not in error.
        assertNotEquals(BaseVideoView.STATE_ERROR, player.getCurrentPlayState());
        assertTrue(player.getCurrentPlayState() >= BaseVideoView.STATE_PREPARING);

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        List<View> windows = StartProgram.windows();
        List<String> texts = new ArrayList<>();
        // windows() sorts bottom first, so the last one is the list opened by the OK press.
        collect(windows.get(windows.size() - 1), texts);
        assertTrue(texts.toString(), texts.contains("News") && texts.contains("Sports"));
        assertTrue(texts.toString(), texts.contains("Alpha News") && texts.contains("Beta News"));
    }

    static void collect(View view, List<String> texts) {
        // isShown skips views that are hidden themselves or under a hidden parent, so only texts
        // on screen count.
        if (view instanceof TextView && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
