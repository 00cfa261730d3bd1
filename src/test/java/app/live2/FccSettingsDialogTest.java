/*
 * Checks the FCC dialog opened from the MENU popup by clicking its views and reading what they
 * store. The first test saves a local UDP socket as the server and then runs the multicast pump,
 * which must send its channel request there. A listener thread catches that request and flips the
 * stop flag handed to the pump. The second test checks that the operator row sets the dialect and
 * that reset clears every stored choice.
 */
package app.live2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import buffer.BufferPool;
import app.mpegts.LiveTsOutputStream;
import app.mpegts.RtpPump;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** FCC settings from the MENU popup: switched on with a server, the multicast pump asks that server for the channel. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class FccSettingsDialogTest {

    @Test
    public void savedFccServerGetsTheChannelRequest() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "FCC/组播代理");
        FccSettingsDialog dialog = LivePlayActivity.channelPopup.fccDialog;
        assertTrue(dialog.isShowing());

        // Port 0 lets the system pick a free port, read back by getLocalPort; try-with-resources
        // closes the socket even when an assertion fails.
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            dialog.findViewById(2131427982).performClick();
            dialog.serverAddrEt.setText("127.0.0.1:" + server.getLocalPort());
            dialog.findViewById(2131427984).performClick();
            // The default is false, so this passes only when the dialog really stored true.
            assertTrue(Hawk.get("FCC开关", false));

            AtomicBoolean stopped = new AtomicBoolean();
            AtomicReference<byte[]> request = new AtomicReference<>();
            Thread listener = new Thread(() -> {
                try {
                    // The 5 s timeout keeps the listener from blocking forever when no request
                    // arrives.
                    server.setSoTimeout(5000);
                    DatagramPacket packet = new DatagramPacket(new byte[1500], 1500);
                    server.receive(packet);
                    // Keeps only the bytes received, not the whole 1500-byte buffer.
                    request.set(Arrays.copyOf(packet.getData(), packet.getLength()));
                } catch (Exception ignored) {
                }
                // Set after a packet or a timeout alike, so the flag given to the pump turns true
                // either way.
                stopped.set(true);
            });
            listener.start();
            RtpPump.pump("rtp://239.1.2.3:5000", new LiveTsOutputStream(new BufferPool(1 << 16)), stopped,
                    new MulticastSocket[1], RtpPump.generation.get());
            listener.join();
            assertNotNull(request.get());
            assertEquals((byte) 0xCD, request.get()[1]);
            // copyOfRange's end is exclusive, so bytes 8 to 11 must hold the four octets of the
            // rtp group address.
            assertArrayEquals(new byte[]{(byte) 239, 1, 2, 3}, Arrays.copyOfRange(request.get(), 8, 12));
        }
    }

    /** The operator row switches the dialect the pump speaks to huawei; reset returns every choice to its default. */
    @Test
    public void operatorPicksTheDialectAndResetRestoresDefaults() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "FCC/组播代理");
        FccSettingsDialog dialog = LivePlayActivity.channelPopup.fccDialog;

        dialog.findViewById(2131427982).performClick();
        dialog.findViewById(2131427985).performClick();
        assertEquals("huawei", dialog.operatorValueTv.getText().toString());
        // One click on the operator row moves the stored type from 0 to 1, shown as huawei.
        assertEquals(1, app.nodejs.AppSettings.getFccType());

        dialog.serverAddrEt.setText("127.0.0.1:5140");
        dialog.findViewById(2131427983).performClick();
        assertEquals(0, app.nodejs.AppSettings.getFccType());
        // The default here is true, so this passes only if reset wrote false rather than leaving
        // the key unset.
        assertEquals(false, Hawk.get("FCC开关", true));
        assertEquals("", app.nodejs.AppSettings.getFccServer());
    }
}
