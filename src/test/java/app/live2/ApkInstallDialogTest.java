/*
 * Checks that the APK install dialog downloads a package over HTTP and then starts the system
 * installer with a content URI from the app's file provider. A local server returns the body
 * PK-apk at /app.apk, and the dialog's downloadPath is pointed there before its primary button is
 * pressed. The test then polls for a started activity and compares the intent's MIME type, URI
 * authority and file name, and the bytes saved at apkPath.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** APK install: the downloaded package goes to the installer through the app's file provider. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ApkInstallDialogTest {

    @Test
    public void downloadedApkOpensTheInstallerThroughTheFileProvider() throws Exception {
        HttpServer server = StartProgram.serve("/app.apk", base -> "PK-apk");
        try {
            LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
            // The shadow package manager is set to report that this app may request package
            // installs.
            shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
            ApkInstallDialog dialog = new ApkInstallDialog(activity);
            dialog.downloadPath = StartProgram.base(server) + "/app.apk";
            dialog.show();
            StartProgram.settle(300);
            dialog.primaryButton.performClick();
            Intent install = null;
            // The download runs off the main thread, so the looper is advanced in 100 ms steps, up
            // to five seconds, until an activity start is recorded.
            for (int i = 0; i < 50 && install == null; i++) {
                StartProgram.settle(100);
                install = shadowOf(activity).getNextStartedActivity();
            }
            assertNotNull(install);
            Uri apk = install.getData();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("com.github.tvbox.osc.fileprovider", apk.getAuthority());
            assertEquals("ApkUpdate.apk", apk.getLastPathSegment());
            assertEquals("PK-apk", new String(Files.readAllBytes(Paths.get(ApkInstallDialog.apkPath)), "UTF-8"));
        } finally {
            // Stopped in finally so the server's port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
