// Stand-in for the cast library's com.android.cast.dlna.dmc.DLNACastService: finds DLNA renderers
// (SSDP) and hands them a URL to play (UPnP AVTransport over SOAP).
package com.android.cast.dlna.dmc;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.meta.DeviceIdentity;
import org.fourthline.cling.model.types.UDN;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Bound service of the sending side. {@link #search()} multicasts an SSDP M-SEARCH for media
 * renderers, reads each answering device's description and reports new renderers to the
 * listeners. {@link #cast} sets a renderer's transport URI and starts it.
 */
public class DLNACastService extends Service {

    private static final String SSDP_HOST = "239.255.255.250";
    private static final int SSDP_PORT = 1900;
    /** Where the M-SEARCH goes: the SSDP group, or a peer on this machine that a test starts. */
    public static String searchHost = SSDP_HOST;
    public static int searchPort = SSDP_PORT;
    private static final String RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

    /**
     * Told when a renderer is found or removed.
     */
    public interface DeviceListener {
        void onDeviceAdded(Device device);

        void onDeviceRemoved(Device device);
    }

    /**
     * Gives the bound client the service itself.
     */
    public final class LocalBinder extends Binder {
        public DLNACastService getService() {
            return DLNACastService.this;
        }
    }

    private static final class Renderer {
        final Device device;
        final String controlUrl;
        final String serviceType;

        Renderer(Device device, String controlUrl, String serviceType) {
            this.device = device;
            this.controlUrl = controlUrl;
            this.serviceType = serviceType;
        }
    }

    private final LocalBinder binder = new LocalBinder();
    private final CopyOnWriteArrayList<DeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<UDN, Renderer> renderers = new LinkedHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        search();
        return binder;
    }

    public void addDeviceListener(DeviceListener listener) {
        listeners.addIfAbsent(listener);
        for (Device device : getDevices()) {
            listener.onDeviceAdded(device);
        }
    }

    public void removeDeviceListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public List<Device> getDevices() {
        synchronized (renderers) {
            List<Device> devices = new ArrayList<>();
            for (Renderer renderer : renderers.values()) {
                devices.add(renderer.device);
            }
            return devices;
        }
    }

    /**
     * Forgets all renderers, tells the listeners, and searches again on a background thread.
     */
    public void search() {
        List<Device> removed = getDevices();
        synchronized (renderers) {
            renderers.clear();
        }
        for (Device device : removed) {
            for (DeviceListener listener : listeners) {
                listener.onDeviceRemoved(device);
            }
        }
        Thread thread = new Thread(this::runSearch, "dlna-search");
        thread.setDaemon(true);
        thread.start();
    }

    private void runSearch() {
        String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_HOST + ":" + SSDP_PORT
                + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: " + RENDERER + "\r\n\r\n";
        byte[] data = request.getBytes(StandardCharsets.US_ASCII);
        List<String> locations = new ArrayList<>();
        try (MulticastSocket socket = new MulticastSocket()) {
            socket.setSoTimeout(3000);
            DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(searchHost), searchPort);
            socket.send(packet);
            socket.send(packet);
            byte[] buffer = new byte[4096];
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String location = header(new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8), "LOCATION");
                if (location != null && !locations.contains(location)) {
                    locations.add(location);
                }
            }
        } catch (IOException ignored) {
        }
        for (String location : locations) {
            try {
                Renderer renderer = describe(location);
                if (renderer == null) {
                    continue;
                }
                boolean added;
                synchronized (renderers) {
                    added = renderers.put(renderer.device.getIdentity().getUdn(), renderer) == null;
                }
                if (added) {
                    for (DeviceListener listener : listeners) {
                        listener.onDeviceAdded(renderer.device);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    private static Renderer describe(String location) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        byte[] body;
        try (InputStream in = connection.getInputStream()) {
            body = readAll(in);
        } finally {
            connection.disconnect();
        }
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
        String udn = text(document.getDocumentElement(), "UDN");
        String name = text(document.getDocumentElement(), "friendlyName");
        String base = text(document.getDocumentElement(), "URLBase");
        NodeList services = document.getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            String type = text(service, "serviceType");
            String control = text(service, "controlURL");
            if (type != null && type.contains(":AVTransport:") && control != null && udn != null) {
                URL controlUrl = new URL(new URL(TextUtils.isEmpty(base) ? location : base), control);
                Device device = new Device(new DeviceIdentity(new UDN(udn)), new DeviceDetails(name == null ? udn : name));
                return new Renderer(device, controlUrl.toString(), type);
            }
        }
        return null;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Makes the renderer play url, titled title. Blocks for the two network requests.
     *
     * @throws IOException when the device is unknown or refuses a request
     */
    public void cast(Device device, String url, String title) throws IOException {
        Renderer renderer = renderer(device);
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"0\" parentID=\"-1\" restricted=\"1\"><dc:title>" + escape(title == null ? "" : title)
                + "</dc:title><upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\">" + escape(url) + "</res></item></DIDL-Lite>";
        action(renderer, "SetAVTransportURI", "<InstanceID>0</InstanceID><CurrentURI>" + escape(url)
                + "</CurrentURI><CurrentURIMetaData>" + escape(metadata) + "</CurrentURIMetaData>");
        action(renderer, "Play", "<InstanceID>0</InstanceID><Speed>1</Speed>");
    }

    private Renderer renderer(Device device) throws IOException {
        Renderer renderer;
        synchronized (renderers) {
            renderer = renderers.get(device.getIdentity().getUdn());
        }
        if (renderer == null) {
            throw new IOException("unknown renderer " + device.getIdentity().getUdn());
        }
        return renderer;
    }

    private static void action(Renderer renderer, String name, String arguments) throws IOException {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                + "<u:" + name + " xmlns:u=\"" + renderer.serviceType + "\">" + arguments + "</u:" + name + ">"
                + "</s:Body></s:Envelope>";
        byte[] body = envelope.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(renderer.controlUrl).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + renderer.serviceType + "#" + name + "\"");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException(name + " failed with HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
