package app.nodejs;

import static org.junit.Assert.assertEquals;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import xyz.doikki.videoplayer.player.BaseVideoView;

/** A channel whose address is a JS source script: its main() resolves the play address through the ku9 bindings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class JsEngineTest {
    private HttpServer server;
    private String base;

    private static final String SCRIPT = "function main(p) {\n"
            + "  var base = p.url.substring(0, p.url.indexOf('/ku9/'));\n"
            + "  var name = ku9.get(base + '/name.txt');\n"
            + "  var aes = ku9.opensslDecrypt(ku9.opensslEncrypt('aes', '0123456789abcdef', 'AES-128-CBC', 0, 'fedcba9876543210'), '0123456789abcdef', 'AES-128-CBC', 0, 'fedcba9876543210');\n"
            + "  var des = ku9.decrypt3DES(ku9.encrypt3DES('des', '0123456789abcdefghijklmn', 0, 1), '0123456789abcdefghijklmn', 0, 1);\n"
            + "  var rc4 = ku9.rc4Decrypt(ku9.rc4Encrypt('rc4', 'key', 1), 'key', 1);\n"
            + "  ku9.setCache('k', 'cached', 0);\n"
            + "  var day = ku9.toDate(86400000, 'yyyy-MM-dd', 'UTC');\n"
            + "  return {url: base + '/' + [p.id, name, ku9.md5('a'), aes, des, rc4, ku9.getCache('k'), day].join('/') + '.ts'};\n"
            + "}\n";

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> reply(exchange,
                "#EXTM3U\n#EXTINF:-1 group-title=\"JS\",Script\n" + base + "/ku9/js/play.js?id=7\n"));
        server.createContext("/name.txt", exchange -> reply(exchange, "loop"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        AppConstants.init();
        File js = new File(AppConstants.rootPath, "js/play.js");
        js.getParentFile().mkdirs();
        Files.write(js.toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
    }

    @Test
    public void scriptChannelPlaysTheAddressItsMainReturns() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.settle(2000);
        BaseVideoView<?> player = activity.multiVideoView.videoViews.get(0);
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(base + "/7/loop/" + HashUtils.digest("a", "MD5") + "/aes/des/rc4/cached/1970-01-02.ts", url.get(player));
    }
}
