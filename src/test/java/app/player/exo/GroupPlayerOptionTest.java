package app.player.exo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.live2.LivePlayDialog;
import app.live2.PlayerOptionDialog;
import app.media4.PlayerConfigs;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * A group's own decoder (DE) and scale (SC), saved through the phone API or in the settings popup's player config, are
 * what its channels play with; restore returns to the global ones.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class GroupPlayerOptionTest {
    private HttpServer source;
    private String base;

    @Before
    public void serve() throws Exception {
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n"
                    + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                    + "#EXTINF:-1 group-title=\"Sports\",Gamma Sports\n" + base + "/gamma.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        source.start();
        base = "http://127.0.0.1:" + source.getAddress().getPort();
    }

    @After
    public void stop() {
        source.stop(0);
        app.media4.SubtitleUtil.stateStack = null;
    }

    private static Object field(String name) throws Exception {
        Field f = BaseVideoView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(LivePlayActivity.instance.multiVideoView.videoViews.get(0));
    }

    private static JSONObject api(String method, String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + app.bridge.ProxyConfig.port + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void savedDecoderAndScalePlayTheGroupsChannels() throws Exception {
        StartProgram.launch(base + "/list.m3u");
        JSONArray groups = api("GET", "/api/live", null).getJSONArray("groups");
        int sports = "Sports".equals(groups.getJSONObject(1).getString("groupName")) ? 1 : 0;
        assertTrue(api("POST", "/api/live", "{\"index\":" + sports + ",\"fields\":{\"DE\":3,\"SC\":2}}").getBoolean("ok"));
        api("GET", "/api/play?index=1", null);
        StartProgram.settle(500);
        assertEquals(base + "/gamma.ts", field("mUrl"));
        assertTrue(String.valueOf(field("mPlayerFactory")), field("mPlayerFactory") instanceof DefaultPlayerFactory);
        assertEquals(0, ((DefaultPlayerFactory) field("mPlayerFactory")).mode);
        assertEquals(2, field("mCurrentScreenScaleType"));

        api("GET", "/api/play?index=0", null);
        StartProgram.settle(500);
        assertTrue(field("mPlayerFactory") instanceof AndroidMediaPlayerFactory);
        assertEquals(0, field("mCurrentScreenScaleType"));

        assertTrue(api("POST", "/api/live", "{\"index\":" + sports + ",\"restore\":true}").getBoolean("ok"));
        api("GET", "/api/play?index=1", null);
        StartProgram.settle(500);
        assertTrue(field("mPlayerFactory") instanceof AndroidMediaPlayerFactory);
        assertEquals(0, field("mCurrentScreenScaleType"));
    }

    @Test
    public void decoderSavedInThePopupsPlayerConfigPlaysTheGroupsChannels() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.openPopupEntry(activity, "播放配置");
        LivePlayDialog list = LivePlayActivity.channelPopup.dialog;
        assertTrue(list.isShowing());
        int sports = 0;
        while (!PlayerConfigs.getDisplayName(list.channelInfo.items.get(sports)).contains("Sports")) sports++;
        list.recyclerView.findViewHolderForAdapterPosition(sports).itemView.findViewById(R.id.configNameText).performClick();
        StartProgram.settle(300);
        PlayerOptionDialog options = list.optionDialog;
        for (int i = 0; i < 4; i++) options.findViewById(2131427821).performClick();
        options.findViewById(2131427824).performClick();
        StartProgram.settle(300);
        assertFalse(options.isShowing());
        TextView row = list.recyclerView.findViewHolderForAdapterPosition(sports).itemView.findViewById(R.id.configNameText);
        assertTrue(row.getText().toString(), row.getText().toString().endsWith("已配置"));

        api("GET", "/api/play?index=1", null);
        StartProgram.settle(500);
        assertEquals(base + "/gamma.ts", field("mUrl"));
        assertTrue(field("mPlayerFactory") instanceof DefaultPlayerFactory);
    }
}
