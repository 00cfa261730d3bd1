/*
 * Tests the phone API's Node, Python, PHP and AList status routes, each of which reports settings
 * stored through Hawk or AppSettings, and checks that "/" and "/index.html" serve the raw index
 * resource. Each test first launches the program with no playlist, then writes the settings it
 * needs and reads the route through get(), which requires status 200 and ok true.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.github.tvbox.osc.StartProgram;
import com.orhanobut.hawk.Hawk;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import app.nodejs.AppSettings;

/** The phone API's runtime status routes report the settings the runtime dialogs keep; "/" serves the phone page. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class RuntimeStatusRouteTest {

    @Before
    public void start() {
        // No playlist is needed; launching only brings up the program and its phone API.
        StartProgram.launch(null);
    }

    @After
    public void stop() {
        // Clears a static so that state from one test cannot reach the next.
        app.media4.SubtitleUtil.stateStack = null;
    }

    private static JSONObject get(String route) throws Exception {
        Object[] answer = BridgeServerTest.request("GET", route, null);
        assertEquals(200, answer[0]);
        JSONObject out = new JSONObject((String) answer[1]);
        // Putting the body in the message shows the route's full answer when ok is false.
        assertTrue(out.toString(), out.getBoolean("ok"));
        return out;
    }

    @Test
    public void nodeStatusShowsTheEnvironmentAndResidentScripts() throws Exception {
        Hawk.put("NODE运行启用", true);
        AppSettings.addNodeServiceScript("/sdcard/a.js");
        JSONObject node = get("/api/node");
        assertTrue(node.getBoolean("runtimeEnabled"));
        // Auto-start was never set here, so it reads false even though the runtime is enabled.
        assertFalse(node.getBoolean("autoStart"));
        assertEquals("/sdcard/a.js", node.getString("serviceScript"));
        // A script is registered but none is started in the test, so the running count is 0.
        assertEquals(0, node.getInt("serviceRunningCount"));
    }

    @Test
    public void pythonStatusShowsTheStartModeAndPort() throws Exception {
        Hawk.put("PYTHON3启动时运行", true);
        Hawk.put("PYTHON3_HTTP_PORT", 9971);
        JSONObject python = get("/api/python");
        assertTrue(python.getBoolean("autoStart"));
        // Only the start-at-launch flag is set; the runtime flag stays false.
        assertFalse(python.getBoolean("runtimeEnabled"));
        assertEquals(9971, python.getInt("httpPortConfigured"));
        assertFalse(python.getBoolean("httpRunning"));
    }

    @Test
    public void phpStatusShowsTheSavedPortWhileTheServiceIsStopped() throws Exception {
        Hawk.put("PHP_HTTP_PORT", 9981);
        JSONObject php = get("/api/php");
        assertFalse(php.getBoolean("httpRunning"));
        assertEquals(9981, php.getInt("httpPortConfigured"));
        assertEquals("http://127.0.0.1:9981", php.getString("httpBaseUrl"));
    }

    @Test
    public void alistStatusShowsThePortAndAdminPassword() throws Exception {
        AppSettings.setAlistPort(5300);
        Hawk.put("ALIST_ADMIN_PASSWORD", "pw1");
        JSONObject alist = get("/api/alist");
        assertEquals(5300, alist.getInt("port"));
        assertEquals("http://127.0.0.1:5300", alist.getString("loopbackUrl"));
        assertEquals("pw1", alist.getString("adminPassword"));
        assertFalse(alist.getBoolean("running"));
    }

    @Test
    public void rootServesThePhonePage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String page;
        // The resource is looked up by name as raw/index and decoded as UTF-8, so the served body
        // must match it exactly.
        try (InputStream in = app.getResources().openRawResource(app.getResources().getIdentifier("index", "raw", app.getPackageName()))) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Object[] root = BridgeServerTest.request("GET", "/", null);
        assertEquals(200, root[0]);
        assertEquals(page, root[1]);
        // The page refers to the channels API, which shows it is the phone page and not an empty
        // resource.
        assertTrue(page.contains("/api/channels"));
        assertEquals(page, BridgeServerTest.request("GET", "/index.html", null)[1]);
    }
}
