/*
 * Stands up two fake servers on loopback: a hand-written FTP peer on a raw ServerSocket, and an
 * HttpServer that answers login, fs/get and WebDAV PROPFIND requests. The test then drives
 * LivePlayActivity through both addresses. The WebDAV address is marked selected so it loads at
 * launch, and the FTP one is chosen afterwards through onAddressSelected. For each address the
 * test checks the folder group, its video channel and a ranged read back through /netdisk. serve
 * builds both servers before each test and stop closes them after it.
 */
package app.nodejs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.bean.LiveChannelGroup;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Netdisk: choosing an FTP or a WebDAV/Alist address lists its videos as /netdisk channels that stream byte ranges. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NetdiskUtilsTest {
    /**
     * Filled with i*7 so each range has distinct content. The FTP SIZE and LIST replies and the
     * DAV Content-Range all report its 1000-byte length.
     */
    private final byte[] video = new byte[1000];
    private ServerSocket ftp;
    private HttpServer dav;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 7);
        ftp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        // Runs the accept loop on a daemon thread and gives each control connection its own
        // thread. Closing the ServerSocket in stop makes accept throw, which ends the loop
        // quietly.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket control = ftp.accept();
                    new Thread(() -> ftpSession(control)).start();
                }
            } catch (IOException closed) {
            }
        });
        accept.setDaemon(true);
        accept.start();

        dav = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Login always returns the token tok. fs/get returns the X-Sign value s1 only when the
        // Authorization header equals that token, and code 401 otherwise.
        dav.createContext("/api/auth/login", ex -> reply(ex, 200, "{\"code\":200,\"data\":{\"token\":\"tok\"}}".getBytes(StandardCharsets.UTF_8)));
        dav.createContext("/api/fs/get", ex -> reply(ex, 200, ("tok".equals(ex.getRequestHeaders().getFirst("Authorization"))
                ? "{\"code\":200,\"data\":{\"header\":{\"X-Sign\":\"s1\"}}}" : "{\"code\":401}").getBytes(StandardCharsets.UTF_8)));
        dav.createContext("/dav/", ex -> {
            String path = ex.getRequestURI().getPath();
            if ("PROPFIND".equals(ex.getRequestMethod())) {
                // A PROPFIND on the root returns the root plus shows/; any other path returns
                // shows/ with one video and one text file.
                String body = path.equals("/dav/")
                        ? entry("/dav/", true) + entry("/dav/shows/", true)
                        : entry("/dav/shows/", true) + entry("/dav/shows/b.mkv", false) + entry("/dav/shows/readme.txt", false);
                reply(ex, 207, ("<?xml version=\"1.0\"?><D:multistatus xmlns:D=\"DAV:\">" + body + "</D:multistatus>").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/dav/shows/b.mkv") && "s1".equals(ex.getRequestHeaders().getFirst("X-Sign"))
                    && "Basic dTpw".equals(ex.getRequestHeaders().getFirst("Authorization"))) {
                String range = ex.getRequestHeaders().getFirst("Range");
                // Parses only the form bytes=from-to: substring(6) skips "bytes=", and the end is
                // inclusive. For example, 500-599 sends copyOfRange(500, 600), which is 100 bytes.
                int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
                int to = Integer.parseInt(range.substring(range.indexOf('-') + 1));
                ex.getResponseHeaders().add("Content-Type", "video/x-matroska");
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + video.length);
                reply(ex, 206, Arrays.copyOfRange(video, from, to + 1));
            } else {
                reply(ex, 403, new byte[0]);
            }
        });
        dav.start();
    }

    @After
    public void stop() throws Exception {
        ftp.close();
        dav.stop(0);
    }

    @Test
    public void ftpAndWebdavVideosPlayAsRangedNetdiskStreams() throws Exception {
        AddressItem ftpItem = address("ftp", "127.0.0.1", "{\"port\":" + ftp.getLocalPort() + "}", "ftp-id");
        // The WebDAV host includes the /dav prefix that the fake server handles, while the FTP
        // host is a bare address with the port in ext.
        AddressItem davItem = address("webdav", "http://127.0.0.1:" + dav.getAddress().getPort() + "/dav", "{}", "dav-id");
        davItem.setUser("u");
        davItem.setPass("p");
        davItem.setSelected(true);
        Hawk.put("live_json_list", new ArrayList<>(Arrays.asList(ftpItem, davItem)));
        // The selected WebDAV address loads at the start, through the program's own HTTP client.
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        // Polls up to 20 times at 250 ms each until a second group appears.
        for (int i = 0; i < 20 && activity.channelGroups.size() < 2; i++) StartProgram.settle(250);
        assertEquals(2, activity.channelGroups.size()); // the favourites group, then the folder
        assertEquals("shows", activity.channelGroups.get(1).getGroupName());
        // Exactly one channel means readme.txt was not turned into a channel.
        assertEquals(1, activity.channelGroups.get(1).getLiveChannels().size());
        String url = StartProgram.playing(activity);
        assertTrue(url, url.endsWith("/netdisk?id=dav-id&path=shows%2Fb.mkv"));
        // The bytes come from the DAV server through the app's /netdisk handler, so the sign and
        // auth headers had to be forwarded.
        fetchRange(url, 500, 599);

        activity.onAddressSelected(ftpItem);
        StartProgram.settle(3000);
        LiveChannelGroup group = activity.channelGroups.get(1);
        assertEquals("movies", group.getGroupName());
        assertEquals("a.mp4", group.getLiveChannels().get(0).getChannelName());
        url = StartProgram.playing(activity);
        // The regex fixes the host and the path form and lets the local port vary.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/netdisk\\?id=ftp-id&path=movies%2Fa\\.mp4"));
        fetchRange(url, 100, 199);
    }

    /**
     * Sends one inclusive Range request and checks the 206 status, a Content-Range header with the
     * full length, and the exact bytes from..to.
     */
    private void fetchRange(String url, int from, int to) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Range", "bytes=" + from + "-" + to);
        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes " + from + "-" + to + "/" + video.length, connection.getHeaderField("Content-Range"));
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(video, from, to + 1), in.readAllBytes());
        }
    }

    private static AddressItem address(String format, String host, String ext, String id) {
        AddressItem item = new AddressItem();
        item.setRequestUrl(host);
        item.setLiveUrl(host);
        item.setFormat(format);
        item.setExt(ext);
        item.setLiveUrlName(format);
        item.setItemId(id);
        return item;
    }

    /**
     * Builds one multistatus response element: a folder gets <D:collection/> inside resourcetype,
     * and a file gets an empty resourcetype.
     */
    private static String entry(String href, boolean collection) {
        return "<D:response><D:href>" + href + "</D:href><D:propstat><D:prop><D:resourcetype>"
                + (collection ? "<D:collection/>" : "") + "</D:resourcetype></D:prop></D:propstat></D:response>";
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        // Drains the request body before replying. A length of -1 in sendResponseHeaders means no
        // body, which is used for the empty 403.
        ex.getRequestBody().readAllBytes();
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /** A loopback FTP peer: one folder "movies" with a.mp4 and notes.txt, passive mode, SIZE and REST. */
    private void ftpSession(Socket control) {
        try (Socket c = control) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            send(out, "220 ready");
            // pasv holds the data listener opened by the latest PASV, and offset holds the latest
            // REST value; offset goes back to 0 after every transfer.
            ServerSocket pasv = null;
            long offset = 0;
            String line;
            while ((line = in.readLine()) != null) {
                // The command is the first word, upper-cased. The argument is the rest of the line
                // with one leading slash dropped, so /movies/a.mp4 and movies/a.mp4 are treated
                // the same.
                String cmd = line.split(" ")[0].toUpperCase();
                String arg = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).replaceFirst("^/", "") : "";
                switch (cmd) {
                    case "USER": send(out, "331 password"); break;
                    case "PASS": send(out, "230 in"); break;
                    case "FEAT": send(out, "211-Features:\r\n SIZE\r\n REST STREAM\r\n211 End"); break;
                    case "SIZE": send(out, arg.equals("movies/a.mp4") ? "213 " + video.length : "550 no"); break;
                    case "REST": offset = Long.parseLong(arg); send(out, "350 ok"); break;
                    case "PASV":
                        pasv = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                        // PASV splits the port into a high and a low byte: port 50000 becomes
                        // 195,80.
                        send(out, "227 Entering Passive Mode (127,0,0,1," + (pasv.getLocalPort() >> 8) + "," + (pasv.getLocalPort() & 255) + ")");
                        break;
                    case "LIST":
                    case "RETR": {
                        send(out, "150 opening");
                        // try-with-resources closes both the passive listener and the data socket
                        // after one transfer, so every LIST or RETR needs a fresh PASV.
                        try (ServerSocket p = pasv; Socket data = p.accept(); OutputStream d = data.getOutputStream()) {
                            if (cmd.equals("RETR")) {
                                // RETR ignores its argument and sends the video from the REST
                                // offset to the end.
                                d.write(video, (int) offset, video.length - (int) offset);
                            } else if (arg.isEmpty()) {
                                d.write("drwxr-xr-x 1 ftp ftp 0 Jan 01 00:00 movies\r\n".getBytes(StandardCharsets.UTF_8));
                            } else {
                                d.write(("-rw-r--r-- 1 ftp ftp " + video.length + " Jan 01 00:00 a.mp4\r\n"
                                        + "-rw-r--r-- 1 ftp ftp 5 Jan 01 00:00 notes.txt\r\n").getBytes(StandardCharsets.UTF_8));
                            }
                        } catch (IOException aborted) {
                        }
                        // Because of this reset, a later RETR without REST starts at byte 0.
                        offset = 0;
                        send(out, "226 done");
                        break;
                    }
                    case "QUIT": send(out, "221 bye"); return;
                    default: send(out, "200 ok"); break;
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Each reply ends with CRLF and is flushed at once, so the client can read it before sending
     * its next command.
     */
    private static void send(OutputStream out, String reply) throws IOException {
        out.write((reply + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
