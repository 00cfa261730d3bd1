/*
 * Serves an m3u with News, Sports and an IPTV multicast channel and launches LivePlayActivity
 * against it. Each test saves per-group player options, either through the app's local API (POST
 * /api/live) or through the popup's player config dialog. It then plays channels with GET
 * /api/play and reads private fields of the first BaseVideoView by reflection to see which
 * factory, scale type, buffer and analyze duration were applied. The gamma.ts handler records
 * request headers and answers 404, so header checks rest on what was sent, not on playback.
 */
package app.player.exo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.live2.LivePlayDialog;
import app.live2.PlayerOptionDialog;
import app.media4.PlayerConfigs;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * A copy-on-write list, because the server thread adds entries while the test thread polls and
     * reads them.
     */
    private final List<Headers> requests = new CopyOnWriteArrayList<>();

    @Before
    public void serve() throws Exception {
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n"
                    + "#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"
                    + "#EXTINF:-1 group-title=\"Sports\",Gamma Sports\n" + base + "/gamma.ts\n"
                    + "#EXTINF:-1 group-title=\"IPTV\",Delta\nrtp://239.1.2.3:5000\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        source.createContext("/gamma.ts", exchange -> {
            requests.add(exchange.getRequestHeaders());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        source.start();
        base = "http://127.0.0.1:" + source.getAddress().getPort();
    }

    @After
    public void stop() {
        source.stop(0);
        // Resets the static SubtitleUtil.stateStack, which would otherwise outlive the test within
        // the process.
        app.media4.SubtitleUtil.stateStack = null;
    }

    /**
     * Reads a private BaseVideoView field from the first video view of the current
     * LivePlayActivity instance.
     */
    private static Object field(String name) throws Exception {
        Field f = BaseVideoView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(LivePlayActivity.instance.multiVideoView.videoViews.get(0));
    }

    /**
     * Calls the app's proxy on ProxyConfig.port, sending a JSON body only when json is non-null. A
     * non-2xx reply makes getInputStream throw.
     */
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
        // The Sports index comes from the returned list: it is 1 if the second entry is Sports and
        // 0 otherwise.
        int sports = "Sports".equals(groups.getJSONObject(1).getString("groupName")) ? 1 : 0;
        // After DE 3 and SC 2 are saved, playing index 1 (Gamma) must give a DefaultPlayerFactory
        // in mode 0 and scale type 2.
        assertTrue(api("POST", "/api/live", "{\"index\":" + sports + ",\"fields\":{\"DE\":3,\"SC\":2}}").getBoolean("ok"));
        api("GET", "/api/play?index=1", null);
        StartProgram.settle(500);
        assertEquals(base + "/gamma.ts", field("mUrl"));
        assertTrue(String.valueOf(field("mPlayerFactory")), field("mPlayerFactory") instanceof DefaultPlayerFactory);
        assertEquals(0, ((DefaultPlayerFactory) field("mPlayerFactory")).mode);
        assertEquals(2, field("mCurrentScreenScaleType"));

        // Index 0 (Alpha, in News) has no saved options, so it gets AndroidMediaPlayerFactory and
        // scale 0.
        api("GET", "/api/play?index=0", null);
        StartProgram.settle(500);
        assertTrue(field("mPlayerFactory") instanceof AndroidMediaPlayerFactory);
        assertEquals(0, field("mCurrentScreenScaleType"));

        // restore:true drops the options saved for Sports, so Gamma then plays with the global
        // settings again.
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
        // Clicks one control four times and another once, by raw resource id. Afterwards the
        // dialog must be closed and the row label must end with the configured suffix.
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

    /** The index of a group in the phone API's list. */
    private static int group(String name) throws Exception {
        JSONArray groups = api("GET", "/api/live", null).getJSONArray("groups");
        // The loop has no bound, so an unknown name ends in a JSONException once the index runs
        // past the array.
        for (int i = 0; ; i++) if (name.equals(groups.getJSONObject(i).getString("groupName"))) return i;
    }

    private static Object field(Object owner, String name) {
        return ReflectionHelpers.getField(owner, name);
    }

    /** The start buffer of the media3 player under a player of the library. */
    private static Object startBufferUs(Object player) throws Exception {
        // Walks mMediaPlayer, internalPlayer and loadControl down to bufferForPlaybackUs, so a
        // setting in milliseconds shows up here times 1000: 3000 ms becomes 3000000.
        return field(field(field(field(player, "mMediaPlayer"), "internalPlayer"), "loadControl"), "bufferForPlaybackUs");
    }

    /**
     * A group's HEADERS and HOST go with its channel's request, its EXOBM is its EXO player's start buffer and its
     * IJKAD its IJK player's analyzeduration; a group that leaves them empty keeps the global settings.
     */
    @Test
    public void savedRequestAndBufferOptionsReachTheGroupsPlayer() throws Exception {
        StartProgram.launch(base + "/list.m3u");
        // Sets the global values, a 3500 ms start buffer and an analyze duration of 2000000, which
        // are kept by groups that save no EXOBM or IJKAD.
        AppSettings.getInstance().setBufferForPlaybackMs(3500);
        AppSettings.getInstance().setAnalyzeDuration(2000000L);
        // HEADERS is itself a JSON string inside the JSON body, hence the doubled escaping.
        assertTrue(api("POST", "/api/live", "{\"index\":" + group("Sports") + ",\"fields\":{\"DE\":3,\"EXOBM\":\"3000\","
                + "\"HEADERS\":\"{\\\"X-Token\\\":\\\"abc\\\"}\",\"HOST\":\"tv.example\"}}").getBoolean("ok"));
        assertTrue(api("POST", "/api/live", "{\"index\":" + group("News") + ",\"fields\":{\"DE\":1,\"IJKAD\":\"1500000\"}}").getBoolean("ok"));

        api("GET", "/api/play?index=1", null);
        StartProgram.settle(500);
        assertEquals(3000000L, startBufferUs(field("mMediaPlayer")));
        // Waits up to 50 × 100 ms for gamma.ts to be requested before checking the headers sent
        // with it.
        for (int i = 0; i < 50 && requests.isEmpty(); i++) StartProgram.settle(100);
        assertEquals("abc", requests.get(0).getFirst("X-Token"));
        assertEquals("tv.example", requests.get(0).getFirst("Host"));

        api("GET", "/api/play?index=0", null);
        StartProgram.settle(500);
        UrlPlayer ijk = (UrlPlayer) field("mMediaPlayer");
        assertEquals(1500000L, ijk.analyzeDuration);
        // News saved no EXOBM, so its IJK player still carries the global 3500 ms as 3500000 µs.
        assertEquals(3500000L, startBufferUs(ijk));
    }

    /** A group's FCC server, not the global one, is asked for the multicast channel its player opens through the proxy. */
    @Test
    public void savedFccServerGetsTheGroupsChannelRequest() throws Exception {
        StartProgram.launch(base + "/list.m3u");
        try (DatagramSocket global = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
             DatagramSocket own = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            // FCC is switched on with a global server, so a request arriving on the own socket
            // shows that the group's value took precedence.
            Hawk.put("FCC开关", true);
            AppSettings.setFccServer("127.0.0.1:" + global.getLocalPort());
            AppSettings.getInstance().setProxyRtp(0, 2);
            assertTrue(api("POST", "/api/live", "{\"index\":" + group("IPTV") + ",\"fields\":{\"DE\":3,\"FCC\":\"127.0.0.1:"
                    + own.getLocalPort() + "\"}}").getBoolean("ok"));
            api("GET", "/api/play?index=2", null);
            StartProgram.settle(500);
            // Waits up to 10 s for one datagram; if the timeout passes, the test fails with
            // SocketTimeoutException.
            own.setSoTimeout(10000);
            DatagramPacket request = new DatagramPacket(new byte[1500], 1500);
            own.receive(request);
            // Besides checking byte 1, the assertions require bytes 8-11 to carry the channel's
            // multicast address 239.1.2.3.
            assertEquals((byte) 0xCD, request.getData()[1]);
            assertArrayEquals(new byte[]{(byte) 239, 1, 2, 3}, Arrays.copyOfRange(request.getData(), 8, 12));
        }
    }

    /** A group's SCRIPT (js://name, a file of the js folder) is run on its channel's address, and what it returns plays. */
    @Test
    public void savedScriptResolvesTheGroupsChannel() throws Exception {
        StartProgram.launch(base + "/list.m3u");
        File script = new File(app.nodejs.AppConstants.rootPath, "js/bind.js");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "function main(p) { return {url: p.url.replace('gamma', 'bound')}; }".getBytes(StandardCharsets.UTF_8));
        assertTrue(api("POST", "/api/live", "{\"index\":" + group("Sports") + ",\"fields\":{\"SCRIPT\":\"js://bind.js\"}}").getBoolean("ok"));
        api("GET", "/api/play?index=1", null);
        StartProgram.settle(1500);
        // The played URL is the script's return value, base/bound.ts, not the listed gamma.ts.
        assertEquals(base + "/bound.ts", field("mUrl"));
    }
}
