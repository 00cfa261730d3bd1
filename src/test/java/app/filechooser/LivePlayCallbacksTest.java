/*
 * Tests receiving a cast. The renderer service is bound through Robolectric so the program gets
 * its binder, and the program is launched on a one-channel temp playlist. A SOAP SetAVTransportURI
 * is then posted to the renderer's control URL. The cast URL must then be playing, the activity
 * must be marked as casting, and the DIDL title must show and be saved as the last entry in the
 * "live_json_list" Hawk list.
 */
package app.filechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.cast.dlna.dmr.DLNARendererService;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Receiving a cast: a sender's SetAVTransportURI on the renderer service plays its URL under the DIDL title. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class LivePlayCallbacksTest {

    @Test
    public void castUrlPlaysAsLiveLine() throws Exception {
        // The system's part: binding the renderer service hands over its binder.
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, DLNARendererService.class);
        DLNARendererService renderer = Robolectric.setupService(DLNARendererService.class);
        // This registers the renderer's binder for the intent, so a bindService with this intent
        // reaches this same service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, DLNARendererService.class), renderer.onBind(bind));
        // The playlist's only channel points at port 1, so launch has a list to load without
        // needing a real stream.
        File list = File.createTempFile("list", ".m3u");
        Files.write(list.toPath(), "#EXTM3U\n#EXTINF:-1,Alpha\nhttp://127.0.0.1:1/alpha.ts\n".getBytes(StandardCharsets.UTF_8));
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(list.getPath());

        // The query's & must survive XML escaping in the envelope and come back unchanged in the
        // played URL.
        String movie = "http://127.0.0.1:1/movie.mp4?a=1&b=2";
        String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<item id=\"0\"><dc:title>Cast Movie</dc:title></item></DIDL-Lite>";
        // The DIDL document is escaped into CurrentURIMetaData as text, so the renderer must
        // unescape it before reading dc:title.
        String envelope = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:SetAVTransportURI xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID>"
                + "<CurrentURI>" + escape(movie) + "</CurrentURI><CurrentURIMetaData>" + escape(didl) + "</CurrentURIMetaData>"
                + "</u:SetAVTransportURI></s:Body></s:Envelope>";
        // The control endpoint is on the port the renderer service reports.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + renderer.getPort() + "/AVTransport/control").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // The SOAPACTION header names the action the body carries.
        post.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:AVTransport:1#SetAVTransportURI\"");
        try (OutputStream out = post.getOutputStream()) {
            out.write(envelope.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        // A longer settle gives the cast time to pass from the HTTP thread through the renderer to
        // the activity.
        StartProgram.settle(1500);

        assertEquals(movie, StartProgram.playing(activity));
        assertTrue(activity.isCasting);
        assertEquals("Cast Movie", activity.titleView.getText().toString());
        ArrayList<AddressItem> saved = Hawk.get("live_json_list");
        // The cast is added as the last saved address, under the DIDL title.
        assertEquals("Cast Movie", saved.get(saved.size() - 1).getLiveUrlName());
    }

    /**
     * The & is replaced first, so the entities added by the later replacements are not escaped
     * again; if & came after, < would become &amp;lt;.
     */
    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
