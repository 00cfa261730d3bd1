/*
 * Runs a renderer on loopback for the cast dialog to find and control. An HTTP server serves a
 * one-channel playlist, a device description naming an AVTransport control URL, and that control
 * URL, which records each SOAP action header and body in soap. A UDP socket answers every M-SEARCH
 * with a LOCATION pointing at the description, and DLNACastService searches that socket through
 * searchHost and searchPort. The test launches with the playlist, clicks the found device, and
 * checks that exactly SetAVTransportURI and then Play arrive.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.cast.dlna.dmc.DLNACastService;
import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Cast: the cast dialog finds a renderer on loopback by SSDP and hands it the playing stream over AVTransport, which it keeps playing. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class CastDialogTest {
    /**
     * The service type named in the device description and expected at the start of the SOAPACTION
     * headers.
     */
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private HttpServer server;
    private DatagramSocket ssdp;
    private String base;
    /**
     * Written by the HTTP server's handler threads and read by the test thread, so a copy-on-write
     * list is used.
     */
    private final List<String> soap = new CopyOnWriteArrayList<>();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // base is assigned only after the server starts, but the handler reads it when a request
        // arrives, so the playlist carries the real port.
        server.createContext("/list.m3u", ex -> reply(ex, "#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n"));
        server.createContext("/desc.xml", ex -> reply(ex, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>Loopback TV</friendlyName>"
                + "<UDN>uuid:loopback-tv</UDN><serviceList><service><serviceType>" + AV_TRANSPORT + "</serviceType>"
                + "<controlURL>/ctl</controlURL></service></serviceList></device></root>"));
        server.createContext("/ctl", ex -> {
            // Each entry is the SOAPACTION header, a space and the request body, so asserts can
            // check the action by prefix and the arguments by substring.
            soap.add(ex.getRequestHeaders().getFirst("SOAPACTION") + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(ex, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body/></s:Envelope>");
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();

        // Bound to port 0 on loopback so the system picks the port, which is then passed to the
        // cast service.
        ssdp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread renderer = new Thread(() -> {
            byte[] buffer = new byte[2048];
            try {
                while (true) {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    ssdp.receive(search);
                    // Only search requests get an answer; anything else received on the socket is
                    // skipped.
                    if (!new String(search.getData(), 0, search.getLength(), StandardCharsets.US_ASCII).startsWith("M-SEARCH")) continue;
                    byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:MediaRenderer:1\r\nLOCATION: " + base
                            + "/desc.xml\r\nUSN: uuid:loopback-tv\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    // The reply goes back to the address and port the search came from.
                    ssdp.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                }
            } catch (IOException closed) {
            }
        });
        // As a daemon, the thread cannot keep the JVM running while it waits on receive; closing
        // the socket in stop makes receive throw, which ends the loop.
        renderer.setDaemon(true);
        renderer.start();
        DLNACastService.searchHost = "127.0.0.1";
        DLNACastService.searchPort = ssdp.getLocalPort();

        // The system's part: binding the cast service hands over its binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLNACastService.class);
        DLNACastService service = Robolectric.setupService(DLNACastService.class);
        // Robolectric does not bind services on its own, so the binder of the created service is
        // registered for this intent, and a bindService call with it receives that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DLNACastService.class), service.onBind(bind));
    }

    @After
    public void stop() throws Exception {
        ssdp.close();
        server.stop(0);
    }

    @Test
    public void castsPlayingStreamToFoundRenderer() {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        CastDialog dialog = new CastDialog(activity);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.list);
        // Discovery is asynchronous, so the looper runs in 250 ms steps, up to ten seconds, until
        // the list shows a row.
        for (int i = 0; i < 40 && list.getChildCount() == 0; i++) StartProgram.settle(250);
        assertEquals("Loopback TV", dialog.adapter.items.get(0).title);

        list.getChildAt(0).performClick();
        // Choosing the renderer must close the dialog; this waits up to five seconds for that.
        for (int i = 0; i < 20 && dialog.isShowing(); i++) StartProgram.settle(250);
        assertFalse(dialog.isShowing());
        // The renderer keeps playing once the dialog has closed: no Stop follows.
        StartProgram.settle(1000);
        // The soap list serves as the failure message, so a wrong count shows every request
        // received.
        assertEquals(soap.toString(), 2, soap.size());
        assertTrue(soap.get(0), soap.get(0).startsWith("\"" + AV_TRANSPORT + "#SetAVTransportURI\""));
        assertTrue(soap.get(0), soap.get(0).contains("<CurrentURI>" + base + "/alpha.ts</CurrentURI>"));
        assertTrue(soap.get(0), soap.get(0).contains("Alpha News"));
        assertTrue(soap.get(1), soap.get(1).startsWith("\"" + AV_TRANSPORT + "#Play\""));
    }

    /**
     * Sends a 200 with the exact body length and then closes the exchange, which completes the
     * response.
     */
    private static void reply(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
