// Stand-in for the cast library's com.android.cast.dlna.dmr.DLNARendererService, the receiving
// (renderer) side of DLNA. It answers UPnP AVTransport actions on an HTTP port of its own and
// passes each URL a sender sets on to the app. It does not announce itself by SSDP, so a sender
// must be told its control address.
package com.android.cast.dlna.dmr;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.text.PayloadDispatcher;
import fi.iki.elonen.NanoHTTPD;

/**
 * Bound service of the receiving side. It keeps the activity that currently plays a cast and the
 * dispatcher that is told (url, DIDL metadata) when a sender calls SetAVTransportURI on
 * {@code http://<host>:<port>/AVTransport/control}.
 */
public class DLNARendererService extends Service {

    private static final Pattern URI = Pattern.compile("<CurrentURI>(.*?)</CurrentURI>", Pattern.DOTALL);
    private static final Pattern METADATA = Pattern.compile("<CurrentURIMetaData>(.*?)</CurrentURIMetaData>", Pattern.DOTALL);

    /**
     * Gives the bound client the service itself.
     */
    public final class LocalBinder extends Binder {
        public DLNARendererService getService() {
            return DLNARendererService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();
    private WeakReference<Activity> player = new WeakReference<>(null);
    private volatile PayloadDispatcher dispatcher;
    private NanoHTTPD server;

    @Override
    public IBinder onBind(Intent intent) {
        if (server == null) {
            server = new NanoHTTPD(0) {
                @Override
                public Response serve(IHTTPSession session) {
                    return control(session);
                }
            };
            try {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            } catch (IOException e) {
                server = null;
            }
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
        }
        super.onDestroy();
    }

    /** The port of the AVTransport control address, or -1 when the server could not start. */
    public int getPort() {
        return server == null ? -1 : server.getListeningPort();
    }

    /**
     * Makes the activity the one that plays what is cast to this renderer.
     */
    public void a(Activity activity) {
        player = new WeakReference<>(activity);
    }

    /** Sets who is told the URL and metadata of each SetAVTransportURI. */
    public void setDispatcher(PayloadDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    private NanoHTTPD.Response control(NanoHTTPD.IHTTPSession session) {
        String action = session.getHeaders().get("soapaction");
        HashMap<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (Exception e) {
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "bad request");
        }
        String body = files.containsKey("postData") ? files.get("postData") : "";
        if (action != null && action.contains("#SetAVTransportURI")) {
            Matcher uri = URI.matcher(body);
            Matcher metadata = METADATA.matcher(body);
            PayloadDispatcher target = dispatcher;
            if (!uri.find() || target == null) {
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.INTERNAL_ERROR, "text/xml", "");
            }
            target.dispatch(unescape(uri.group(1).trim()), metadata.find() ? unescape(metadata.group(1).trim()) : "");
        }
        String name = action == null ? "" : action.replaceAll(".*#|\"", "");
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/xml; charset=\"utf-8\"",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                        + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + name + "Response"
                        + " xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"/></s:Body></s:Envelope>");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }
}
