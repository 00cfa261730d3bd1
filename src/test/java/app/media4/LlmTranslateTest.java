/*
 * Runs a loopback HttpServer that serves a one-channel playlist and answers chat completion
 * requests with a fixed reply. It records the Authorization header and JSON body of the last
 * request. The test turns translation on in the subtitle settings dialog, picks an engine and a
 * target language, and fills the engine settings with this server's address. It then pushes one
 * cue through SubtitleUtil.showCues and checks both the recorded request and that the player's
 * SubtitleView shows the reply text.
 */
package app.media4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.text.Cue;
import androidx.media3.ui.SubtitleView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.live2.ChannelPopup;
import app.live2.SubtitleSettingsDialog;

/** Subtitle translation set up in the subtitle settings dialog translates the player's cues through an LLM on loopback. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LlmTranslateTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    private volatile String auth;
    private volatile JSONObject request;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1,One\n" + base + "/one.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/v1/chat/completions", exchange -> {
            auth = exchange.getRequestHeaders().getFirst("Authorization");
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // A body that is not JSON is rethrown as IOException, the checked type the handler
                // may throw, so request keeps its earlier value.
                throw new java.io.IOException(e);
            }
            // Every request gets the same completion, and its first choice's content is the text
            // the cue should show.
            byte[] body = "{\"choices\":[{\"message\":{\"content\":\"Hello there\"}}]}".getBytes(StandardCharsets.UTF_8);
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
     * The newest window, which is the dialog or picker opened last.
     */
    private static View top() {
        List<View> windows = StartProgram.windows();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void cuesAreTranslatedByTheLlmSetInTheDialog() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        ChannelPopup popup = LivePlayActivity.channelPopup;
        // The popup entry is found by its label in ENTRIES and clicked at that position.
        int entry = java.util.Arrays.asList(ChannelPopup.ENTRIES).indexOf("字幕设置");
        popup.listView.performItemClick(null, entry, entry);
        StartProgram.settle(300);
        SubtitleSettingsDialog dialog = popup.subtitleDialog;
        dialog.translateToggle.performClick();
        dialog.engineRow.performClick();
        // Two clicks on the engine row move the engine choice on before the language and the
        // engine settings are set.
        dialog.engineRow.performClick();
        dialog.translateLang.performClick();
        StartProgram.settle(300);
        // The language item with tag 2. The assertion below expects the prompt to end with the
        // matching language name.
        top().findViewWithTag(2).performClick();
        StartProgram.settle(300);
        dialog.engineConfigRow.performClick();
        StartProgram.settle(300);
        View config = top();
        ((EditText) config.findViewById(R.id.live_subtitle_page_ai_key)).setText(base + "/v1/");
        ((EditText) config.findViewById(R.id.live_subtitle_page_model_key)).setText("sk-loop");
        ((EditText) config.findViewById(R.id.live_subtitle_page_model_base_url)).setText("m-test");
        config.findViewById(R.id.live_subtitle_page_save).performClick();
        StartProgram.settle(300);

        // Showing a cue sends it for translation. Two seconds of settling let the request and its
        // reply complete.
        SubtitleUtil.showCues(Collections.singletonList(new Cue.Builder().setText("你好").build()));
        StartProgram.settle(2000);

        assertEquals("Bearer sk-loop", auth);
        assertEquals("m-test", request.getString("model"));
        assertTrue(request.toString(), request.getJSONArray("messages").getJSONObject(0).getString("content").endsWith("英语"));
        Field cues = SubtitleView.class.getDeclaredField("cues");
        cues.setAccessible(true);
        // The private cues list of SubtitleView is read by reflection to see what the player is
        // showing.
        List<?> shown = (List<?>) cues.get(LivePlayActivity.subtitleView);
        assertEquals("Hello there", ((Cue) shown.get(0)).text.toString());
    }
}
