package app.voice;

import static org.junit.Assert.assertEquals;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** Voice commands switch the channel: by name, by number and to the next one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelVoiceControllerTest {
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

    @Test
    public void voiceSwitchesByNameNumberAndNext() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        ChannelVoiceController.postVoiceCommand(activity, "Gamma Sports 高清");
        StartProgram.settle(300);
        assertEquals(base + "/gamma.ts", url(activity));
        ChannelVoiceController.postVoiceCommand(activity, "2");
        StartProgram.settle(300);
        assertEquals(base + "/beta.ts", url(activity));
        ChannelVoiceController.postVoiceCommand(activity, "下一个频道");
        StartProgram.settle(300);
        assertEquals(base + "/gamma.ts", url(activity));
    }

    private static Object url(LivePlayActivity activity) throws Exception {
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return url.get(activity.getPlayer());
    }
}
