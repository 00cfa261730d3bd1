/*
 * Serves the phone API over HTTP on a fixed local port. Each request first has any POST or PUT
 * body parsed, then goes to the first registered RouteHandler whose canHandle accepts it. Requests
 * that no handler takes fall to the built-in routes in a fixed order: the RTSP stream, the netdisk
 * stream, the script playlist and the /api/ table. Anything still unmatched, including an API
 * route that yields null, gets a 404, and any throwable along the way becomes a 500. The script
 * playlist fields are shared between serve and reset under the instance lock.
 */
package app.bridge;

import android.text.TextUtils;

import app.mpegts.MulticastProxy;
import app.nodejs.AppSettings;
import app.nodejs.MediaStream;
import app.nodejs.NetdiskUtils;
import app.player.exo.PlayerSettings;
import app.config.NetdiskConfig;
import app.smb.session.NetUtil;

import com.github.tvbox.osc.base.App;
import com.github.tvbox.osc.bean.AddressItem;
import com.github.tvbox.osc.ui.activity.LivePlayActivity;

import fi.iki.elonen.NanoHTTPD;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The local HTTP server (NanoHTTPD) for the phone API: it routes /action, the settings and channel
 * API under /api/, the RTSP-to-HTTP stream, the netdisk stream and the script playlist.
 */
public class ProxyConfig extends NanoHTTPD {
    /**
     * Static, so getProxyAddress and serverPort read it without an instance; it is not updated
     * from the constructor's port argument.
     */
    public static int port = 9978;
    /**
     * Set from the static port on each start.
     */
    public static int serverPort = port;
    public static int mode;

    public final App app;
    public final String hostAddress;
    /**
     * Checked in insertion order and the first handler that accepts a request wins, so handlers
     * added earlier shadow later ones and all built-in routes in serve.
     */
    public final ArrayList<RouteHandler> handlers = new ArrayList<>();
    public NetUtil netUtil;
    public boolean enabled;
    public boolean scriptMode;
    public String scriptText;
    public Object scriptRunner;

    /**
     * A null app falls back to the App.instance singleton; the constructor also registers this
     * server with ProxyServer so script playback can reach it.
     */
    public ProxyConfig(int port, App app) {
        super(port);
        this.app = app != null ? app : App.instance;
        this.hostAddress = localAddress();
        ActionRequestHandler action = new ActionRequestHandler();
        // ActionRequestHandler gets a back-reference to this server before it is registered.
        action.server = this;
        handlers.add(action);
        handlers.add(new DialogPageHandler());
        if (this.app != null) {
            // getIdentifier returns 0 when no raw resource named index exists, so the page routes
            // for "/" and "/index.html" are added only when the page is bundled.
            int page = this.app.getResources().getIdentifier("index", "raw", this.app.getPackageName());
            if (page != 0) {
                handlers.add(new RawResourceHandler(page, this.app, "/", "text/html"));
                handlers.add(new RawResourceHandler(page, this.app, "/index.html", "text/html"));
            }
        }
        ProxyServer.getInstance().config = this;
    }

    /** An IPv6 address in brackets, as a URL host needs it; other hosts unchanged. */
    public static String formatHost(String host) {
        if (host == null || host.isEmpty()) {
            return "127.0.0.1";
        }
        return host.indexOf(':') >= 0 && !host.startsWith("[") ? "[" + host + "]" : host;
    }

    /** The loopback base address of the server, the base of the script playlist URLs. */
    public static String getProxyAddress(LivePlayActivity activity) {
        return "http://127.0.0.1:" + port;
    }

    public static String localAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return "127.0.0.1";
    }

    @Override
    public void start() throws IOException {
        // The false argument runs the listener on a non-daemon thread.
        super.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        serverPort = port;
        enabled = true;
    }

    @Override
    public void stop() {
        // Cleared before the socket closes.
        enabled = false;
        super.stop();
    }

    /** Drops the script playlist state. */
    public synchronized void reset() {
        scriptMode = false;
        scriptText = null;
        scriptRunner = null;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        HashMap<String, String> files = new HashMap<>();
        Method method = session.getMethod();
        if (method == Method.POST || method == Method.PUT) {
            try {
                // For a body that is not a form, NanoHTTPD puts the raw text under "postData" in
                // files, which body later reads; form fields go into the session parameters
                // instead.
                session.parseBody(files);
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain; charset=utf-8", String.valueOf(e.getMessage()));
            }
        }
        // Copied after parseBody so that POSTed form fields are included.
        HashMap<String, String> params = new HashMap<>(session.getParms());
        try {
            for (RouteHandler handler : handlers) {
                if (handler.canHandle(session, path)) {
                    return handler.handle(path, params, files);
                }
            }
            // Matched by suffix, so any path ending in "/rtsp-proxy" takes it; "u" is the stream
            // address and the Referer header is passed on.
            if (path.endsWith("/rtsp-proxy")) {
                return chunked("video/mp2t", MulticastProxy.openStream(params.get("u"), session.getHeaders().get("referer")));
            }
            if (path.equals("/netdisk")) {
                return netdisk(params, session.getHeaders().get("range"));
            }
            // When script mode is off or no text is set, the request falls through to the later
            // checks and normally ends in 404.
            if (path.startsWith("/ku9/script-ts/") || path.startsWith("/ku9/ts-js/")) {
                synchronized (this) {
                    if (scriptMode && scriptText != null) {
                        return newFixedLengthResponse(Response.Status.OK, "application/vnd.apple.mpegurl", scriptText);
                    }
                }
            }
            if (path.startsWith("/api/")) {
                JSONObject body = body(params, files);
                // Strips the "/api" prefix, e.g. "/api/live" becomes the route "/live"; any method
                // other than POST, including PUT, is treated as a read.
                Object out = api(path.substring(4), method == Method.POST, params, body);
                if (out != null) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", out.toString());
                }
            }
        } catch (Throwable e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain; charset=utf-8", "SERVER INTERNAL ERROR: " + e);
        }
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain; charset=utf-8", "Error 404, file not found.");
    }

    /**
     * A POSTed JSON object body wins; otherwise every query or form parameter becomes a string
     * field, e.g. "a=1&b=2" gives {"a":"1","b":"2"}.
     */
    public static JSONObject body(HashMap<String, String> params, HashMap<String, String> files) throws Exception {
        String postData = files.get("postData");
        if (!TextUtils.isEmpty(postData) && postData.trim().startsWith("{")) {
            return new JSONObject(postData);
        }
        JSONObject body = new JSONObject();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.put(e.getKey(), e.getValue());
        }
        return body;
    }

    /** The route table of the settings and channel API; null for an unknown route. */
    public static Object api(String route, boolean post, HashMap<String, String> params, JSONObject body) throws Exception {
        // Paired routes save on POST and report on any other method, while /channels, /search,
        // /status, /open, /reload and /refresh ignore the method.
        switch (route) {
            case "/live":
                return post ? ApiBridge.saveGroup(body) : ApiBridge.liveStateResponse();
            case "/settings":
                return post ? ApiBridge.saveSettings(body) : ApiBridge.liveSettingsResponse();
            case "/source":
                return post ? ApiBridge.liveAction(body) : ApiBridge.sourceResponse();
            case "/push":
                return post ? ApiBridge.pushAction(body) : ApiBridge.autoPlayResponse();
            case "/alist":
                return post ? ApiBridge.saveAlist(body) : ApiBridge.alistStatus();
            case "/node":
                return post ? ApiBridge.saveNode(body) : ApiBridge.nodeStatus();
            case "/python":
                return post ? ApiBridge.savePython(body) : ApiBridge.pythonStatus();
            case "/php":
                return post ? ApiBridge.savePhp(body) : ApiBridge.phpStatus();
            case "/player":
                return post ? PlayerSettings.applySettingsFromJson(body, true) : PlayerSettings.buildSettingsJson();
            case "/x5":
                return post ? ApiBridge.saveX5(body) : ApiBridge.x5Status();
            case "/backup":
                return post ? ApiBridge.handleBackup(body) : ApiBridge.cacheListResponse();
            case "/channels":
                return LiveChannelHelper.getChannelListJson();
            case "/play":
                // A POST plays from the JSON body; any other method plays from the raw query
                // parameters.
                return post ? ChannelSearchIndex.handlePlayRequest(body) : LiveChannelHelper.playChannelByParams(params);
            case "/search":
                return ChannelSearchIndex.searchChannels(params.get("q"));
            case "/status":
                return LiveChannelHelper.getLiveStatus();
            case "/open":
                return LiveChannelHelper.openLivePlayAndGetStatus();
            case "/reload":
                return LiveChannelHelper.reloadLivePlay();
            case "/refresh":
                return LiveChannelHelper.refreshLivePlay();
            default:
                return null;
        }
    }

    public static Response chunked(String mime, InputStream in) {
        return newChunkedResponse(Response.Status.OK, mime, in);
    }

    /** Streams a netdisk file of the source whose proxy id is "id", passing on the Range. */
    public Response netdisk(HashMap<String, String> params, String range) throws IOException {
        // Only the first source in the address list whose getBaseUrl equals id is used; a missing
        // id matches nothing and gives 404.
        String id = params.get("id");
        AddressItem source = null;
        for (AddressItem item : AppSettings.getInstance().getAddressList()) {
            if (item != null && id != null && id.equals(NetdiskConfig.getBaseUrl(item))) {
                source = item;
                break;
            }
        }
        if (source == null) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain; charset=utf-8", "netdisk source not found");
        }
        final MediaStream media = NetdiskUtils.openMediaStream(source, params.get("path"), range, null);
        // Closing the response stream also closes the source's closer; the finally makes it run
        // even when closing the stream itself throws.
        InputStream in = new FilterInputStream(media.stream) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    if (media.closer != null) {
                        media.closer.close();
                    }
                }
            }
        };
        Response response;
        // A known length gives a fixed-length response; a negative length means unknown and the
        // body is sent chunked, with 206 used whenever the source served a partial range.
        if (media.contentLength >= 0) {
            response = newFixedLengthResponse(media.partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, media.mimeType, in, media.contentLength);
        } else {
            response = newChunkedResponse(media.partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, media.mimeType, in);
        }
        if (media.supportsRange) {
            response.addHeader("Accept-Ranges", "bytes");
        }
        if (media.partial && media.contentLength >= 0) {
            // E.g. start 100, contentLength 50, totalLength 1000 gives "bytes 100-149/1000"; an
            // unknown total (0 or less) is written as "*".
            String total = media.totalLength > 0 ? String.valueOf(media.totalLength) : "*";
            response.addHeader("Content-Range", "bytes " + media.start + "-" + (media.start + media.contentLength - 1) + "/" + total);
        }
        return response;
    }
}
