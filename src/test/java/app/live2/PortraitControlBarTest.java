/*
 * Runs the live player in portrait, reached by the control bar's rotate button plus a qualifier
 * change, and checks the lock, the channel panel, the seek bar, and the decoder and line buttons.
 * A local HttpServer serves a txt list with one group of two channels, the first of them with two
 * URLs. Each test starts from startPortrait(), and turn() follows every rotate click, because the
 * configuration the activity reads changes with the qualifiers, not with the click. Private player
 * state is read by reflection through field().
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/**
 * The portrait control bar: its lock refuses play/pause until unlocked; its full-screen button, and turning back to landscape, give
 * the player the channel panel's place; its decoder button rebuilds the player, and the next line keeps decoder and scale.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PortraitControlBarTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.txt", exchange -> {
            // Alpha News lists alpha.ts and alpha2.ts joined by '#'; the decoder test expects the
            // line button to move it from the first to the second.
            byte[] body = ("News,#genre#\nAlpha News," + base + "/alpha.ts#" + base + "/alpha2.ts\nBeta News," + base + "/beta.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The handler reads base on each request, so setting it after start() still puts the real
        // port in the list.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Starts the program and turns it to portrait by the control bar's rotate button. */
    private LivePlayActivity startPortrait() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.txt");
        // The click alone only asks for portrait; turn() then applies the portrait qualifiers as a
        // turned device would.
        LivePlayActivity.controlPanel.rotateButton.performClick();
        turn(activity, "w540dp-h960dp-port");
        return activity;
    }

    /** The device turns as asked and tells the activity, which keeps itself across a turn. */
    private static void turn(LivePlayActivity activity, String qualifiers) {
        // setQualifiers changes the configuration that the resources report, and
        // onConfigurationChanged is then called by hand with it.
        RuntimeEnvironment.setQualifiers(qualifiers);
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        // 300 ms of main-looper time lets the rebuilt layout run its posted work.
        StartProgram.settle(300);
    }

    @Test
    public void lockRefusesPlayPauseUntilUnlocked() throws Exception {
        LivePlayActivity activity = startPortrait();
        // DPAD_RIGHT brings up the control bar whose buttons are clicked below.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveControlPanel bar = LivePlayActivity.controlPanel;

        bar.lockButton.performClick();
        assertTrue(activity.isLocked());
        assertFalse(bar.rotateButton.isShown());
        // While locked, the play/pause click is ignored, so the player is still playing once the
        // posted work has run.
        bar.playPauseButton.performClick();
        StartProgram.settle(200);
        assertTrue(activity.getPlayer().isPlaying());

        bar.lockButton.performClick();
        assertFalse(activity.isLocked());
        // Once unlocked, the same click pauses, which shows that the earlier refusal came from the
        // lock.
        bar.playPauseButton.performClick();
        StartProgram.settle(200);
        assertFalse(activity.getPlayer().isPlaying());
    }

    /** Locked, a channel picked in the panel is refused and the control bar shows where to unlock. */
    @Test
    public void lockedPanelShowsTheLockHint() throws Exception {
        LivePlayActivity activity = startPortrait();
        // OK opens the channel panel and DPAD_RIGHT opens the bar, so the lock is set with both on
        // screen.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        LiveControlPanel bar = LivePlayActivity.controlPanel;
        bar.lockButton.performClick();
        // Clicking the top bar while locked closes the control bar, so when it shows again below,
        // the refused pick is what brought it back.
        bar.topBar.performClick();
        assertFalse(bar.isPanelShowing());

        // Row 1 of the program list is tapped while locked; playback stays on alpha.ts and the bar
        // returns with the lock shown and the rotate button hidden.
        bar.menuPanel.programList.findViewHolderForAdapterPosition(1).itemView.performClick();
        StartProgram.settle(300);
        assertEquals(base + "/alpha.ts", StartProgram.playing(activity));
        assertTrue(bar.isPanelShowing());
        assertTrue(bar.lockButton.isShown());
        assertFalse(bar.rotateButton.isShown());
    }

    @Test
    public void seekBarAfterTurnShowsThePlayersLength() throws Exception {
        LivePlayActivity activity = startPortrait();
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After DPAD_RIGHT the seek bar's maximum must be 3600, the length the test expects from
        // the player.
        assertEquals(3600, LivePlayActivity.controlPanel.seekBar.getMax());

        // Turned back while it shows, the bar shows rebuilt and its seek bar steps 10 s.
        turn(activity, "w960dp-h540dp-land");
        LiveControlPanel bar = LivePlayActivity.controlPanel;
        assertTrue(bar.isPanelShowing() && bar.seekBar.isAttachedToWindow() && bar.seekBar.getWidth() > 0);
        // The step is measured from whatever the progress is now, so from 120, for example, one
        // right press must reach 130.
        long progress = bar.seekBar.getProgress();
        View top = StartProgram.windows().get(StartProgram.windows().size() - 1);
        // The key goes straight into the top window's view tree as a down event and then an up
        // event.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(progress + 10, bar.seekBar.getProgress());
    }

    @Test
    public void decoderButtonRebuildsThePlayerAndTheNextLineKeepsIt() throws Exception {
        LivePlayActivity activity = startPortrait();
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveControlPanel bar = LivePlayActivity.controlPanel;
        // Full screen is entered first, then DPAD_RIGHT shows the bar with its decoder, aspect and
        // line texts.
        bar.fullscreenButton.performClick();
        StartProgram.settle(300);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        bar.decoderText.performClick();
        bar.aspectText.performClick();
        StartProgram.settle(300);
        assertEquals("IJK硬解", bar.decoderText.getText().toString());
        // mPlayerFactory is private to BaseVideoView, so field() reads it by reflection to see
        // which factory the rebuild installed.
        assertTrue(field(activity, "mPlayerFactory") instanceof app.player.exo.CustomPlayerFactory);

        bar.lineText.performClick();
        StartProgram.settle(300);
        // The line button moves Alpha News to its second URL; the factory and the scale type 1
        // left by one aspect click must survive that switch.
        assertEquals(base + "/alpha2.ts", StartProgram.playing(activity));
        assertTrue(field(activity, "mPlayerFactory") instanceof app.player.exo.CustomPlayerFactory);
        assertEquals(1, field(activity, "mCurrentScreenScaleType"));
    }

    private static Object field(LivePlayActivity activity, String name) throws Exception {
        // getDeclaredField searches only BaseVideoView itself, so the named field must be declared
        // in that class and not in a subclass.
        java.lang.reflect.Field field = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity.player);
    }

    @Test
    public void fullScreenHidesChannelPanelUntilLeft() throws Exception {
        LivePlayActivity activity = startPortrait();
        // A channel change shows the info bar; the panel takes its place.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals(View.VISIBLE, activity.infoLayout.getVisibility());
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, activity.infoLayout.getVisibility());
        LiveControlPanel bar = LivePlayActivity.controlPanel;
        // The host is VISIBLE in the split portrait layout and must be GONE in full screen and in
        // landscape, as asserted below.
        View host = activity.findViewById(com.github.tvbox.osc.R.id.playerHost);
        assertEquals(View.VISIBLE, host.getVisibility());

        bar.fullscreenButton.performClick();
        StartProgram.settle(300);
        assertTrue(activity.isFullscreenMode());
        assertEquals(View.GONE, host.getVisibility());
        bar.fullscreenButton.performClick();
        StartProgram.settle(300);
        assertFalse(activity.isFullscreenMode());
        // Leaving full screen brings back the menu panel together with the host.
        assertTrue(bar.menuPanel.isShowing());
        assertEquals(View.VISIBLE, host.getVisibility());

        // Turned back to landscape, the player takes the whole screen again.
        bar.rotateButton.performClick();
        turn(activity, "w960dp-h540dp-land");
        assertEquals(View.GONE, host.getVisibility());
    }
}
