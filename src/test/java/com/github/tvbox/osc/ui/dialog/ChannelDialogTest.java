/*
 * Tests, under Robolectric on a landscape TV screen, that OK opens the channel dialog and that
 * remote keys pick a group and a channel in it that then plays. A local HttpServer on a free port
 * serves a four-channel M3U in two groups, News and Sports. The handler reads base at request
 * time, after the port is known, so every stream address points back at this server. press is
 * shared with the other dialog tests: it takes the top window out of touch mode and sends the key,
 * then advances the paused main looper past the dialog's delayed focus request.
 */
package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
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


/** The landscape channel dialog: OK opens it, the remote picks a group and a channel, and it plays. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelDialogTest {
    private HttpServer server;
    /**
     * Set only after start, because port 0 lets the system choose; the handler concatenates it
     * when a request arrives, by which time it is filled in.
     */
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 picks any free port; a backlog of 0 leaves the queue length to the system
        // default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n"
                    + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                    + "#EXTINF:-1 group-title=\"News\",Beta News\n" + base + "/beta.ts\n"
                    + "#EXTINF:-1 group-title=\"Sports\",Gamma Sports\n" + base + "/gamma.ts\n"
                    + "#EXTINF:-1 group-title=\"Sports\",Delta Sports\n" + base + "/delta.ts\n").getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, which is what the header needs.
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

    /**
     * A key press as a TV remote gives it (the top window leaves touch mode first, as a key through the
     * window's root does), then the dialog's short delays (its focus request comes 150 ms after it shows).
     */
    static void press(LivePlayActivity activity, int key) throws Exception {
        List<View> windows = StartProgram.windows();
        // The last window in the list is taken as the topmost, here the dialog once it shows;
        // getViewRootImpl is hidden, so it is reached by reflection.
        Object root = View.class.getMethod("getViewRootImpl").invoke(windows.get(windows.size() - 1));
        // The private method is looked up on the root's own runtime class, and setAccessible is
        // needed before invoking it.
        Method leave = root.getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        leave.setAccessible(true);
        leave.invoke(root, false);
        StartProgram.press(activity, key);
        // 200 ms covers the 150 ms focus delay; in paused looper mode nothing posted runs until
        // the looper is advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void okOpensDialogAndRemotePicksGroupAndChannel() throws Exception {
        // The first channel of the list, Alpha News, plays at start.
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        assertEquals(base + "/alpha.ts", StartProgram.playing(activity));
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        // A row spans the list; its name takes what the number column leaves.
        RecyclerView channels = ChannelDialog.current.getChannelListView();
        // Child 1 is the second row on screen, Beta News, since rows follow the list's order.
        View row = channels.getChildAt(1);
        assertEquals(channels.getWidth(), row.getWidth());
        TextView name = row.findViewById(R.id.channel_item_name);
        assertEquals("Beta News", name.getText().toString());
        assertTrue(name.getWidth() > row.getWidth() / 2);
        // LEFT goes to the group column, DOWN from News to Sports, RIGHT into Sports' channels,
        // DOWN from Gamma to Delta, and OK plays it.
        for (int key : new int[]{KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_DOWN,
                KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            press(activity, key);
        }
        assertEquals(base + "/delta.ts", StartProgram.playing(activity));
    }
}
