/*
 * Drives the running program through its local HTTP server on ProxyConfig.port, then checks the
 * result in the player, the Hawk store and the activity's views. One test posts a push action and
 * expects the pushed URL to be played, appended as the last saved live line, and named on the
 * title view and in /api/status. The other seeds two saved lines in Hawk before launch, reads them
 * back from /api/push and plays one by its zero-based index. Both launch the activity first and
 * wait with StartProgram.settle before looking at playback.
 */
package app.media4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.bridge.ProxyConfig;

/** Push: a URL pushed to the local server is saved as a live line and plays at once, named on the info bar and in the status; the push list plays a line by its index. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PushLineTest {

    @Test
    public void pushedUrlIsSavedAndPlays() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        String pushed = "http://127.0.0.1:1/pushed/live.m3u8";
        // The URL is percent-encoded so its colon and slashes stay one form value; if the reply is
        // not JSON with ok true, the raw body becomes the assertion message.
        String body = post("/action", "do=push&name=Phone&url=" + URLEncoder.encode(pushed, "UTF-8"));
        assertTrue(body, new JSONObject(body).getBoolean("ok"));
        StartProgram.settle(500);

        assertEquals(pushed, StartProgram.playing(activity));
        // The pushed line is expected at the end of the saved list, not at a fixed index.
        ArrayList<AddressItem> saved = Hawk.get("live_json_list");
        assertEquals("Phone", saved.get(saved.size() - 1).getLiveUrlName());
        assertEquals(pushed, saved.get(saved.size() - 1).getLiveUrl());
        assertEquals("Phone", activity.titleView.getText().toString());
        assertEquals("Phone", new JSONObject(post("/api/status", null)).getString("name"));
    }

    @Test
    public void pushListPlaysLineByIndex() throws Exception {
        ArrayList<AddressItem> lines = new ArrayList<>();
        for (String name : new String[]{"One", "Two"}) {
            AddressItem line = new AddressItem();
            line.setLiveUrlName(name);
            line.setLiveUrl("http://127.0.0.1:1/" + name + ".m3u8");
            lines.add(line);
        }
        // Seeded before launch so the program starts with these two lines already saved.
        Hawk.put("live_json_list", lines);
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);

        JSONObject list = new JSONObject(post("/api/push", null));
        // Items follow the saved order, so index 1 is the second seeded line, Two.
        assertEquals("Two", list.getJSONArray("items").getJSONObject(1).getString("name"));
        assertTrue(new JSONObject(post("/api/push", "action=play&index=1")).getBoolean("ok"));
        StartProgram.settle(1000);
        assertEquals("http://127.0.0.1:1/Two.m3u8", StartProgram.playing(activity));
    }

    /** GET without a form, else POST of the form; returns the body. */
    private static String post(String path, String form) throws Exception {
        // Without a form this is a plain GET, HttpURLConnection's default; with one, setDoOutput
        // turns it into a POST carrying the urlencoded form. An error status makes getInputStream
        // throw, which fails the test.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + ProxyConfig.port + path).openConnection();
        if (form != null) {
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = post.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = post.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
