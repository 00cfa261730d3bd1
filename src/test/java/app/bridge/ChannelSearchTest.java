/*
 * Tests the phone API's search, play-by-query and status routes against a three-channel playlist
 * served from a local HTTP server. Before each test, serve() starts that server, records its base
 * URL and launches the program on the list; after each test, stop() shuts the server down and
 * clears SubtitleUtil.stateStack. Requests go through BridgeServerTest.request, whose result holds
 * the response body as a string at index 1.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.github.tvbox.osc.StartProgram;
import com.sun.net.httpserver.HttpServer;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** The phone API's channel search and status over the channels the program loaded. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelSearchTest {
    private HttpServer source;
    private String base;

    @Before
    public void serve() throws Exception {
        source = StartProgram.serve("/list.m3u", StartProgram::threeChannels);
        base = StartProgram.base(source);
        // The launch needs base, so it must come after the server's port is known.
        StartProgram.launch(base + "/list.m3u");
    }

    @After
    public void stop() {
        source.stop(0);
        // The field is static, so resetting it keeps this test's state from reaching the next test
        // run in the same JVM.
        app.media4.SubtitleUtil.stateStack = null;
    }

    @Test
    public void searchFindsTheLoadedChannelAndItsPlace() throws Exception {
        JSONObject found = new JSONObject((String) BridgeServerTest.request("GET", "/api/search?q=Gamma", null)[1]);
        assertTrue(found.toString(), found.getBoolean("ok"));
        assertEquals(1, found.getInt("count"));
        JSONObject hit = found.getJSONArray("results").getJSONObject(0);
        assertEquals("Gamma Sports", hit.getString("channelName"));
        assertEquals("Sports", hit.getString("groupName"));
        // Both indexes are zero-based: Gamma Sports is the first item of the second group.
        assertEquals(1, hit.getInt("groupIndex"));
        assertEquals(0, hit.getInt("itemIndex"));
        // A lower-case query matches through the upper-cased index.
        assertEquals(2, new JSONObject((String) BridgeServerTest.request("GET", "/api/search?q=news", null)[1]).getInt("count"));

        // A play request with only a query plays the first channel found.
        BridgeServerTest.request("POST", "/api/play", "{\"q\":\"Gamma\"}", "application/json");
        // Under the paused looper, the play request takes effect only once the looper is run, so
        // status is read after settling.
        StartProgram.settle(300);
        assertEquals("Gamma Sports", new JSONObject((String) BridgeServerTest.request("GET", "/api/status", null)[1]).getString("name"));
    }

    @Test
    public void statusNamesThePlayingChannelAndItsGroup() throws Exception {
        // This index counts across all loaded channels rather than within a group, and 2 selects
        // Gamma Sports, the same channel the search test finds at group 1, item 0.
        BridgeServerTest.request("GET", "/api/play?index=2", null);
        StartProgram.settle(300);
        JSONObject status = new JSONObject((String) BridgeServerTest.request("GET", "/api/status", null)[1]);
        assertEquals("Gamma Sports", status.getString("name"));
        assertEquals("Sports", status.getString("group"));
    }

    @Test
    public void anEmptyOrUnmatchedQueryFindsNothing() throws Exception {
        // An empty query still answers ok, with a count of 0; it does not match every channel.
        JSONObject empty = new JSONObject((String) BridgeServerTest.request("GET", "/api/search?q=", null)[1]);
        assertTrue(empty.getBoolean("ok"));
        assertEquals(0, empty.getInt("count"));
        JSONObject none = new JSONObject((String) BridgeServerTest.request("GET", "/api/search?q=Zeta", null)[1]);
        assertTrue(none.toString(), none.getBoolean("ok"));
        assertEquals(0, none.getJSONArray("results").length());
    }
}
