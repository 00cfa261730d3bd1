/*
 * Tests adding, editing and selecting live-source addresses in the address list that the MENU
 * popup's 直播源 entry opens. A single local server at "/" routes each request by its URI: a plain
 * M3U, Xtream-style player_api queries for categories and streams, and a portal at
 * /server/load.php. That portal hands out token T1 on handshake and answers other calls only with
 * that Bearer token and the MAC cookie. Each request URI, and for the plain list its User-Agent,
 * goes into requests. This lets the tests check the headers and count link requests. Forms come
 * from openForm; the last two tests call the Xtream engine directly and save a netdisk address
 * through bridge POSTs.
 */
package dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.ListView;

import app.live2.LiveAddressDialog;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.R;
import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


/** Live-source addresses: added in the address list that the MENU popup opens, then selected and loaded. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class AddressListDialogTest {
    private HttpServer server;
    private String base;
    /**
     * Written by the server's handler threads and read by the test thread, so every access locks
     * on the list itself.
     */
    private final List<String> requests = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (requests) {
                requests.add(uri);
                // The extra "UA ..." entry lets the test check that the plain list was fetched
                // with the header given in the form.
                if (uri.equals("/plain.m3u")) requests.add("UA " + exchange.getRequestHeaders().getFirst("User-Agent"));
            }
            // Requests matching no branch get an empty body.
            String body = "";
            if (uri.equals("/plain.m3u")) {
                body = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",Plain One\n" + base + "/one.ts\n";
            } else if (uri.contains("action=get_live_categories")) {
                body = "[{\"category_id\":\"5\",\"category_name\":\"Films\"}]";
            } else if (uri.contains("action=get_live_streams")) {
                body = "[{\"stream_id\":\"42\",\"name\":\"Xtream Forty\",\"category_id\":\"5\"}]";
            } else if (uri.startsWith("/server/load.php")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // String.valueOf turns a missing Cookie header into "null", so contains simply
                // fails instead of throwing.
                String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
                if (uri.contains("action=handshake")) {
                    body = "{\"js\":{\"token\":\"T1\"}}";
                } else if (!"Bearer T1".equals(auth) || !cookie.contains("mac=00:1A:79:00:00:01")) {
                    body = "{\"js\":null}";
                } else if (uri.contains("action=get_genres")) {
                    body = "{\"js\":[{\"id\":\"3\",\"title\":\"Docs\"}]}";
                } else if (uri.contains("action=create_link") && uri.contains("cmd=ffrt")) {
                    // The link carries an "ffmpeg " prefix before the local address; the test
                    // expects that address to play.
                    body = "{\"js\":{\"cmd\":\"ffmpeg " + base + "/portal1.ts\"}}";
                } else if (uri.contains("action=get_all_channels")) {
                    // Portal Two's "gone" command matches no create_link branch above, so asking
                    // for its link yields an empty js.
                    body = "{\"js\":{\"data\":[{\"name\":\"Portal One\",\"cmd\":\"ffrt http://x/1\",\"tv_genre_id\":\"3\"},{\"name\":\"Portal Two\",\"cmd\":\"gone http://x/2\",\"tv_genre_id\":\"3\"}]}}";
                } else {
                    body = "{\"js\":{}}";
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; 0 would mean chunked.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() throws Exception {
        server.stop(0);
    }

    @Test
    public void addsPlainAndXtreamAddressesAndPlaysTheSelectedOne() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        StartProgram.press(activity, KeyEvent.KEYCODE_MENU);
        ListView menu = LivePlayActivity.channelPopup.listView;
        // Looked up by label so the test does not depend on the entry's position.
        int entry = java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf("直播源");
        menu.performItemClick(null, entry, entry);
        StartProgram.settle(300);
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        assertTrue(list.isShowing());

        // Plain subscription: an empty address is refused, then the address is added.
        LiveAddressDialog form = openForm(list);
        // Submitting an empty address is refused: the form stays and nothing is saved.
        form.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertTrue(form.isShowing());
        assertTrue(AppSettings.getInstance().getAddressList().isEmpty());
        form.nameInput.setText("Home");
        form.urlInput.setText(base + "/plain.m3u");
        // JSON headers; the User-Agent is checked later in both the server's log and the player.
        form.headersInput.setText("{\"User-Agent\":\"Box/1\"}");
        form.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertFalse(form.isShowing());
        assertEquals(1, list.items.size());

        // Edit: a long click opens the entry in the form, the new name replaces the old one.
        list.listView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        StartProgram.settle(300);
        assertEquals(base + "/plain.m3u", list.protocolDialog.urlInput.getText().toString());
        list.protocolDialog.nameInput.setText("Home TV");
        list.protocolDialog.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertEquals("Home TV", AppSettings.getInstance().getAddressList().get(0).getLiveUrlName());

        // Select: the list closes and the activity plays the first channel of that address.
        list.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Two seconds lets the fetch, parse and playback start finish.
        StartProgram.settle(2000);
        assertFalse(list.isShowing());
        assertEquals(base + "/one.ts", StartProgram.playing(activity));
        assertTrue(AppSettings.getInstance().getAddressList().get(0).isSelected());
        assertTrue(requests.toString(), requests.contains("UA Box/1"));
        // The player keeps its headers in a private field, read here by reflection.
        java.lang.reflect.Field headers = xyz.doikki.videoplayer.player.BaseVideoView.class.getDeclaredField("mHeaders");
        headers.setAccessible(true);
        assertEquals("Box/1", ((java.util.Map<?, ?>) headers.get(activity.player)).get("User-Agent"));

        // Xtream Codes: added on its tab with an account, selected, its live streams played.
        list.show();
        list.tabXtream.performClick();
        StartProgram.settle(300);
        form = openForm(list);
        // Only the server root is given; the account supplies the stream path.
        form.urlInput.setText(base);
        form.userInput.setText("alice");
        form.passInput.setText("secret");
        form.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertEquals(2, AppSettings.getInstance().getAddressList().size());
        // Position 0 on this tab is taken as the new Xtream entry.
        list.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        StartProgram.settle(2000);
        // Stream 42 plays at base/live/user/password/42.m3u8.
        assertEquals(base + "/live/alice/secret/42.m3u8", StartProgram.playing(activity));
        assertTrue(requests.toString(), requests.contains("/player_api.php?username=alice&password=secret&action=get_live_streams"));

        // The selected address is the one loaded at the next start.
        LivePlayActivity next = (LivePlayActivity) StartProgram.launch(null);
        // A launch with no list loads the selected address.
        assertEquals(base + "/live/alice/secret/42.m3u8", StartProgram.playing(next));
    }

    @Test
    public void stalkerPortalLoginsWithTheMacPlaysTheLinkItMakesAndAsksAgainWhenItMakesNone() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(null);
        // Opens the entry by index directly, without a click.
        LivePlayActivity.channelPopup.open(java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf("直播源"));
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        list.tabStalker.performClick();
        StartProgram.settle(300);
        LiveAddressDialog form = openForm(list);
        // A portal address with no MAC is refused.
        form.urlInput.setText(base + "/c/");
        form.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertTrue(AppSettings.getInstance().getAddressList().isEmpty());
        // Given in lower case, while the server checks the upper-case cookie; the test expects the
        // app to send it that way.
        form.userInput.setText("00:1a:79:00:00:01");
        form.findViewById(R.id.button_positive).performClick();
        StartProgram.settle(300);
        assertEquals("stalker", AppSettings.getInstance().getAddressList().get(0).getFormat());
        list.listView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Five seconds covers handshake, genres, channels and the link request.
        StartProgram.settle(5000);
        // The group right after favourites is the portal genre Docs.
        assertEquals("Docs", activity.channelGroups.get(activity.channelGroups.indexOf(LivePlayActivity.favoriteGroup) + 1).getGroupName());
        assertEquals(base + "/portal1.ts", StartProgram.playing(activity));

        // A channel that the portal makes no link for is asked for again after the 断线重连 delay (1 s).
        com.orhanobut.hawk.Hawk.put("断线重连", 1);
        // DOWN moves to Portal Two, whose link the portal never makes.
        StartProgram.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        // The count is exactly 2 right after the key; after 2.5 s with the 1 s retry delay set
        // above, it must have grown.
        assertEquals(2, linksAsked("gone"));
        StartProgram.settle(2500);
        assertTrue(linksAsked("gone") > 2);
    }

    @Test
    public void xtreamAccountWithSpaceSlashAndHashKeepsEachInItsStreamPathSegment() throws Exception {
        // Builds an address in code and calls the engine directly, without the dialog.
        AddressItem item = new AddressItem();
        item.setRequestUrl(base);
        item.setUser("al ice");
        item.setPass("se/cr#t");
        String playlist = app.nodejs.XtreamEngine.loadXtreamPlaylist(item);
        // Space becomes %20, slash %2F and hash %23, so each value stays inside its own path
        // segment.
        assertTrue(playlist, playlist.contains("\n" + base + "/live/al%20ice/se%2Fcr%23t/42.ts\n"));
    }

    /** A netdisk address sent from the phone whose extra data names smb without a port is saved with smb's port. */
    @Test
    public void netdiskFromThePhoneTakesThePortOfItsProtocol() throws Exception {
        StartProgram.launch(null);
        LivePlayActivity.channelPopup.open(java.util.Arrays.asList(app.live2.ChannelPopup.ENTRIES).indexOf("直播源"));
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        list.tabNetdisk.performClick();
        StartProgram.settle(300);
        // The JSON is URL-encoded because it travels in a form body.
        String extra = java.net.URLEncoder.encode("{\"format\":\"smb\",\"share\":\"media\"}", "UTF-8");
        // Sends name, URL, extra data and then save, each tagged with the same dialog number.
        for (String form : new String[]{"do=newName&dialog=9&name=NAS", "do=newUrl&dialog=9&url=127.0.0.1",
                "do=newHeaders&dialog=9&headers=" + extra, "do=subscribeSave&dialog=9"}) {
            app.bridge.BridgeServerTest.request("POST", "/action", form, "application/x-www-form-urlencoded");
            StartProgram.settle(300);
        }
        AddressItem item = AppSettings.getInstance().getAddressList().get(0);
        assertEquals("smb", item.getFormat());
        // 445 is smb's standard port.
        assertEquals(445, new org.json.JSONObject(item.getExt()).getInt("port"));
    }

    /**
     * Counts link requests for one command, under the same lock the handler uses.
     */
    private long linksAsked(String cmd) {
        synchronized (requests) {
            return requests.stream().filter(uri -> uri.contains("action=create_link&cmd=" + cmd)).count();
        }
    }

    /**
     * The other tab button opens the add form; it asserts the form shows before returning it.
     */
    private static LiveAddressDialog openForm(AddressListDialog list) {
        list.tabOther.performClick();
        StartProgram.settle(300);
        assertNotNull(list.protocolDialog);
        assertTrue(list.protocolDialog.isShowing());
        return list.protocolDialog;
    }

}
