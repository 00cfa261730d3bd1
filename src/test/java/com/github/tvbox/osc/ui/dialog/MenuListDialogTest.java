package com.github.tvbox.osc.ui.dialog;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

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

/** The channel dialog's shortcuts column: its first entry, the menu, opens the shortcut list dialog. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MenuListDialogTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.txt", exchange -> {
            byte[] body = ("News,#genre#\nAlpha News," + base + "/alpha.ts\n").getBytes(StandardCharsets.UTF_8);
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
    public void shortcutsMenuEntryOpensMenuList() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ChannelDialog dialog = ChannelDialog.current;
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        ChannelDialogTest.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(dialog.getMenuDialog().isShowing());
    }
}
