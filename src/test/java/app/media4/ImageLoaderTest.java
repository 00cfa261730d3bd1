/*
 * Serves a red PNG logo and a two-channel M3U playlist from a loopback HttpServer, launches the
 * live screen on that playlist and opens the channel list with DPAD_CENTER. The test finds each
 * channel's row by its name and checks the row's icon. Alpha, which has a tvg-logo, shows the
 * fetched bitmap, and the logo is requested exactly once. Beta, which has none, shows a letter
 * tile. find, icon and imageIn are depth-first view searches used to reach those icons.
 */
package app.media4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.tvbox.osc.StartProgram;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import ui.letter.LetterTileDrawable;

/** Channel logos: the channel list shows a tvg-logo fetched from loopback, and a letter tile for a channel with none. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ImageLoaderTest {
    private HttpServer server;
    private String base;
    /**
     * Counts hits on the logo path so the test can tell the logo was fetched a single time.
     */
    private final AtomicInteger logoRequests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // A 32 by 32 bitmap filled with red, encoded as PNG once and served for every logo
        // request.
        Bitmap red = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port. base is built from the bound port after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/logo.png", ex -> {
            logoRequests.incrementAndGet();
            reply(ex, "image/png", png.toByteArray());
        });
        // The playlist text is built at request time, so base already holds the real port when the
        // handler reads it. Alpha's tvg-logo points back at this server, and Beta has no logo.
        server.createContext("/list.m3u", ex -> reply(ex, "audio/x-mpegurl", ("#EXTM3U\n"
                + "#EXTINF:-1 tvg-logo=\"" + base + "/logo.png\" group-title=\"News\",Alpha\n" + base + "/alpha.ts\n"
                + "#EXTINF:-1 group-title=\"News\",Beta\n" + base + "/beta.ts\n").getBytes(StandardCharsets.UTF_8)));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
    }

    @Test
    public void listShowsFetchedLogoAndLetterTile() {
        // Stored before launch; with it on, the channel without a logo is expected to show a
        // LetterTileDrawable.
        Hawk.put("图标首字", true);
        StartProgram.press(StartProgram.launch(base + "/list.m3u"), KeyEvent.KEYCODE_DPAD_CENTER);
        StartProgram.settle(3000);
        List<View> windows = StartProgram.windows();
        View dialog = windows.get(windows.size() - 1);

        Drawable logo = icon(dialog, "Alpha").getDrawable();
        assertTrue(String.valueOf(logo), logo instanceof BitmapDrawable);
        // Every pixel of the served image is red, so the pixel at (5, 5) tells the fetched logo
        // apart from a generated tile.
        assertEquals(Color.RED, ((BitmapDrawable) logo).getBitmap().getPixel(5, 5));
        assertEquals(1, logoRequests.get());
        assertTrue(String.valueOf(icon(dialog, "Beta").getDrawable()), icon(dialog, "Beta").getDrawable() instanceof LetterTileDrawable);
    }

    /** The icon of the list row that shows the channel name. */
    private static ImageView icon(View root, String name) {
        View row = find(root, name);
        assertNotNull(name, row);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return imageIn(row);
    }

    /**
     * Returns the first TextView, depth-first, whose text equals text exactly, or null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ImageView imageIn(View view) {
        if (view instanceof ImageView) return (ImageView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = imageIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        // The length given is the exact body size, so the response is sent with a fixed length;
        // close ends the exchange.
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
