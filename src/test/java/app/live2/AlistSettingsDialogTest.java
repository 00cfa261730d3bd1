/*
 * Drives the Alist dialog end to end under Robolectric with a paused looper, and checks the
 * results on disk, in the dialog's widgets, in toasts, in started intents and over HTTP. Each test
 * opens the dialog through the settings popup and fills its inputs. Buttons are clicked through
 * click, which then runs queued work for a given number of milliseconds. pack builds zip packages
 * in a fresh temporary folder, and freePort picks the server port, so runs don't rely on a fixed
 * port. The server binary is read from stubs/alist/alist relative to the working directory, and
 * stopAlist runs after every test.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import app.nodejs.HashUtils;
import app.nodejs.ToastUtils;

/** The Alist dialog, opened from the settings popup, driving the stand-in server of stubs/alist. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AlistSettingsDialogTest {

    /**
     * Runs after each test, including failed ones, so a server started by one test cannot hold its
     * port or answer requests in the next.
     */
    @After
    public void stop() {
        HashUtils.stopAlist();
    }

    /**
     * The dialog is opened through the popup entry labelled Alist and then read back from the
     * popup's currentDialog field.
     */
    private static AlistSettingsDialog open(LivePlayActivity activity) {
        StartProgram.openPopupEntry(activity, "Alist");
        return LivePlayActivity.channelPopup.currentDialog;
    }

    /**
     * Clicks the view and then advances the paused looper by ms milliseconds, so the click's
     * handlers and any posted work finish before the caller asserts; too short a wait leaves the
     * effect unseen.
     */
    private static void click(Dialog dialog, int id, long ms) {
        dialog.findViewById(id).performClick();
        StartProgram.settle(ms);
    }

    /** The HTTP status of a request as admin to the stand-in on the loopback port, or -1 when nothing answers. */
    private static int request(int port, String method, String path) {
        // GET is sent without a body, and every other method, such as PROPFIND, gets an empty byte
        // body. The admin password is read from Hawk at call time, with an empty string when none
        // is stored.
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://127.0.0.1:" + port + path)
                .method(method, method.equals("GET") ? null : okhttp3.RequestBody.create(new byte[0]))
                .header("Authorization", okhttp3.Credentials.basic("admin", Hawk.get("ALIST_ADMIN_PASSWORD", ""))).build();
        // try-with-resources closes the response so its connection is released; only the status
        // code is read.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.code();
        } catch (java.io.IOException e) {
            // A refused connection or any other IO failure becomes -1, which the tests use to show
            // that the server has stopped.
            return -1;
        }
    }

    /** A zip package holding one file. */
    private static File pack(String entry, byte[] data) throws Exception {
        // Each call makes its own temporary folder, so packages from different calls never
        // overwrite each other.
        File pkg = new File(Files.createTempDirectory("alist-pkg").toFile(), "alist.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            // The entry name is written exactly as given, relative parts such as ../ included, so
            // a test can build a package whose entry points outside the install folder.
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(data);
            zip.closeEntry();
        }
        return pkg;
    }

    private static int freePort() throws Exception {
        // Binding to port 0 lets the system choose an unused port; the socket is closed before
        // returning, so the server can bind the same port.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    @Test
    public void installedAlistSetToRunOnStartStartsWithTheProgram() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Installs through HashUtils rather than the dialog and turns on both the run switch and
        // the run-at-start switch, so launching the program alone must start the server.
        HashUtils.installAlist(context, pack("alist", Files.readAllBytes(new File("stubs/alist/alist").toPath())).getAbsolutePath());
        int port = freePort();
        app.nodejs.AppSettings.setAlistPort(port);
        Hawk.put("Alist运行启用", true);
        Hawk.put("Alist启动时运行", true);
        StartProgram.launch(null);
        StartProgram.settle(3000);
        assertEquals(200, request(port, "GET", "/"));
    }

    @Test
    public void installRunStopCopyRefreshOpenAndUninstallAlist() throws Exception {
        File pkg = pack("alist", Files.readAllBytes(new File("stubs/alist/alist").toPath()));
        int port = freePort();
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        AlistSettingsDialog dialog = open(activity);
        // This first click on the environment toggle switches it on. The second click, near the
        // end, turns it off, which stops the server and disables the run toggle.
        click(dialog, R.id.alist2_env_toggle, 100);
        dialog.portInput.setText(String.valueOf(port));
        dialog.pathInput.setText(pkg.getAbsolutePath());
        click(dialog, R.id.alist_install, 1000);
        File bin = HashUtils.findAlistBin(HashUtils.getAlistDir(dialog.getContext()));
        // The install must leave a binary that findAlistBin can locate in the Alist folder and
        // that can be executed.
        assertTrue(bin.canExecute());

        click(dialog, R.id.alist_start, 3000);
        // Polls at most twenty times at 500 ms each, up to ten seconds after the first three,
        // until the status shows the loopback address with the port.
        for (int i = 0; i < 20 && !dialog.statusText.getText().toString().contains("127.0.0.1:" + port); i++) {
            StartProgram.settle(500); // a loaded machine starts the server slower
        }
        assertTrue(dialog.statusText.getText().toString().contains("127.0.0.1:" + port));
        assertEquals(200, request(port, "GET", "/"));
        // 207 Multi-Status is the WebDAV answer to PROPFIND, so this shows the /dav path is
        // served.
        assertEquals(207, request(port, "PROPFIND", "/dav/"));

        click(dialog, R.id.alist2_copy_address, 100);
        ClipboardManager clipboard = (ClipboardManager) dialog.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied address uses the host from lanHost rather than loopback, followed by the port
        // and /dav.
        assertEquals("http://" + HashUtils.lanHost() + ":" + port + "/dav", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(dialog, R.id.alist2_refresh_dav, 2000);
        // Refresh must toast exactly what the same binary prints when it is run with the version
        // argument.
        assertEquals(HashUtils.run(null, 20, bin.getAbsolutePath(), "version"), ToastUtils.toastMessage);
        click(dialog, R.id.alist_open_manager, 1000);
        // Opening the manager starts a VIEW intent for the root of the LAN address.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://" + HashUtils.lanHost() + ":" + port + "/", page.getDataString());

        click(dialog, R.id.alist_stop, 300);
        // Stop must close the port, so the request gets no answer.
        assertEquals(-1, request(port, "GET", "/"));
        click(dialog, R.id.alist2_run_toggle, 3000);
        assertEquals(200, request(port, "GET", "/"));
        click(dialog, R.id.alist2_env_toggle, 300);
        assertEquals(-1, request(port, "GET", "/"));
        assertFalse(dialog.runToggle.isEnabled());

        click(dialog, R.id.alist_uninstall, 300);
        // Uninstall asks for confirmation first; the confirmation is taken as the latest dialog
        // shown, and its confirm button removes the binary.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.btn_confirm, 300);
        assertFalse(bin.exists());
        assertFalse(HashUtils.isAlistInstalled(dialog.getContext()));
        // The program is removed, but alistDataDir is still a directory afterwards.
        assertTrue(HashUtils.alistDataDir(dialog.getContext()).isDirectory());
    }

    @Test
    public void packageEntryClimbingToASiblingFolderIsNotWritten() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        AlistSettingsDialog dialog = open(activity);
        File dir = HashUtils.getAlistDir(dialog.getContext());
        // Because assertTrue wraps mkdirs, this also checks that the folder did not exist when the
        // test began.
        assertTrue(dir.mkdirs()); // left by an earlier install
        // The entry ../alist2/alist points from the Alist folder into a sibling named as the
        // folder plus 2, which is the path checked below.
        dialog.pathInput.setText(pack("../alist2/alist", new byte[] {1}).getAbsolutePath());
        click(dialog, R.id.alist_install, 1000);
        assertFalse(new File(dir.getPath() + "2").exists());
        assertFalse(HashUtils.isAlistInstalled(dialog.getContext()));
    }

    @Test
    public void installAndAdminPageAreRefusedWithoutAPackage() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        AlistSettingsDialog dialog = open(activity);
        // An empty path must be refused with a toast before any install begins, so installing
        // stays false.
        dialog.pathInput.setText("");
        click(dialog, R.id.alist_install, 300);
        assertEquals("请填写或选择外部包路径", ToastUtils.toastMessage);
        assertFalse(dialog.installing);

        click(dialog, R.id.alist_open_manager, 300);
        assertEquals("请先安装 Alist", ToastUtils.toastMessage);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A zip without an alist entry must fail with a message naming the missing program, and
        // then leave the install button enabled and installing reset.
        dialog.pathInput.setText(pack("readme.txt", new byte[0]).getAbsolutePath());
        click(dialog, R.id.alist_install, 1000);
        assertEquals("安装失败\n安装包中没有 alist 程序", ToastUtils.toastMessage);
        assertTrue(dialog.findViewById(R.id.alist_install).isEnabled());
        assertFalse(dialog.installing);
    }
}
