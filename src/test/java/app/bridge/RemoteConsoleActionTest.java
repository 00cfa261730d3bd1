/*
 * Tests that /action posts drive the script console opened from the channel popup. The program is
 * launched with no playlist, the console is opened, and its path and code are filled by debugPath
 * and debugCode. The test then reads the state back with debugGetState, empties the console with
 * debugClearAll, and checks that an unknown do code answers with a plain "ok".
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Remote input through the phone API's /action route into the open script console. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RemoteConsoleActionTest {
    /** Remote input: /action fills the open script console's path and code, then clears it. */
    @Test
    public void actionFillsAndClearsTheOpenScriptConsole() throws Exception {
        StartProgram.launch(null);
        int entry = java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf("脚本调试");
        com.github.tvbox.osc.ui.activity.LivePlayActivity.channelPopup.open(entry);
        StartProgram.settle(300);
        // The console is reached through the static channelPopup once its entry has been opened
        // and the looper settled.
        app.live2.ScriptDebugDialog console = com.github.tvbox.osc.ui.activity.LivePlayActivity.channelPopup.debugDialog;
        assertTrue(console.isShowing());

        BridgeServerTest.request("POST", "/action", "do=debugPath&path=js/a.js");
        // The code is URL-encoded because the form body would otherwise split on its spaces and
        // symbols.
        BridgeServerTest.request("POST", "/action", "do=debugCode&code=" + java.net.URLEncoder.encode("function main(p) { return 1; }", "UTF-8"));
        // One settle after both posts is enough for both inputs to show the posted text.
        StartProgram.settle(300);
        assertEquals("js/a.js", console.pathInput.getText().toString());
        assertEquals("function main(p) { return 1; }", console.codeInput.getText().toString());
        // debugGetState answers with JSON built from the console's current inputs.
        JSONObject state = new JSONObject((String) BridgeServerTest.request("POST", "/action", "do=debugGetState")[1]);
        assertEquals("js/a.js", state.getString("path"));

        BridgeServerTest.request("POST", "/action", "do=debugClearAll");
        StartProgram.settle(300);
        assertEquals("", console.codeInput.getText().toString());
        // An unrecognised do code still answers with the literal body "ok".
        assertEquals("ok", BridgeServerTest.request("POST", "/action", "do=nothing")[1]);
    }
}
