package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.player.MultiVideoView;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Multi-window: the 多屏 shortcut enters it; OK opens the window options; add a window playing another channel, select it, move the audio, pause, refresh, seek, close it, exit. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MultiWindowDialogTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n"
                    + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                    + "#EXTINF:-1 group-title=\"News\",Beta News\n" + base + "/beta.ts\n").getBytes(StandardCharsets.UTF_8);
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

    /** A remote key to the top window out of touch mode, then the dialogs' short delays. */
    private static void press(LivePlayActivity activity, int key) throws Exception {
        List<View> windows = StartProgram.windows();
        Object root = View.class.getMethod("getViewRootImpl").invoke(windows.get(windows.size() - 1));
        Method leave = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        leave.setAccessible(true);
        leave.invoke(root, false);
        StartProgram.press(activity, key);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** OK on the windows opens the options of the selected window; clicks the option with that id. */
    private static void option(LivePlayActivity activity, int id) throws Exception {
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        List<View> windows = StartProgram.windows();
        windows.get(windows.size() - 1).findViewById(id).performClick();
        StartProgram.settle(300);
    }

    /** The window chosen by the remote pauses, refreshes its own channel and seeks; leaving multi-screen keeps its channel. */
    @Test
    public void chosenWindowPausesRefreshesSeeksAndStays() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        MultiVideoView windows = activity.multiVideoView;
        activity.enterMultiScreen();
        option(activity, 2131428467);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        press(activity, KeyEvent.KEYCODE_BACK);

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        option(activity, 2131428524);
        assertEquals(base + "/alpha.ts", StartProgram.url(windows.videoViews.get(0)));
        assertEquals(base + "/beta.ts", StartProgram.url(windows.videoViews.get(1)));
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        option(activity, 2131428523);
        assertFalse(windows.videoViews.get(1).isPlaying());
        assertTrue(windows.videoViews.get(0).isPlaying());

        option(activity, 2131428525);
        assertTrue(LivePlayActivity.controlPanel.isPanelShowing());
        assertEquals(3600, LivePlayActivity.controlPanel.seekBar.getMax());
        press(activity, KeyEvent.KEYCODE_BACK);
        option(activity, 2131428490);
        assertFalse(activity.isMultiScreen());
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));
    }

    @Test
    public void addsWindowWithAnotherChannelSelectsMovesAudioClosesAndExits() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        MultiVideoView windows = activity.multiVideoView;
        // The shortcut list's first entry, 多屏, put in the channel list's shortcut column, then run from there.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(activity, key);
        }
        assertTrue(activity.isMultiScreen());
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View options = StartProgram.windows().get(StartProgram.windows().size() - 1);
        // The zoom item holds the label that its handler rewrites; all items fit, down to the last (seek).
        assertSame(options.findViewById(2131428539), options.findViewById(2131428538).getParent());
        assertTrue(options.findViewById(2131428525).getHeight() > 0);
        options.findViewById(2131428467).performClick();
        StartProgram.settle(300);
        assertEquals(2, windows.getWindowCount());
        // The channel list opens on the column it was left in, the shortcuts: right to the groups, the channels.
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(base + "/alpha.ts", StartProgram.url(windows.videoViews.get(0)));
        assertEquals(base + "/beta.ts", StartProgram.url(windows.videoViews.get(1)));
        press(activity, KeyEvent.KEYCODE_BACK);

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, windows.getSelectedIndex());
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, windows.getSelectedIndex());
        option(activity, 2131428508);
        assertTrue(windows.videoViews.get(0).isMute());
        assertFalse(windows.videoViews.get(1).isMute());

        option(activity, 2131428484);
        assertEquals(1, windows.getWindowCount());
        assertFalse(windows.videoViews.get(0).isMute());
        assertEquals(base + "/alpha.ts", StartProgram.url(activity.player));
        option(activity, 2131428490);
        assertFalse(activity.isMultiScreen());
    }
}
