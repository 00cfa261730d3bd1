/*
 * Drives the script console reached from the live screen's channel popup by clicking its buttons,
 * then checks its log, its editor and the file on disk. The first test runs editor code, loads a
 * picked file into the editor, writes edited code back to that file and clears the log. Each step
 * starts from the editor state the previous one left, so the order matters. The second test stores
 * the Python 3, PHP and Node runtime switches and runs one snippet in each. It checks that printed
 * output and every run's return value land in the shared log.
 */
package app.live2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.nodejs.HashUtils;

/** The script console from the settings popup: runs editor code with its log, opens a picked file, writes the code back to it, clears the log. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ScriptDebugDialogTest {

    @Test
    public void runsWritesBackAndClears() throws Exception {
        // Launching with null gives the live screen with no playlist URL. The console is then
        // opened through its popup entry and read from the static channel popup.
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.openPopupEntry(activity, "脚本调试");
        ScriptDebugDialog console = LivePlayActivity.channelPopup.debugDialog;
        String code = "function main(p) { console.log('from ' + p.url); return ku9.md5('a'); }";
        console.codeInput.setText(code);
        console.findViewById(R.id.btn_run_js).performClick();
        StartProgram.settle(2000);
        String log = console.logText.toString();
        assertTrue(log, log.contains("from js://debug.js"));
        assertTrue(log, log.contains(HashUtils.digest("a", "MD5")));

        // init is called first so rootPath is set before a file is placed beneath it.
        app.nodejs.AppConstants.init();
        File file = new File(app.nodejs.AppConstants.rootPath, "js/back.js");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        console.findViewById(R.id.btn_open_file).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, pick.requestCode);
        // Feeds the pick result back to the activity as if the user had chosen this file for
        // request code 1001.
        org.robolectric.Shadows.shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        StartProgram.settle(1000);
        // A file under rootPath shows in the path field as a loopback address built from its path
        // relative to rootPath, here js/back.js.
        assertEquals("http://127.0.0.1/ku9/js/back.js", console.pathInput.getText().toString());
        assertEquals("old", console.codeInput.getText().toString());
        console.codeInput.setText(code);
        // Write back saves the editor text over the picked file, replacing the "old" content read
        // in above.
        console.findViewById(R.id.btn_write_back).performClick();
        StartProgram.settle(1000);
        assertEquals(code, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        console.findViewById(R.id.btn_clear_log).performClick();
        StartProgram.settle(300);
        assertFalse(console.logText.toString().contains("from js://debug.js"));
        // After clearing, the line counter reads one rather than zero.
        assertEquals(1, console.lineCount);
    }

    /** Editor code runs on Python 3, PHP and Node with their environments on, the output and return value logged. */
    @Test
    public void runsPythonPhpAndNode() throws Exception {
        // The three runtime switches are stored in Hawk before launch.
        com.orhanobut.hawk.Hawk.put("PYTHON3运行启用", true);
        com.orhanobut.hawk.Hawk.put("PHP运行启用", true);
        com.orhanobut.hawk.Hawk.put("NODE运行启用", true);
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        File php = new File(activity.getFilesDir(), "php/bin/php");
        php.getParentFile().mkdirs();
        // The stub at files/php/bin/php hands its arguments to a php found on the host PATH, so
        // this test needs PHP installed where it runs.
        Files.write(php.toPath(), ("#!/bin/sh\nexec php \"$@\"\n").getBytes(StandardCharsets.UTF_8));
        php.setExecutable(true);
        StartProgram.openPopupEntry(activity, "脚本调试");
        ScriptDebugDialog console = LivePlayActivity.channelPopup.debugDialog;
        console.codeInput.setText("def main(p):\n    print('py out')\n    return 'py ' + p['url']\n");
        console.findViewById(R.id.btn_run_py).performClick();
        // Each run gets four seconds of settling before the next one replaces the editor text.
        StartProgram.settle(4000);
        console.codeInput.setText("<?php echo 'php ' . json_decode($argv[1], true)['url'];");
        console.findViewById(R.id.btn_run_php).performClick();
        StartProgram.settle(4000);
        console.codeInput.setText("module.exports = function main(p) { console.log('node out'); return 'node ' + p.url; };");
        console.findViewById(R.id.btn_run_node).performClick();
        StartProgram.settle(4000);
        String log = console.logText.toString();
        assertTrue(log, log.contains("py out"));
        assertTrue(log, log.contains("py python3://_ku9_debug_inline.py"));
        assertTrue(log, log.contains("php php://_ku9_debug_inline.php"));
        assertTrue(log, log.contains("node out"));
        assertTrue(log, log.contains("node nodejs://_ku9_debug_inline.js"));
    }
}
