package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.github.tvbox.osc.StartProgram;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** Channel up and down on the main screen step through all groups and wrap; number keys pick a channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelKeysTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n"
                    + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                    + "#EXTINF:-1 group-title=\"News\",Beta News\n" + base + "/beta.ts\n"
                    + "#EXTINF:-1 group-title=\"Sports\",Gamma Sports\n" + base + "/gamma.ts\n").getBytes(StandardCharsets.UTF_8);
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

    private static String playing(LivePlayActivity activity) throws Exception {
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(activity.multiVideoView.videoViews.get(0));
    }

    @Test
    public void upDownAndNumberKeysChangeChannel() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(base + "/gamma.ts", playing(activity));
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(base + "/alpha.ts", playing(activity));
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(base + "/gamma.ts", playing(activity));
        StartProgram.press(activity, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(base + "/beta.ts", playing(activity));
    }
}
