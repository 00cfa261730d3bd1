/*
 * Exercises script channels: an M3U entry under /ku9/js/ makes the program run the matching file
 * under AppConstants.rootPath/js and play the URL its main returns. serve starts an HTTP server
 * for the lists and name.txt plus a one-shot websocket peer, then writes SCRIPT as js/play.js.
 * SCRIPT calls several ku9 bindings and joins their results into the returned path, so the played
 * URL shows every binding's result at once. stop shuts both servers after each test, which also
 * ends a websocket peer still waiting to accept.
 */
package app.nodejs;

import static org.junit.Assert.assertEquals;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** A channel whose address is a JS source script: its main() resolves the play address through the ku9 bindings, a websocket among them, and names the player that plays it. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class JsEngineTest {
    private HttpServer server;
    private ServerSocket wsPeer;
    /**
     * Set after the contexts are created but before any request; the handlers read it when called,
     * so they see the final value.
     */
    private String base;

    /**
     * p carries the channel url and its query values id and ws; base is everything before /ku9/,
     * the test server. Each cipher pair encrypts then decrypts, so only a working round trip
     * yields its plain text. toDate of 86400000 ms, one day after the epoch, gives 1970-01-02 in
     * UTC. The loop busy-waits up to 5 s for the echo, and player 3 is read back through
     * getMultiVideoPL.
     */
    private static final String SCRIPT = "function main(p) {\n"
            + "  var base = p.url.substring(0, p.url.indexOf('/ku9/'));\n"
            + "  var name = ku9.get(base + '/name.txt');\n"
            + "  var aes = ku9.opensslDecrypt(ku9.opensslEncrypt('aes', '0123456789abcdef', 'AES-128-CBC', 0, 'fedcba9876543210'), '0123456789abcdef', 'AES-128-CBC', 0, 'fedcba9876543210');\n"
            + "  var des = ku9.decrypt3DES(ku9.encrypt3DES('des', '0123456789abcdefghijklmn', 0, 1), '0123456789abcdefghijklmn', 0, 1);\n"
            + "  var rc4 = ku9.rc4Decrypt(ku9.rc4Encrypt('rc4', 'key', 1), 'key', 1);\n"
            + "  ku9.setCache('k', 'cached', 0);\n"
            + "  var day = ku9.toDate(86400000, 'yyyy-MM-dd', 'UTC');\n"
            + "  var ws = ku9.websocket().connect('ws://127.0.0.1:' + p.ws + '/');\n"
            + "  ws.send('echo');\n"
            + "  for (var end = Date.now() + 5000; !ws.lastMessage() && Date.now() < end;) {}\n"
            + "  return {url: base + '/' + [p.id, name, ku9.md5('a'), aes, des, rc4, ku9.getCache('k'), day, ws.lastMessage()].join('/') + '.ts', player: 3};\n"
            + "}\n";

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The channel URL carries id=7 and the websocket peer's port as ws, which the script reads
        // from p.
        server.createContext("/list.m3u", exchange -> reply(exchange,
                "#EXTM3U\n#EXTINF:-1 group-title=\"JS\",Script\n" + base + "/ku9/js/play.js?id=7&ws=" + wsPeer.getLocalPort() + "\n"));
        server.createContext("/name.txt", exchange -> reply(exchange, "loop"));
        server.createContext("/scripts.m3u", exchange -> reply(exchange, "#EXTM3U\n#EXTINF:-1 group-title=\"JS\",A\n" + base
                + "/ku9/js/a.js\n#EXTINF:-1 group-title=\"JS\",B\n" + base + "/ku9/js/b.js\n#EXTINF:-1 group-title=\"JS\",None\n" + base + "/ku9/js/none.js\n"));
        server.start();
        wsPeer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Accepts one connection only; in tests that never open a websocket, accept stays blocked
        // until stop closes wsPeer and the exception is swallowed.
        new Thread(this::echoOneFrame).start();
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

    /** A websocket peer: answers the handshake and sends the client's first (short, masked) text frame back. */
    private void echoOneFrame() {
        try (Socket socket = wsPeer.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            String key = null;
            // Header lines up to the blank line; the key is the value after the 18-character
            // header name.
            for (String line; !(line = in.readLine()).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            // Handshake accept value: base64 of SHA-1 over the client key plus the fixed websocket
            // GUID.
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            // Skips the first frame byte (FIN and opcode); the second holds the mask bit on top
            // and a 7-bit length, so only payloads under 126 bytes are read right.
            in.readByte();
            byte[] mask = new byte[4];
            byte[] text = new byte[in.readByte() & 0x7f];
            in.readFully(mask);
            in.readFully(text);
            // Client frames are masked; XOR with the 4-byte key cycled over the payload restores
            // the text.
            for (int i = 0; i < text.length; i++) text[i] ^= mask[i % 4];
            // 0x81 is a final text frame; server frames are unmasked, so the second byte is just
            // the length.
            out.write(new byte[]{(byte) 0x81, (byte) text.length});
            out.write(text);
            out.flush();
            // Waits for more data or the client's close before the socket closes, so the echo can
            // be read before the connection drops.
            in.read();
        } catch (Exception ignored) {
        }
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
        wsPeer.close();
    }

    /** Each script channel runs its own file; one whose main returns nothing is told of in a toast. */
    @Test
    public void eachScriptChannelRunsItsOwnFile() throws Exception {
        for (String name : new String[]{"a", "b"}) {
            // a.js and b.js each return base plus their own name, so the played URL shows which
            // file ran.
            Files.write(new File(AppConstants.rootPath, "js/" + name + ".js").toPath(), ("function main(p) { return {url: p.url.substring(0, "
                    + "p.url.indexOf('/ku9/')) + '/" + name + ".ts'}; }").getBytes(StandardCharsets.UTF_8));
        }
        // main returns undefined, which yields no play address.
        Files.write(new File(AppConstants.rootPath, "js/none.js").toPath(), "function main(p) {}".getBytes(StandardCharsets.UTF_8));
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/scripts.m3u");
        StartProgram.settle(1000);
        assertEquals(base + "/a.ts", StartProgram.playing(activity));
        // DPAD_DOWN is expected to move to the next channel in list order: A, then B, then None.
        StartProgram.press(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        StartProgram.settle(1000);
        assertEquals(base + "/b.ts", StartProgram.playing(activity));
        StartProgram.press(activity, android.view.KeyEvent.KEYCODE_DPAD_DOWN);
        StartProgram.settle(1000);
        // The toast names the script's absolute path.
        assertEquals("JS脚本未返回播放地址 " + new File(AppConstants.rootPath, "js/none.js").getAbsolutePath(), ToastUtils.toastText.getText().toString());
    }

    @Test
    public void scriptChannelPlaysTheAddressItsMainReturns() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.settle(2000);
        // md5('a') is checked against HashUtils.digest rather than a literal; each segment proves
        // one binding: id from the query, loop from name.txt, the three round trips, the cache,
        // the date and the websocket echo.
        assertEquals(base + "/7/loop/" + HashUtils.digest("a", "MD5") + "/aes/des/rc4/cached/1970-01-02/echo.ts", StartProgram.playing(activity));
        // The player number 3 returned by main must reach the player.
        assertEquals(3, activity.player.getMultiVideoPL());
    }
}
