/*
 * Checks the live control bar, opened by a right key, against a real player fed by a local HTTP
 * playlist. The playlist holds one channel whose two lines are joined by '#', so the bar's line
 * button has a second address to switch to. Presses are sent to the last window of
 * StartProgram.windows, where the bar's own window sits, and settle lets queued work run before
 * each check. The second test saves a group TSO through the phone API and follows one seek step to
 * the playseek address it builds.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.bridge.BridgeServerTest;
import app.media4.PlayerConfigs;
import xyz.doikki.videoplayer.player.BaseVideoView;

/** The control bar, opened by a side key: play/pause, held-key seek, speed, line, decoder, scale, rotate and menu. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LiveControlPanelTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads base when a request comes in, so setting it only after start is
        // enough.
        server.createContext("/list.m3u", exchange -> {
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha\n" + base + "/a1.ts#" + base + "/a2.ts\n")
                    .getBytes(StandardCharsets.UTF_8);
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
    public void controlBarDrivesThePlayer() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveControlPanel panel = LivePlayActivity.controlPanel;
        assertTrue(panel.isPanelShowing());
        // The bar's rows stand at the foot of the screen: channel, buttons and seek bar take room.
        int[] at = new int[2];
        panel.seekBar.getLocationOnScreen(at);
        // A y position past 270, half of the 540 dp screen, puts the seek bar in the lower half.
        assertTrue(at[1] > 270 && panel.channelName.getWidth() > 0 && panel.speedText.getWidth() > 0 && panel.playPauseButton.getHeight() > 0);
        // Each image button shows a word for what it does.
        TextView word = (TextView) ((ViewGroup) panel.bottomPlayPauseButton.getParent()).getChildAt(1);
        assertTrue(word.isShown());
        assertEquals("播放/暂停", word.getText().toString());
        BaseVideoView<?> player = activity.getPlayer();

        panel.playPauseButton.performClick();
        StartProgram.settle(200);
        assertEquals(BaseVideoView.STATE_PAUSED, player.getCurrentPlayState());
        panel.playPauseButton.performClick();
        StartProgram.settle(200);
        assertTrue(player.isPlaying());

        // A held right key: 10 + 12 + 14 seconds, applied once on release.
        long before = player.getCurrentPosition();
        // The last window is the topmost one, so key events reach the bar and not the player below
        // it.
        View top = last(StartProgram.windows());
        for (int repeat = 0; repeat < 3; repeat++) {
            // Repeat counts 0, 1 and 2 stand for a held key; the steps grow 10, 12 and 14 s, 36 s
            // in all.
            top.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, repeat));
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        StartProgram.settle(200);
        // The seek bar counts seconds and the player milliseconds, so the same 36 s shift is
        // checked with tolerances of 1 s and 1000 ms.
        assertEquals(before / 1000 + 36, panel.seekBar.getProgress(), 1);
        assertEquals(before + 36000, player.getCurrentPosition(), 1000);

        panel.speedText.performClick();
        assertEquals("1.25倍速", panel.speedText.getText().toString());
        // A long click resets the speed to normal, whatever step the click reached.
        panel.speedText.performLongClick();
        assertEquals("1.0倍速", panel.speedText.getText().toString());

        panel.lineText.performClick();
        StartProgram.settle(200);
        assertEquals(base + "/a2.ts", StartProgram.url(player));
        // The label shows the current line over the line count: the second of the two addresses.
        assertEquals("线路 2/2", panel.lineText.getText().toString());

        int decoder = c_2.c;
        panel.decoderText.performClick();
        // For example, if c_2.c starts at 3, the label becomes DECODE_OPTIONS[(3 + 1) % 8 + 1],
        // that is index 5.
        assertEquals(PlayerConfigs.DECODE_OPTIONS[(decoder + 1) % 8 + 1], panel.decoderText.getText().toString());
        for (int i = 0; i < 7; i++) panel.decoderText.performClick();
        // One click and seven more make eight, a full cycle, so the value returns to where it
        // started.
        assertEquals(decoder, c_2.c);

        panel.aspectText.performClick();
        panel.aspectText.performClick();
        assertEquals(2, c_2.e_3);
        assertEquals(PlayerConfigs.SCALE_OPTIONS[3], panel.aspectText.getText().toString());

        panel.rotateButton.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        // In landscape the menu button leaves the list to the channel dialog and closes the bar.
        panel.menuButton.performClick();
        assertFalse(panel.isPanelShowing());
    }

    @Test
    public void liveSeekWithTimeShiftOnPlaysTheTimeShiftAddress() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        // With time shift on, a seek on a live channel plays a playseek address instead of moving
        // within the stream.
        Hawk.put("开启时移", true);
        // The group's TSO is added to the time-shift's end, now.
        timeShiftEnd("600");
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveControlPanel panel = LivePlayActivity.controlPanel;
        // The bar spans the last 24 hours and stands at now; a left step goes back 10 s.
        assertEquals(86400, panel.seekBar.getMax());
        View top = last(StartProgram.windows());
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        StartProgram.settle(200);
        // One left step moves from 86400 to 86390, so the start is FocusHandler.startTime plus
        // 86390 seconds, taken as epoch seconds.
        Date from = new Date((FocusHandler.startTime + 86390) * 1000L);
        SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String url = StartProgram.playing(activity);
        assertTrue(url, url.startsWith(base + "/a1.ts?playseek=" + stamp.format(from) + "-"));
        // The last 14 characters are the end stamp; with TSO 600 it should be now plus 600000 ms,
        // give or take 5 s.
        assertEquals(System.currentTimeMillis() + 600000, stamp.parse(url.substring(url.length() - 14)).getTime(), 5000);
        assertEquals(new SimpleDateFormat("HH:mm:ss", Locale.US).format(from), panel.timeText.getText().toString());
        assertEquals("时移", activity.modeTextView.getText().toString());

        // TSO -1 ends it at the day's last second.
        timeShiftEnd("-1");
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        StartProgram.settle(200);
        Calendar last = Calendar.getInstance();
        last.set(Calendar.HOUR_OF_DAY, 23);
        last.set(Calendar.MINUTE, 59);
        last.set(Calendar.SECOND, 59);
        // After TSO -1 the same step must end its address at 23:59:59 today.
        assertTrue(StartProgram.playing(activity), StartProgram.playing(activity).endsWith("-" + stamp.format(last.getTime())));
    }

    /** Saves the News group's TSO through the phone API; the channel plays again. */
    private static void timeShiftEnd(String seconds) throws Exception {
        // Index 0 is the News group, the only group in the playlist; the post triggers a replay,
        // and the settle lets it finish.
        BridgeServerTest.request("POST", "/api/live", "{\"index\":0,\"fields\":{\"TSO\":\"" + seconds + "\"}}", "application/json");
        StartProgram.settle(500);
    }

    private static View last(List<View> windows) {
        // Throws on an empty list, so the caller needs at least one window open.
        return windows.get(windows.size() - 1);
    }

}
