/*
 * Serves a two-entry m3u from a local HttpServer and writes a python3 script under the app's root
 * folder. The test drives the channel popup to switch the Python environment on and try an
 * install, then moves to the script channel. The script builds its URL from the channel's address,
 * its id parameter and an MD5 digest, which the assertion recomputes with HashUtils.
 */
package app.nodejs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.live2.ChannelPopup;

/**
 * With the Python 3 environment switched on in its dialog, a python3 channel script runs on the machine's python3;
 * a package that pip refuses is reported as a failed install.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PythonEngineTest {
    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list.m3u", exchange -> {
            // base is read when a request arrives, after serve has set it, so the list points back
            // to this server.
            byte[] body = ("#EXTM3U\n#EXTINF:-1,Plain\n" + base + "/plain.ts\n"
                    + "#EXTINF:-1,Py\n" + base + "/ku9/python3/play.py?id=5\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // AppConstants.init runs first so that rootPath is set before the script path is built
        // from it.
        AppConstants.init();
        File py = new File(AppConstants.rootPath, "python3/play.py");
        py.getParentFile().mkdirs();
        // For base/ku9/python3/play.py?id=5, the script keeps the part before /ku9/ and returns
        // base/py/5/<md5 of "a">.ts.
        Files.write(py.toPath(), ("import hashlib\n"
                + "def main(p):\n"
                + "    return {'url': p['url'].split('/ku9/')[0] + '/py/' + p['id'] + '/' + hashlib.md5(b'a').hexdigest() + '.ts'}\n")
                .getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void pythonChannelPlaysWhatItsScriptReturns() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        ChannelPopup popup = LivePlayActivity.channelPopup;
        // Clicks list entry 8; the dialog it opens is the one whose Python controls are used
        // below.
        popup.listView.performItemClick(null, 8, 8);
        StartProgram.settle(300);
        popup.activeDialog.findViewById(R.id.tv_python_env_toggle).performClick();
        ((TextView) popup.activeDialog.findViewById(R.id.et_python_path)).setText(new File(AppConstants.rootPath, "python3").getAbsolutePath());
        View install = popup.activeDialog.findViewById(R.id.tv_python_install);
        install.performClick();
        // The install button is expected to be disabled while the install runs. The loop polls up
        // to 150 × 200 ms, 30 s, for it to be enabled again.
        for (int i = 0; i < 150 && !install.isEnabled(); i++) StartProgram.settle(200);
        assertTrue(ToastUtils.toastMessage, ToastUtils.toastMessage.startsWith("安装失败："));
        popup.activeDialog.dismiss();
        // DPAD_DOWN moves from the Plain channel to the Py channel, the second entry in the list.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        StartProgram.settle(4000);
        assertEquals(base + "/py/5/" + HashUtils.digest("a", "MD5") + ".ts", StartProgram.playing(activity));
    }
}
