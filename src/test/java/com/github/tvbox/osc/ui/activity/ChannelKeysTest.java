/*
 * Drives the live screen with remote keys over the three-channel M3U and reads back the address
 * the first player window plays and the bars that show. Each key goes through StartProgram.press,
 * which hands it to the topmost focusable window and then lets the main looper run for half a
 * second; where delayed work has to fall due, the looper is moved on by hand.
 */
package com.github.tvbox.osc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.github.tvbox.osc.StartProgram;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowToast;


/** Channel up and down on the main screen step through all groups and wrap; number keys pick a channel. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelKeysTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        base = StartProgram.base(server);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void upDownAndNumberKeysChangeChannel() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        // From Alpha News, two steps down pass Beta News and cross from the News group into
        // Sports.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
        // A third step down wraps from the last channel back to the first.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(base + "/alpha.ts", StartProgram.playing(activity));
        // And up from the first wraps to the last.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(base + "/gamma.ts", StartProgram.playing(activity));
        StartProgram.press(activity, KeyEvent.KEYCODE_2);
        // Idling the looper 1.6 s of device time lets the work that the digit leaves pending fall
        // due, so channel 2, Beta News, plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));
        // 0 is no channel's number: it is answered as such and leaves the status line.
        StartProgram.press(activity, KeyEvent.KEYCODE_0);
        // While that work is pending, the typed digit shows in the status line.
        assertEquals("0", activity.statusView.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(base + "/beta.ts", StartProgram.playing(activity));
        assertEquals("没有频道 0", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.statusView.getText().toString());
    }

    /** A channel change shows the info bar with the channel; the control bar and the channel list, which cover its place, close it. */
    @Test
    public void infoBarShowsTheChannelUntilABarCoversIt() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // The title is the channel's number, two spaces, then its name.
        assertEquals("2  Beta News", activity.titleView.getText().toString());
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        // RIGHT opens the control bar, which hides the info bar.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.GONE, activity.infoLayout.getVisibility());

        // BACK closes the control bar before the next channel step.
        StartProgram.press(activity, KeyEvent.KEYCODE_BACK);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        // OK opens the channel list, which hides the info bar again.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.infoLayout.getVisibility());
        // The channel list blurs the screen behind it.
        List<View> windows = StartProgram.windows();
        // The last window in windows() order is the topmost, here the channel list.
        int flags = ((WindowManager.LayoutParams) windows.get(windows.size() - 1).getLayoutParams()).flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND) != 0);
    }
}
