/*
 * Drives the app's phone API over HTTP on ProxyConfig.port, with a three-channel playlist served
 * from a loopback source and the live activity launched before each test. The request helper sends
 * an optional body, reads the error stream for status 400 and above, and returns the status code
 * with the body text, which each test parses as JSON. Many routes hand work on to the app, so
 * tests call StartProgram.settle before checking activity state or stored settings. The group
 * helper finds one live group by name through the same API.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

/** The phone API server that the program starts: its channel, status, settings and action routes. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class BridgeServerTest {
    private HttpServer source;
    private String base;

    @Before
    public void serve() throws Exception {
        // The source serves a three-channel playlist and the activity starts on it, so every test
        // begins on the live page with that list loaded.
        source = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        base = StartProgram.base(source);
        StartProgram.launch(base + "/list.m3u");
    }

    @After
    public void stop() throws Exception {
        source.stop(0);
        // The activities of this test stay undestroyed; the next test's process would start without them.
        app.media4.SubtitleUtil.stateStack = null;
    }

    /** Sends a request to the app's server; returns the status code and the body. */
    static Object[] request(String method, String path, String form) throws Exception {
        // Defaults the body type to form encoding; JSON callers use the four-argument form.
        return request(method, path, form, "application/x-www-form-urlencoded");
    }

    public static Object[] request(String method, String path, String form, String type) throws Exception {
        // Requests go over loopback to the app's server on ProxyConfig.port.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ProxyConfig.port + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(3000);
        c.setReadTimeout(20000);
        // A body and its type are written only when form is non-null; the GET calls pass null.
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // HttpURLConnection throws from getInputStream at status 400 and above, so those statuses
        // are read from the error stream, which may be null and is checked below.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) in.transferTo(body);
        // The code comes back boxed as an Integer, which assertEquals compares with a plain int
        // such as 200 through equals.
        return new Object[]{code, body.toString("UTF-8")};
    }

    @Test
    public void channelListAndStatusMatchTheLoadedSource() throws Exception {
        Object[] channels = request("GET", "/api/channels", null);
        assertEquals(200, channels[0]);
        JSONObject list = new JSONObject((String) channels[1]);
        // The count matches the three channels of the served playlist, listed in playlist order.
        assertEquals(3, list.getInt("count"));
        JSONArray items = list.getJSONArray("channels");
        assertEquals("Alpha News", items.getJSONObject(0).getString("name"));
        assertEquals("Gamma Sports", items.getJSONObject(2).getString("name"));

        JSONObject status = new JSONObject((String) request("GET", "/api/status", null)[1]);
        assertTrue(status.toString(), status.getBoolean("live"));

        // A non-numeric index returns a JSON error with code 1 rather than an HTTP error status.
        JSONObject bad = new JSONObject((String) request("GET", "/api/play?index=x", null)[1]);
        assertEquals(1, bad.getInt("code"));
        assertEquals("无效 index", bad.getString("message"));
        assertEquals(404, request("GET", "/api/nothing", null)[0]);
    }

    @Test
    public void playSwitchesTheChannel() throws Exception {
        // The indices name the big group, the group and the item; item 1 of the first group is the
        // second channel, served as beta.ts.
        JSONObject play = new JSONObject((String) request("POST", "/api/play", "{\"largeIndex\":0,\"groupIndex\":0,\"itemIndex\":1}", "application/json")[1]);
        assertTrue(play.toString(), play.getBoolean("ok"));
        StartProgram.settle(300);
        assertEquals(base + "/beta.ts", StartProgram.playing(com.github.tvbox.osc.ui.activity.LivePlayActivity.instance));

        // The GET form takes one flat index, so 2 picks the third channel.
        assertTrue(new JSONObject((String) request("GET", "/api/play?index=2", null)[1]).getBoolean("ok"));
        StartProgram.settle(300);
        assertEquals(base + "/gamma.ts", StartProgram.playing(com.github.tvbox.osc.ui.activity.LivePlayActivity.instance));

        // Without groupIndex and itemIndex the request is refused with a message.
        JSONObject bad = new JSONObject((String) request("POST", "/api/play", "{\"largeIndex\":0}", "application/json")[1]);
        assertEquals("频道参数无效", bad.getString("msg"));
    }

    @Test
    public void actionRouteTakesPostOnly() throws Exception {
        // The action route takes its command from a form field and answers with the state, which
        // carries seq.
        Object[] log = request("POST", "/action", "do=debugGetState");
        assertEquals(200, log[0]);
        assertTrue((String) log[1], new JSONObject((String) log[1]).has("seq"));
        // The same command sent by GET gets 404.
        assertEquals(404, request("GET", "/action?do=debugGetState", null)[0]);
    }

    @Test
    public void groupPlayerOptionsAreSavedPerGroup() throws Exception {
        JSONObject sports = group("Sports");
        // Saves player fields for one group, addressed by its index from the live listing.
        JSONObject saved = new JSONObject((String) request("POST", "/api/live",
                "{\"index\":" + sports.getInt("index") + ",\"fields\":{\"HOST\":\"tv.example\"}}", "application/json")[1]);
        assertTrue(saved.toString(), saved.getBoolean("ok"));
        assertEquals("tv.example", group("Sports").getJSONObject("fields").getString("HOST"));
        // Another group's HOST stays empty, so fields are stored per group.
        assertEquals("", group("News").getJSONObject("fields").getString("HOST"));

        // Index 9 matches no group and is refused.
        JSONObject bad = new JSONObject((String) request("POST", "/api/live", "{\"index\":9}", "application/json")[1]);
        assertEquals("分组不存在", bad.getString("msg"));
    }

    @Test
    public void pushedLinePlaysAndIsListed() throws Exception {
        // With autoPlay true the pushed line plays at once.
        JSONObject pushed = new JSONObject((String) request("POST", "/api/push",
                "{\"name\":\"Pushed\",\"url\":\"" + base + "/pushed.ts\",\"autoPlay\":true}", "application/json")[1]);
        assertTrue(pushed.toString(), pushed.getBoolean("ok"));
        StartProgram.settle(300);
        assertEquals(base + "/pushed.ts", StartProgram.playing(com.github.tvbox.osc.ui.activity.LivePlayActivity.instance));
        String items = new JSONObject((String) request("GET", "/api/push", null)[1]).getJSONArray("items").toString();
        assertTrue(items, items.contains("Pushed"));

        // Through the action route, an empty url is refused.
        JSONObject empty = new JSONObject((String) request("POST", "/action", "do=push&url=")[1]);
        assertEquals("链接为空", empty.getString("msg"));
    }

    /** 关闭收藏 from the phone takes the favourites group out of the TV's channel list; the playing channel stays and steps on. */
    @Test
    public void hidingFavouritesKeepsThePlayingChannel() throws Exception {
        LivePlayActivity activity = LivePlayActivity.instance;
        // The press down before hiding is what makes Beta News current; it must stay current once
        // the favourites group is gone.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        request("POST", "/api/settings", "{\"key\":\"hideFavor\",\"value\":true}", "application/json");
        StartProgram.settle(300);
        assertFalse(activity.channelGroups.contains(LivePlayActivity.favoriteGroup));
        assertEquals("Beta News", activity.currentChannel().getChannelName());
        // The next press reaches Gamma, so stepping goes on in the list without favourites.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
    }

    /** A line pushed and then deleted from the phone leaves the TV's open address list. */
    @Test
    public void lineDeletedFromThePhoneLeavesTheOpenAddressList() throws Exception {
        request("POST", "/api/push", "{\"name\":\"Pushed\",\"url\":\"" + base + "/pushed.ts\",\"autoPlay\":false}", "application/json");
        // Opens the popup entry whose label matches the address list.
        LivePlayActivity.channelPopup.open(java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf("直播源"));
        StartProgram.settle(300);
        dialog.AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        assertEquals(1, list.items.size());
        // Deleting push index 0 from the phone empties the open dialog's items while the dialog
        // stays showing.
        request("POST", "/api/push", "{\"action\":\"delete\",\"index\":0}", "application/json");
        StartProgram.settle(300);
        assertEquals(0, list.items.size());
        assertTrue(list.isShowing());
    }

    /** Every switch and choice of the settings schema, changed in one save, reads back changed. */
    @Test
    public void everySchemaSettingIsReadBack() throws Exception {
        JSONObject all = new JSONObject((String) request("GET", "/api/settings", null)[1]);
        JSONObject values = all.getJSONObject("values");
        JSONObject patch = new JSONObject();
        JSONArray groups = all.getJSONArray("groups");
        // Builds one patch that flips every bool field and, for each select, picks the first
        // option unlike its current value; fields of other types are left out.
        for (int i = 0; i < groups.length(); i++) {
            JSONArray fields = groups.getJSONObject(i).getJSONArray("fields");
            for (int j = 0; j < fields.length(); j++) {
                JSONObject field = fields.getJSONObject(j);
                String key = field.getString("key");
                if ("bool".equals(field.getString("type"))) patch.put(key, !values.getBoolean(key));
                if ("select".equals(field.getString("type"))) {
                    JSONArray options = field.getJSONArray("options");
                    for (int k = 0; k < options.length(); k++) {
                        Object value = options.getJSONObject(k).get("value");
                        // Comparing string forms treats a number and its text form as equal.
                        if (!String.valueOf(value).equals(String.valueOf(values.get(key)))) {
                            patch.put(key, value);
                            break;
                        }
                    }
                }
            }
        }
        JSONObject saved = new JSONObject((String) request("POST", "/api/settings", new JSONObject().put("patch", patch).toString(), "application/json")[1]);
        assertTrue(saved.toString(), saved.getBoolean("ok"));
        JSONObject after = new JSONObject((String) request("GET", "/api/settings", null)[1]).getJSONObject("values");
        java.util.List<String> wrong = new java.util.ArrayList<>();
        for (java.util.Iterator<String> it = patch.keys(); it.hasNext(); ) {
            String key = it.next();
            // Each key is read back after the save and collected when its string form differs.
            if (!String.valueOf(after.get(key)).equals(String.valueOf(patch.get(key)))) wrong.add(key + "=" + patch.get(key) + "->" + after.get(key));
        }
        // Requiring more than 30 keys stops a schema with few fields from passing the read-back
        // check on almost nothing.
        assertTrue(patch.length() + " settings, not read back: " + wrong, patch.length() > 30 && wrong.isEmpty());
        // The channel list's shortcut column follows the phone's switch.
        assertEquals(after.getBoolean("shortcutsMenu"), com.github.tvbox.osc.ui.tv.live.Setting.get().isShortcutsEnabled());

        // A form body with an empty action and no patch makes no change and is refused.
        JSONObject none = new JSONObject((String) request("POST", "/api/settings", "action=")[1]);
        assertFalse(none.getBoolean("ok"));
        assertEquals("无有效修改项", none.getString("msg"));
    }

    /** Display and interface settings saved from the phone reach the screen at once. */
    @Test
    public void displaySettingsFromThePhoneReachTheScreen() throws Exception {
        com.github.tvbox.osc.ui.activity.LivePlayActivity activity = com.github.tvbox.osc.ui.activity.LivePlayActivity.instance;
        // One save sets the clock, speed display, navigation mode, text size, bottom width and
        // theme.
        JSONObject patch = new JSONObject().put("showTime", true).put("showNetSpeed", true).put("navigationSelect", 1)
                .put("textSize", 4).put("bottomWidth", -2).put("themeSelect", 5);
        request("POST", "/api/settings", new JSONObject().put("patch", patch).toString(), "application/json");
        StartProgram.settle(300);

        assertEquals(android.view.View.VISIBLE, activity.clock.getVisibility());
        assertEquals(android.view.View.VISIBLE, activity.speedView.getVisibility());
        assertTrue(activity.speedView.getText().toString(), activity.speedView.getText().toString().endsWith("/s"));
        // 一直显示: the navigation bar stays, the status bar goes.
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The flags equal FULLSCREEN alone, so no navigation-hiding flag is set.
        assertEquals(android.view.View.SYSTEM_UI_FLAG_FULLSCREEN, ui);
        // The title size is (baseTextSize + 4) × 1.25; a base of 20 would give 30.
        assertEquals((com.github.tvbox.osc.ui.activity.LivePlayActivity.baseTextSize + 4) * 5 / 4f, activity.titleView.getTextSize(), 0.01f);
        // Bottom width -2 on the 960-wide screen gives 960 / 3 - 16 = 304.
        assertEquals(960 / 3 - 16, activity.infoLayout.getLayoutParams().width);
        assertEquals(app.nodejs.GradientTheme.getAccentColor(activity, 5), activity.getThemeColor());
    }

    @Test
    public void x5CorePathIsSavedAndAMissingPackageRefused() throws Exception {
        // The temp file exists, so the status reports fileExists true for the saved path.
        java.io.File core = java.io.File.createTempFile("core", ".apk");
        JSONObject saved = new JSONObject((String) request("POST", "/api/x5", new JSONObject().put("corePath", core.getPath()).toString(), "application/json")[1]);
        assertTrue(saved.toString(), saved.getBoolean("ok"));
        JSONObject status = new JSONObject((String) request("GET", "/api/x5", null)[1]);
        assertEquals(core.getPath(), status.getString("corePath"));
        assertTrue(status.getBoolean("fileExists"));

        // This sibling path is never created, so install is refused with a message ending in that
        // path.
        String missing = new java.io.File(core.getParentFile(), "missing.apk").getPath();
        JSONObject install = new JSONObject((String) request("POST", "/api/x5", new JSONObject().put("action", "install").put("corePath", missing).toString(), "application/json")[1]);
        assertFalse(install.getBoolean("ok"));
        assertEquals("内核包不存在：" + missing, install.getString("msg"));
    }

    @Test
    public void backupIsListedAndRestoredThroughTheApi() throws Exception {
        com.orhanobut.hawk.Hawk.put("backup_probe", "saved");
        JSONObject made = new JSONObject((String) request("POST", "/api/backup", "{\"action\":\"create\"}", "application/json")[1]);
        assertTrue(made.toString(), made.getBoolean("ok"));
        JSONArray items = new JSONObject((String) request("GET", "/api/backup", null)[1]).getJSONArray("items");
        // The create call yields one listed backup, whose id the restore below uses.
        assertEquals(1, items.length());

        // Changing the probe after the backup lets the restore show itself by bringing back the
        // saved value.
        com.orhanobut.hawk.Hawk.put("backup_probe", "changed");
        assertTrue(new JSONObject((String) request("POST", "/api/backup",
                new JSONObject().put("action", "restore").put("id", items.getJSONObject(0).getString("id")).toString(), "application/json")[1]).getBoolean("ok"));
        // Settles 500 ms so the restore has applied before the probe is read.
        StartProgram.settle(500);
        assertEquals("saved", com.orhanobut.hawk.Hawk.get("backup_probe"));

        // An unknown action is refused with its own message.
        JSONObject bad = new JSONObject((String) request("POST", "/api/backup", "{\"action\":\"copy\"}", "application/json")[1]);
        assertEquals("未知操作", bad.getString("msg"));
    }

    @Test
    public void netdiskOfAnUnknownSourceIsNotFound() throws Exception {
        // An unknown netdisk id gets 404 with a plain-text body, not JSON.
        Object[] missing = request("GET", "/netdisk?id=none&path=a.mp4", null);
        assertEquals(404, missing[0]);
        assertEquals("netdisk source not found", missing[1]);
    }

    /**
     * Finds a live group by groupName in the API listing and fails the test with the whole listing
     * when the name is absent.
     */
    private static JSONObject group(String name) throws Exception {
        JSONArray groups = new JSONObject((String) request("GET", "/api/live", null)[1]).getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            if (name.equals(groups.getJSONObject(i).optString("groupName"))) return groups.getJSONObject(i);
        }
        throw new AssertionError(name + " not in " + groups);
    }
}
