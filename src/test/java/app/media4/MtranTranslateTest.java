/*
 * A loopback HttpServer answers the MTran translate path and records the Authorization header and
 * JSON body. It shapes its reply from the text field: a plain string, a JSON object with a
 * translated key, an error status, or by default a JSON object with a result key. The first test
 * sets the engine, target language, show-original switch, URL and token in the subtitle settings
 * dialog. It checks that a shown cue is sent and then displayed with its translation under the
 * original line. The second test calls LiveSearchDialog.translate directly to check each reply
 * shape and that failures return the input unchanged.
 */
package app.media4;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.text.Cue;
import androidx.media3.ui.SubtitleView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.github.tvbox.osc.ui.tv.CustomView.CustomRecyclerView;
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

/** The MTran engine set up in the subtitle settings dialog translates the player's cues through a server on loopback. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MtranTranslateTest {
    private HttpServer server;
    private String base;
    private volatile String auth;
    private volatile JSONObject request;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mt/translate", exchange -> {
            auth = exchange.getRequestHeaders().getFirst("Authorization");
            try {
                request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            String text = request.optString("text");
            // "broken" gets an empty object with status 500, which lets the tests check that a
            // failed call keeps the original text.
            String answer = text.equals("plain") ? "klar" : text.equals("keyed") ? "{\"translated\":\"mit Schlüssel\"}"
                    : text.equals("broken") ? "{}" : "{\"result\":\"こんにちは\"}";
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(text.equals("broken") ? 500 : 200, body.length);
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

    private static View top() {
        List<View> windows = StartProgram.windows();
        return windows.get(windows.size() - 1);
    }

    @Test
    public void cuesAreTranslatedByTheMtranServerSetInTheDialog() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        ChannelPopup popup = LivePlayActivity.channelPopup;
        int entry = java.util.Arrays.asList(ChannelPopup.ENTRIES).indexOf("字幕设置");
        popup.listView.performItemClick(null, entry, entry);
        StartProgram.settle(300);
        SubtitleSettingsDialog dialog = popup.subtitleDialog;
        dialog.translateToggle.performClick();
        // Turning the original-text switch on makes the shown cue keep the source line above the
        // translation.
        dialog.originalToggleRow.performClick();
        // Five clicks on the engine row step the engine choice to the one this test sets up.
        for (int i = 0; i < 5; i++) dialog.engineRow.performClick();
        dialog.translateLang.performClick();
        StartProgram.settle(300);
        // The language with tag 3 is expected to be sent as the target code "ja".
        top().findViewWithTag(3).performClick();
        StartProgram.settle(300);
        // The language picker opens again on the language chosen.
        dialog.translateLang.performClick();
        // Reopening the picker puts focus on position 3, the language just chosen. BACK then
        // closes it without a new choice.
        assertEquals(3, ((CustomRecyclerView) top().findViewById(R.id.language_list)).getCurrentFocusPosition());
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);
        StartProgram.settle(300);
        dialog.engineConfigRow.performClick();
        StartProgram.settle(300);
        View config = top();
        ((EditText) config.findViewById(R.id.live_subtitle_page_mtran_key)).setText(base + "/mt/");
        ((EditText) config.findViewById(R.id.live_subtitle_page_mtran_token)).setText(" tok-loop ");
        config.findViewById(R.id.live_subtitle_page_save).performClick();
        StartProgram.settle(300);

        SubtitleUtil.showCues(Collections.singletonList(new Cue.Builder().setText("你好").build()));
        StartProgram.settle(2000);

        assertEquals("Bearer tok-loop", auth);
        assertEquals("ja", request.getString("to"));
        assertEquals("你好", request.getString("text"));
        assertEquals("显示", dialog.originalToggleRow.getText().toString());
        Field cues = SubtitleView.class.getDeclaredField("cues");
        cues.setAccessible(true);
        List<?> shown = (List<?>) cues.get(LivePlayActivity.subtitleView);
        // The original text comes first, then the translation from the result key, joined by a
        // newline.
        assertEquals("你好\nこんにちは", ((Cue) shown.get(0)).text.toString());
    }

    @Test
    public void mtranRepliesInPlainTextOrUnderAnyTextKeyAndFailuresKeepTheLine() throws Exception {
        // With no MTran URL stored in Hawk yet, translate returns the input and no request reaches
        // the server, so request is still null.
        assertEquals("broken", LiveSearchDialog.translate(7, "broken", "de"));
        assertEquals(null, request);
        // The URL is stored without a trailing slash, and later calls still reach /mt/translate.
        com.orhanobut.hawk.Hawk.put("subtitleMtranUrl", base + "/mt");
        assertEquals("klar", LiveSearchDialog.translate(7, "plain", "de"));
        // The plain call sends no Authorization header, since this test stores no token.
        assertEquals(null, auth);
        assertEquals("mit Schlüssel", LiveSearchDialog.translate(7, "keyed", "de"));
        // The 500 reply makes translate return the original text, while the assertion after it
        // shows the server still received the request.
        assertEquals("broken", LiveSearchDialog.translate(7, "broken", "de"));
        assertEquals("broken", request.getString("text"));
    }
}
