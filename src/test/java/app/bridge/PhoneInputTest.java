/*
 * Checks that the address forms opened from the channel popup can be filled from a phone. Each
 * form's logo view carries a link to the app's server with a dialog number. POSTs to /action carry
 * a do code and that number, and they write into the matching form or save it into the AppSettings
 * address list. Each test serves a one-channel playlist from a local HttpServer and launches
 * LivePlayActivity on it. The tests use dialog 0 for the protocol form, 9 for the netdisk form,
 * and show that posts to dialog 1 leave form 0 untouched.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.live2.ChannelPopup;
import app.live2.LiveAddressDialog;
import app.live2.ShareAddressDialog;
import app.media4.ChannelClickListener;
import app.nodejs.AppSettings;

import com.github.tvbox.osc.StartProgram;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;
import com.sun.net.httpserver.HttpServer;

import dialog.AddressListDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.github.tvbox.osc.AppTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

/** Phone input: the open dialog's QR code names the app's server, whose /action posts fill and save the form. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class PhoneInputTest {
    private HttpServer source;
    private String base;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; base can only be set after start, and the
        // handler reads it when a request arrives, which is after that.
        source = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        source.createContext("/list.m3u", exchange -> {
            // The playlist's single entry points back at this same server through base.
            byte[] body = ("#EXTM3U\n#EXTINF:-1 group-title=\"News\",Alpha News\n" + base + "/alpha.ts\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        source.start();
        base = "http://127.0.0.1:" + source.getAddress().getPort();
    }

    @After
    public void stop() {
        source.stop(0);
    }

    @Test
    public void phoneFillsClearsAndSavesTheAddressForm() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        StartProgram.openPopupEntry(activity, "直播源");
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        // The protocol form shows only after the click has been processed, which is why settle
        // runs before it is read.
        list.tabOther.performClick();
        StartProgram.settle(300);
        LiveAddressDialog form = list.protocolDialog;
        assertTrue(form.isShowing());

        // The QR code opens the app's server page for this dialog.
        String link = ((ChannelClickListener) listener(list.logoView)).link;
        // The link ends with the server's port and dialog=0, so phone posts for this form must
        // carry dialog=0.
        assertTrue(link, link.startsWith("http://") && link.endsWith(":" + ProxyConfig.port + "/?dialog=0"));

        // These three posts name dialog 1, not the open form, so the name input stays empty and
        // nothing is saved, as the next two assertions check.
        post("do=newName&dialog=1&name=PhoneEpgB");
        post("do=newUrl&dialog=1&url=" + base + "/guide.xml");
        post("do=subscribeSave&dialog=1");
        assertEquals("", form.nameInput.getText().toString());
        assertEquals(0, AppSettings.getInstance().getAddressList().size());

        post("do=newName&dialog=0&name=Phone");
        post("do=newUrl&dialog=0&url=" + base + "/list.m3u");
        post("do=newUser&dialog=0&user=bob");
        post("do=newPass&dialog=0&pass=pw");
        post("do=newHeaders&dialog=0&headers={\"User-Agent\":\"Phone/1\"}");
        assertEquals("Phone", form.nameInput.getText().toString());
        assertEquals(base + "/list.m3u", form.urlInput.getText().toString());
        assertEquals("bob", form.userInput.getText().toString());
        assertEquals("pw", form.passInput.getText().toString());
        assertEquals("{\"User-Agent\":\"Phone/1\"}", form.headersInput.getText().toString());

        // subscribeClear empties the URL field, so the URL is posted again before saving; the save
        // then adds exactly one entry holding that URL.
        post("do=subscribeClear&dialog=0");
        assertEquals("", form.urlInput.getText().toString());
        post("do=newUrl&dialog=0&url=" + base + "/list.m3u");
        post("do=subscribeSave&dialog=0");
        assertEquals(1, AppSettings.getInstance().getAddressList().size());
        assertEquals(base + "/list.m3u", AppSettings.getInstance().getAddressList().get(0).getLiveUrl());
    }

    @Test
    public void netdiskTabTakesItsOwnFormFromThePhone() throws Exception {
        LivePlayActivity activity = (LivePlayActivity) StartProgram.launch(base + "/list.m3u");
        // Opens the entry by its position in ChannelPopup.ENTRIES, the same popup entry as in the
        // first test.
        LivePlayActivity.channelPopup.open(Arrays.asList(ChannelPopup.ENTRIES).indexOf("直播源"));
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        list.tabNetdisk.performClick();
        StartProgram.settle(300);
        // On the netdisk tab the logo's link names dialog 9. After tabOther is then clicked, the
        // form that shows is netdiskDialog.
        String link = ((ChannelClickListener) listener(list.logoView)).link;
        assertTrue(link, link.endsWith("/?dialog=9"));
        list.tabOther.performClick();
        StartProgram.settle(300);
        ShareAddressDialog form = list.netdiskDialog;
        assertTrue(form.isShowing());

        post("do=newName&dialog=9&name=Nas");
        // For dialog 9, the url value is a JSON object: its url goes to the host input and its
        // share to the share input, and its format appears on the saved item.
        post("do=newUrl&dialog=9&url={\"url\":\"127.0.0.1\",\"format\":\"smb\",\"share\":\"media\"}");
        post("do=newUser&dialog=9&user=bob");
        assertEquals("127.0.0.1", form.hostInput.getText().toString());
        assertEquals("media", form.shareInput.getText().toString());
        assertEquals("bob", form.getUserText());
        post("do=subscribeSave&dialog=9");
        assertEquals(1, AppSettings.getInstance().getAddressList().size());
        assertEquals("smb", AppSettings.getInstance().getAddressList().get(0).getFormat());
        assertEquals("Nas", AppSettings.getInstance().getAddressList().get(0).getLiveUrlName());
    }

    @Test
    public void qrPageOffersTheDialogsFieldsAndPostsTheirCodes() throws Exception {
        StartProgram.launch(base + "/list.m3u");
        LivePlayActivity.channelPopup.open(Arrays.asList(ChannelPopup.ENTRIES).indexOf("直播源"));
        AddressListDialog list = LivePlayActivity.channelPopup.addressDialog;
        list.tabOther.performClick();
        StartProgram.settle(300);
        String link = ((ChannelClickListener) listener(list.logoView)).link;
        // Only the path and query of the link are sent, since request addresses the app's server
        // itself.
        String page = (String) BridgeServerTest.request("GET", link.substring(link.indexOf("/?")), null)[1];

        // Each form as the phone's browser sends it, filled in; clear is left out so that save keeps the fields.
        Matcher form = Pattern.compile("name=\"do\" value=\"(\\w+)\"><input type=\"hidden\" name=\"dialog\" value=\"0\">"
                + "(?:<label>[^<]*<input name=\"(\\w+)\")?").matcher(page);
        // These are the values filled in for each input the page names; the regex's second group
        // picks the key.
        Map<String, String> values = Map.of("name", "Phone", "url", base + "/list.m3u", "user", "bob", "pass", "pw",
                "headers", "{\"User-Agent\":\"Phone/1\"}");
        List<String> actions = new ArrayList<>();
        // Each match is one hidden do field for dialog 0. Group 2 is the name of the labelled
        // input that follows it, or null for actions with no input, such as subscribeSave.
        while (form.find()) {
            actions.add(form.group(1));
            // Values are URL-encoded, like a browser's form post; this matters for the URL and for
            // the headers JSON with its quotes and braces.
            String field = form.group(2) == null ? "" : "&" + form.group(2) + "=" + URLEncoder.encode(values.get(form.group(2)), "UTF-8");
            if (!form.group(1).equals("subscribeClear")) post("do=" + form.group(1) + "&dialog=0" + field);
        }
        // The page lists seven forms in this order; the recorded actions include subscribeClear
        // even though it was never posted.
        assertEquals(Arrays.asList("newName", "newUrl", "newUser", "newPass", "newHeaders", "subscribeClear", "subscribeSave"), actions);
        AddressItem saved = AppSettings.getInstance().getAddressList().get(0);
        assertEquals("Phone", saved.getLiveUrlName());
        assertEquals(base + "/list.m3u", saved.getLiveUrl());
        assertEquals("{\"User-Agent\":\"Phone/1\"}", saved.getHeaders());
    }

    /**
     * Each post must answer 200, and the settle lets the form's inputs update before the caller
     * reads them.
     */
    private static void post(String form) throws Exception {
        assertEquals(200, BridgeServerTest.request("POST", "/action", form)[0]);
        StartProgram.settle(300);
    }

    /**
     * Reads the click listener a view holds through reflection on View's private mListenerInfo and
     * its mOnClickListener field; callers cast the result to ChannelClickListener to read its
     * link.
     */
    private static Object listener(android.view.View view) throws Exception {
        Field info = android.view.View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listenerInfo = info.get(view);
        Field click = listenerInfo.getClass().getDeclaredField("mOnClickListener");
        click.setAccessible(true);
        return click.get(listenerInfo);
    }
}
