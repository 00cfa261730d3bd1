/*
 * Drives the Node.js dialog and the app's start-up through LivePlayActivity, then checks the
 * effects on NodeRuntime and on disk. Both tests write a script that creates up.txt beside itself
 * and then stays alive on a timer, so a started script shows both as a file and as a running
 * service. The runtime package is a zip whose single entry is a shell wrapper around the host's
 * node, found on PATH. The @After hook stops the services, so no script process outlives a test.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.nodejs.AppSettings;
import app.nodejs.NodeRuntime;

/** The Node.js dialog: environment on, runtime installed from a package file, a resident script added, started, stopped, start mode, uninstall. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class NodePackageDialogTest {

    /**
     * The last entry of StartProgram.windows() is taken as the window on top, where a dialog
     * opened by the previous click appears.
     */
    private static View top() {
        List<View> windows = StartProgram.windows();
        return windows.get(windows.size() - 1);
    }

    private static String machineNode() {
        // Takes the first PATH directory holding an executable named node; with none, the
        // AssertionError fails the test before a package is built around a missing binary.
        for (String dir : System.getenv("PATH").split(File.pathSeparator)) {
            File node = new File(dir, "node");
            if (node.canExecute()) return node.getAbsolutePath();
        }
        throw new AssertionError("node is not on PATH");
    }

    @After
    public void stopScripts() {
        // Runs after each test, pass or fail, so scripts kept alive by their timers do not keep
        // running into the next test.
        NodeRuntime.stopAllServices();
    }

    @Test
    public void runOnStartStartsTheResidentScripts() throws Exception {
        File script = new File(RuntimeEnvironment.getApplication().getCacheDir(), "boot/service.js");
        script.getParentFile().mkdirs();
        // The empty setInterval keeps the process alive after the file is written, so
        // runningCount() still sees it.
        Files.write(script.toPath(), "require('fs').writeFileSync(__dirname + '/up.txt', 'up'); setInterval(() => {}, 1000);"
                .getBytes(StandardCharsets.UTF_8));
        // Both Hawk flags and the script list are stored before launch, because the launch itself
        // is what must start the script.
        com.orhanobut.hawk.Hawk.put("NODE运行启用", true);
        com.orhanobut.hawk.Hawk.put("NODE启动时运行", true);
        AppSettings.addNodeServiceScript(script.getAbsolutePath());

        StartProgram.launch(null);
        // Two seconds of main-looper time let start-up spawn node and let the script write up.txt.
        StartProgram.settle(2000);
        assertEquals(1, NodeRuntime.runningCount());
        assertTrue(new File(script.getParentFile(), "up.txt").isFile());
    }

    @Test
    public void installsRunsStopsAndUninstalls() throws Exception {
        File home = RuntimeEnvironment.getApplication().getCacheDir();
        File pkg = new File(home, "node-pkg.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("node-v/bin/node"));
            // The wrapper execs the host node with all its arguments, so the installed runtime
            // answers like a real node binary.
            zip.write(("#!/bin/sh\nexec '" + machineNode() + "' \"$@\"\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        File script = new File(home, "resident/service.js");
        script.getParentFile().mkdirs();
        Files.write(script.toPath(), "require('fs').writeFileSync(__dirname + '/up.txt', 'up'); setInterval(() => {}, 1000);"
                .getBytes(StandardCharsets.UTF_8));

        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        // Item 7 of the MENU popup is clicked; the next line reads the dialog that this click
        // leaves in channelPopup.nodeDialog.
        LivePlayActivity.channelPopup.listView.performItemClick(null, 7, 7);
        StartProgram.settle(300);
        NodePackageDialog dialog = LivePlayActivity.channelPopup.nodeDialog;
        dialog.nodeToggle.performClick();
        assertEquals("环境开", dialog.nodeToggle.getText().toString());
        dialog.startModeToggle.performClick();
        assertTrue(AppSettings.isNodeAutoStart());

        dialog.pathInput.setText(pkg.getAbsolutePath());
        // After this click and a three-second wait, the check only needs the node binary's path to
        // lie under the runtime directory.
        dialog.findViewById(2131427524).performClick();
        StartProgram.settle(3000);
        File runtime = NodeRuntime.getRuntimeDir(activity);
        assertTrue(NodeRuntime.getNodeBinary(activity).getPath().startsWith(runtime.getPath()));

        dialog.manageButton.performClick();
        StartProgram.settle(300);
        View list = top();
        ((EditText) list.findViewById(R.id.script_input_edit)).setText(script.getAbsolutePath());
        list.findViewById(R.id.script_input_dialog_add).performClick();
        // The popup menu left by the manage button is dismissed, so the following clicks reach the
        // dialog itself.
        dialog.popupMenu.dismiss();
        dialog.findViewById(2131427534).performClick();
        StartProgram.settle(3000);
        assertEquals(1, NodeRuntime.runningCount());
        assertTrue(new File(script.getParentFile(), "up.txt").isFile());

        dialog.findViewById(2131427536).performClick();
        // No settle comes before this check, so the stop must take effect within the click.
        assertEquals(0, NodeRuntime.runningCount());

        dialog.findViewById(2131427538).performClick();
        StartProgram.settle(300);
        // The click goes to the window that the previous click opened on top, and it must end with
        // the runtime directory removed.
        top().findViewById(2131428109).performClick();
        assertFalse(runtime.exists());
    }
}
