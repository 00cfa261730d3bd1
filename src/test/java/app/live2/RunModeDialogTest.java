/*
 * Checks the MENU popup's track dialog on two players. For the EXO case, a local HttpServer serves
 * an M3U plus an MPEG-TS built in memory by transportStream(), section() and packet(), so the
 * player finds real audio tracks. That test waits for the tracks, opens 音轨/字幕, clicks the
 * unselected row and reads the resulting override back from the player's DefaultTrackSelector. The
 * system-player case uses StartProgram's server and expects a toast and no track grid. Each test
 * assigns server, which @After stops.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import app.livetv.LayoutConfig;
import app.player.exo.ExoTrackPlayer;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import xyz.doikki.videoplayer.player.AndroidMediaPlayer;

/**
 * Tracks from the MENU popup: on the EXO player the audio tab lists the stream's two audio tracks, and a row click selects
 * its track on the player; on the system player 音轨/字幕 only says by a toast that there is no track list.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RunModeDialogTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void audioRowClickSelectsTheTrackOnThePlayer() throws Exception {
        // The stream is built once, before the handler captures it, so every request receives the
        // same bytes.
        byte[] ts = transportStream();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            // The handler reads the port from server when a request arrives, by which time server
            // is assigned and started.
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha News\nhttp://127.0.0.1:"
                    + server.getAddress().getPort() + "/alpha.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/alpha.ts", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp2t");
            exchange.sendResponseHeaders(200, ts.length);
            exchange.getResponseBody().write(ts);
            exchange.close();
        });
        server.start();
        // Player type 3: the channel plays on the EXO player.
        Hawk.put("解码方式", 3);
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch("http://127.0.0.1:" + server.getAddress().getPort() + "/list.m3u");
        ExoTrackPlayer player = (ExoTrackPlayer) activity.getVideoView().getMediaPlayer();
        // Waits up to 40 rounds of 250 ms, ten seconds in all, for the player to report two
        // tracks, and stops early once both are known.
        for (int i = 0; i < 40 && player.getTrackInfo().size() < 2; i++) {
            StartProgram.settle(250);
        }

        StartProgram.openPopupEntry(activity, "音轨/字幕");
        RunModeDialog dialog = LivePlayActivity.channelPopup.trackDialog;
        assertTrue(dialog.isShowing());
        // The white rows sit on the dark dialog ground.
        View content = ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        int ground = ((GradientDrawable) content.getBackground()).getColor().getDefaultColor();
        // A luminance under 0.1 means a dark ground; the cast requires the content's background to
        // be a GradientDrawable.
        assertTrue(Color.luminance(ground) < 0.1f);
        dialog.autoModeButton.performClick();
        StartProgram.settle(300);
        // After autoModeButton the list must hold exactly two rows, one for each audio stream.
        assertEquals(2, dialog.recyclerView.getChildCount());
        // visible marks the selected row, so other is whichever of the two rows is not selected,
        // in either order.
        LayoutConfig other = dialog.adapter.filteredItems.get(0).visible ? dialog.adapter.filteredItems.get(1) : dialog.adapter.filteredItems.get(0);
        assertEquals(1, other.bottom);
        assertFalse(other.visible);

        int row = dialog.adapter.filteredItems.indexOf(other);
        dialog.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
        StartProgram.settle(300);
        // The override is looked up with other.left as the renderer index; it must name other.top
        // as its group and other.right as its first track.
        DefaultTrackSelector.SelectionOverride override = player.getTrackSelector().getParameters()
                .getSelectionOverride(other.left, player.getTrackSelector().getCurrentMappedTrackInfo().getTrackGroups(other.left));
        assertEquals(other.top, override.groupIndex);
        assertEquals(other.right, override.tracks[0]);
        // The open dialog takes the player's new track list, with the picked track marked.
        assertNotSame(other, dialog.adapter.filteredItems.get(row));
        assertTrue(dialog.adapter.filteredItems.get(row).visible);
    }

    /** The system player has no track list: 音轨/字幕 shows the toast that says so, and no empty dialog. */
    @Test
    public void systemPlayerShowsTheToastAlone() throws Exception {
        server = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(StartProgram.base(server) + "/list.m3u");
        assertTrue(activity.getVideoView().getMediaPlayer() instanceof AndroidMediaPlayer);
        // Earlier toasts are cleared, so the toast found below can only come from this key press.
        ShadowToast.reset();

        // MENU opens the popup and OK activates its focused entry.
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertNotNull(ShadowToast.getLatestToast());
        // Every open window is searched for the grid id, the popup included.
        for (View window : StartProgram.windows()) assertNull(window.findViewById(R.id.mGridView));
    }

    /** MPEG-TS with one program of two AAC audio streams (PIDs 0x100, 0x101), 40 PES each. */
    private static byte[] transportStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each PES payload is three copies of this fixed frame, used as its bytes stand.
        byte[] adts = {(byte) 0xFF, (byte) 0xF1, 0x4C, (byte) 0x80, 0x01, (byte) 0xBF, (byte) 0xFC, 0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};
        for (int n = 0; n < 40; n++) {
            // Both PSI sections are sent again in each of the 40 rounds, on PIDs 0 and 0x1000,
            // each with continuity counter n.
            section(out, 0, n, new byte[]{0x00, (byte) 0xB0, 13, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) 0xF0, 0x00, 0, 0, 0, 0});
            section(out, 0x1000, n, new byte[]{0x02, (byte) 0xB0, 23, 0, 1, (byte) 0xC1, 0, 0, (byte) 0xE1, 0x00, (byte) 0xF0, 0,
                    0x0F, (byte) 0xE1, 0x00, (byte) 0xF0, 0, 0x0F, (byte) 0xE1, 0x01, (byte) 0xF0, 0, 0, 0, 0, 0});
            // The PTS runs on the 90 kHz MPEG clock: it starts at 90000, one second, and grows by
            // 1920 ticks per PES, so at n = 39 it is 164880.
            long pts = 90000L + n * 1920L;
            // 14 header bytes plus three 13-byte frames make 53 bytes.
            byte[] pes = new byte[14 + adts.length * 3];
            // Bytes 0 to 2 form the 00 00 01 start code, with the first two left zero from
            // allocation; byte 3 is stream id 0xC0, the first MPEG audio stream id.
            pes[2] = 1;
            pes[3] = (byte) 0xC0;
            // The PES length counts the bytes after the length field: 8 header bytes (6 to 13)
            // plus 39 payload bytes make 47.
            pes[5] = (byte) (8 + adts.length * 3);
            pes[6] = (byte) 0x80;
            pes[7] = (byte) 0x80;
            // The 0x80 flag in byte 7 says a PTS is present, and byte 8 says 5 header bytes follow
            // to hold it.
            pes[8] = 5;
            // The 33-bit PTS is spread over five bytes with a marker bit of 1 after each piece:
            // bits 32 to 30 go in byte 9 under the 0x21 pattern, bits 29 to 15 in bytes 10 and 11,
            // bits 14 to 0 in bytes 12 and 13.
            pes[9] = (byte) (0x21 | ((pts >> 29) & 0x0E));
            pes[10] = (byte) (pts >> 22);
            pes[11] = (byte) (((pts >> 14) & 0xFE) | 1);
            pes[12] = (byte) (pts >> 7);
            pes[13] = (byte) (((pts << 1) & 0xFE) | 1);
            for (int k = 0; k < 3; k++) {
                System.arraycopy(adts, 0, pes, 14 + k * adts.length, adts.length);
            }
            // The same PES goes out on PIDs 0x100 and 0x101 with the same counter, which gives two
            // identical audio streams.
            packet(out, 0x100, n, pes);
            packet(out, 0x101, n, pes);
        }
        return out.toByteArray();
    }

    /** A PSI section in one packet, its CRC-32/MPEG filled in. */
    private static void section(ByteArrayOutputStream out, int pid, int cc, byte[] sec) {
        // CRC-32/MPEG starts from all ones, uses polynomial 0x04C11DB7 and takes the most
        // significant bit first, with no final inversion; a negative int means the top bit is set
        // before the shift.
        int crc = 0xFFFFFFFF;
        // The last four bytes of sec are the CRC slot, so they are left out of the sum and then
        // overwritten, most significant byte first.
        for (int i = 0; i < sec.length - 4; i++) {
            crc ^= (sec[i] & 0xFF) << 24;
            for (int k = 0; k < 8; k++) {
                crc = crc < 0 ? (crc << 1) ^ 0x04C11DB7 : crc << 1;
            }
        }
        for (int i = 0; i < 4; i++) {
            sec[sec.length - 4 + i] = (byte) (crc >> (24 - 8 * i));
        }
        // A leading zero pointer_field says the section starts right after it, so each payload is
        // one byte longer than its section.
        byte[] payload = new byte[sec.length + 1];
        System.arraycopy(sec, 0, payload, 1, sec.length);
        packet(out, pid, cc, payload);
    }

    /** One 188-byte packet starting a unit, padded with an adaptation field. */
    private static void packet(ByteArrayOutputStream out, int pid, int cc, byte[] payload) {
        byte[] p = new byte[188];
        // 188 bytes = 4 header bytes + 1 adaptation length byte + pad + payload, so pad = 183 -
        // payload.length; the 53-byte PES gives 130 and the 17-byte payload for PID 0 gives 166.
        int pad = 183 - payload.length;
        p[0] = 0x47;
        // 0x40 sets payload_unit_start_indicator, and the upper PID bits are added below it, so
        // every packet here starts a new unit.
        p[1] = (byte) (0x40 | (pid >> 8));
        p[2] = (byte) pid;
        // 0x30 says an adaptation field and a payload both follow; the counter keeps only its low
        // 4 bits, so n = 17 is sent as 1.
        p[3] = (byte) (0x30 | (cc & 15));
        p[4] = (byte) pad;
        // Byte 5, the adaptation flags, stays zero, and the bytes from 6 up to the payload are
        // 0xFF stuffing; the largest payload here is 53 bytes, which keeps pad at 130 or more.
        Arrays.fill(p, 6, 5 + pad, (byte) 0xFF);
        System.arraycopy(payload, 0, p, 5 + pad, payload.length);
        out.write(p, 0, 188);
    }
}
