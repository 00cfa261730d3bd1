/*
 * Runs a real smbd process on loopback and checks that choosing an SMB address lists the share's
 * folder as a channel group. It also checks that the folder's file is served through the app's
 * local /netdisk endpoint with HTTP range support. serve writes a private config, registers the
 * account with smbpasswd and waits for the port to accept connections. The test then drives
 * LivePlayActivity and fetches a byte range over HTTP, and stop ends smbd.
 */
package app.nodejs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Netdisk over SMB: the app's own SMB2 client lists a Samba share on loopback and streams byte ranges through /netdisk. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NetdiskSmbTest {
    /**
     * Filled with an i*13 pattern, so a wrong offset in the returned range shows up as differing
     * bytes.
     */
    private final byte[] video = new byte[3000];
    private Process smbd;
    private int port;

    /** Starts Debian's smbd on a free loopback port with share "videos" (movies/c.mkv) for user root, password tvpass. */
    @Before
    public void serve() throws Exception {
        for (int i = 0; i < video.length; i++) video[i] = (byte) (i * 13);
        File dir = Files.createTempDirectory("smb").toFile();
        for (String sub : new String[]{"private", "lock", "state", "cache", "run", "ncalrpc", "share/movies"}) new File(dir, sub).mkdirs();
        Files.write(new File(dir, "share/movies/c.mkv").toPath(), video);
        // Binding port 0 yields a free port number; the socket is closed again so that smbd can
        // bind that number itself.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        String d = dir.getAbsolutePath();
        File conf = new File(dir, "smb.conf");
        // Every private, lock, state, cache, pid and log path points inside the temp dir, and the
        // server binds only to 127.0.0.1. The run therefore writes nothing to system directories.
        Files.write(conf.toPath(), ("[global]\nsmb ports = " + port + "\ninterfaces = 127.0.0.1\nbind interfaces only = yes\n"
                + "server role = standalone server\ndisable netbios = yes\nload printers = no\nprinting = bsd\nprintcap name = /dev/null\n"
                + "private dir = " + d + "/private\nlock directory = " + d + "/lock\nstate directory = " + d + "/state\n"
                + "cache directory = " + d + "/cache\npid directory = " + d + "/run\nncalrpc dir = " + d + "/ncalrpc\n"
                + "log file = " + d + "/log.smbd\npassdb backend = tdbsam:" + d + "/private/passdb.tdb\n"
                + "[videos]\npath = " + d + "/share\nread only = yes\n").getBytes(StandardCharsets.UTF_8));
        // With -s, smbpasswd reads the new password twice from stdin, which is why the same line
        // is written two times. The exit code must be 0 before smbd is started.
        Process passwd = new ProcessBuilder("/usr/bin/smbpasswd", "-c", conf.getPath(), "-s", "-a", "root").redirectErrorStream(true).start();
        try (OutputStream in = passwd.getOutputStream()) {
            in.write("tvpass\ntvpass\n".getBytes(StandardCharsets.UTF_8));
        }
        // Drains the merged output so the child cannot block on a full pipe before waitFor.
        passwd.getInputStream().readAllBytes();
        assertEquals(0, passwd.waitFor());
        smbd = new ProcessBuilder("/usr/sbin/smbd", "--foreground", "-s", conf.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        // Polls up to 100 times at 100 ms, about 10 seconds, until a TCP connect succeeds. The
        // return leaves serve as soon as the server answers.
        for (int i = 0; i < 100; i++) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("smbd did not start");
    }

    @After
    public void stop() throws Exception {
        // Waiting for exit ensures the process is gone before the method returns.
        smbd.destroy();
        smbd.waitFor();
    }

    @Test
    public void smbVideoPlaysAsRangedNetdiskStream() throws Exception {
        AddressItem item = new AddressItem();
        item.setRequestUrl("127.0.0.1");
        item.setLiveUrl("127.0.0.1");
        item.setFormat("smb");
        // ext is a JSON string carrying the non-default port and the share name, and user and pass
        // match the account added with smbpasswd.
        item.setExt("{\"port\":" + port + ",\"share\":\"videos\"}");
        item.setUser("root");
        item.setPass("tvpass");
        item.setLiveUrlName("smb");
        item.setItemId("smb-id");
        Hawk.put("live_json_list", new ArrayList<>(Collections.singletonList(item)));
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);

        activity.onAddressSelected(item);
        StartProgram.settle(3000);
        // The folder group is expected at index 1, after the group at index 0. The share's movies
        // folder becomes the group and its c.mkv the channel.
        assertEquals("movies", activity.channelGroups.get(1).getGroupName());
        assertEquals("c.mkv", activity.channelGroups.get(1).getLiveChannels().get(0).getChannelName());
        String url = StartProgram.playing(activity);
        // The played URL points at the local /netdisk handler with the item id and the URL-encoded
        // relative path, where the slash becomes %2F.
        assertTrue(url, url.endsWith("/netdisk?id=smb-id&path=movies%2Fc.mkv"));

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The range 1000-1499 is inclusive, so it is 500 bytes: the expected body is
        // copyOfRange(video, 1000, 1500), and Content-Range reports the 3000-byte total.
        connection.setRequestProperty("Range", "bytes=1000-1499");
        assertEquals(206, connection.getResponseCode());
        assertEquals("bytes 1000-1499/3000", connection.getHeaderField("Content-Range"));
        try (InputStream in = connection.getInputStream()) {
            assertArrayEquals(Arrays.copyOfRange(video, 1000, 1500), in.readAllBytes());
        }
    }
}
