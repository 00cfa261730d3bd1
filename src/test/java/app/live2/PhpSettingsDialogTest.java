/*
 * Checks that a PHP channel script runs through the installed CLI, and that the PHP HTTP service
 * answers on a port typed into the dialog. @Before serves an M3U of two channels from a local
 * HttpServer and writes play.php and page.php under AppConstants.rootPath/php. The test installs a
 * runtime zip whose single entry wraps the host's php, plays the second channel, then starts the
 * service and fetches a page from it. @After stops the PHP HTTP service before the list server.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.nodejs.AppConstants;
import app.nodejs.HashUtils;

/** The PHP dialog: environment on, runtime installed, a php channel script run by the CLI, the built-in HTTP service on a saved port. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PhpSettingsDialogTest {
    private HttpServer server;
    private String base;

    private static String machinePhp() {
        // Returns the first executable php found on PATH; finding none fails the test at once.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File php = new File(dir, "php");
            if (php.canExecute()) return php.getAbsolutePath();
        }
        throw new AssertionError("php is not on PATH");
    }

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            // base is set only after start(), but the handler reads it on each request, so the
            // listed URLs carry the real port.
            byte[] body = ("#EXTM3U\n#EXTINF:-1,Plain\n" + base + "/plain.ts\n"
                    + "#EXTINF:-1,Php\n" + base + "/ku9/php/play.php?id=5\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // init() runs before rootPath is read, so the two scripts are written under the path it
        // sets.
        AppConstants.init();
        File root = new File(AppConstants.rootPath, "php");
        root.mkdirs();
        // play.php gets the channel as JSON in argv[1] and cuts its url at /ku9/; for
        // base/ku9/php/play.php?id=5 with id 5 it prints base/php/5/<md5 of a>.ts, which the
        // assertion rebuilds with HashUtils.digest.
        Files.write(new File(root, "play.php").toPath(), ("<?php $p = json_decode($argv[1], true);\n"
                + "echo json_encode(['url' => explode('/ku9/', $p['url'])[0] . '/php/' . $p['id'] . '/' . md5('a') . '.ts']);\n")
                .getBytes(StandardCharsets.UTF_8));
        // page.php prints 'page ' followed by its n query parameter, the body checked at the end
        // of the test.
        Files.write(new File(root, "page.php").toPath(), "<?php echo 'page ' . $_GET['n'];".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        HashUtils.stopPhpHttp();
        server.stop(0);
    }

    @Test
    public void phpChannelRunsOnTheCliAndTheHttpServiceServesPages() throws Exception {
        File pkg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "php-pkg.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("php-8/bin/php"));
            zip.write(("#!/bin/sh\nexec '" + machinePhp() + "' \"$@\"\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        ChannelPopup popup = LivePlayActivity.channelPopup;
        // Popup item 6 is clicked; the dialog it opens is then read from popup.phpDialog.
        popup.listView.performItemClick(null, 6, 6);
        StartProgram.settle(300);
        PhpSettingsDialog dialog = popup.phpDialog;
        dialog.phpToggleText.performClick();
        dialog.pathInput.setText(pkg.getAbsolutePath());
        dialog.findViewById(2131427543).performClick();
        StartProgram.settle(2000);
        // The dialog is dismissed first, so the following DPAD_DOWN reaches the activity.
        dialog.dismiss();

        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // DPAD_DOWN moves to the Php channel; four seconds allow the CLI run and the start of the
        // URL it prints.
        StartProgram.settle(4000);
        assertEquals(base + "/php/5/" + HashUtils.digest("a", "MD5") + ".ts", StartProgram.playing(activity));

        int port;
        // A socket on port 0 gets a port from the system and is closed at once, leaving that
        // number to give to the PHP service.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        popup.listView.performItemClick(null, 6, 6);
        StartProgram.settle(300);
        // phpDialog is read again after the popup item is reopened, so the clicks below hit the
        // dialog that is now showing.
        dialog = popup.phpDialog;
        dialog.portInput.setText(String.valueOf(port));
        dialog.findViewById(2131427546).performClick();
        StartProgram.settle(500);
        dialog.findViewById(2131427541).performClick();
        StartProgram.settle(3000);
        assertTrue(dialog.statusText.getText().toString().contains("127.0.0.1:" + port));
        // A real HTTP request shows the service runs page.php with its query string: n=7 must come
        // back as page 7.
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/page.php?n=7").openStream()) {
            assertEquals("page 7", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
